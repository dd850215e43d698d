/*
 * Responds to reconciliation requests for this channel without any outbound call: every path ends
 * with a failure extend whose error code is ERROR, and the chosen message follows which request
 * fields are filled.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.unionpay;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;

import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileInner;

public class CpspUnionOrderReconcileAdapter implements Bs{

	/**
	 * 银联对账
	 */
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {

		ReqOrderReconcileInner reconcile = bsCvo.getBody(); // 请求基本报文
		
		// 必要性参数
		String chargeNo = reconcile.getChargeNo();
		String startDate = reconcile.getStartDate();
		String endDate = reconcile.getEndDate();
			
		ResOrderReconcileInner resOrderReconcileInner = new ResOrderReconcileInner();
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(false,"FAIL");
		
		// chargeNo is tested before the dates; this is the only branch that also puts an empty
		// ResOrderReconcileInner in the body.
		if(null != chargeNo && !"".equals(chargeNo)){
			bsRvo.setBody(resOrderReconcileInner);
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("民生暂时不支付单笔交易对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else if(!"".equals(startDate) && !"".equals(endDate)){
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("民生暂时不支付时间段内对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else{	
			
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("民生请求参数出错，请确认是否根据日期或交易流水号对账！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}

	}

}
