/*
 * Confirms a charge result inside one transaction. It loads the single receipt log for the charge
 * number, rejects any request status other than SUCCESS, then branches on the log's stored status.
 * An ACH log returns success at once, so repeated confirmations store nothing twice. An NCH log is
 * marked ACH and copied into a receipt, its child orders are marked ACH, and a result notice goes
 * to CpspCgodResultNoticeBs. The session is committed only when that notice reports success; the
 * other branches call throwCpspException.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.Head;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.db.Container;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.db.rsql.transactional.RsqlTransaction;
import cn.remex.reflect.ReflectUtil;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.Assert;
import cn.remex.util.DateHelper;

import java.util.List;

import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptLog;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultconfirm.ReqChargeResultConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultconfirm.ResChargeResultConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultnotice.ReqChargeResultNotice;
import zhlh.anbox.cpsp.commn.CpspAssert;

public class CpspCgodResultConfirmBs implements Bs,ChargeConst{
	@RsqlTransaction
	@BsAnnotation(bsCvoExtendClass=ReqBusinessExtend.class,bsRvoExtendClass=ResBusinessExtend.class)
	public BsRvo execute(BsCvo bsCvo,BsRvo bsRvo){
		Container session = ContainerFactory.getSession();
		ReqChargeResultConfirm reqChargeResultConfirm = bsCvo.getBody(ReqChargeResultConfirm.class);
		ReqBusinessExtend businessExtend = bsCvo.getExtend(ReqBusinessExtend.class);
		// The lookup runs before the status check, so a missing or duplicated log fails with
		// CPSPED0001 even when the request status is not SUCCESS.
		CpspChargeReceiptLog chargeReceiptLog = queryChargeReceiptLog(reqChargeResultConfirm);

		// 支付结果状态不是SUCCESS时抛出异常
		if (!"SUCCESS".equals(reqChargeResultConfirm.getChargeStatus())) {
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0004, "支付结果状态异常");
		}

		/*
		 * 重复支付费单报文处理>>（若该报文之前已处理成功）直接返回成功，无需再次入库。
		 */
		if (chargeReceiptLog != null && ChargeConst.ChargeStatus.ACH.toString().equals(chargeReceiptLog.getChargeStatus())) {
			// Nothing has been stored on this path, so no commit is needed.
			return backSucessMsg(bsRvo);
		} else if(chargeReceiptLog != null && ChargeConst.ChargeStatus.NCH.toString().equals(chargeReceiptLog.getChargeStatus())) {
			
			String chargeNo = reqChargeResultConfirm.getChargeNo();
			// Both amounts are parsed from strings; a non-numeric value throws
			// NumberFormatException before anything is stored.
			double rrlMoney = new Double(reqChargeResultConfirm.getChargeAmount());
			double orlMoney = new Double(chargeReceiptLog.getChargeAmount());
			
			StringBuffer bizOrderIdsb = new StringBuffer();
			// This must run before storeChargeReceipt, which copies the log, so the receipt gets
			// status ACH plus the new outChargeNo, charge date and bank type.
			updateChargeReciptStatus(chargeReceiptLog, reqChargeResultConfirm);
			
			// 保存收银台收费单
			storeChargeReceipt(chargeReceiptLog);

			// Only the bizOrderId column is fetched; zero matching child orders fail the assert
			// below.
			DbRvo dbRvo_orders = session.queryByFields(CpspCgodOrder.class, "bizOrderId", "chargeNo", chargeNo);
			Assert.isTrue(dbRvo_orders.getRecords() > 0, "交易订单号：" + chargeNo + "未查询到子订单");

			List<Object> bizOrderIds = dbRvo_orders.getColumn("bizOrderId");
			for (Object bizOrderId : bizOrderIds) {
				bizOrderIdsb.append(bizOrderId+"|");
			}
			// Drops the trailing separator, e.g. ids 101 and 102 give "101|102"; the assert above
			// guarantees at least one id, so the string is never empty here.
			bizOrderIdsb = bizOrderIdsb.deleteCharAt(bizOrderIdsb.length()-1);
			// 更新收费单状态

			CpspCgodOrder ord = new CpspCgodOrder();
			ord.setChargeNo(chargeNo);
			ord.setOrderChargeStatus(ChargeStatus.ACH.toString());
			ord.setChargeDate(reqChargeResultConfirm.getChargeDate());
			// Sets orderChargeStatus and chargeDate on every order row sharing this chargeNo.
			ContainerFactory.getSession().updateByFields(ord, "orderChargeStatus;chargeDate","chargeNo");
			logger.info("订单对账一致，收费单号(chargeNo)为："+reqChargeResultConfirm.getChargeNo()+";金额为"+orlMoney+";业务单证号为:"+bizOrderIdsb.toString());
			
			// 如果收银台返回的中间支付报文中，金额与收银台收费单金额不一致，记录一条错误
			if (rrlMoney != orlMoney) {
				// Throwing and catching here gives the fatal log entry a stack trace.
				try {
					throw new Exception("支付单：" + chargeReceiptLog.getChargeNo() + "支付金额不匹配");
				} catch (Exception e) {
					logger.fatal("支付单：" + chargeReceiptLog.getChargeNo() + "支付金额不匹配", e);
				}
			}
			
			BsRvo resultNotice_Rvo = sendXmlToResultNotice(chargeReceiptLog, bizOrderIdsb.toString(), businessExtend);
			Extend extend = resultNotice_Rvo.getExtend();
			if (extend.isStatus()) {
				// 收费回单、订单状态及结果通知全部成功后一并提交
				ContainerFactory.commitSession();
				return backSucessMsg(bsRvo);
			} else {
				CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006,	"调用支付结果确认通知返回异常！");
			}
		} else {
			// Also reached when the log's status is neither ACH nor NCH.
			CpspAssert.throwCpspException(CpspErrorCode.CPSPES0004, "支付单：" + chargeReceiptLog.getChargeNo() + "支付状态异常！");
		}
		// Reached only if throwCpspException returns without throwing.
		throw new cn.remex.exception.IllegalArgumentException("never should be here!");
	}

	/**
	 * Mutates the caller's log object in place and stores it; the caller then reuses those new
	 * values.
	 */
	private void updateChargeReciptStatus(CpspChargeReceiptLog chargeReceiptLog,ReqChargeResultConfirm reqChargeResultConfirm){
		chargeReceiptLog.setOutChargeNo(reqChargeResultConfirm.getOutChargeNo());
		chargeReceiptLog.setChargeDate(reqChargeResultConfirm.getChargeDate());
		chargeReceiptLog.setBankType(reqChargeResultConfirm.getBankType());
		chargeReceiptLog.setChargeStatus(ChargeConst.ChargeStatus.ACH.toString());
		ContainerFactory.getSession().store(chargeReceiptLog);
	}
	
	
	/**
	 * Overwrites the head, body and extend of the given bsRvo; both the duplicate path and the
	 * commit path reply through here.
	 */
	private BsRvo backSucessMsg(BsRvo bsRvo){
		ResChargeResultConfirm resChargeResultConfirm = new ResChargeResultConfirm();
		resChargeResultConfirm.setResultCode("SUCCESS");
		resChargeResultConfirm.setResultMessage("支付成功");
		bsRvo.setHead(new Head());
		bsRvo.setBody(resChargeResultConfirm);
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true, "SUCCESS");
		resBusinessExtend.setErrorCode("SUCCESS");
		bsRvo.setExtend(resBusinessExtend);
		return bsRvo;	
	}
	
	
	private BsRvo sendXmlToResultNotice(CpspChargeReceiptLog chargeReceiptLog,
			String bizOrderId,ReqBusinessExtend businessExtend) {
		// 由收费回单信息组装结果通知报文，并按支付渠道发送给结果通知服务
		ReqChargeResultNotice reqChargeResultNotice = new ReqChargeResultNotice();
		// The log's properties are copied first and the charge order's properties afterwards.
		ReflectUtil.copyProperties(reqChargeResultNotice, chargeReceiptLog);

		// 补充支付相关信息
		reqChargeResultNotice.setBizOrderId(bizOrderId);
		reqChargeResultNotice.setChargeResult("Y");
		
		// 补充扩展节点支付渠道信息，用于分发适配器
		businessExtend.setTransChannel(chargeReceiptLog.getTransChannel());

		//从CpspCgodOrder中获取chargeOrder对象
		DbRvo dbRvo = ContainerFactory.getSession().queryByFields(
				CpspCgodOrder.class,
				null, "chargeNo", chargeReceiptLog.getChargeNo());
		List<CpspCgodOrder> cpspCgodOrders = dbRvo.obtainBeans(CpspCgodOrder.class);
		// Only the first child order's charge order is used; execute has already asserted that at
		// least one order exists.
		CpspChargeOrder cpspChargeOrder = cpspCgodOrders.get(0).getCpspChargeOrder();
		//复制CpspChargeOrder中的参数到结果通知报文
		ReflectUtil.copyProperties(reqChargeResultNotice, cpspChargeOrder);

		BsRvo bsRvo = SoaClient.invokeService("remex:soa://CpspCgodResultNoticeBs:execute",reqChargeResultNotice,businessExtend);
		return bsRvo;
	}

	/**
	 * Builds a new receipt from the already updated log, stamped with the current time as its
	 * creation time.
	 */
	private void storeChargeReceipt (CpspChargeReceiptLog chargeReceiptLog){
		CpspChargeReceipt chargeReceipt = new CpspChargeReceipt();
		chargeReceipt.setBizNo(chargeReceiptLog.getBizNo());
		chargeReceipt.setChargeAmount(chargeReceiptLog.getChargeAmount());
		chargeReceipt.setChargeComCode(chargeReceiptLog.getChargeComCode());
		chargeReceipt.setChargeComName(chargeReceiptLog.getChargeComName());
		chargeReceipt.setChargeDate(chargeReceiptLog.getChargeDate());
		chargeReceipt.setChargeNo(chargeReceiptLog.getChargeNo());
		chargeReceipt.setChargeOrderQantity(chargeReceiptLog.getChargeOrderQantity());
		chargeReceipt.setChargeStatus(chargeReceiptLog.getChargeStatus());
		chargeReceipt.setCreateTime(DateHelper.getNow());
		chargeReceipt.setOutChargeNo(chargeReceiptLog.getOutChargeNo());
		chargeReceipt.setBankType(chargeReceiptLog.getBankType());
		chargeReceipt.setTradeType(chargeReceiptLog.getTradeType());
		chargeReceipt.setTransChannel(chargeReceiptLog.getTransChannel());
		chargeReceipt.setPreOutChargeNo(chargeReceiptLog.getPreOutChargeNo());
		chargeReceipt.setBizDesc(chargeReceiptLog.getBizDesc());
		ContainerFactory.getSession().store(chargeReceipt);
	}

	/**
	 * The anonymous DbCvo adds one equality rule on chargeNo; the two asserts together require
	 * exactly one matching log.
	 */
	private CpspChargeReceiptLog queryChargeReceiptLog(final ReqChargeResultConfirm reqChargeResultConfirm){
		DbRvo dbRvo = ContainerFactory.getSession().query(new DbCvo<CpspChargeReceiptLog>(CpspChargeReceiptLog.class) {

			private static final long serialVersionUID = 5843168034834409501L;

			@Override
			public void initRules(CpspChargeReceiptLog t) {
				addRule(t.getChargeNo(),RsqlConstants.WhereRuleOper.eq, reqChargeResultConfirm.getChargeNo());
			}
		});
		List<CpspChargeReceiptLog> chargeReceiptLogs = dbRvo.obtainObjects(CpspChargeReceiptLog.class);
		CpspAssert.isTrue(chargeReceiptLogs.size()>=1, CpspErrorCode.CPSPED0001, "未查询到"+reqChargeResultConfirm.getChargeNo()+"交易流水号");
		CpspAssert.isTrue(chargeReceiptLogs.size()<=1, CpspErrorCode.CPSPED0001, "查询到多条"+reqChargeResultConfirm.getChargeNo()+"交易流水号");
		return chargeReceiptLogs.get(0);
	}

}
