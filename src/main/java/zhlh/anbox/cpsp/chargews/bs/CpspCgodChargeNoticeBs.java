/*
 * Forwards a charge notice to a handler service chosen by configuration. It joins the notice's
 * charge company code and trade type with STR_CONNECTOR into a key, looks that key up in the
 * "ChargeNotice" bean map, and calls that service's execute method through SoaClient with the
 * notice and its extend, returning that service's reply as is.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.soa.client.SoaClient;

import java.util.HashMap;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ReqChargeNotice;

public class CpspCgodChargeNoticeBs implements Bs, CpspConst{
	@SuppressWarnings("unchecked")
	@BsAnnotation(bsCvoExtendClass=ReqBusinessExtend.class,bsRvoExtendClass=ResBusinessExtend.class)
	public BsRvo execute(BsCvo bsCvo,BsRvo bsRvo){
		ReqChargeNotice reqChargeNotice = bsCvo.getBody(ReqChargeNotice.class);
		ReqBusinessExtend reqBusinessExtend = bsCvo.getExtend();
		
		//业务分发;
		String bsName = dispatchForBusiness(reqChargeNotice);
		
		// When the key has no entry in the map, bsName is null and Java string concatenation puts
		// the text "null" into the service address.
		bsRvo = SoaClient.invokeService("remex:soa://"+bsName+":execute", reqChargeNotice,reqBusinessExtend);
		
		return bsRvo;
	}
	
	private String dispatchForBusiness(ReqChargeNotice reqChargeNotice){
		// For example, charge company code "A" with trade type "B" gives the key "A" +
		// STR_CONNECTOR + "B".
		String bizType = reqChargeNotice.getChargeComCode()+STR_CONNECTOR+reqChargeNotice.getTradeType();
		
		HashMap<String, String> chargeNoticeConfig = (HashMap<String, String>)RemexApplication.getBean("ChargeNotice");
		String bsName = chargeNoticeConfig.get(bizType);
		logger.info("根据xml配置获取支付渠道适配器:bs"+bsName+",bizType:"+bizType);
		return bsName;
	}

}
