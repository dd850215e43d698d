/*
 * Serves reconciliation requests for this channel by returning a failure extend with code ERROR on
 * every path; the message depends on whether chargeNo or both dates are filled.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.kuiq;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;

import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileInner;

public class CpspKqOrderReconcileAdapter implements Bs{

	/**
	 * 快钱交易对账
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
		
		// chargeNo takes precedence over the dates; only this branch places an empty
		// ResOrderReconcileInner in the body, the others leave the body as received.
		if(null != chargeNo && !"".equals(chargeNo)){
			bsRvo.setBody(resOrderReconcileInner);
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("快钱暂时不支付单笔交易对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else if(null != startDate && !"".equals(startDate) && null != endDate && !"".equals(endDate)){
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("快钱暂时不支付单笔交易对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else{	
			
			// Reached when either date is missing or empty.
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("快钱请求参数出错，请确认是否根据日期或交易流水号对账！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}

	}

}
