/*
 * Takes the payment channel's asynchronous result for a pay-on-behalf order and updates the stored
 * order, which it finds by the queryId carried in the body's orderId. When the code is final (succ
 * or fail), it forwards the result to the business platform mapped to the order's transChannel.
 * Codes and statuses are applied only while backStatus is still NO, so a later callback cannot
 * change a closed order.
 */
package zhlh.anbox.cpsp.payws.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.soa.client.SoaClient;

import java.util.HashMap;

import zhlh.anbox.cmsp.email.xmlbean.ReqEmail;
import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.payws.model.CpspPayAnotherOrder;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.xmlbeans.back.ResPayForAnotherBack;

/**
 * 代付返回接口
 */
@BsAnnotation
public class CpspPayForAnotherBackBs {

	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo){
		ResPayForAnotherBack back = bsCvo.getBody(ResPayForAnotherBack.class);
		CpspPayAnotherOrder pay = (CpspPayAnotherOrder) ContainerFactory.getSession().queryBeanByJpk(CpspPayAnotherOrder.class, null, "queryId", back.getOrderId());
		// Every callback resets queryStatus to WaitQuery, whatever backStatus is.
		pay.setQueryStatus(CpspConst.QueryStatus.WaitQuery.toString());
		//成功（00）或失败（01）才结束回调并通知，代付中（02）的订单继续查询
		boolean ended = PayForAnotherUtils.succ.equals(back.getRespCode()) || PayForAnotherUtils.fail.equals(back.getRespCode());
		if(CpspConst.BackStatus.NO.toString().equals(pay.getBackStatus())){
			if(PayForAnotherUtils.succ.equals(back.getRespCode())){					//代付成功
				pay.setPayStatus(CpspConst.PayStatus.YES.toString());
			}else if(PayForAnotherUtils.fail.equals(back.getRespCode())){				//代付失败
				pay.setPayStatus(CpspConst.PayStatus.NO.toString());
			}
			if(ended){
				pay.setBackStatus(CpspConst.BackStatus.YES.toString());
			}
			pay.setRespCode(back.getRespCode());					//回调的响应信息
			pay.setRespMsg(back.getRespMsg());
		}
		// The order is stored even when backStatus was already YES, so the queryStatus reset
		// always persists.
		ContainerFactory.getSession().updateByFields(pay, "orderId;queryId");
		//发送回调
		if(ended){
			notice(pay,pay.getTransChannel());
		}
		bsRvo.setExtend(new Extend(true,""));
		bsRvo.setBody(null);
		return bsRvo;
	}
	
	/**
	 * 发送业务平台。
	 * @param back
	 * @param transChannel
	 */
	@SuppressWarnings("unchecked")
	private void notice(CpspPayAnotherOrder back,String transChannel){
		// Both maps are fetched from the application context on every call. One maps transChannel
		// to the platform's service address, and the other supplies the NoticeEmail recipients.
		HashMap<String,String> PayForAnother_transChannel = (HashMap<String,String>) RemexApplication.getBean("PayForAnother_transChannel");
		HashMap<String,String> ResultWarningNotice = (HashMap<String,String>) RemexApplication.getBean("ResultWarningNotice");
		ResPayForAnotherBack resPayForAnotherBack = new ResPayForAnotherBack();
		resPayForAnotherBack.setOrderId(back.getOrderId());
		resPayForAnotherBack.setRespCode(back.getRespCode());
		resPayForAnotherBack.setRespMsg(back.getRespMsg());
		//发送10次
		for (int i=0;i<10;i++) {
			BsRvo bsrvo = null;
			try {
				//执行发送给业务平台
				bsrvo = SoaClient.invokeService(PayForAnother_transChannel.get(transChannel),resPayForAnotherBack, new Extend(true, ""));
				//发送成功则停止发送
				if (bsrvo.getExtend().isStatus()) {
					return;
				}
				//业务平台返回失败，与异常同样处理
				throw new IllegalStateException("业务平台返回失败：" + bsrvo.getExtend().getMsg());
			} catch (Exception e) {
				//第10次发送仍失败或异常，发邮件提醒
				if(i==9){
					ReqEmail res = new ReqEmail();
					// Recipients are separated by a pipe, so "a@x|b@y" gives two addresses. An
					// exception from the email call itself is not caught here and leaves execute.
					String[] tos = ResultWarningNotice.get("NoticeEmail").split("\\|");
				    res.setTos(tos);
				    res.setTitle("代付通知平台异常！！");
				    res.setContent("代付通知平台异常，请检查网络。代付单信息：  \n   单号："+back.getOrderId()+"\n"+
				    		" 发送时间： "+back.getSendTime()+"\n"+"  交易金额："+back.getAmt()+"\n"+" 返回码："+back.getRespCode()+
				    		"\n"+" 返回信息："+back.getRespMsg()+"\n"+" 错误问题："+e.getMessage());
				    SoaClient.invokeService("remex:soa://EmailBs:execute", res, new Extend(true, ""));
				}
			}
		}
	}
}
