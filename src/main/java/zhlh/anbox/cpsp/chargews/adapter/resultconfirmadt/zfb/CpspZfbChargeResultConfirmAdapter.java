/*
 * Handles the gateway's asynchronous payment notification. It first gathers the raw request
 * parameters. For a TRADE_FINISHED or TRADE_SUCCESS status, it looks up the single receipt log row
 * for out_trade_no to get its charge type and passes the parameters and that charge type to
 * ZfbUtil.verify. If verification passes, it sends a confirmation to the order result service over
 * SoaClient. The response body is "success" only when verification passes and the service's extend
 * reports status true; every other path sets "fail".
 */
package zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.zfb;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.soa.client.SoaClient;

import com.opensymphony.xwork2.ActionContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConfig;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.adapter.ZfbUtil;
import zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.zfb.xmlbeans.ReqZfbChargeResultConfirm;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptLog;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultconfirm.ReqChargeResultConfirm;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.commn.CpspUtil;

public class CpspZfbChargeResultConfirmAdapter implements Bs, ChargeConst {

	/**
	 * Reads the typed body first, then copies the request parameters into params as name to joined
	 * string, leaving out the framework's own bs, bsCmd and rt entries so only the notifier's
	 * fields reach verification.
	 */
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo) {
		ReqZfbChargeResultConfirm reqZfbChargeResultConfirm = bsCvo.getBody(ReqZfbChargeResultConfirm.class);
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> requestParams = ActionContext.getContext().getParameters();
		Iterator<String> iter = requestParams.keySet().iterator();
		while (iter.hasNext()) {
			String name = iter.next();
			if ("bs,bsCmd,rt".contains(name)) {
				continue;
			}

			String[] values = (String[]) requestParams.get(name);
			String valueStr = "";
			// Several values for one name are joined with commas and no trailing comma, e.g.
			// {"a","b","c"} gives "a,b,c"; a single value is kept as is.
			for (int i = 0; i < values.length; i++) {
				valueStr = (i == values.length - 1) ? valueStr + values[i] : valueStr + values[i] + ",";
			}
			params.put(name, valueStr);
		}

		// Both statuses take the same path; any other status, including null, is answered with
		// "fail" without touching the database.
		if ("TRADE_FINISHED".equals(reqZfbChargeResultConfirm.getTrade_status())) { //交易完成
			return dealResult(bsRvo, reqZfbChargeResultConfirm, params);
		} else if ("TRADE_SUCCESS".equals(reqZfbChargeResultConfirm.getTrade_status())) { //交易成功
			return dealResult(bsRvo, reqZfbChargeResultConfirm, params);
		}else{
			return createFailMessage(bsRvo);
		}

	}

	/**
	 * 处理支付结果
	 * @param bsRvo
	 * @param reqZfbChargeResultConfirm
	 * @param params
	 * @return
	 */
	private BsRvo dealResult(BsRvo bsRvo, ReqZfbChargeResultConfirm reqZfbChargeResultConfirm, Map<String, String> params) {
		// The charge type is resolved before verification because ZfbUtil.verify receives it
		// together with the parameters.
		CpspChargeType cpspChargeType = queryChargeType(reqZfbChargeResultConfirm);
		if (ZfbUtil.verify(params, cpspChargeType)) {
			// 调用订单接口
			BsRvo rvo = sendResultConfim(reqZfbChargeResultConfirm);
			// The order service's answer comes back in the extend part of the result, not the
			// body, so its status flag decides the reply.
			ResBusinessExtend resBusinessExtend = (ResBusinessExtend)rvo.getExtend();
			if(resBusinessExtend.isStatus()){
				bsRvo.setBody("success");  //通知支付宝处理成功
				CpspUtil.logger.info("扣费成功");
				return bsRvo;
			}else{
				return createFailMessage(bsRvo);
			}
		} else {
			return createFailMessage(bsRvo);
		}
	}

	/**
	 * 给订单接口发送消息
	 * @param reqZfbChargeResultConfirm
	 * @return
	 */
	private BsRvo sendResultConfim(ReqZfbChargeResultConfirm reqZfbChargeResultConfirm) {
		// 调用订单接口
		ReqChargeResultConfirm reqChargeResultConfirm = new ReqChargeResultConfirm();
		// out_trade_no is our charge number and trade_no the gateway's own number; total_fee,
		// gmt_payment and payment_type become amount, date and mode.
		reqChargeResultConfirm.setChargeNo(reqZfbChargeResultConfirm.getOut_trade_no());
		// Fixed to SUCCESS because this method is reached only for the two success statuses after
		// verification passed.
		reqChargeResultConfirm.setChargeStatus("SUCCESS");
		reqChargeResultConfirm.setChargeAmount(reqZfbChargeResultConfirm.getTotal_fee());
		reqChargeResultConfirm.setChargeDate(reqZfbChargeResultConfirm.getGmt_payment());
		reqChargeResultConfirm.setOutChargeNo(reqZfbChargeResultConfirm.getTrade_no());
		reqChargeResultConfirm.setChargeMode(reqZfbChargeResultConfirm.getPayment_type());
		
		ReqBusinessExtend reqBusinessExtend = new ReqBusinessExtend(true, "OK");
		// Synchronous call to the execute method of CpspCgodResultConfirmBs; dealResult reads the
		// status from the returned extend.
		BsRvo rvo = SoaClient.invokeService("remex:soa://CpspCgodResultConfirmBs:execute", reqChargeResultConfirm, reqBusinessExtend);
		return rvo;	 
	}

	/**
	 * 给支付宝回送失败消息
	 * @param bsRvo
	 * @return
	 */
	private BsRvo createFailMessage(BsRvo bsRvo) {
		CpspUtil.logger.error("fail 通知失败");
		String msg = "fail"; //给支付宝返回fail
		bsRvo.setBody(msg);
		return bsRvo;
	}

	/**
	 * 查询chargeType
	 * @param reqZfbChargeResultConfirm
	 * @return
	 */
	private CpspChargeType queryChargeType(final ReqZfbChargeResultConfirm reqZfbChargeResultConfirm) {
		// 选择订单交易流水表
		DbRvo dbRvo = ContainerFactory.getSession().query(new DbCvo<CpspChargeReceiptLog>(CpspChargeReceiptLog.class) {
				private static final long serialVersionUID = 5843168034834409501L;

				// The anonymous DbCvo builds the query filter in initRules: a single equality rule
				// on chargeNo against out_trade_no.
				@Override
				public void initRules(CpspChargeReceiptLog t) {
					// 通过订单号来查
					this.addRule(t.getChargeNo(), RsqlConstants.WhereRuleOper.eq, reqZfbChargeResultConfirm.getOut_trade_no());
				}
			});
		List<CpspChargeReceiptLog> chargeReceiptLogs = dbRvo.obtainObjects(CpspChargeReceiptLog.class);

		// Together the two checks require exactly one matching row, reporting CPSPED0001 with the
		// order number otherwise; get(0) below relies on this.
		CpspAssert.isTrue(chargeReceiptLogs.size() >= 1, CpspErrorCode.CPSPED0001, "未查询到" + reqZfbChargeResultConfirm.getOut_trade_no() + "交易流水号");
		CpspAssert.isTrue(chargeReceiptLogs.size() <= 1, CpspErrorCode.CPSPED0001, "查询到多条" + reqZfbChargeResultConfirm.getOut_trade_no() + "交易流水号");

		CpspChargeReceiptLog cpspChargeReceiptLog = chargeReceiptLogs.get(0);
		CpspUtil.logger.info("订单支付号为" + reqZfbChargeResultConfirm.getOut_trade_no());
		// Looked up from config by the row's transaction channel, charge company code and trade
		// type.
		CpspChargeType cpspChargeType = CpspConfig.obtainChargeType(cpspChargeReceiptLog.getTransChannel(), cpspChargeReceiptLog.getChargeComCode(), cpspChargeReceiptLog.getTradeType());
		
		return cpspChargeType;
	}

}
