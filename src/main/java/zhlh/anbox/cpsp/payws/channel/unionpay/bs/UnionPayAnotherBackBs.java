/*
 * Handles UnionPay's asynchronous notice for a pay-for-another order. The notice bean is turned
 * back into a map and its signature checked with the UnionPay SDK. Only a verified notice with
 * respCode "00" is converted by toSend and forwarded to CpspPayForAnotherBackBs. A failed
 * signature is only logged, other codes are ignored, and the caller always gets a true Extend with
 * no body.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.soa.client.SoaClient;

import com.unionpay.acp.sdk.LogUtil;
import com.unionpay.acp.sdk.SDKUtil;

import java.util.Map;

import zhlh.anbox.cpsp.payws.channel.unionpay.utils.UnionPayUtils;
import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ResUnionPayAnother;
import zhlh.anbox.cpsp.payws.xmlbeans.back.ResPayForAnotherBack;

@BsAnnotation
public class UnionPayAnotherBackBs {

	public BsRvo execute(BsCvo bsCvo, BsRvo bsRv) {
		ResUnionPayAnother rupa = bsCvo.getBody(ResUnionPayAnother.class);
		
		Map<String, String> map = UnionPayUtils.objToHash(rupa);
		
		//重要！验证签名前不要修改map中的键值对的内容，否则会验签不过
		if (!SDKUtil.validate(map, rupa.getEncoding())) {
			LogUtil.writeLog("验证签名结果[失败].");
		} else {
			LogUtil.writeLog("验证签名结果[成功].");
			//【注：为了安全验签成功才应该写商户的成功处理逻辑】交易成功，更新商户订单状态
			String respCode = rupa.getRespCode();
			if ("00".equals(respCode)) {
				LogUtil.writeLog("交易成功！");
				ResPayForAnotherBack resPayForAnotherBack = this.toSend(rupa);
				// The back service's result is not checked, so a failed update still answers with
				// success.
				SoaClient.invokeService("remex:soa://CpspPayForAnotherBackBs:execute", resPayForAnotherBack, new Extend(true,""));
				
			}
		}
		
		bsRv.setExtend(new Extend(true,""));
		bsRv.setBody(null);
		return bsRv;
		
	}
	
	/**
	 * @Descrption 银联返回到修改表修改
	 * @param rupa
	 * @return
	 */

	private ResPayForAnotherBack toSend(ResUnionPayAnother rupa){
		ResPayForAnotherBack rp = new ResPayForAnotherBack();
		//流水号
		rp.setOrderId(rupa.getOrderId());
		//回传时间
		rp.setSendTime(rupa.getTraceTime());
		//处理码
		rp.setRespCode(rupa.getRespCode());
		//返回信息
		rp.setRespMsg(rupa.getRespMsg());
		return rp;
		
	}
}
