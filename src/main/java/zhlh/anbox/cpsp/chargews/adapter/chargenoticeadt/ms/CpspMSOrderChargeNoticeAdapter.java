/*
 * Sends an order charge notice to the bank and turns its reply into a standard ResChargeNotice.
 * execute copies the standard request into a ReqMsOrderChargeNotice and renders it as a line-split
 * string using the MS_ChargeRequestInfo_Order bean. It Base64- and URL-encodes that string and
 * calls sendMessage2Bank with the configured chargeNotice URL plus the payload. sendMessage2Bank
 * reports transport failure by returning prefixed text instead of throwing, so execute checks that
 * prefix before it Base64-decodes the reply. A decoded reply that contains "SUCCESS" gives a
 * SUCCESS body and extend; any other reply raises a CpspException.
 */
package zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.ms;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.core.RemexApplication;
import cn.remex.reflect.ReflectUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.adapter.MsUtil;
import zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.ms.xmlbeans.ReqMsOrderChargeNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ReqChargeNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ResChargeNotice;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.commn.CpspUtil;

public class CpspMSOrderChargeNoticeAdapter implements Bs {

	/**
	 * Reads ReqChargeNotice from the body and writes the result into the given bsRvo. Each failure
	 * path goes through CpspAssert.throwCpspException: CPSPED0002 for encoding, CPSPES0008 for
	 * transport and CPSPES0006 for a bad or unsuccessful reply.
	 */
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		
		//取出标准报文的请求
		ReqChargeNotice reqChargeNotice = bsCvo.getBody(ReqChargeNotice.class);
		//new出民生定义的提交给银行的请求VO
		ReqMsOrderChargeNotice reqMsOrderChargeNotice = new ReqMsOrderChargeNotice();
		//给民生的定义的请求VO赋值
		ReflectUtil.copyProperties(reqMsOrderChargeNotice, reqChargeNotice);
		//把民生定义的请求VO转成字符串
		String plainData = MsUtil.generateLineSplitString(reqMsOrderChargeNotice, (HashMap)RemexApplication.getBean("MS_ChargeRequestInfo_Order"));
		String data = null;
		try {
			CpspUtil.logger.info("星河加密前信息："+plainData);
			// The payload is Base64 of the UTF-8 bytes. It is URL-encoded, so that "+", "/" and
			// "=" reach the bank unchanged, and appended after the "chargeNotice" URL from the
			// MS_URL bean.
			data = new String(Base64.encodeBase64(plainData.getBytes("UTF-8")),"UTF-8");
			CpspUtil.logger.info("星河加密后信息："+data);
			data = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			CpspUtil.logger.error("星河内部base64编码错误！");
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0002,"星河内部base64编码错误！");
		}
		// The payload is appended with no separator. The configured chargeNotice value must
		// therefore already end with whatever comes right before the data in the query.
		String chargeResposeInfoString = sendMessage2Bank((String)((Map)RemexApplication.getBean("MS_URL")).get("chargeNotice")+data);
		// sendMessage2Bank does not throw on failure; it returns text with this prefix. The prefix
		// here and in sendMessage2Bank must stay identical.
		if(chargeResposeInfoString.startsWith("银行通信异常：")){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0008,"银行通信异常,请重试！");
		}
		ResChargeNotice resChargeNotice = new ResChargeNotice();
		try{
			CpspUtil.logger.info("民生解密前信息："+chargeResposeInfoString);
			// The whole reply body is treated as Base64 of UTF-8 text. If decoding fails, the
			// error message carries the plain payload, not the encoded data that was actually
			// sent.
			chargeResposeInfoString = new String(Base64.decodeBase64(chargeResposeInfoString.getBytes("UTF-8")),"UTF-8");
			CpspUtil.logger.info("星河解密后信息："+chargeResposeInfoString);
		}catch(Exception e){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006,"银行返回的信息错误!：星河请求URL解码前："+ (String)((Map)RemexApplication.getBean("MS_URL")).get("chargeNotice")+ plainData +"相应字符串："+chargeResposeInfoString);
		}
		// Success is a substring test on the decoded text, and no other field is parsed. A reply
		// such as "code=SUCCESS" counts, and so does any other text containing that word.
		if(chargeResposeInfoString.contains("SUCCESS")){
			resChargeNotice.setResultCode("SUCCESS");
			resChargeNotice.setResultMsg("银行扣费成功");
			bsRvo.setBody(resChargeNotice);
			bsRvo.setExtend(new ResBusinessExtend(true, "SUCCESS"));
			return bsRvo;
		}
		CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006,"银行扣费异常,银行反馈信息为："+ chargeResposeInfoString);
		// This throw gives the method a final statement for the compiler. To the compiler, the
		// call above is an ordinary method call.
		throw new cn.remex.exception.IllegalArgumentException("never should be here");
	}
	
	/**
	 * Takes the complete URL, including the query payload, and returns the response body as a
	 * String. It never propagates an exception; every failure comes back as text starting with the
	 * prefix that execute matches.
	 */
	public static String sendMessage2Bank(String sendMessageURL){// 发送请求
		CpspUtil.logger.info("请求民生银行的地址及字符串是:"+sendMessageURL);
		String responseData = "";
		HttpURLConnection httpConnection = null;
		OutputStream outputStream = null;
		BufferedInputStream input = null;
		InputStream inputStream = null;
		ByteArrayOutputStream respStream=null;
		try {
			httpConnection = (HttpURLConnection) (new URL(sendMessageURL)).openConnection();
			// Both the connect and read timeouts are 300000 ms, five minutes each.
			httpConnection.setConnectTimeout(300000);
			httpConnection.setReadTimeout(300000);
			httpConnection.setRequestMethod("GET");
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			httpConnection.setAllowUserInteraction(true);
			httpConnection.connect();
			outputStream = httpConnection.getOutputStream();
			byte buffer[] = sendMessageURL.getBytes();
			outputStream.write(buffer);
			outputStream.flush();
			outputStream.close();
			int count = 0;
			inputStream = httpConnection.getInputStream();
			buffer = new byte[1024];
			respStream = new ByteArrayOutputStream();
			input = new BufferedInputStream(inputStream);
			// Reads in 1024-byte chunks until end of stream, so the whole body is held in memory
			// before conversion.
			while ((count = input.read(buffer)) != -1) {
				respStream.write(buffer, 0, count);
			}
			byte resData[] = respStream.toByteArray();
			// Decodes the bytes with the platform default charset.
			responseData = new String(resData);
			httpConnection.disconnect();
			
			CpspUtil.logger.info("响应的信息是："+new String(responseData.getBytes("GBK"),"UTF-8"));
		} catch (Exception e) {
			CpspUtil.logger.error(e);
			// Any exception ends up here, for example the IOException that getInputStream throws
			// on an HTTP error status. It becomes "银行通信异常：" plus the exception text.
			responseData = "银行通信异常："+e.toString();
		}finally {
			if(input!=null){
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(respStream!=null){
				try {
					respStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return responseData;
	}
}
