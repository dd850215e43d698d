/*
 * Answers a charge-order query for the transaction channel given in the request extension. execute
 * reads the query body, obtainOrders checks the criteria and loads the matching orders from the
 * database, and obtainResQueryChargeOrder copies each order into a response entry.
 * createSuccessReturn then places that list in the reply together with the request head and a
 * success extension. Every database lookup here carries a rule on the caller's channel.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Head;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.Judgment;

import java.util.ArrayList;
import java.util.List;

import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.queryorder.ReqQueryChargeOrder;
import zhlh.anbox.cpsp.chargews.xmlbeans.queryorder.ResOrderInfo;
import zhlh.anbox.cpsp.chargews.xmlbeans.queryorder.ResQueryChargeOrder;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * cpsp订单信息查询接口
 *
 */
public class CpspQueryChargeOrderBs implements Bs,ChargeConst{

    @BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class,bsRvoExtendClass = ResBusinessExtend.class)
    public BsRvo execute(BsCvo bsCvo, final BsRvo bsRvo) {
        // 取得输入的数据
        ReqQueryChargeOrder reqQueryChargeOrder = bsCvo.getBody(ReqQueryChargeOrder.class);
        ReqBusinessExtend reqBusinessExtend = bsCvo.getExtend(ReqBusinessExtend.class);
        // The channel is taken from the extension, not the body, and every query below filters on
        // it.
        String channel = reqBusinessExtend.getTransChannel();
        // obtainOrders asserts that its result is non-empty, so no empty-list branch is needed in
        // the conversion step.
        List<CpspCgodOrder> orders = obtainOrders(reqQueryChargeOrder,channel);

        ResQueryChargeOrder resQueryChargeOrder = obtainResQueryChargeOrder(orders);
        return createSuccessReturn(bsRvo,resQueryChargeOrder,bsCvo.getHead());
    }

    private BsRvo createSuccessReturn(BsRvo bsRvo, ResQueryChargeOrder resQueryChargeOrder, Head head) {
        // Flag and message are fixed; failures surface from the assertions in obtainOrders rather
        // than through a failure extension built here.
        ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true,"SUCCESS");
        bsRvo.setHead(head);
        bsRvo.setBody(resQueryChargeOrder);
        bsRvo.setExtend(resBusinessExtend);
        return bsRvo;
    }

    private ResQueryChargeOrder obtainResQueryChargeOrder(List<CpspCgodOrder> orders) {
        ResQueryChargeOrder resQueryChargeOrder = new ResQueryChargeOrder();
        List<ResOrderInfo> resOrderInfos = new ArrayList<>();
        for (CpspCgodOrder it:orders) {
            ResOrderInfo resOrderInfo = new ResOrderInfo();
            // Fields are copied by reflection, so only properties that ResOrderInfo and
            // CpspCgodOrder share reach the response.
            ReflectUtil.copyProperties(resOrderInfo,it);
            resOrderInfos.add(resOrderInfo);
        }
        resQueryChargeOrder.setOrderInfos(resOrderInfos);
        return resQueryChargeOrder;
    }


    /**
     * <pre>
     * 按userId,chargeNo，chargeOrderId从数据库中查出此渠道下的订单信息
     * chargeOrderId中的每个订单号查不到，都抛出异常
     * chargeOrderId中有重复订单号时抛出异常
     * 未用终端取字段，从渠道中取
     * </pre>
     * @param transChannel 渠道号
     *
     */
    private List<CpspCgodOrder> obtainOrders(final ReqQueryChargeOrder reqQueryChargeOrder,final String transChannel) {
        List<CpspCgodOrder> orderReturn = new ArrayList<>();
        //取到用户id,订单号，流水号
        final String userId = reqQueryChargeOrder.getUserId();
        final String chargeNo = reqQueryChargeOrder.getChargeNo();
        final String chargeOrderId = reqQueryChargeOrder.getChargeOrderId();
        //用户id，订单号，流水号不能同时为空
        if (Judgment.nullOrBlank(userId)&&Judgment.nullOrBlank(chargeNo)&&Judgment.nullOrBlank(chargeOrderId)){
            CpspAssert.throwCpspException(CpspErrorCode.CPSPED0002,"用户ID订单号交易流水号必须输入一个");
        }
        //判断查询列表中订单号是否重复以及订单号是否都存在
        if (!Judgment.nullOrBlank(chargeOrderId)){
            // The order ids arrive as a single string joined by STR_SEPARATOR.
            String[] rods = chargeOrderId.split(STR_SEPARATOR);
            boolean flag = false;
            StringBuffer sb = new StringBuffer();
            // Each id is compared with every later id. For example, ids A,B,A,A give "A|A" at i=0
            // (j=2 and j=3), nothing at i=1, and "A|A|A" at i=2, so a value repeated three times
            // is listed more than once in the message.
            for (int i=0;i<rods.length;i++) {
                for (int j=i+1;j<rods.length;j++){
                    //如果发现前后有重复值，则将此次之后所有的该值选出来报错
                    if (rods[i].equals(rods[j])){
                        sb.append((Judgment.nullOrBlank(sb.toString())?"":"|")+rods[j]);
                        flag = true;
                    }
                }
                //尚未发现重复时，逐个校验订单号在此渠道下是否存在
                if (!flag){
                    final String rod = rods[i];
                    List<CpspCgodOrder> cpspCgodOrders = ContainerFactory.getSession().query(
                            new DbCvo<CpspCgodOrder>(CpspCgodOrder.class){
                                private static final long serialVersionUID = 1L;
                                @Override
                                public void initRules(CpspCgodOrder t) {
                                    addRule(t.getChargeOrderId(),RsqlConstants.WhereRuleOper.eq,rod);
                                    addRule(t.getTransChannel(),RsqlConstants.WhereRuleOper.eq,transChannel);
                                }
                            }
                    ).obtainBeans();
                    // Each id checked must match at least one order in this channel, or CPSPED0001
                    // names the missing id.
                    if (cpspCgodOrders.size()<1){
                        CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001,transChannel+"渠道条件下没有查询到"+rod+"订单信息");
                    }

                }
            }
            // This check runs after the loop, so sb holds every duplicate found across all
            // positions.
            CpspAssert.isTrue(!flag,CpspErrorCode.CPSPED0001,transChannel+"渠道条件下"+sb.toString()+"订单号重复查询");
        }

        //查询数据库订单
        DbRvo dbRvo = ContainerFactory.getSession().query(new DbCvo<CpspCgodOrder>(CpspCgodOrder.class) {
            private static final long serialVersionUID = -2273223283530679676L;
            @Override
            public void initRules(CpspCgodOrder t) {
                if (!Judgment.nullOrBlank(userId)){
                    addRule(t.getUserId(),RsqlConstants.WhereRuleOper.eq,userId);
                }
                if (!Judgment.nullOrBlank(chargeNo)){
                    addRule(t.getChargeNo(),RsqlConstants.WhereRuleOper.eq,chargeNo);
                }
                if (!Judgment.nullOrBlank(chargeOrderId)){
                    addRule(t.getChargeOrderId(),RsqlConstants.WhereRuleOper.in,chargeOrderId);
                }
                addRule(t.getTransChannel(),RsqlConstants.WhereRuleOper.eq,transChannel);
            }
        });
        orderReturn = dbRvo.obtainBeans();
        //查询结果不能为空
        CpspAssert.isTrue(orderReturn.size()>0,CpspErrorCode.CPSPED0002,"当前输入条件下没有查询到订单信息");
        return orderReturn;
    }
}
