/*
 * Integration checks of reconciliation. WeChat charges are first paid and confirmed through the
 * paygateway PaymentGateway. They are then reconciled by the WeChat adapter and by
 * RcclController.execRccl, and the results are read back from stored receipts, logs and details.
 * Service classes are reached by name through the Service helpers' invoke, property, rows and
 * newDeployed, so failures come back as InvocationTargetException. The task tests run the first
 * stored CpspReconcileTask through RcclTaskConfig and compare its counters and status before and
 * after each run.
 */
package zhlh.anbox.cpsp.chargews.rccl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.invoke;
import static zhlh.anbox.cpsp.Service.newDeployed;
import static zhlh.anbox.cpsp.Service.property;
import static zhlh.anbox.cpsp.Service.rows;
import static zhlh.anbox.cpsp.Service.stored;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import paygateway.PaymentGateway;

public class ReconcileIT {
	/**
	 * Fully qualified names, because these classes are only reached through the name-based
	 * helpers.
	 */
	private static final String TASKS = "zhlh.anbox.cpsp.chargews.rccl.RcclTaskConfig";
	private static final String RECEIPT = "zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt";
	private static final String LOG = "zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclLog";

	/** Two WeChat charges paid through the result confirm, their outside numbers those WeChat gave; the second billed at 12.00. */
	static String[] paidWeChatCharges(String user, String billDate) throws Exception {
		List<String> ids = submit(user, user.toUpperCase());
		String[] chargeNos = new String[2];
		for (int i = 0; i < 2; i++) {
			chargeNos[i] = value(confirm("WX", "JSAPI", ids.get(i)), "chargeNo");
			// The gateway's newest WeChat order is taken as the one this confirm just created. Its
			// bill date is set to the given day. For the second charge its total fee is set to
			// 1200 fen, so the bill shows 12.00 rather than what was charged.
			Map<String, String> order = PaymentGateway.wxOrders.get(PaymentGateway.wxOrders.size() - 1);
			order.put("bill_date", billDate);
			order.put("total_fee", i == 0 ? order.get("total_fee") : "1200");
			// The result confirm reports the payment as SUCCESS and gives WeChat's transaction_id
			// as the outside number.
			call("CpspCgodResultConfirmBs", "MBWX", "<chargeNo>" + chargeNos[i] + "</chargeNo><outChargeNo>" + order.get("transaction_id")
					+ "</outChargeNo><chargeAmount>0</chargeAmount><chargeStatus>SUCCESS</chargeStatus>");
		}
		return chargeNos;
	}

	static String rcclStatus(String chargeNo) throws Exception {
		// Reads the reconcile status of the first stored receipt with this charge number.
		return (String) property(stored(RECEIPT, chargeNo).get(0), "getRcclStatus");
	}

	static String cause(Exception e) {
		// Reflective calls wrap the service's exception, so the useful message is the cause's. Any
		// other kind of exception makes the cast throw.
		return ((InvocationTargetException) e).getCause().getMessage();
	}

	/** The last log stored, its details stored with it and pointing back at it. */
	static Object lastLogWithItsDetails(int details) throws Exception {
		List<?> logs = rows(LOG);
		// The last row is taken as the log just stored.
		Object log = logs.get(logs.size() - 1);
		List<?> stored = (List<?>) property(log, "getChargeRcclDetails");
		assertEquals(details, stored.size());
		// Each detail must also be among the stored detail rows, and each must point back to this
		// very log object.
		assertTrue(rows("zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclDetail").containsAll(stored));
		for (Object detail : stored)
			assertSame(log, property(detail, "getChargeRcclLog"));
		return log;
	}

	@Test
	public void weChatReconcileOfADayListsTheBillAndMarksTheReceiptsByAmount() throws Exception {
		// The bill date uses yyyyMMdd, while the request's orderDate below uses yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String[] chargeNos = paidWeChatCharges("rccl01", today);
		String reply = call("CpspWxOrderReconcileAdapter", "MBWX", "<reconcileNo>R1</reconcileNo><orderDate>"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "</orderDate>");
		// Bill lines are matched by index. line is the second charge's position in the chargeNo
		// list, and it is used to read that line's amount and outside number.
		int line = values(reply, "chargeNo").indexOf(chargeNos[1]);
		assertTrue(reply, line >= 0 && "12.00".equals(values(reply, "chargeComAmount").get(line)));
		assertTrue(values(reply, "outChargeNo").get(line).startsWith("42000" + today));
		// The adapter is expected to keep its bill reply as a file under the company and day,
		// named after reconcileNo R1.
		assertTrue(Files.exists(Paths.get("target/cpsp/OrderReconcile/WX/" + today + "/response-R1-.txt")));

		// The execRccl arguments are order date, start date, end date, charge number and company
		// code. Here only the day and WX are given.
		invoke("zhlh.anbox.cpsp.chargews.rccl.RcclController", "execRccl", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), null, null, null, "WX");
		// The first charge matches its bill amount and reconciles as Success. The second was
		// billed at 12.00 and fails.
		assertEquals("Success", rcclStatus(chargeNos[0]));
		assertEquals("Fail", rcclStatus(chargeNos[1]));
		// One detail is expected for each bill line of the day.
		lastLogWithItsDetails(values(reply, "chargeNo").size());
	}

	@Test
	public void weChatReconcileAnswersItsErrorsForAChargeNoARangeOrADayWithoutBill() throws Exception {
		// The WeChat adapter answers a single charge number and a date range with refusal
		// messages. A day without a bill answers CPSPES0007.
		assertTrue(call("CpspWxOrderReconcileAdapter", "MBWX", "<chargeNo>CPSP202612170000000001</chargeNo>").contains("微信暂时不支付单笔交易对账服务"));
		assertTrue(call("CpspWxOrderReconcileAdapter", "MBWX", "<startDate>2026-12-01</startDate><endDate>2026-12-02</endDate>").contains("微信暂时不支付时间段内对账服务"));
		assertEquals("CPSPES0007", value(call("CpspWxOrderReconcileAdapter", "MBWX", "<orderDate>2020-01-01</orderDate>"), "errorCode"));
	}

	@Test
	public void theOtherCompaniesAdaptersAnswerAsWritten() throws Exception {
		// Each case gives the company code, the charge number, the date used as both start and
		// end, and the cause message expected after the fixed prefix.
		String[][] cases = { { "MS", "CPSP202612170000000001", "", "ERROR_民生暂时不支付单笔交易对账服务,或服务尚未开发！" },
				{ "UnionPay", null, "2026-12-01", "ERROR_民生暂时不支付时间段内对账服务,或服务尚未开发！" },
				{ "KQ", null, "", "ERROR_快钱请求参数出错，请确认是否根据日期或交易流水号对账！" } };
		for (String[] c : cases)
			try {
				invoke("zhlh.anbox.cpsp.chargews.rccl.RcclController", "execRccl", null, c[2], c[2], c[1], c[0]);
				// Reached only if execRccl returned normally, which fails the case and names the
				// company.
				throw new AssertionError(c[0]);
			} catch (InvocationTargetException e) {
				assertEquals("调用对账分发返回结果异常" + c[3], cause(e));
			}
		// The Cft adapter is called directly through SoaClient with a date range, and its message
		// is read from the reply's extend.
		Object cft = invoke("cn.remex.soa.client.SoaClient", "invokeService", "remex:soa://CpspCftOrderReconcileAdapter:excuteService",
				newDeployed("zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner", "startDate", "2026-12-01", "endDate", "2026-12-02"), null);
		assertEquals("财富通暂时不支付单笔交易对账服务,或服务尚未开发！", property(property(cft, "getExtend"), "getMsg"));
		String reconcileBs = call("CpspCgodReconcileBs", "MBWX", "");
		// With an empty body, the reconcile service is expected to answer neither a body nor an
		// extend element.
		assertTrue(reconcileBs, !reconcileBs.contains("<body") && !reconcileBs.contains("<extend"));
	}

	@Test
	public void aTimedRunStoresItsLogAndTheTasksCountersOrItsFailure() throws Exception {
		Object task = rows("zhlh.anbox.cpsp.chargews.model.reconcile.CpspReconcileTask").get(0);
		int runs = (int) property(task, "getExecTimes"), failures = (int) property(task, "getExecFailedTimes");
		// Before any bill exists for the day the task reconciles, a run is expected to fail, count
		// one failure and keep CPSPES0007 as the reason.
		invoke(TASKS, "testExecuteTask", task);
		assertEquals(failures + 1, (int) property(task, "getExecFailedTimes"));
		assertTrue(property(task, "getLastFailReason").toString().contains("CPSPES0007"));

		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
		String[] chargeNos = paidWeChatCharges("rccl02", yesterday);
		// After two charges are billed for yesterday, the next run is expected to store a log with
		// two details: one success and one failure, which gives PartSuccess.
		invoke(TASKS, "testExecuteTask", task);
		Object log = lastLogWithItsDetails(2);
		assertEquals("PartSuccess", property(log, "getRcclStatus"));
		assertEquals(1, (int) property(log, "getSuccRcclOrderAmount"));
		assertEquals(1, (int) property(log, "getFailRcclOrderAmount"));
		// The failed run counts too, so execTimes has grown by two, and the task stays in Start.
		assertEquals(runs + 2, (int) property(task, "getExecTimes"));
		assertEquals("Start", property(task, "getTaskStatus"));
		assertEquals("Fail", rcclStatus(chargeNos[1]));

		// A weekly WeChat task asks for a date range. The WeChat adapter refuses a range, and its
		// message becomes the task's last fail reason.
		Object weekly = newDeployed("zhlh.anbox.cpsp.chargews.model.reconcile.CpspReconcileTask", "taskName", "WxWeeklyReconcile", "taskStatus", "Stop",
				"rcclTaskCycle", "week", "chargeComCode", "WX");
		invoke(TASKS, "testExecuteTask", weekly);
		assertTrue(String.valueOf(property(weekly, "getLastFailReason")).contains("微信暂时不支付时间段内对账服务"));
	}

	@Test
	public void aTaskRunsOnceNowStopsAndStartsAgain() throws Exception {
		Object task = rows("zhlh.anbox.cpsp.chargews.model.reconcile.CpspReconcileTask").get(0);
		int runs = (int) property(task, "getExecTimes");
		// executeTask answers true, but the run completes later. The loop therefore polls
		// execTimes every 100 ms for up to 50 tries (5 seconds).
		assertEquals(true, invoke(TASKS, "executeTask", task));
		for (int i = 0; i < 50 && (int) property(task, "getExecTimes") == runs; i++)
			Thread.sleep(100);
		assertEquals(runs + 1, (int) property(task, "getExecTimes"));

		// Stopping and starting the task is checked only through its taskStatus.
		invoke(TASKS, "testStopTask", task);
		assertEquals("Stop", property(task, "getTaskStatus"));
		invoke(TASKS, "testStartTask", task);
		assertEquals("Start", property(task, "getTaskStatus"));
	}

	@Test
	public void configAnswersAMissingCompanyAndARepeatedChargeType() throws Exception {
		try {
			// An unknown company code throws an exception whose getErrorCode is CPSPES0001.
			invoke("zhlh.anbox.cpsp.CpspConfig", "obtainChargeCompany", "NOPE");
			throw new AssertionError();
		} catch (InvocationTargetException e) {
			assertEquals("CPSPES0001", property(e.getCause(), "getErrorCode"));
		}
		Object container = invoke("cn.remex.db.ContainerFactory", "getSession");
		// Two identical charge type rows are stored for channel WXAT, company WX and trade type
		// JSAPI. This makes the lookup below ambiguous, and it answers CPSPES0002.
		for (int i = 0; i < 2; i++)
			container.getClass().getMethod("store", Object.class).invoke(container, newDeployed("zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType",
					"transChannel", "WXAT", "chargeComCode", "WX", "tradeType", "JSAPI"));
		try {
			invoke("zhlh.anbox.cpsp.CpspConfig", "obtainChargeType", "WXAT", "WX", "JSAPI");
			throw new AssertionError();
		} catch (InvocationTargetException e) {
			assertEquals("CPSPES0002", property(e.getCause(), "getErrorCode"));
		}
	}
}
