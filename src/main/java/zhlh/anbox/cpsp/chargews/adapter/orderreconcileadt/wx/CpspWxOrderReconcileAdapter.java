/*
 * Reconciles WX charges for one bill date: execute checks chargeNo, then orderDate, then the
 * startDate/endDate pair, and only the orderDate path calls the channel. There
 * obtainWxOrderReconcile builds the request, WxUtil marshals it, request and response are saved as
 * text, and HttpHelper posts it to the configured reconcile URL. A reply without return_code is
 * split into lines by setObjectByResp and createRespObject, then mapped onto the inner response by
 * assemblyResOrderReconcileInner; every other path returns a failure extend.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.net.HttpHelper;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.DateHelper;
import cn.remex.util.Judgment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConfig;
import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.adapter.WxUtil;
import zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans.ReqWxOrderReconcile;
import zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans.ResWxOrderRcclDetail;
import zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans.ResWxOrderReconcile;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileDetailInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileInner;
import zhlh.anbox.cpsp.commn.CpspAssert;

public class CpspWxOrderReconcileAdapter implements Bs,ChargeConst{

	/**
	 * 微信对账
	 */
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {

		ReqOrderReconcileInner reconcile = bsCvo.getBody(ReqOrderReconcileInner.class); // 请求基本报文
		
		// 必要性参数
		String reconcileNo= reconcile.getReconcileNo();
		String orderDate = reconcile.getOrderDate();
		String chargeNo = reconcile.getChargeNo();
		String startDate = reconcile.getStartDate();
		String endDate = reconcile.getEndDate();
		
		CpspChargeCompany chargeCompany = CpspConfig.obtainChargeCompany(CpspConst.ChargeComCode.WX.toString()); 
		ResOrderReconcileInner resOrderReconcileInner = new ResOrderReconcileInner();
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(false,"FAIL");
		
		//若入参为交易流水号对账,直接返回空
		if(!Judgment.nullOrBlank(chargeNo)){ 
			bsRvo.setBody(resOrderReconcileInner);
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("微信暂时不支付单笔交易对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else if(!Judgment.nullOrBlank(orderDate)){//日期对账
			ReqWxOrderReconcile reqWxOrderReconcile = obtainWxOrderReconcile(chargeCompany,orderDate);
			String requestXml = WxUtil.marshall(reqWxOrderReconcile); // 请求报文封装
			// The request is saved under reconcileNo before sending, so it is kept even when the
			// HTTP call fails.
			WxUtil.saveTxtFile( STR_OrderReconcile ,CpspConst.ChargeComCode.WX.toString(), STR_Request, reconcileNo, requestXml);
			
			String responseXml = HttpHelper.sendXml(chargeCompany.getReconcileUrl(),requestXml,"UTF-8");  // 请求
			WxUtil.saveTxtFile( STR_OrderReconcile ,CpspConst.ChargeComCode.WX.toString(), STR_Response, reconcileNo, responseXml);
			
			
			// A reply without the tag is treated as line-based text rather than XML, so only the
			// tag's presence is tested before parsing.
			if(!responseXml.contains("<return_code>")){ //若无标签<return_code>表示正常返回结果,否则表示错误结果
				
				ResWxOrderReconcile resWxOrderReconcile = setObjectByResp(responseXml);//解析报文
				assemblyResOrderReconcileInner(resOrderReconcileInner,resWxOrderReconcile);//封装报文
				bsRvo.setBody(resOrderReconcileInner);
				// This is the only path in the class that sets status true and msg OK.
				resBusinessExtend.setStatus(true);
				resBusinessExtend.setMsg("OK");
				bsRvo.setExtend(resBusinessExtend);
				return bsRvo;
			}
			// Replies containing return_code end in CPSPES0007; the explicit throw after it keeps
			// this branch from ever falling through to the date-range checks.
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0007, "微信对账返回报文解析异常");
			throw new cn.remex.exception.IllegalArgumentException("never should be here");
		}else if(!Judgment.nullOrBlank(startDate) && !Judgment.nullOrBlank(endDate)){
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("微信暂时不支付时间段内对账服务,或服务尚未开发！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}else{	
			resBusinessExtend.setErrorCode("ERROR");
			resBusinessExtend.setMsg("微信请求参数出错，请确认是否根据日期或交易流水号对账！");
			bsRvo.setExtend(resBusinessExtend);
			return bsRvo;
		}

	}
	
	/**
	 * 封装返回报文
	 */
	private void assemblyResOrderReconcileInner(ResOrderReconcileInner resOrderReconcileInner,ResWxOrderReconcile resWxOrderReconcile){
		// The parsed bill, whose totals came from the reply's last line, is passed with the
		// response object to ReflectUtil.copyProperties before the details are converted.
		ReflectUtil.copyProperties(resOrderReconcileInner, resWxOrderReconcile);
		List<ResWxOrderRcclDetail> resWxOrderRcclDetails = resWxOrderReconcile.getResWxOrderRcclDetails();//订单列表
		List<ResOrderReconcileDetailInner> resOrderReconcileDetailInners = new ArrayList<ResOrderReconcileDetailInner>();
		
		for(ResWxOrderRcclDetail rwrd : resWxOrderRcclDetails){
			ResOrderReconcileDetailInner resOrderReconcileDetailInner = new ResOrderReconcileDetailInner();
			// Each key is paired with a ResWxOrderRcclDetail property filled by createRespObject
			// (outTradeNo, transactionId, orderFee, transDate); the content is identical on every
			// pass.
			Map<String, String> method = new HashMap<String, String>();//封装报文
			method.put("chargeNo", "outTradeNo");
			method.put("outChargeNo", "transactionId");
			method.put("chargeComAmount", "orderFee");
			method.put("chargeDate","transDate");
			ReflectUtil.copyProperties(resOrderReconcileDetailInner, rwrd,method);
			resOrderReconcileDetailInners.add(resOrderReconcileDetailInner);
		}
		resOrderReconcileInner.setReconcileDetailInners(resOrderReconcileDetailInners);
	}
	
	
	/**
	 * 解析微信 返回XML报文
	 */
	private ResWxOrderReconcile setObjectByResp(String responseXml){
		ResWxOrderReconcile resWxOrderReconcile = new ResWxOrderReconcile();
		List<ResWxOrderRcclDetail> resWxOrderRcclDetails = new ArrayList<ResWxOrderRcclDetail>();
		
		// The whole reply is buffered as a list of lines first because the loop below needs the
		// line count to locate the last two lines.
		BufferedReader bufferedReader = new BufferedReader(new StringReader(responseXml));// 按行读取
		List<String> bsList = new ArrayList<String>();
		
		String temp ;
		try {
			while((temp = bufferedReader.readLine()) != null){
					bsList.add(temp);
			}
		} catch (IOException e) {
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, "数据解析异常");
		}
		// With five lines, indexes 0 and 3 are skipped, 1 and 2 become detail records and 4 holds
		// the totals; a one-line reply yields nothing.
		for (int i = 0; i < bsList.size(); i++) {
			if( ((i == 0) || i == bsList.size() - 2) ){ // 跳过第一行和倒数第二行
				continue;
			}
			if(i == bsList.size() - 1){//最后一行信息为总计
				// Fields are separated by comma plus backtick, so `a,`b splits into `a and b, and
				// substring(1) drops the backtick left on the first field.
				String[] tt = bsList.get(i).split(",`");
				 if(tt.length == 5){
					resWxOrderReconcile.setTotalCount(tt[0].substring(1));
					resWxOrderReconcile.setTotalFee(tt[1]);
					resWxOrderReconcile.setTotalRefundFee(tt[2]);
					resWxOrderReconcile.setTotalBizRefundFee(tt[3]);
					resWxOrderReconcile.setTotalProcedureFee(tt[4]);
				 }else CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, "数据解析异常");
			}else{
				// Each detail line is appended to one shared list, which is set on the result
				// again after every append.
				ResWxOrderRcclDetail resWxOrderRcclDetail = createRespObject(bsList.get(i));
				resWxOrderRcclDetails.add(resWxOrderRcclDetail);
				resWxOrderReconcile.setResWxOrderRcclDetails(resWxOrderRcclDetails);
			}
		}
		return  resWxOrderReconcile ;
	}
	/**
	 * Turns one detail line into a ResWxOrderRcclDetail, requiring exactly 24 fields after
	 * splitting on comma plus backtick; values are stored as strings and any other count raises
	 * CPSPES0006.
	 */
	private ResWxOrderRcclDetail createRespObject(String str){
		ResWxOrderRcclDetail rord = new ResWxOrderRcclDetail();
		String temp[] =str.split(",`");
		if(temp.length == 24){
			rord.setTransDate(temp[0].substring(1));		// 记账时间		1
			rord.setAppId(temp[1]);							// 公众账号ID		2
			rord.setMerchantId(temp[2]);
			rord.setSubMchId(temp[3]);
			rord.setDeviceInfo(temp[4]);

			rord.setTransactionId(temp[5]);
			rord.setOutTradeNo(temp[6]);
			rord.setUserMark(temp[7]);
			rord.setTradeType(temp[8]);						//	类型		9
			rord.setTradeStatus(temp[9]);					//	交易状态	10
			rord.setBankType(temp[10]); 					//	付款银行	11
			rord.setFeeType(temp[11]);						//	货币种类	12
			rord.setOrderFee(temp[12]);						//	总金额		13
			rord.setBizFee(temp[13]);						//	代金券或立减优惠金额		14

			rord.setRefundId(temp[14]);						//	微信退款单号		15
			rord.setOutRefundId(temp[15]);					//	商户退款单号		16
			rord.setRefundFee(temp[16]);					//	退款金额		17
			rord.setBizRefundFee(temp[17]);				//	代金券或立减优惠退款金额		18
			rord.setRefundType(temp[18]);					//退款类型		19

			rord.setRefundStatus(temp[19]);					//退款状态		20
			rord.setBizDesc(temp[20]);						//商品名称		21
			rord.setAttach(temp[21]);						//商户数据包		22
		 
			rord.setProcedureFee(temp[22]);					//手续费		23
			rord.setProcedureRate(temp[23]); 				//费率
		}else{
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, "微信对账数据解析异常");
		}
		
		return rord;
	}
	
	/**
	 * 封装微信对账请求报文
	 */
	private ReqWxOrderReconcile obtainWxOrderReconcile(CpspChargeCompany chargeCompany,String orderDate){
		ReqWxOrderReconcile reqWxOrderReconcile = new ReqWxOrderReconcile();
		
		// This first bill_date comes from DateHelper.parseDateString and is replaced on the next
		// lines whenever orderDate parses as yyyy-MM-dd.
		reqWxOrderReconcile.setBill_date(DateHelper.parseDateString(orderDate,new String[]{ "yyyyMMdd" })); 
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing with yyyy-MM-dd and formatting with yyyyMMdd drops the dashes, turning a
			// 4-2-2 digit input into an 8-digit date.
			reqWxOrderReconcile.setBill_date(DateHelper.formatDate(simpleDateFormat.parse(orderDate),new String[]{ "yyyyMMdd" }));
		} catch (ParseException e) {
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, "微信对账日期解析异常");
		}
		
		// bill_type is fixed to ALL, and a fresh nonce_str from WxUtil.getRandString(20) is drawn
		// on each call.
		reqWxOrderReconcile.setBill_type("ALL");
		reqWxOrderReconcile.setNonce_str(WxUtil.getRandString(20));
		return reqWxOrderReconcile;
	}
}
