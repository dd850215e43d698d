/*
 * Integration checks of the payout service. Requests are posted as bsCvo XML, and the stored
 * CpspPayAnotherOrder rows are read back by reflection. The paygateway PaymentGateway's ChinaPay
 * and UnionPay order maps are changed to steer later queries. Payouts still pending are queried
 * later on a schedule. Results are passed to the business platform, or mailed when that fails, so
 * several helpers poll stored state every 100 ms. Configuration maps fetched as beans are changed
 * for one test and put back in a finally block, so later tests see the normal routes.
 */
package zhlh.anbox.cpsp.payws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.deployed;
import static zhlh.anbox.cpsp.Service.post;
import static zhlh.anbox.cpsp.Service.postForm;
import static zhlh.anbox.cpsp.Service.property;
import static zhlh.anbox.cpsp.Service.rows;
import static zhlh.anbox.cpsp.Service.value;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import paygateway.PaymentGateway;
import zhlh.anbox.cpsp.Service;

public class PayForAnotherIT {
	/**
	 * The two card numbers differ only in the last digit. The tests expect BAD_CARD payouts to end
	 * with respCode 01.
	 */
	static final String CARD = "6222021234567890128", BAD_CARD = "6222021234567890127";

	static String pay(String orderId, String payComCode, String amt, String card, String more) throws Exception {
		// amt is passed as a whole element, or as an empty string to leave it out. more adds
		// fields such as prov and city. The card number goes in the element named carNo and the
		// holder's name in carName.
		return post("CpspPayForAnotherBS", "<bsCvo><head/><body><orderId>" + orderId + "</orderId>" + amt + "<payComCode>" + payComCode
				+ "</payComCode><transChannel>MBWX</transChannel><orderDesc>理赔款</orderDesc><bank>工商银行</bank><carNo>" + card
				+ "</carNo><carName>张三</carName><flag>00</flag>" + more + "</body><extend/></bsCvo>");
	}

	static String chinaPay(String orderId, String amt, String card) throws Exception {
		return pay(orderId, "ChinaPay", "<amt>" + amt + "</amt>", card, "<prov>北京</prov><city>北京</city>");
	}

	/**
	 * Linear search over all stored orders. It returns null when none has this id.
	 */
	static Object order(String orderId) throws Exception {
		for (Object o : rows("zhlh.anbox.cpsp.payws.model.CpspPayAnotherOrder"))
			if (orderId.equals(property(o, "getOrderId")))
				return o;
		return null;
	}

	/**
	 * The triple respCode, payStatus and backStatus, in the order the tests compare them.
	 */
	static List<Object> state(String orderId) throws Exception {
		Object o = order(orderId);
		return Arrays.asList(property(o, "getRespCode"), property(o, "getPayStatus"), property(o, "getBackStatus"));
	}

	static void waitFor(String orderId, String respCode, int seconds) throws Exception {
		// Polls every 100 ms for seconds × 10 tries and returns quietly on timeout. The assertion
		// that follows reports a miss.
		for (int i = 0; i < seconds * 10 && !respCode.equals(property(order(orderId), "getRespCode")); i++)
			Thread.sleep(100);
	}

	/** Waits until the order has been queried once and is waiting for its next query. */
	static void waitForQueriedOnce(Object order) throws Exception {
		// Waits for queryNumber 1 together with status WaitQuery, and gives up after 50 tries (5
		// seconds).
		for (int i = 0; i < 50 && !Arrays.asList(1, "WaitQuery").equals(Arrays.asList(property(order, "getQueryNumber"), property(order, "getQueryStatus"))); i++)
			Thread.sleep(100);
	}

	static String businessPlatformGot(String orderId) throws Exception {
		// The for update sleeps 100 ms between scans of the messages the platform received. It
		// returns the first message whose JSON holds this orderId, or null after 50 scans.
		for (int i = 0; i < 50; i++, Thread.sleep(100))
			for (Object r : (List<?>) deployed("zhlh.anbox.bizplatform.BizPlatformBs", "received"))
				if (r.toString().contains("\"orderId\":\"" + orderId + "\""))
					return r.toString();
		return null;
	}

	@Test
	public void aPayoutIsStoredSentAndMarkedAsTheGatewayAnswers() throws Exception {
		String paid = chinaPay("PFA-CP1", "100.5", CARD);
		// 100.5 on the good card is answered at once with 00 and "交易成功", and is stored paid and
		// sent back.
		assertEquals(Arrays.asList("PFA-CP1", "00", "交易成功"), Arrays.asList(value(paid, "orderId"), value(paid, "respCode"), value(paid, "respMsg")));
		// The query id is the order's number at the gateway. It is expected to be 16 digits.
		assertTrue(property(order("PFA-CP1"), "getQueryId").toString().matches("\\d{16}"));
		assertEquals(Arrays.asList("00", "YES", "YES"), state("PFA-CP1"));
		chinaPay("PFA-CP2", "2000", CARD);
		// A payout of 2000 is expected to stay pending (02, NO, NO), as is one of 6000. The bad
		// card fails at once (01) but has backStatus YES.
		assertEquals(Arrays.asList("02", "NO", "NO"), state("PFA-CP2"));
		chinaPay("PFA-CP3", "10", BAD_CARD);
		assertEquals(Arrays.asList("01", "NO", "YES"), state("PFA-CP3"));
		chinaPay("PFA-CP4", "6000", CARD);
		assertEquals(Arrays.asList("02", "NO", "NO"), state("PFA-CP4"));

		assertEquals("00", value(pay("PFA-UP1", "UnionPay", "<amt>88.8</amt>", CARD, ""), "respCode"));
		// UnionPay receives the amount in fen: 88.8 becomes txnAmt 8880.
		assertEquals("8880", PaymentGateway.unionOrders.get(property(order("PFA-UP1"), "getQueryId")).get("txnAmt"));
		// The stored result for the UnionPay payout is waited for, up to 5 seconds, before it is
		// checked and before the platform's copy is looked for.
		waitFor("PFA-UP1", "00", 5);
		assertEquals(Arrays.asList("00", "YES", "YES"), state("PFA-UP1"));
		assertTrue(businessPlatformGot("PFA-UP1").contains("\"respCode\":\"00\""));
	}

	@Test
	public void invalidPayoutsAnswerTheirErrors() throws Exception {
		// PFA-E1 is placed first, so the identical request in the first case is a repeat and
		// answers CPSPED0002.
		chinaPay("PFA-E1", "1", CARD);
		// All replies are built when the array is created, before any assertion runs. A missing
		// amt, the unknown company Alipay, and ChinaPay without prov and city each answer
		// CPSPES0001.
		String[][] cases = { { chinaPay("PFA-E1", "1", CARD), "CPSPED0002" }, { pay("PFA-E2", "ChinaPay", "", CARD, "<prov>北京</prov>"), "CPSPES0001" },
				{ pay("PFA-E3", "Alipay", "<amt>1</amt>", CARD, ""), "CPSPES0001" },
				{ pay("PFA-E5", "ChinaPay", "<amt>1</amt>", CARD, ""), "CPSPES0001" } };
		for (String[] c : cases)
			assertEquals(c[0], c[1], value(c[0], "errorCode"));
		// Channel XXXX is rejected with a message. So is flag 01 without the branch the message
		// asks for.
		assertEquals("渠道代码错误！", value(post("CpspPayForAnotherBS", "<bsCvo><body><orderId>PFA-E7</orderId><amt>1</amt><payComCode>UnionPay</payComCode>"
				+ "<transChannel>XXXX</transChannel><carNo>1</carNo><carName>a</carName></body></bsCvo>"), "msg"));
		assertEquals("对公时支行必传，不能为空！", value(post("CpspPayForAnotherBS", "<bsCvo><body><orderId>PFA-E8</orderId><amt>1</amt><payComCode>ChinaPay</payComCode>"
				+ "<transChannel>MBWX</transChannel><prov>北京</prov><city>北京</city><flag>01</flag><carNo>1</carNo><carName>a</carName></body></bsCvo>"), "msg"));

		Service.start();
		// With the gateway stopped, a payout is expected to answer CPSPES0008. The gateway is
		// started again on port 8090 in finally, so later tests can still reach it.
		PaymentGateway.stop();
		try {
			assertEquals("CPSPES0008", value(chinaPay("PFA-E9", "1", CARD), "errorCode"));
		} finally {
			PaymentGateway.start(8090);
		}
	}

	@Test
	public void duePayoutsAreQueriedAndTheirResultsSentBack() throws Exception {
		// Q1, Q3 and Q4 at 3000 stay pending. Q2, on the bad card through UnionPay, is expected to
		// be stored as 02 after the one-second pause.
		chinaPay("PFA-Q1", "3000", CARD);
		pay("PFA-Q2", "UnionPay", "<amt>20</amt>", BAD_CARD, "");
		chinaPay("PFA-Q3", "3000", CARD);
		chinaPay("PFA-Q4", "3000", CARD);
		// Q3's and Q4's gateway records get stat 3 and 7. After that the test expects Q3 to end
		// with 01 and Q4 to stay at 02, waiting for another query.
		PaymentGateway.chinaOrders.get(property(order("PFA-Q3"), "getQueryId")).put("stat", "3");
		PaymentGateway.chinaOrders.get(property(order("PFA-Q4"), "getQueryId")).put("stat", "7");
		Thread.sleep(1000);
		assertEquals("02", property(order("PFA-Q2"), "getRespCode"));
		for (String id : new String[] { "PFA-Q1", "PFA-Q2", "PFA-Q3", "PFA-Q4" })
			order(id).getClass().getMethod("setQueryTime", String.class).invoke(order(id), "202001010000");
		waitFor("PFA-Q1", "00", 70);
		waitFor("PFA-Q2", "01", 5);
		waitFor("PFA-Q3", "01", 5);
		waitForQueriedOnce(order("PFA-Q4"));
		assertEquals(Arrays.asList("00", "YES", "YES"), state("PFA-Q1"));
		assertEquals(Arrays.asList("01", "NO", "YES"), state("PFA-Q2"));
		assertEquals(Arrays.asList("01", "NO", "YES"), state("PFA-Q3"));
		assertEquals(Arrays.asList("02", "NO", "NO", "WaitQuery"), Arrays.asList(property(order("PFA-Q4"), "getRespCode"),
				property(order("PFA-Q4"), "getPayStatus"), property(order("PFA-Q4"), "getBackStatus"), property(order("PFA-Q4"), "getQueryStatus")));
		// Q2's query time is expected to keep the day set above once its query has ended it.
		assertTrue(property(order("PFA-Q2"), "getQueryTime").toString().startsWith("20200101"));
		// Q1 is expected to have been settled by its first query.
		assertEquals(1, property(order("PFA-Q1"), "getQueryNumber"));
		assertTrue(businessPlatformGot("PFA-Q2").contains("\"respCode\":\"01\""));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aQueryServiceThatFailsLeavesThePayoutToBeQueriedAgain() throws Exception {
		chinaPay("PFA-Q5", "3000", CARD);
		Object order = order("PFA-Q5");
		// This bean maps company codes to query service addresses. ChinaPay is pointed at a
		// missing service and restored in finally.
		Map<String, String> queryServices = (Map<String, String>) Service.invoke("cn.remex.core.RemexApplication", "getBean", "PayForAnother_QueryBs");
		queryServices.put("ChinaPay", "remex:soa://NoSuchQueryBs:execute");
		try {
			Object handler = Service.invoke("zhlh.anbox.cpsp.payws.utils.CpspPayForAnotherHandler", "getSchedulerHandler");
			// CpspQueryJob is loaded through the order's class loader so that the Class passed
			// matches the service's own. The job is run once, now, with the arguments "Pay" and
			// the order.
			handler.getClass().getMethod("onceJob", Class.class, String.class, String.class, Date.class, Object[].class).invoke(handler,
					order.getClass().getClassLoader().loadClass("zhlh.anbox.cpsp.payws.utils.CpspQueryJob"), "PFA-Q5", "PFA-Q5", new Date(), new Object[] { "Pay", order });
			waitForQueriedOnce(order);
		} finally {
			queryServices.put("ChinaPay", "remex:soa://ChinaPayAnotherQueryBs:execute");
		}
		// The failed query still counts as one query, and the order is left waiting for its next
		// one.
		assertEquals(Arrays.asList(1, "WaitQuery"), Arrays.asList(property(order, "getQueryNumber"), property(order, "getQueryStatus")));
	}

	@Test
	public void aUnionPayBackNoticeWithABadSignatureIsOnlyLogged() throws Exception {
		pay("PFA-B1", "UnionPay", "<amt>20</amt>", BAD_CARD, "");
		// The form notice claims success (respCode 00) for Q-id of PFA-B1, with signature AAAA and
		// certId 1.
		Map<String, String> notice = new TreeMap<String, String>();
		notice.put("orderId", property(order("PFA-B1"), "getQueryId").toString());
		notice.put("respCode", "00");
		notice.put("certId", "1");
		notice.put("signature", "AAAA");
		// The notice is acknowledged with status true, yet the stored order keeps its 02.
		assertEquals("true", value(postForm("UnionPayAnotherBackBs", notice), "status"));
		assertEquals("02", property(order("PFA-B1"), "getRespCode"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aResultTheBusinessPlatformCannotTakeIsMailedAfterTenTries() throws Exception {
		// This bean maps channels to business platform addresses. MBWX is pointed at a missing
		// service and restored in finally.
		Map<String, String> receivers = (Map<String, String>) Service.invoke("cn.remex.core.RemexApplication", "getBean", "PayForAnother_transChannel");
		List<?> mails = (List<?>) deployed("zhlh.anbox.cmsp.email.bs.EmailBs", "sent");
		receivers.put("MBWX", "remex:soa://NoSuchPlatformBs:execute");
		try {
			pay("PFA-M1", "UnionPay", "<amt>30</amt>", CARD, "");
			waitFor("PFA-M1", "00", 5);
			// Polls up to 5 seconds for a sent mail that names PFA-M1.
			for (int i = 0; i < 50 && !mails.toString().contains("PFA-M1"); i++)
				Thread.sleep(100);
		} finally {
			receivers.put("MBWX", "remex:soa://BizPlatformBs:execute");
		}
		// The newest mail is expected to hold the platform failure subject and text, followed by
		// the order number.
		assertTrue(mails.toString(), mails.get(mails.size() - 1).toString().contains("代付通知平台异常！！|代付通知平台异常，请检查网络。代付单信息：  \n   单号：PFA-M1"));

		// MBWX now points at a service that exists but cannot take the result. This is also
		// expected to end in a mail naming PFA-M2.
		receivers.put("MBWX", "remex:soa://CpspCgodSubmitBs:execute");
		try {
			pay("PFA-M2", "UnionPay", "<amt>30</amt>", CARD, "");
			waitFor("PFA-M2", "00", 5);
			for (int i = 0; i < 50 && !mails.toString().contains("PFA-M2"); i++)
				Thread.sleep(100);
		} finally {
			receivers.put("MBWX", "remex:soa://BizPlatformBs:execute");
		}
		assertTrue(mails.toString(), mails.toString().contains("单号：PFA-M2"));
	}
}
