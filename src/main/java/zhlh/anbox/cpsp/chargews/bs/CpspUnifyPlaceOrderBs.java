/*
 * Places a payment order in a single call by chaining two services. validateBizOrder first looks
 * for an order the user already holds for the business order id in this channel, and a new order
 * is submitted to CpspCgodSubmitBs only when none exists. The charge order id, either stored or
 * newly returned, is then sent with the request fields to CpspCgodTypeConfirmBs, and its answer is
 * copied into the unified response. A failed status from either service is passed back as the
 * reply extension and ends the flow.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.reflect.ReflectUtil;
import cn.remex.soa.client.SoaClient;

import java.util.ArrayList;
import java.util.List;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderData;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderDetail;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderSubmit;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ResOrderData;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ResOrderSubmit;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ReqChargeTypeConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder.ReqUnifyOrderProduct;
import zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder.ReqUnifyPlaceOrder;
import zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder.ResUnifyPlaceOrder;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * CPSP 统一下单接口，分步骤调用下单接口和支付方式确定接口，传临时变量chargeOrderId
 * 
 */
public class CpspUnifyPlaceOrderBs implements Bs,CpspConst{

    @BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class,bsRvoExtendClass = ResBusinessExtend.class)
    public BsRvo execute(BsCvo bsCvo, final BsRvo bsRvo) {
    	logger.info("进入CPSP支付系统");
        // 取得输入的数据
        ReqUnifyPlaceOrder reqUnifyPlaceOrder = bsCvo.getBody(ReqUnifyPlaceOrder.class);
        ReqBusinessExtend businessExtend = bsCvo.getExtend(ReqBusinessExtend.class);
        logger.info("收到统一扣费下单请求，渠道："+businessExtend.getTransChannel()+",bizNo"+reqUnifyPlaceOrder.getBizNo()+",bizOrderId"+reqUnifyPlaceOrder.getBizOrderId()+","+reqUnifyPlaceOrder.getBizDesc());
        //查询此用户在该渠道下是否已有此业务订单
        CpspCgodOrder cpspCgodOrder = validateBizOrder(reqUnifyPlaceOrder,businessExtend.getTransChannel());

        //如果订单为空，走下单接口
        ResOrderSubmit resOrderSubmit = null;
        // A repeated request for the same user, business order and channel skips submission and
        // reuses the stored order.
        if (cpspCgodOrder == null){
        	logger.info("校验订单号为空，进入订单提交服务");
            ReqOrderSubmit reqOrderSubmit = obtainReqOrderSubmit(reqUnifyPlaceOrder);


            // The caller's business extension is forwarded unchanged, so the submit service sees
            // the same channel.
            BsRvo orderSubmit_Rvo = SoaClient.invokeService(
                    "remex:soa://CpspCgodSubmitBs:execute",
                    reqOrderSubmit,
                    businessExtend);
            ResBusinessExtend resBusinessExtend1 = (ResBusinessExtend)orderSubmit_Rvo.getExtend();
            // On failure the submit service's extension is returned as it is, and no type
            // confirmation is attempted.
            if(!resBusinessExtend1.isStatus()){
                return createFailReturn(bsRvo,resBusinessExtend1);
            }
            logger.info("下单成功!");
            resOrderSubmit = (ResOrderSubmit) orderSubmit_Rvo.getBody();
            // A new order object carrying only the returned charge order id takes the place of a
            // stored one. get(0) matches the single order data that obtainReqOrderSubmit puts in
            // the request.
            cpspCgodOrder = new CpspCgodOrder();
            cpspCgodOrder.setChargeOrderId(
                    resOrderSubmit.getOrderDatas().get(0)
                            .getChargeOrderId());
        }
        ReqChargeTypeConfirm reqChargeTypeConfirm = obtainReqChargeTypeConfirm(reqUnifyPlaceOrder,cpspCgodOrder);
        // Certificate type and number are written from the unified request after the reflective
        // copy inside obtainReqChargeTypeConfirm.
        reqChargeTypeConfirm.setCertType(reqUnifyPlaceOrder.getCertType());
        reqChargeTypeConfirm.setCertNo(reqUnifyPlaceOrder.getCertNo());
        logger.info("准备调用订单确认服务：chargeOrderId"+reqChargeTypeConfirm.getChargeOrderId());
        BsRvo typeConfirm_Rvo = SoaClient.invokeService(
                "remex:soa://CpspCgodTypeConfirmBs:execute",
                reqChargeTypeConfirm,
                businessExtend);
        ResBusinessExtend resBusinessExtend2 = (ResBusinessExtend)typeConfirm_Rvo.getExtend();
        // A failed confirmation likewise returns only that service's extension.
        if(!resBusinessExtend2.isStatus()){
            return createFailReturn(bsRvo,resBusinessExtend2);
        }
        ResChargeTypeConfirm resChargeTypeConfirm = (ResChargeTypeConfirm)typeConfirm_Rvo.getBody();


    	return createBsRvo(bsRvo,resChargeTypeConfirm,cpspCgodOrder);
    }

    private BsRvo createFailReturn(BsRvo bsRvo, ResBusinessExtend businessExtend) {
        // Only the extension is replaced; head and body stay as the passed bsRvo holds them.
        bsRvo.setExtend(businessExtend);
        return bsRvo;
    }

    /**
     * 由支付方式确认结果组装统一下单返回报文
     */
    private BsRvo createBsRvo(BsRvo bsRvo,ResChargeTypeConfirm resChargeTypeConfirm,CpspCgodOrder cpspCgodOrder) {
        ResUnifyPlaceOrder resUnifyPlaceOrder = new ResUnifyPlaceOrder();
        // Confirmation fields are copied first. chargeOrderId is then written from the order, so
        // the reply carries the id that was sent for confirmation.
        ReflectUtil.copyProperties(resUnifyPlaceOrder,resChargeTypeConfirm);
        resUnifyPlaceOrder.setChargeOrderId(cpspCgodOrder.getChargeOrderId());
        bsRvo.setBody(resUnifyPlaceOrder);
        ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true,"OK");
        bsRvo.setExtend(resBusinessExtend);
    	return bsRvo;
    }

    /**
     * 组装支付方式确认请求，带上chargeOrderId
     *
     */
    private ReqChargeTypeConfirm obtainReqChargeTypeConfirm(ReqUnifyPlaceOrder reqUnifyPlaceOrder, CpspCgodOrder cpspCgodOrder) {
        ReqChargeTypeConfirm reqChargeTypeConfirm = new ReqChargeTypeConfirm();
        ReflectUtil.copyProperties(reqChargeTypeConfirm,reqUnifyPlaceOrder);
        // This is set after the copy, so the order's id replaces any value the copy may have
        // written.
        reqChargeTypeConfirm.setChargeOrderId(cpspCgodOrder.getChargeOrderId());
        return reqChargeTypeConfirm;
    }

    /**
     * 从一笔支付订单组装下单请求
     */
    private ReqOrderSubmit obtainReqOrderSubmit(ReqUnifyPlaceOrder reqUnifyPlaceOrder) {
        // Each product becomes one detail, and an empty product list yields an order with no
        // details.
        List<ReqOrderDetail> reqOrderDetails = new ArrayList<>();
        List<ReqUnifyOrderProduct> reqUnifyOrderProducts = reqUnifyPlaceOrder.getUnifyOrderProducts();
        for (ReqUnifyOrderProduct ruop:reqUnifyOrderProducts) {
            ReqOrderDetail reqOrderDetail = new ReqOrderDetail();
            ReflectUtil.copyProperties(reqOrderDetail,ruop);
            reqOrderDetails.add(reqOrderDetail);
        }
        List<ReqOrderData> reqOrderDatas = new ArrayList<>();
        // All details go into one order data entry, so the submit carries exactly one order.
        ReqOrderData reqOrderData = new ReqOrderData();
        ReflectUtil.copyProperties(reqOrderData,reqUnifyPlaceOrder);
        reqOrderData.setOrderDetails(reqOrderDetails);
        reqOrderDatas.add(reqOrderData);

        ReqOrderSubmit reqOrderSubmit = new ReqOrderSubmit();
        // Top-level submit fields are copied from the same unified request as the order data.
        ReflectUtil.copyProperties(reqOrderSubmit,reqUnifyPlaceOrder);
        reqOrderSubmit.setOrderDatas(reqOrderDatas);
        return reqOrderSubmit;
    }

    /**
     *<pre>
     *验证此userId下biz订单号是否存在，如果存在，取出此条记录，进行返回
     *存在多条记录时抛出异常
     *</pre>
     */
    private CpspCgodOrder validateBizOrder(final ReqUnifyPlaceOrder reqUnifyPlaceOrder,final String transChannel) {

        DbRvo rvo = ContainerFactory.getSession().query(new DbCvo<CpspCgodOrder>(CpspCgodOrder.class) {
            private static final long serialVersionUID = 1L;
            @Override
            public void initRules(CpspCgodOrder t) {
                // The lookup is keyed by user, business order id and channel together.
                addRule(t.getUserId(),RsqlConstants.WhereRuleOper.eq,reqUnifyPlaceOrder.getUserId());
                addRule(t.getBizOrderId(),RsqlConstants.WhereRuleOper.eq,reqUnifyPlaceOrder.getBizOrderId());
                addRule(t.getTransChannel(),RsqlConstants.WhereRuleOper.eq,transChannel);
            }
        });

        List<CpspCgodOrder> cgodOrders = rvo.obtainBeans();
        // More than one match fails with CPSPED0002. Exactly one match is returned, and no match
        // gives null, which sends execute into order submission.
        CpspAssert.isTrue(
                cgodOrders.size()<=1,
                CpspErrorCode.CPSPED0002,
                "用户"+reqUnifyPlaceOrder.getUserId()+"在渠道"+transChannel+"下订单"+reqUnifyPlaceOrder.getBizOrderId()+"有多条记录"
        );

        return cgodOrders.size()==1?cgodOrders.get(0):null;
    }

}
