/*
 * Places a Wx order request for a charge notice and returns the prepay data a client needs to pay.
 * execute reads the body and the business extend, and resolves charge type and company settings
 * from the transaction channel. It checks the amount, then has createWxOrderRequest build and sign
 * the request. The request is marshalled to XML, saved, posted to the company's pre-charge URL,
 * and the reply is saved and unmarshalled. Only a reply whose return_code and result_code are both
 * "SUCCESS" reaches createSuccessResChargeNotice; anything else raises CPSPES0003 with the
 * gateway's message.
 */
package zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.wx;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.net.HttpHelper;
import cn.remex.util.Judgment;

import java.math.BigDecimal;
import java.util.Date;

import zhlh.anbox.cpsp.CpspConfig;
import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.adapter.WxUtil;
import zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.wx.xmlbeans.ReqWxOrderChargeNotice;
import zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.wx.xmlbeans.ResWxOrderChargeNotice;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ReqChargeNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ResChargeNotice;
import zhlh.anbox.cpsp.commn.CpspAssert;

public class CpspWxOrderChargeNoticeAdapter implements Bs,ChargeConst {
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqChargeNotice reqChargeNotice = bsCvo.getBody(ReqChargeNotice.class);
		ReqBusinessExtend reqBusinessExtend = bsCvo.getExtend(ReqBusinessExtend.class);
		// The request must carry a ReqBusinessExtend, because its transChannel selects the
		// configuration. It also supplies the customer IP later.
		String transChannel =  reqBusinessExtend.getTransChannel();
		logger.info("进入微信支付适配器,chargeNo="+reqChargeNotice.getChargeNo());
		// The charge type is always looked up with "JSAPI", even for NATIVE requests. The
		// request's own trade type is still sent, by createWxOrderRequest.
		CpspChargeType chargeType = CpspConfig.obtainChargeType(transChannel,CpspConst.ChargeComCode.WX.toString(),"JSAPI");
		CpspChargeCompany chargeCompany = CpspConfig.obtainChargeCompany(chargeType.getChargeComCode());
		
		/**非空校验**/
		if(Judgment.nullOrBlank(reqChargeNotice.getAmount())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0005, "支付金额不能为空");
		}
		
		//调预下单接口
		ReqWxOrderChargeNotice reqWxOrderChargeNotice = createWxOrderRequest(reqChargeNotice,chargeCompany,chargeType,reqBusinessExtend);
		String requestXml = WxUtil.marshall(reqWxOrderChargeNotice);
		//保存请求报文和响应报文
		WxUtil.saveXMLFile(STR_ChargeNotice, transChannel, CpspConst.ChargeComCode.WX.toString(),STR_Request, reqChargeNotice.getChargeNo(), requestXml);
		//发送请求
		String responseXml = HttpHelper.sendXml(chargeCompany.getPreChargeComUrl(), requestXml,"UTF-8");
		
		WxUtil.saveXMLFile(STR_ChargeNotice, transChannel, CpspConst.ChargeComCode.WX.toString(),STR_Response,reqChargeNotice.getChargeNo(), responseXml);
		//解析返回的报文
		ResWxOrderChargeNotice resWxOrderChargeNotice = WxUtil.unmarshall(ResWxOrderChargeNotice.class, responseXml);
		// return_code reports whether the call was processed, and result_code reports whether the
		// order itself succeeded. A failure at either level raises the same error code with a
		// different message.
		if("SUCCESS".equals(resWxOrderChargeNotice.getReturn_code())) {//代表通信状态处理成功
			if("SUCCESS".equals(resWxOrderChargeNotice.getResult_code())) {//代表业务状态成功
				return createSuccessResChargeNotice(bsRvo,resWxOrderChargeNotice);
			}
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0003, resWxOrderChargeNotice.getErr_code_des());
		}else{
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0003, "微信返回信息"+resWxOrderChargeNotice.getReturn_code()+resWxOrderChargeNotice.getReturn_msg());
		}
		// Gives the method a final statement for the compiler, which treats throwCpspException as
		// an ordinary call.
		throw new cn.remex.exception.IllegalArgumentException("never should be here");
	}
	private BsRvo createSuccessResChargeNotice(BsRvo bsRvo,ResWxOrderChargeNotice resWxOrderChargeNotice) {
		ResChargeNotice resChargeNotice = new ResChargeNotice();
		resChargeNotice.setResultCode("SUCCESS");
		resChargeNotice.setResultMsg("OK");
		resChargeNotice.setTradeType(resWxOrderChargeNotice.getTrade_type());
		resChargeNotice.setPrepayId(resWxOrderChargeNotice.getPrepay_id());
		resChargeNotice.setCodeUrl(resWxOrderChargeNotice.getCode_url());
		// The nonce and timestamp are made fresh here rather than taken from the reply. The
		// timestamp is in milliseconds since the epoch, a 13-digit value today.
		resChargeNotice.setNonceStr(WxUtil.getRandString(20));//生成随机数
		resChargeNotice.setTimeStamp(String.valueOf((new Date()).getTime()));

		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true, "SUCCESS");

		bsRvo.setBody(resChargeNotice);
		bsRvo.setExtend(resBusinessExtend);
		return bsRvo;
	}
	//组装微信统一下单请求并签名
	private ReqWxOrderChargeNotice createWxOrderRequest(ReqChargeNotice reqChargeNotice,CpspChargeCompany chargeCompany,CpspChargeType chargeType,ReqBusinessExtend reqBusinessExtend) {
		ReqWxOrderChargeNotice reqWxOrderChargeNotice = new ReqWxOrderChargeNotice();
		reqWxOrderChargeNotice.setAppid(chargeType.getPartner());
		reqWxOrderChargeNotice.setAttach("attach");//商家数据包
		//商品标题
		reqWxOrderChargeNotice.setBody(reqChargeNotice.getBizDesc());

		reqWxOrderChargeNotice.setMch_id(chargeType.getMerchantId());//商户号
		reqWxOrderChargeNotice.setNonce_str(WxUtil.getRandString(20));
		reqWxOrderChargeNotice.setNotify_url(chargeType.getServiceUrl());
		// openid is set for every trade type except "NATIVE", including a null trade type.
		if(!"NATIVE".equals(reqChargeNotice.getTradeType())){
			reqWxOrderChargeNotice.setOpenid(reqChargeNotice.getUserId());
		}
		
		reqWxOrderChargeNotice.setOut_trade_no(reqChargeNotice.getChargeNo());
		reqWxOrderChargeNotice.setSpbill_create_ip(reqBusinessExtend.getCustomerIp());
		// Converts yuan to fen as text. "12.345" becomes 12.35 after HALF_UP rounding, then
		// "1235". "0.5" becomes "0.50", then "050", then "50". "0" becomes "0.00", then "000",
		// which the leading-zero strip turns into an empty string.
		BigDecimal bd = new BigDecimal(reqChargeNotice.getAmount());
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		reqWxOrderChargeNotice.setTotal_fee(bd.toString().replaceAll("\\.", "").replaceAll("^(0+)", ""));
		reqWxOrderChargeNotice.setTrade_type(reqChargeNotice.getTradeType());
		//生成签名，最后处理
		reqWxOrderChargeNotice.setSign(WxUtil.getSign(reqWxOrderChargeNotice, chargeType.getKey()));
		return reqWxOrderChargeNotice;
	}
}
