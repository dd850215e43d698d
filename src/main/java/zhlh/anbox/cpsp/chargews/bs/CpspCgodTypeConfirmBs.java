/*
 * Handles the confirm step of a charge. It finds or creates a receipt log for the requested set of
 * orders and binds every order to that log's charge number. It then asks the payment channel for
 * pre-pay data and builds a signed response. execute runs queryChargeReceiptLog, then
 * createChargeReceiptLog or updateChargeReceiptLog, then sendXmlToChargeNotice, then
 * obtainResChargeConfirm. The receipt log and the response object are passed along and filled in
 * at each step, so the charge number and amount must be on the log before the notice call reads
 * them.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Head;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.db.Container;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.db.rsql.transactional.RsqlTransaction;
import cn.remex.reflect.ReflectUtil;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.Arith;
import cn.remex.util.DateHelper;
import cn.remex.util.Judgment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConfig;
import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.adapter.UnionUtil;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptLog;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ReqChargeNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice.ResChargeNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ReqChargeTypeConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.commn.CpspUtil;

/**
 * 扣费流程的银行卡确认接口
 * 
 * 
 */
public class CpspCgodTypeConfirmBs implements Bs,ChargeConst {

	/**
	 * Failures in the steps below are raised through CpspAssert.throwCpspException instead of
	 * being returned as a BsRvo, so only the success path builds a response.
	 */
	@RsqlTransaction
	@BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class, bsRvoExtendClass = ResBusinessExtend.class)
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		//从请求报文中获取银行代码和订单号
		ReqChargeTypeConfirm reqChargeTypeConfirm = bsCvo
				.getBody(ReqChargeTypeConfirm.class);
		ReqBusinessExtend businessExtend = bsCvo
				.getExtend(ReqBusinessExtend.class);
		Head bsHead = bsCvo.getHead();
		// The channel comes from the business extend, not the body, and it is part of the
		// receipt-log lookup key, so the same orders confirmed from another channel do not match
		// an existing log.
		String channel = businessExtend.getTransChannel();
		//根据订单号获取订单数据(支付凭证)
		CpspChargeReceiptLog chargeReceiptLog = queryChargeReceiptLog(
				reqChargeTypeConfirm,channel);
		logger.info("进入订单确认服务：chargeOrderId"+reqChargeTypeConfirm.getChargeOrderId());
		// The type and company config are read before branching but are used only when the
		// response is built at the end.
		CpspChargeType chargeType = CpspConfig.obtainChargeType(businessExtend.getTransChannel(),
				reqChargeTypeConfirm.getChargeComCode(),
				reqChargeTypeConfirm.getTradeType());
		CpspChargeCompany chargeCompany = CpspConfig.obtainChargeCompany(reqChargeTypeConfirm
				.getChargeComCode());
		// A null log means that no log matches this sorted order set, biz number, company and
		// channel; a new log with a fresh charge number is created, otherwise the existing charge
		// number is reused and the confirm count is raised.
		if (chargeReceiptLog == null) {
			chargeReceiptLog = new CpspChargeReceiptLog();
			// The channel is set on the new log before createChargeReceiptLog fills in the rest
			// from the request body.
			chargeReceiptLog.setTransChannel(channel);
			createChargeReceiptLog(reqChargeTypeConfirm, chargeReceiptLog);
		} else {
			updateChargeReceiptLog(reqChargeTypeConfirm,
					chargeReceiptLog);
		}
		// The response is filled in two stages: pre-pay fields from the channel call, then config
		// fields and the signature, and the second stage checks codeUrl set by the first.
		ResChargeTypeConfirm resChargeConfirm = new ResChargeTypeConfirm();
		logger.info("进入支付渠道下单接口：chargeOrderId"+reqChargeTypeConfirm.getChargeOrderId());
		//根据银行代码到具体银行获取预支付信息
		sendXmlToChargeNotice(reqChargeTypeConfirm, chargeReceiptLog, bsHead,businessExtend, resChargeConfirm);
		//封装返回参数并签名
		obtainResChargeConfirm(businessExtend, resChargeConfirm, chargeType,
				chargeCompany, chargeReceiptLog, reqChargeTypeConfirm);
		return createSuccessBsRvo(bsRvo, resChargeConfirm, bsCvo.getHead());
	}

	/**
	 * Raises confirmTimes (for example 2 becomes 3) and stores the log, then re-binds each order
	 * in the log's stored orderNo to the existing charge number and to the company in this
	 * request; the log's chargeAmount is not recomputed.
	 */
	private void updateChargeReceiptLog(
			ReqChargeTypeConfirm reqChargeTypeConfirm,
			CpspChargeReceiptLog chargeReceiptLog) {
		chargeReceiptLog.setConfirmTimes(chargeReceiptLog.getConfirmTimes()+1);
		ContainerFactory.getSession().store(chargeReceiptLog);
		String chargeNo = chargeReceiptLog.getChargeNo();
		// String.split drops trailing empty strings, so a value made only of separator matches
		// yields zero ids and reaches the else branch, while an empty value yields one empty id
		// that then fails the lookup.
		String[] chargeOrderIds = chargeReceiptLog.getOrderNo().trim().split(STR_SEPARATOR);
		if(chargeOrderIds.length>0){
			for(int i = 0; i<chargeOrderIds.length;i++){
				String chargeOd =chargeOrderIds[i];
				DbRvo dbRvo = ContainerFactory.getSession().query(new DbCvo<CpspCgodOrder>(CpspCgodOrder.class) {
					private static final long serialVersionUID = 4662257299718381063L;

					@Override
					public void initRules(CpspCgodOrder t) {
		        		addRule(t.getChargeOrderId(), RsqlConstants.WhereRuleOper.eq, chargeOd);
						setDataType("bdod");
					}
				});
				List<CpspCgodOrder> cpspCgodOrder = dbRvo.obtainBeans();
				// Exactly one order must match each id; none or several is a data error, and an
				// order already in ACH status stops the whole confirm even after earlier orders in
				// the list were stored.
				if(cpspCgodOrder.size() == 1){
					CpspCgodOrder cco = cpspCgodOrder.get(0);
					if(ChargeStatus.ACH.toString().equals(cco.getOrderChargeStatus())){
						CpspAssert.throwCpspException(CpspErrorCode.CPSPES0004, "订单号："+cco.getChargeOrderId()+"已经支付");
					}
					cco.setChargeNo(chargeNo);
					cco.setChargeComCode(reqChargeTypeConfirm.getChargeComCode());
					cco.setChargeComName(reqChargeTypeConfirm.getChargeComName());
					ContainerFactory.getSession().store(cco);
				}else if(cpspCgodOrder.size() < 1){
					CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "数据查询异常,没有查询到"+chargeOd+"订单");
				}else {
					CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "数据查询异常,查询到"+chargeOd+"多条订单");
				}
			}
		}else{
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "订单输入异常，没有可用的订单号");
		}
	}

	/**
	 * Generates a charge number, checks and binds each order the same way as the update path while
	 * summing their amounts, then stores the log as NCH with a confirm count of 1.
	 */
	private void createChargeReceiptLog(
			ReqChargeTypeConfirm reqChargeTypeConfirm,
			CpspChargeReceiptLog chargeReceiptLog) {
		Container con = ContainerFactory.getSession();
		// The charge number is created before the loop because each order is stamped with it as it
		// is stored.
		String chargeNo = CpspUtil.createTransNo(CpspChargeReceipt.class, "chargeReceipt", 10);
		String chargeOrderIdInfo = reqChargeTypeConfirm.getChargeOrderId();
		String[] chargeOrderIds = chargeOrderIdInfo.trim().split(STR_SEPARATOR);
		// Sum of the orders' amounts, added as decimals; orders of 100.0 and 50.5 give 150.5, and
		// 0.1 and 0.2 give 0.3.
		double chargeAmount = 0.00;
		if(chargeOrderIds.length>0){
			for(int i = 0; i<chargeOrderIds.length;i++){
				String chargeOd =chargeOrderIds[i];
				DbRvo dbRvo = ContainerFactory.getSession().query(new DbCvo<CpspCgodOrder>(CpspCgodOrder.class) {
					private static final long serialVersionUID = 4662257299718381063L;

					@Override
					public void initRules(CpspCgodOrder t) {
		        		addRule(t.getChargeOrderId(), RsqlConstants.WhereRuleOper.eq, chargeOd);
						setDataType("bdod");
					}
				});
				List<CpspCgodOrder> cpspCgodOrder = dbRvo.obtainBeans();
				if(cpspCgodOrder.size() == 1){
					CpspCgodOrder cco = cpspCgodOrder.get(0);
					if(ChargeStatus.ACH.toString().equals(cco.getOrderChargeStatus())){
						CpspAssert.throwCpspException(CpspErrorCode.CPSPES0004, "订单号："+cco.getChargeOrderId()+"已经支付");
					}
					cco.setChargeNo(chargeNo);
					cco.setChargeComCode(reqChargeTypeConfirm.getChargeComCode());
					cco.setChargeComName(reqChargeTypeConfirm.getChargeComName());
					chargeAmount = Arith.add(chargeAmount, cco.getOrderAmount());
					con.store(cco);
				}else if(cpspCgodOrder.size() < 1){
					// A missing order aborts with CPSPED0001, naming the id that was not found.
					CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "数据查询异常,没有查询到"+chargeOd+"订单");
				}else {
					CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "数据查询异常,查询到"+chargeOd+"多条订单");
				}
			}
		}else{
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001, "订单输入异常，没有可用的订单号");
		}
		//存下chargeReceiptLog
		ReflectUtil.copyProperties(chargeReceiptLog, reqChargeTypeConfirm);
		// orderNo is saved in sorted form so that queryChargeReceiptLog, which sorts the incoming
		// ids the same way, finds this log whatever order the ids arrive in.
		chargeReceiptLog.setOrderNo(CpspUtil.sortChargeOrderIds(reqChargeTypeConfirm.getChargeOrderId()));
		chargeReceiptLog.setChargeAmount(chargeAmount);
		// The quantity is the number of split ids, which equals the number of orders checked in
		// the loop.
		chargeReceiptLog.setChargeOrderQantity(chargeOrderIds.length);
		chargeReceiptLog.setChargeNo(chargeNo);
		chargeReceiptLog.setChargeStatus(ChargeStatus.NCH.toString());
		chargeReceiptLog.setConfirmTimes(1);
		con.store(chargeReceiptLog);
	}

	/**
	 * Marks the call as successful with status true and message SUCCESS, and echoes the request
	 * head.
	 */
	private BsRvo createSuccessBsRvo(BsRvo bsRvo,ResChargeTypeConfirm body, Head head) {
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true,"SUCCESS");
		bsRvo.setHead(head);
		bsRvo.setBody(body);
		bsRvo.setExtend(resBusinessExtend);
		return bsRvo;
	}

	/**
	 * 根据具体支付渠道传递到预支付服务
	 * @param reqChargeTypeConfirm
	 * @param chargeReceiptLog
	 * @param bsHead
	 * @param businessExtend
	 * @param resChargeConfirm
	 */
	private void sendXmlToChargeNotice(
			ReqChargeTypeConfirm reqChargeTypeConfirm,
			CpspChargeReceiptLog chargeReceiptLog, Head bsHead,
			ReqBusinessExtend businessExtend,
			ResChargeTypeConfirm resChargeConfirm) {
		// The key is the company code joined by STR_CONNECTOR to the trade type; a blank or
		// missing entry skips the channel call, which leaves codeUrl empty so
		// obtainResChargeConfirm signs the response itself.
		String cho = (String) ((HashMap<?, ?>) RemexApplication.getBean("ChargeNotice")).get(reqChargeTypeConfirm.getChargeComCode()+STR_CONNECTOR+reqChargeTypeConfirm.getTradeType());
		if(!Judgment.nullOrBlank(cho)){
			ReqChargeNotice	reqChargeNotice = new ReqChargeNotice();
			ReflectUtil.copyProperties(reqChargeNotice, reqChargeTypeConfirm);
			reqChargeNotice.setChargeNo(chargeReceiptLog.getChargeNo());
			// The amount is the double's String.valueOf form; for example, 150.5 gives "150.5" and
			// 100 gives "100.0".
			reqChargeNotice.setAmount(String.valueOf(chargeReceiptLog.getChargeAmount()));
			logger.info("准备进入CpspCgodChargeNoticeBs分发只具体支付渠道：chargeOrderId"+reqChargeTypeConfirm.getChargeOrderId());
			// CpspCgodChargeNoticeBs is called through the SOA client with the same business
			// extend as this request.
			BsRvo bsRvo = SoaClient.invokeService("remex:soa://CpspCgodChargeNoticeBs:execute",reqChargeNotice,businessExtend);
			ResBusinessExtend resBusinessExtend = (ResBusinessExtend) bsRvo.getExtend();
			if(resBusinessExtend.isStatus()){
				ResChargeNotice resChargeNotice = (ResChargeNotice) bsRvo.getBody();
				resChargeConfirm.setTradeType(resChargeNotice.getTradeType());
				resChargeConfirm.setPreOutChargeNo(resChargeNotice.getPrepayId());
				resChargeConfirm.setTimeStamp(resChargeNotice.getTimeStamp());
				resChargeConfirm.setNonceStr(resChargeNotice.getNonceStr());
				// codeUrl is copied only when non-blank, because its presence makes
				// obtainResChargeConfirm skip the config-and-sign branch.
				if(!Judgment.nullOrBlank(resChargeNotice.getCodeUrl())){
					resChargeConfirm.setCodeUrl(resChargeNotice.getCodeUrl());
				}
				// The prepay id and trade type are stored on the log as well as in the response.
				chargeReceiptLog.setPreOutChargeNo(resChargeNotice.getPrepayId());
				chargeReceiptLog.setTradeType(resChargeNotice.getTradeType());
				ContainerFactory.getSession().store(chargeReceiptLog);
			}else{
				// A false status from the channel aborts with CPSPES0003 and includes the
				// channel's message.
				CpspAssert.throwCpspException(CpspErrorCode.CPSPES0003, "调用"+reqChargeTypeConfirm.getChargeComCode()+"预支付扣费流程返回异常，异常信息："+resBusinessExtend.getMsg());
			}
		}
	}

	/**
	 * 根据参数查询订单数据(支付凭证)
	 * @param reqChargeTypeConfirm
	 * @param transChannel
	 * @return
	 */
	private CpspChargeReceiptLog queryChargeReceiptLog(
			ReqChargeTypeConfirm reqChargeTypeConfirm, final String transChannel) {
		// The ids are sorted so they match the sorted orderNo that createChargeReceiptLog stores.
		final String orderIds =CpspUtil.sortChargeOrderIds(reqChargeTypeConfirm.getChargeOrderId());
		// All five fields must match; changing the company, biz number or channel for the same
		// orders finds nothing and leads to a new log.
		DbRvo rvo = ContainerFactory.getSession().query(
				new DbCvo<CpspChargeReceiptLog>(CpspChargeReceiptLog.class) {
					private static final long serialVersionUID = 1L;

					@Override
					public void initRules(CpspChargeReceiptLog t) {
						addRule(t.getOrderNo(), RsqlConstants.WhereRuleOper.eq,
								orderIds);
						addRule(t.getBizNo(), RsqlConstants.WhereRuleOper.eq,
								reqChargeTypeConfirm.getBizNo());
						addRule(t.getChargeComCode(), RsqlConstants.WhereRuleOper.eq,
								reqChargeTypeConfirm.getChargeComCode());
						addRule(t.getChargeComName(), RsqlConstants.WhereRuleOper.eq,
								reqChargeTypeConfirm.getChargeComName());
						addRule(t.getTransChannel(), RsqlConstants.WhereRuleOper.eq, transChannel);
					}
				});
		List<CpspChargeReceiptLog> chargeReceiptLogs = rvo.obtainBeans();
		// One match is returned, no match returns null, and several matches throw.
		if (chargeReceiptLogs.size() == 1) {
			return chargeReceiptLogs.get(0);
		} else if (chargeReceiptLogs.size() < 1) {
			return null;
		} else {
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0001,"系统内部错误，请联系平台运维人员");
		}
		throw new IllegalArgumentException("never should be here!");
	}

	/**
	 * 根据扣费流程查询反返回参数封装ResChargeTypeConfirm
	 * @param businessExtend
	 * @param resChargeConfirm
	 * @param chargeType
	 * @param chargeCompany
	 * @param chargeReceiptLog 
	 * @param reqChargeTypeConfirm 
	 */
	private void obtainResChargeConfirm(ReqBusinessExtend businessExtend,
			ResChargeTypeConfirm resChargeConfirm, CpspChargeType chargeType,
			CpspChargeCompany chargeCompany, CpspChargeReceiptLog chargeReceiptLog, ReqChargeTypeConfirm reqChargeTypeConfirm) {
		// A blank codeUrl means no code URL came back from the channel, so the response is filled
		// from company and type config and signed; otherwise only the company code is added.
		if (Judgment.nullOrBlank(resChargeConfirm.getCodeUrl())) {
			ReflectUtil.copyProperties(resChargeConfirm, chargeCompany);
			resChargeConfirm.setServceName(chargeType.getServceName());
			resChargeConfirm.setCharset(chargeType.getCharset());
			resChargeConfirm.setSignType(chargeType.getSignType());
			resChargeConfirm.setPageUrl(chargeType.getPageUrl());
			resChargeConfirm.setServiceUrl(chargeType.getServiceUrl());
			resChargeConfirm.setCurrency(chargeType.getCurrency());
			resChargeConfirm.setChargeNo(chargeReceiptLog.getChargeNo());
			resChargeConfirm.setAmount(String.valueOf(chargeReceiptLog.getChargeAmount()));
			resChargeConfirm.setBizDesc(chargeReceiptLog.getBizDesc());
			resChargeConfirm.setPartner(chargeType.getPartner());
			resChargeConfirm.setMerchantId(chargeType.getMerchantId());
			String sign;
			if(CpspConst.ChargeComCode.UnionPay.toString().equals(chargeType.getChargeComCode())){
				// The timestamp is set before UnionUtil.getSign reads the response, and the
				// signature, certId, amount and merchant id from its map replace the values set
				// earlier.
				resChargeConfirm.setTimeStamp(DateHelper.getNow("yyyyMMddHHmmss"));
				Map<String, String> signs = UnionUtil.getSign(resChargeConfirm, chargeType.getTransChannel());
				sign = signs.get("signature");
				resChargeConfirm.setCertId(signs.get("certId"));
				resChargeConfirm.setAmount(signs.get("txnAmt"));
				resChargeConfirm.setMerchantId(signs.get("merId"));
			}else{
				sign = CpspUtil
						.getSign(resChargeConfirm, chargeType, chargeCompany,reqChargeTypeConfirm);
			}
			if(CpspConst.ChargeComCode.CMBC.toString().equals(chargeType.getChargeComCode())){
				// For CMBC, codeUrl is built from the company URL with the signature as reqStr and
				// the merchant id as customerId.
				resChargeConfirm.setCodeUrl(chargeCompany.getChargeComUrl()+"reqStr="+sign+"&customerId="+ chargeType.getMerchantId());
			}
			resChargeConfirm.setSign(sign);
		}else{
			resChargeConfirm.setChargeComCode(chargeCompany.getChargeComCode());
		}
	}
}
