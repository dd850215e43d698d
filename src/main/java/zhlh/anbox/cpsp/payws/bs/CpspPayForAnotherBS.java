/*
 * Handles a pay-on-behalf request. It validates the fields, rejects an orderId already stored, and
 * saves a new order under a generated queryId. It then forwards the request to the service mapped
 * to its payComCode in the PayForAnother_BS bean, writes the reply onto the stored order and
 * returns the reply. saveOrder must run before the SoaClient call because it replaces the
 * request's orderId with the queryId. The downstream reply echoes that queryId, and execute uses
 * it to reload the order.
 */
package zhlh.anbox.cpsp.payws.bs;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.db.model.sys.SysSerialNumber;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.DateHelper;
import cn.remex.util.Judgment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.payws.model.CpspPayAnotherOrder;
import zhlh.anbox.cpsp.payws.utils.PayForAnotherUtils;
import zhlh.anbox.cpsp.payws.xmlbeans.ReqPayForAnother;
import zhlh.anbox.cpsp.payws.xmlbeans.ResPayForAnother;

/**
 * 代付接口
 */
@BsAnnotation
public class CpspPayForAnotherBS {

	/**
	 * Maps payComCode to a service address and is read once per instance. It is used both to
	 * validate the pay channel and to choose where the request is sent.
	 */
	@SuppressWarnings("unchecked")
	HashMap<String, String> PayForAnother_BS = (HashMap<String, String>) RemexApplication.getBean("PayForAnother_BS");

	@SuppressWarnings("unchecked")
	@BsAnnotation(
			bsCvoBodyClass = ReqPayForAnother.class
			)
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo){
		ReqPayForAnother reqPayForAnother = bsCvo.getBody(ReqPayForAnother.class);
		//校验请求字段
		validateDate(reqPayForAnother);
		// This looks up the caller's own orderId, before saveOrder rewrites it, and any existing
		// row counts as a duplicate.
		CpspPayAnotherOrder pay = (CpspPayAnotherOrder) ContainerFactory.getSession().queryBeanByJpk(CpspPayAnotherOrder.class, null, "orderId", reqPayForAnother.getOrderId());
		if(!Judgment.nullOrBlank(pay)){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0002, "orderId已经存在！");
		}
		saveOrder(reqPayForAnother);
		// At this point the request's orderId already holds the generated queryId.
		BsRvo bsr = SoaClient.invokeService(PayForAnother_BS.get(reqPayForAnother.getPayComCode()), reqPayForAnother, new Extend(true,""));
		ResPayForAnother resPayForAnother = (ResPayForAnother)bsr.getBody();
		//判断是否返回了错误码
		if(PayForAnotherUtils.InternetError.equals(resPayForAnother.getRespCode())){
			// On a network-error code the method throws with the reply's message. The stored order
			// keeps the NO statuses that saveOrder gave it.
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0008, resPayForAnother.getRespMsg());
		}
		// The reply's orderId is the queryId, so the order is found by queryId here.
		CpspPayAnotherOrder payOrder = (CpspPayAnotherOrder) ContainerFactory.getSession().queryBeanByJpk(CpspPayAnotherOrder.class, null, "queryId", resPayForAnother.getOrderId());
		payOrder.setSendStatus(CpspConst.BackStatus.YES.toString());
		payOrder.setSendTime(resPayForAnother.getSendTime());
		payOrder.setRespMsg(resPayForAnother.getRespMsg());
		// A fail code sets backStatus YES and payStatus NO. Otherwise, payStat true sets
		// backStatus YES, payStatus YES and the succ code. Any other case records only the wait
		// code and leaves backStatus NO, so the callback handler can still apply the final result.
		if(PayForAnotherUtils.fail.equals(resPayForAnother.getRespCode())){
			payOrder.setBackStatus(CpspConst.BackStatus.YES.toString());
			payOrder.setPayStatus(CpspConst.PayStatus.NO.toString());
			payOrder.setRespCode(PayForAnotherUtils.fail);			//代付失败。
		}else{
			if(resPayForAnother.isPayStat()){
				payOrder.setBackStatus(CpspConst.BackStatus.YES.toString());
				payOrder.setPayStatus(CpspConst.PayStatus.YES.toString());
				payOrder.setRespCode(PayForAnotherUtils.succ);
			}else{
				payOrder.setRespCode(PayForAnotherUtils.wait);				//代付中。
			}
		}	
		ContainerFactory.getSession().store(payOrder);
		// The caller's original orderId replaces the queryId before the reply goes back.
		resPayForAnother.setOrderId(payOrder.getOrderId());
		bsRvo.setBody(resPayForAnother);
		bsRvo.setExtend(new Extend(true,""));
		return bsRvo;
	}
	
	/**
	 * 保存订单信息
	 * @param reqPayForAnother
	 */
	private void saveOrder(ReqPayForAnother reqPayForAnother){
		CpspPayAnotherOrder cpspPayAnotherOrder = new CpspPayAnotherOrder();
		cpspPayAnotherOrder.setOrderId(reqPayForAnother.getOrderId());
		//生成自动填充的查询ID
		Object no = SysSerialNumber.createSerialNumber(CpspPayAnotherOrder.class, "queryId");
		// The queryId is the counter padded to 16 digits, for example 42 becomes
		// "0000000000000042". A counter beyond int range makes parseInt throw.
		cpspPayAnotherOrder.setQueryId(String.format("%016d", Integer.parseInt(no.toString())));
		// The request now carries the queryId instead of the caller's orderId; execute relies on
		// this when calling the channel.
		reqPayForAnother.setOrderId(cpspPayAnotherOrder.getQueryId());
		cpspPayAnotherOrder.setAmt(reqPayForAnother.getAmt());
		cpspPayAnotherOrder.setPayComCode(reqPayForAnother.getPayComCode());
		cpspPayAnotherOrder.setTransChannel(reqPayForAnother.getTransChannel());
		cpspPayAnotherOrder.setOrderDesc(reqPayForAnother.getOrderDesc());
		cpspPayAnotherOrder.setCarNo(reqPayForAnother.getCarNo());
		cpspPayAnotherOrder.setCarName(reqPayForAnother.getCarName());
		cpspPayAnotherOrder.setBank(reqPayForAnother.getBank());
		cpspPayAnotherOrder.setProv(reqPayForAnother.getProv());
		cpspPayAnotherOrder.setCity(reqPayForAnother.getCity());
		//设置其他的参数
		cpspPayAnotherOrder.setPayStatus(CpspConst.PayStatus.NO.toString());
		// New orders start unpaid, not sent, with no callback, waiting for a query and with zero
		// queries made.
		cpspPayAnotherOrder.setQueryStatus(CpspConst.QueryStatus.WaitQuery.toString());
		cpspPayAnotherOrder.setBackStatus(CpspConst.BackStatus.NO.toString());
		cpspPayAnotherOrder.setSendStatus(CpspConst.BackStatus.NO.toString());
		cpspPayAnotherOrder.setQueryNumber(0);
		cpspPayAnotherOrder.setFlag(reqPayForAnother.getFlag());
		//修改查询日期
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// queryTime is set to 24 hours after now, formatted as yyyyMMddHHmm.
		calendar.add(Calendar.HOUR, 24);	//小时加24小时
		cpspPayAnotherOrder.setQueryTime(DateHelper.formatDate(calendar.getTime(), new String[]{"yyyyMMddHHmm"}));
		ContainerFactory.getSession().store(cpspPayAnotherOrder);
	}
	
	/**
	 * 校验不同交易方式的各个字段
	 * @param rpfa
	 */
	private void validateDate(ReqPayForAnother rpfa){
		// The checks run in order and the first failure throws, so the caller sees only one
		// message.
		if(Judgment.nullOrBlank(rpfa.getOrderId())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "订单号不能为空！");
		}
		if(Judgment.nullOrBlank(rpfa.getAmt())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "金额不能为空！");
		}
		if(Judgment.nullOrBlank(rpfa.getPayComCode())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "支付渠道不能为空！");
		}
		// payComCode must be a key of PayForAnother_BS with a non-blank value. Only ChinaPay also
		// requires province, city and flag, plus subBank when the flag is "01".
		if(Judgment.nullOrBlank(PayForAnother_BS.get(rpfa.getPayComCode()))){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "代付渠道错误！");		
		}else{
			if("ChinaPay".equals(rpfa.getPayComCode())){
				if(Judgment.nullOrBlank(rpfa.getCity())||Judgment.nullOrBlank(rpfa.getProv())){
					CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "开户行省份，城市必传，不能为空！");
				}
				if(Judgment.nullOrBlank(rpfa.getFlag())){
					CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "交易类型必传，不能为空！");
				}else if("01".equals(rpfa.getFlag())&&Judgment.nullOrBlank(rpfa.getSubBank())){
					CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "对公时支行必传，不能为空！");
				}
			}
		}
		if(Judgment.nullOrBlank(rpfa.getTransChannel())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "来源渠道必传！");
		}else{
			// transChannel must equal a TransChannel enum name exactly, including case.
			boolean unknownChannel= true;
			for(CpspConst.TransChannel channel:CpspConst.TransChannel.values()){
				if(channel.toString().equals(rpfa.getTransChannel())){
					unknownChannel = false;
				}
			}
			if(unknownChannel){
				CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "渠道代码错误！");
			}
		}
		if(Judgment.nullOrBlank(rpfa.getCarNo())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "银行卡号必传，不能为空！");
		}
		if(Judgment.nullOrBlank(rpfa.getCarName())){
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0001, "持卡人姓名必传，不能为空！");
		}
	}
}
