/*
 * Queries ChinaPay for the state of one pay-for-another order and hands the mapped outcome to
 * CpspPayForAnotherBackBs instead of returning it. The merchant id is chosen from the request's
 * transChannel, and a signed query bean is posted to the "QueryUrl" endpoint. The reply, or a
 * made-up "002" bean when there is none, is mapped onto succ, fail or wait. The ChinaPay_Stat bean
 * supplies the readable message for each stat value.
 */
package zhlh.anbox.cpsp.payws.channel.chinapay.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.soa.client.SoaClient;

import java.util.HashMap;

import zhlh.anbox.cpsp.payws.channel.chinapay.utils.ChinaPayUtils;
import zhlh.anbox.cpsp.payws.channel.chinapay.xmlbeans.ChinaPayBean;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.utils.bean.ReqPayForAnotherQuery;
import zhlh.anbox.cpsp.payws.xmlbeans.back.ResPayForAnotherBack;

/**
 * Description 银联单笔查询group
 * 000	查询成功，按状态处理
 * 001	查无此单
 * 002	未收到银联返回信息
 * "s" == 成功
 * "2","3","4","5" == 失败
 * */
@BsAnnotation
public class ChinaPayAnotherQueryBs {
	
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		
		ReqPayForAnotherQuery reqPayForAnotherQuery = bsCvo.getBody(ReqPayForAnotherQuery.class);
		String merId = ChinaPayUtils.FindMerid(reqPayForAnotherQuery.getTransChannel());
		String merName = ChinaPayUtils.FindMerNameByID(merId);
		ChinaPayBean chinaPayBean = ChinaPayUtils.getSignForQuery(reqPayForAnotherQuery, merId, merName);
		String returnMasg = ChinaPayUtils.sendMsg(chinaPayBean,"QueryUrl");
		ChinaPayBean chinaPayBean_Back = null;
		// Only a null reply counts as missing here; a blank string is still passed to
		// getReturnQuery.
		if(null != returnMasg){
			 chinaPayBean_Back = ChinaPayUtils.getReturnQuery(returnMasg, merId);
		}else{
			// A bare bean with code "002" sends a missing reply through the same branch as an
			// explicit no-reply code, so its stat stays unset.
			chinaPayBean_Back = new ChinaPayBean();
			chinaPayBean_Back.setResponseCode("002");
		}
		ResPayForAnotherBack back=new ResPayForAnotherBack();
		// The order id is taken from the request, not the reply, so the back service can match the
		// order even when ChinaPay returned nothing.
		back.setOrderId(reqPayForAnotherQuery.getOrderId());
		HashMap<String, String> ChinaPay_Stat = (HashMap<String, String>) RemexApplication.getBean("ChinaPay_Stat");
		// Under "000", stat "s" gives "00" (paid), "2" to "5" give "01" (failed), and any other
		// stat, such as "6" or "7", gives "02" (in progress, queried again).
		if("000".equals(chinaPayBean_Back.getResponseCode())){
			if("s".equals(chinaPayBean_Back.getStat())){
				back.setRespCode(PayForAnotherUtils.succ);
			}else if(("2".equals(chinaPayBean_Back.getStat())) || ("3".equals(chinaPayBean_Back.getStat()))
					|| ("4".equals(chinaPayBean_Back.getStat())) || ("5".equals(chinaPayBean_Back.getStat()))){
				// 失败
				back.setRespCode(PayForAnotherUtils.fail);
			}else{
				back.setRespCode(PayForAnotherUtils.wait);
			}
			back.setRespMsg(ChinaPay_Stat.get(chinaPayBean_Back.getStat()));
		}else if("002".equals(chinaPayBean_Back.getResponseCode())){
			// No reply leaves respMsg unset. A response code other than "000", "001" or "002"
			// is taken as no result yet, like no reply.
			back.setRespCode(PayForAnotherUtils.wait);
		}else if("001".equals(chinaPayBean_Back.getResponseCode())){
			back.setRespCode(PayForAnotherUtils.fail);
			back.setRespMsg("\u67e5\u65e0\u6b64\u5355\uff01\uff01");//查无此单
		}else{
			back.setRespCode(PayForAnotherUtils.wait);
		}
		// If the back service reports failure, its BsRvo is returned as it is, so the caller sees
		// that failure.
		BsRvo bsRvo2 = SoaClient.invokeService("remex:soa://CpspPayForAnotherBackBs:execute", back, new Extend(true, ""));
		if (!bsRvo2.getExtend().isStatus()) return bsRvo2;
		bsRvo.setExtend(new Extend(true, ""));
		// On success the body is null, so callers learn the result only through the back service.
		bsRvo.setBody(null);
		return bsRvo;
	}
}
