/*
 * Records a pending result notice for each receiver configured for the request's transChannel and
 * starts a notice job for each one. The receiver list comes from the "ResultNotice" bean map as
 * one string split by STR_SEPARATOR. Each entry gets its own CpspChargeReceiptNotice, filled from
 * the request and stamped with the receiver, zero notice times and needNotice status, which is
 * stored and passed to ResultNoticeConfig.alertNoticJob. The reply is always status true with
 * "OK", even when no receivers are configured.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.Judgment;

import java.util.HashMap;

import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.bs.resultnotice.ResultNoticeConfig;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultnotice.ReqChargeResultNotice;

public class CpspCgodResultNoticeBs implements Bs,ChargeConst{
	@BsAnnotation(bsCvoExtendClass=ReqBusinessExtend.class,bsRvoExtendClass=ResBusinessExtend.class)
	public BsRvo execute(BsCvo bsCvo,BsRvo bsRvo){
		ReqChargeResultNotice  reqChargeResultNotice = bsCvo.getBody(ReqChargeResultNotice.class);
		ReqBusinessExtend businessExtend = bsCvo.getExtend();
		// This copy is made once and shared by the jobs of all receivers.
		CpspChargeOrder cpspChargeOrder = new CpspChargeOrder();
		
		//从入参中复制参数
		ReflectUtil.copyProperties(cpspChargeOrder, reqChargeResultNotice);

		
		//按照支付渠道transChannel获取通知接收端配置
		String bsServiceConfig = dispatchForBusiness(businessExtend);
		
		logger.info("扣费结果通知服务BS准备循环通知接收端:"+bsServiceConfig);
		// A null or blank config skips the loop entirely, so nothing is stored.
		if (!Judgment.nullOrBlank(bsServiceConfig)) {
			for(String bn:bsServiceConfig.split(STR_SEPARATOR)){
				logger.info("接收端rss="+bn);
				
				// A fresh record for each receiver, so each one is stored and tracked separately.
				CpspChargeReceiptNotice ccrn = new CpspChargeReceiptNotice();
				
				ReflectUtil.copyProperties(ccrn, reqChargeResultNotice,ReflectUtil.SPFeature.IgnoreEmptyStringValue);//更新一下收费回单信息
				
				ccrn.setRssr(bn);
				ccrn.setNoticeTimes(0);
				ccrn.setNoticeStatus(ResultNoticeConfig.NoticeStatus.needNotice);
				ContainerFactory.getSession().store(ccrn);
				
				ResultNoticeConfig.alertNoticJob(ccrn,cpspChargeOrder);
			}
		}
		
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true,"OK");
		bsRvo.setExtend(resBusinessExtend);
		return bsRvo;
	}
	
	/**
	 * Returns null when the transChannel has no entry in the map.
	 */
	private String dispatchForBusiness(ReqBusinessExtend extend){
		String bizType = extend.getTransChannel();
		
		HashMap<String, String> notifyConfig = (HashMap<String, String>)RemexApplication.getBean("ResultNotice");
		String bsServiceConfig = notifyConfig.get(bizType);
		return bsServiceConfig;
	}
}
