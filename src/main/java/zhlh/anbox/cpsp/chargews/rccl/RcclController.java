/*
 * Runs one reconciliation pass for a charge institution. It stores a new reconciliation log, sends
 * the date range and charge number to the third-party service mapped to the institution code, and
 * matches each returned entry against unreconciled charge receipts. The log is created before the
 * dispatch, so it exists even when the dispatch result is rejected. saveRcclDetail then updates
 * each matched receipt and stores the log again with the details it collected.
 */
package zhlh.anbox.cpsp.chargews.rccl;

import cn.remex.bs.BsRvo;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.quartz.QuartzException;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclDetail;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclLog;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileDetailInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileInner;

/**
 * @Description 对账控制器
 */
public class RcclController {

	/**
	 * Only orderDate, startDate, endDate and chargeNo go into the request. chargeComCode selects
	 * the service and tags the log, and the log's own date range is computed apart from these
	 * arguments.
	 */
	public static void execRccl(String orderDate, String startDate, String endDate, String chargeNo,
			String chargeComCode) {

		// 1、请求对账服务
		ReqOrderReconcileInner reconcileInner = new ReqOrderReconcileInner();
		reconcileInner.setOrderDate(orderDate);
		reconcileInner.setEndDate(endDate);
		reconcileInner.setStartDate(startDate);
		reconcileInner.setChargeNo(chargeNo);

		// 1.1 组装对账log信息
		CpspChargeRcclLog chargeRcclLog = saveCpspChargeRcclLog(chargeComCode);

		// 2、请求对账分发服务，按chargeComCode匹配对应的第三方服务
		BsRvo bsRvo = dispatch4ChargeComCode(chargeComCode,reconcileInner);

		// 3、遍历更新对账详情
		ResBusinessExtend resBusinessExtend = (ResBusinessExtend) bsRvo.getExtend();
		// A null extend or a false status aborts the run with a QuartzException that carries the
		// error code and message. The log stored just before keeps its initial stage and gets no
		// details.
		if (resBusinessExtend == null || !resBusinessExtend.isStatus()) {
			throw new QuartzException("调用对账分发返回结果异常" + (resBusinessExtend == null ? "null" : resBusinessExtend.getErrorCode()
					+ "_" + resBusinessExtend.getErrorMsg()));
		} else {
			ResOrderReconcileInner resOrderReconcileInner = (ResOrderReconcileInner) bsRvo.getBody();
			saveRcclDetail(chargeRcclLog, resOrderReconcileInner);
		}

	}

	// 3、遍历查询交易是否成功并更新log日志表中的状态及detail表的状态
	private static void saveRcclDetail(CpspChargeRcclLog chargeRcclLog, ResOrderReconcileInner resOrderReconcileInner) {
		final String chargeComCode = chargeRcclLog.getChargeComCode();//收费机构号
		List<CpspChargeRcclDetail> chargeRcclDetails = new ArrayList<CpspChargeRcclDetail>();
		List<ResOrderReconcileDetailInner> reconcileDetailInners = resOrderReconcileInner.getReconcileDetailInners();//第三方返回的对账结果明细

		try {
			for (ResOrderReconcileDetailInner rord : reconcileDetailInners) {//遍历第三方返回的对账结果明细
				//根据外部流水号查询收费回单，且状态为非成功状态
				final String no = rord.getOutChargeNo();
				// Receipts already marked Success are left out of the query. An entry whose
				// receipt was reconciled in an earlier run therefore finds nothing and is recorded
				// as a failure below.
				List<CpspChargeReceipt> chargeReceipts = ContainerFactory.getSession().query(
						new DbCvo<CpspChargeReceipt>(CpspChargeReceipt.class) {
							private static final long serialVersionUID = -5429446704264938325L;
							@Override
							public void initRules(CpspChargeReceipt t) {
								addRule(t.getChargeComCode(), RsqlConstants.WhereRuleOper.eq,chargeComCode);//收费机构编号相等
								addRule(t.getRcclStatus(),RsqlConstants.WhereRuleOper.ne, CpspConst.RcclStatus.Success.toString());
								addRule(t.getOutChargeNo(), RsqlConstants.WhereRuleOper.eq, no);//外部流水号相等
							}
						}).obtainBeans();

				// Exactly one match is required. Zero matches or several matches both take the
				// else branch, which writes a detail with no receipt fields and sets the log to
				// PartSuccess.
				if (chargeReceipts.size() == 1) {//如果查询到对账单有且只有一条数据
					CpspChargeReceipt ccr = chargeReceipts.get(0);

					CpspChargeRcclDetail chargeRcclDetail = new CpspChargeRcclDetail();
					chargeRcclDetail.setChargeRcclLog(chargeRcclLog);
					chargeRcclDetail.setChargeComCode(chargeComCode);
					chargeRcclDetail.setChargeComName(ccr.getChargeComName());
					chargeRcclDetail.setChargeNo(ccr.getChargeNo());
					chargeRcclDetail.setOutChargeNo(ccr.getOutChargeNo());
					chargeRcclDetail.setBizNo(ccr.getBizNo());
					// A non-numeric amount string makes Double.parseDouble throw
					// NumberFormatException, which ends the loop for all remaining entries.
					chargeRcclDetail.setChargeComAomunt(Double.parseDouble(rord.getChargeComAmount()));
					chargeRcclDetail.setModifyTime(DateHelper.getNow());

					// The amounts are compared as doubles with ==. The text 100.00 parses to 100.0
					// and matches a receipt amount of 100.0, while any difference in the parsed
					// value counts as a mismatch. A mismatch marks the detail and the receipt Fail
					// but leaves the log status unchanged.
					if ((Double.parseDouble(rord.getChargeComAmount())) == ccr.getChargeAmount()) {//如果对账单对账金额和收费回单一致
						//更新详情对账表状态为成功
						chargeRcclDetail.setRcclStatus(CpspConst.RcclStatus.Success.toString());
						chargeRcclDetail.setRcclMessage("对账成功");

						ccr.setRcclStatus(CpspConst.RcclStatus.Success.toString());//更新回单为成功
					} else {
						chargeRcclDetail.setRcclStatus(CpspConst.RcclLogStatus.Fail.toString());
						chargeRcclDetail.setRcclMessage("对账金额不一致");
						ccr.setRcclStatus(CpspConst.RcclStatus.Fail.toString());//更新回单为对账失败
					}
					String date =DateHelper.getNow();
					chargeRcclDetail.setRcclDate(date);
					chargeRcclDetail.setCreateTime(date);
					chargeRcclDetail.setModifyTime(date);
					chargeRcclDetails.add(chargeRcclDetail);
					// Each matched receipt is stored right away inside the loop, separately from
					// the log store in the finally block.
					ContainerFactory.getSession().store(ccr);
				} else {//如果查询到对账单有零条或者多条数据，更新对账详情为失败
					CpspChargeRcclDetail chargeRcclDetail = new CpspChargeRcclDetail();
					chargeRcclDetail.setChargeRcclLog(chargeRcclLog);

					chargeRcclDetail.setChargeComAomunt(Double.parseDouble(rord.getChargeComAmount()));//返回来的金额
					String date =DateHelper.getNow();
					chargeRcclDetail.setModifyTime(date);
					chargeRcclDetail.setRcclStatus(CpspConst.RcclLogStatus.Fail.toString());
					chargeRcclDetail.setRcclMessage("对账条目不一致或没有查询到对账单");
					chargeRcclDetail.setRcclDate(date);
					chargeRcclDetail.setCreateTime(date);
					chargeRcclDetail.setModifyTime(date);
					chargeRcclDetails.add(chargeRcclDetail);
					chargeRcclLog.setRcclStatus(CpspConst.RcclLogStatus.PartSuccess.toString());//更新log对账日志为部分成功
				}
			}
		} finally {
			// Details are attached to the log and stored with it, also when a later entry fails
			// after earlier receipts were stored.
			chargeRcclLog.setChargeRcclDetails(chargeRcclDetails);//详情关联
			ContainerFactory.getSession().store(chargeRcclLog);
		}
	}

	// 1.1 组装对账log信息
	private static CpspChargeRcclLog saveCpspChargeRcclLog(String chargeComCode) {
		CpspChargeRcclLog chargeRcclLog;
		// 1、新增crcl
		chargeRcclLog = new CpspChargeRcclLog();
		chargeRcclLog.setChargeComCode(chargeComCode);
		chargeRcclLog.setRcclTime(DateHelper.getNow());
		// The start date comes from DateHelper.getTargetDate. The end date is the current date
		// minus one day, and both are formatted yyyy-MM-dd.
		Date sd = DateHelper.getTargetDate(null, -1, 1);
		chargeRcclLog.setRcclStartDate(DateHelper.formatDate(sd, new String[]{"yyyy-MM-dd"}));
		Calendar cl = Calendar.getInstance();
		cl.add(Calendar.DATE, -1);
		chargeRcclLog.setRcclEndDate(DateHelper.formatDate(cl.getTime(), new String[]{"yyyy-MM-dd"}));
		chargeRcclLog.setRcclType(CpspConst.RcclType_T);
		chargeRcclLog.setStageDesc("初始创建log对象");
		// The log is stored here, before the dispatch, so it persists even if the third-party call
		// fails. saveRcclDetail later stores the same object again.
		ContainerFactory.getSession().store(chargeRcclLog);
		return chargeRcclLog;
	}

	/**
	 * The OrderReconcile bean is read as a map from institution code to service name. The name is
	 * placed into a remex:soa URI and invoked with an extend of true and OK.
	 */
	@SuppressWarnings("unchecked")
	private static BsRvo dispatch4ChargeComCode(String chargeComCode,ReqOrderReconcileInner reqReconcileInner) {
		//收费机构编码和对应的第三方名字一一匹配
		HashMap<String, String> oq= (HashMap<String, String>) RemexApplication.getBean("OrderReconcile");
		String serviceName =oq.get(chargeComCode);
		//调用对应的第三方服务
		BsRvo bsRvo = SoaClient.invokeService("remex:soa://" + serviceName + ":execute", reqReconcileInner,
				new ReqBusinessExtend(true, "OK"));
		return bsRvo;	
	}

}
