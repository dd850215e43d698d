/*
 * Lists the payment methods configured for the caller's transaction channel. execute takes the
 * channel from the request extension, and queryOrderChargeType loads the effective configuration
 * rows for it. obtainResQueryOrderChargeType turns each row into a response detail whose charge
 * type comes from the charge-company configuration. createSuccessReturn wraps that list with the
 * request head and a success extension, giving one detail per configuration row.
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

import java.util.ArrayList;
import java.util.List;

import zhlh.anbox.cpsp.CpspConfig;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.querytype.ResChargeTypeDetail;
import zhlh.anbox.cpsp.chargews.xmlbeans.querytype.ResQueryOrderChargeType;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * 从库中取出此渠道所有的配置信息后装收装成VO返回，有几种支付方式就返回几条列表数据
 * 
 */
public class CpspQueryChargeTypeBs implements Bs,ChargeConst{

    @BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class,bsRvoExtendClass = ResBusinessExtend.class)
    public BsRvo execute(BsCvo bsCvo, final BsRvo bsRvo) {
        ReqBusinessExtend reqBusinessExtend = bsCvo.getExtend(ReqBusinessExtend.class);
        // Only the extension is read; this query uses no body fields.
        String channel = reqBusinessExtend.getTransChannel();
        List<CpspChargeType> cpspChargeTypes = queryOrderChargeType(channel);

        ResQueryOrderChargeType resQueryOrderChargeType = obtainResQueryOrderChargeType(cpspChargeTypes);
        return createSuccessReturn(bsRvo,resQueryOrderChargeType,bsCvo.getHead());
    }

    private BsRvo createSuccessReturn(BsRvo bsRvo, ResQueryOrderChargeType resQueryOrderChargeType, Head head) {
        ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true,"SUCCESS");
        bsRvo.setHead(head);
        bsRvo.setBody(resQueryOrderChargeType);
        bsRvo.setExtend(resBusinessExtend);
        return bsRvo;
    }

    /**
     * 查询此渠道下穿过来的所有有效的配置信息进行返回
     *
     */
    private List<CpspChargeType> queryOrderChargeType(final String channel) {
        DbRvo res = ContainerFactory.getSession().query(new DbCvo<CpspChargeType>(CpspChargeType.class) {
            private static final long serialVersionUID = 5881504144254217469L;
            @Override
            public void initRules(CpspChargeType t) {
                // Rows are kept only when their channel matches and their effective flag equals
                // ItemStatus.EFFT as a string, so configurations without that flag are left out.
                setSearch(true);
                addRule(t.getTransChannel(),RsqlConstants.WhereRuleOper.eq,channel);
                addRule(t.getEffectiveFlag(),RsqlConstants.WhereRuleOper.eq,ItemStatus.EFFT.toString());
            }
        });
        List<CpspChargeType> chargeTypes = res.obtainObjects(CpspChargeType.class);
        // A channel with no effective configuration fails with CPSPED0002 instead of returning an
        // empty list.
        CpspAssert.isTrue(
                chargeTypes.size()>0,
                CpspErrorCode.CPSPED0002,
                "没有查到"+channel+"渠道配置的支付方式信息"
        );
        return chargeTypes;
    }

    /**
     * 将支付方式配置转换为返回报文，并按支付公司补充支付类型
     *
     */
    private ResQueryOrderChargeType obtainResQueryOrderChargeType(List<CpspChargeType> chargeTypes) {
        ResQueryOrderChargeType resQueryOrderChargeType = new ResQueryOrderChargeType();
        List<ResChargeTypeDetail> resChargeTypeDetails =  new ArrayList<>();
        for (CpspChargeType it:chargeTypes) {
            ResChargeTypeDetail chargeTypeDetail = new ResChargeTypeDetail();
            // Reflection copies the shared properties; the charge type is not taken from the row
            // but looked up next.
            ReflectUtil.copyProperties(chargeTypeDetail,it);
            String chargeComCode = it.getChargeComCode();
            // The charge type comes from the company configuration keyed by chargeComCode, so two
            // rows that share a company code report the same charge type.
            CpspChargeCompany cpspChargeCompany = CpspConfig.obtainChargeCompany(chargeComCode);
            chargeTypeDetail.setChargeType(cpspChargeCompany.getChargeType());
            resChargeTypeDetails.add(chargeTypeDetail);
        }
        resQueryOrderChargeType.setChargeTypeDetail(resChargeTypeDetails);
        return resQueryOrderChargeType;
    }
}
