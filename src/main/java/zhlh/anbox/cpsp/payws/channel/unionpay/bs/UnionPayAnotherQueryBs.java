/*
 * Asks UnionPay for the state of one earlier pay-for-another order and forwards the result to
 * CpspPayForAnotherBackBs. The signed query map is posted to the "singleQueryUrl" endpoint, and
 * the reply is bound to ResUnionPayAnother.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.MapHelper;

import java.util.HashMap;
import java.util.Map;

import zhlh.anbox.cpsp.payws.channel.unionpay.utils.UnionPayUtils;
import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ReqUnionPayAnotherQuery;
import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ResUnionPayAnother;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.xmlbeans.back.ResPayForAnotherBack;

@BsAnnotation
public class UnionPayAnotherQueryBs {
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRv) {

		HashMap<String, String> Union_URL = (HashMap<String, String>) RemexApplication
				.getBean("Union_URL");
		ReqUnionPayAnotherQuery reqUnionPayAnotherQuery = bsCvo
				.getBody(ReqUnionPayAnotherQuery.class);
		Map<String, String> map = UnionPayUtils.getSignQuery(reqUnionPayAnotherQuery);

		@SuppressWarnings("unchecked")
		Map<String, Object> mapobj = (Map<String, Object>) UnionPayUtils
				.submitUrl(map, Union_URL.get("singleQueryUrl"));
		// response message
		ResUnionPayAnother resUnionPayAnother = (ResUnionPayAnother) MapHelper
				.toObject(mapobj, ResUnionPayAnother.class);

		ResPayForAnotherBack back = new ResPayForAnotherBack();

		back.setOrderId(reqUnionPayAnotherQuery.getOrderId());

		// Only a sent query whose respCode is neither "03" nor "05" fills in code, message and
		// time; otherwise the back service gets a bean holding just the order id.
		if ("00".equals(resUnionPayAnother.getSendStatus())
				&& !"03".equals(resUnionPayAnother.getRespCode())
				&& !"05".equals(resUnionPayAnother.getRespCode())) {
			// origRespCode is the queried order's own result: "00" is passed on as success, and
			// any other value becomes fail.
			if ("00".equals(resUnionPayAnother.getOrigRespCode())) {
				back.setRespCode(resUnionPayAnother.getOrigRespCode());
	
			} else {
				back.setRespCode(PayForAnotherUtils.fail);
		
			}
			back.setRespMsg(resUnionPayAnother.getRespMsg());
			back.setSendTime(resUnionPayAnother.getTxnTime());
		}

		// The back service is called on every path and its result is not checked.
		SoaClient.invokeService("remex:soa://CpspPayForAnotherBackBs:execute",
				back, new Extend(true, ""));
		bsRv.setExtend(new Extend(true, ""));
		bsRv.setBody(null);

		return bsRv;
	}
}
