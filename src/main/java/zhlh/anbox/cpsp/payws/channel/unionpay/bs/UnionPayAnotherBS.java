/*
 * Sends one pay-for-another request to UnionPay's back transaction URL and reports only whether
 * UnionPay accepted it. UnionPayUtils builds the signed parameter map and submitUrl posts it. The
 * reply map is bound to ResUnionPayAnother, whose sendStatus, not the transaction result, picks
 * succ or fail.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.util.MapHelper;

import java.util.HashMap;
import java.util.Map;

import zhlh.anbox.cpsp.payws.channel.unionpay.utils.UnionPayUtils;
import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ResUnionPayAnother;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.xmlbeans.ReqPayForAnother;
import zhlh.anbox.cpsp.payws.xmlbeans.ResPayForAnother;

/**
 * Description 支持银联无卡代付的BS
 * */
 @BsAnnotation
public class UnionPayAnotherBS {
	
	/**
	 * Set once per instance from the Union_URL bean; its "backTransUrl" entry is the payment
	 * endpoint.
	 */
	HashMap<String, String>  Union_URL=(HashMap<String, String>) RemexApplication.getBean("Union_URL");
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		
		ReqPayForAnother reqPayForAnother = bsCvo.getBody(ReqPayForAnother.class);
		
		Map<String, String> map = UnionPayUtils.getSignForPayOther(reqPayForAnother);
		
		//send message 加密，发送消息
		@SuppressWarnings("unchecked")
		Map<String, Object> mapobj = (Map<String, Object>) UnionPayUtils.submitUrl(map,Union_URL.get("backTransUrl"));
		//response message
		ResUnionPayAnother resUnionPayAnother = (ResUnionPayAnother) MapHelper.toObject(mapobj,ResUnionPayAnother.class);
		
		ResPayForAnother rpfa = new ResPayForAnother();
		
		rpfa.setOrderId(reqPayForAnother.getOrderId());
		// sendTime echoes the txnTime placed in the signed request map, so it matches what
		// UnionPay received.
		rpfa.setSendTime(map.get("txnTime"));
		// Only sendStatus "00" counts as accepted; any other value, including a missing one,
		// becomes fail with the network-fault text appended to UnionPay's message.
		if("00".equals(resUnionPayAnother.getSendStatus())){
			rpfa.setRespCode(PayForAnotherUtils.succ);
			rpfa.setRespMsg(resUnionPayAnother.getRespMsg());
		} else {
			rpfa.setRespCode(PayForAnotherUtils.fail);
			rpfa.setRespMsg(resUnionPayAnother.getRespMsg() + "\u901a\u77e5\u94f6\u8054\u5931\u8d25\uff01\u7f51\u7edc\u6545\u969c\uff01\uff01");//通知银联失败！网络故障！！
		}
		bsRvo.setBody(rpfa);
		// Extend is always true, so the outcome is carried only by respCode.
		bsRvo.setExtend(new Extend(true,""));
		return bsRvo;
	}

}
