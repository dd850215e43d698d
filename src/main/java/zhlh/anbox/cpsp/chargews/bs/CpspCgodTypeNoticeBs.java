/*
 * Forwards a charge-type notice to another service chosen by transaction channel.
 * dispatchForBusiness looks up the channel in the "TypeNotice" bean map, and execute invokes that
 * service's execute with the same body and extend, returning its result unchanged.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.soa.client.SoaClient;

import java.util.HashMap;

import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.typenotice.ReqChargeTypeNotice;

/**
 * <p>
 * 跨模块通信Bs 处理【支付类型通知】服务(即扣费服务)
 * <p>
 * 
 */
public class CpspCgodTypeNoticeBs implements Bs {

	@BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class, bsRvoExtendClass = ResBusinessExtend.class)
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqChargeTypeNotice reqChargeTypeNotice = bsCvo.getBody(ReqChargeTypeNotice.class);
		ReqBusinessExtend extend = bsCvo.getExtend();
		String bsName = dispatchForBusiness(extend);
		return SoaClient.invokeService("remex:soa://" + bsName + ":execute", reqChargeTypeNotice, extend);
	}


	private String dispatchForBusiness(ReqBusinessExtend extend) {
		String bizType = extend.getTransChannel();
		String bsName = (String) ((HashMap<?, ?>) RemexApplication.getBean("TypeNotice")).get(bizType);
		return bsName;
	}

}
