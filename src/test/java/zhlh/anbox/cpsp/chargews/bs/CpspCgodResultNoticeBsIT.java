/*
 * Checks how a paid charge's result is noticed to each receiver of the channel. Confirming and
 * paying a charge stores one CpspChargeReceiptNotice per receiver, and after about a second each
 * one is sent and marked finish. While the gateway is down, a notice stays needNotice and is
 * retried by the monitor job, which from the third try sends warning mail. Once the gateway is
 * back, the monitor finishes it. A notice whose charge has no orders is passed over, and the
 * warning short message goes to the configured mobile.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.deployed;
import static zhlh.anbox.cpsp.Service.invoke;
import static zhlh.anbox.cpsp.Service.newDeployed;
import static zhlh.anbox.cpsp.Service.property;
import static zhlh.anbox.cpsp.Service.stored;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;

import java.util.List;

import org.junit.Test;

import paygateway.PaymentGateway;
import zhlh.anbox.cpsp.Service;

public class CpspCgodResultNoticeBsIT {
	private static final String NOTICE = "zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptNotice";
	private static final String CONFIG = "zhlh.anbox.cpsp.chargews.bs.resultnotice.ResultNoticeConfig";

	/**
	 * The user id in upper case doubles as the bizOrderId prefix, so each test's orders are
	 * distinct.
	 */
	static String paidCharge(String user) throws Exception {
		String chargeNo = value(confirm("ZFB", "DIRECT", submit(user, user.toUpperCase()).get(0)), "chargeNo");
		CpspCgodResultConfirmBsIT.pay(chargeNo, "SUCCESS");
		return chargeNo;
	}

	/**
	 * Answers the stored notice of the charge whose receiver address starts with "http", the one
	 * sent to the gateway stub, or null if there is none.
	 */
	static Object httpNotice(String chargeNo) throws Exception {
		for (Object n : stored(NOTICE, chargeNo))
			if (property(n, "getRssr").toString().startsWith("http"))
				return n;
		return null;
	}

	@Test
	public void eachReceiverOfTheChannelIsNoticedASecondLater() throws Exception {
		String chargeNo = paidCharge("notice01");
		List<Object> notices = stored(NOTICE, chargeNo);
		assertEquals(2, notices.size());
		// Three seconds leaves room for the one-second delay before notices go out.
		Thread.sleep(3000);
		for (Object n : notices)
			assertEquals(property(n, "getRssr").toString(), "finish", property(n, "getNoticeStatus").toString());
		assertTrue(PaymentGateway.notices.toString(), PaymentGateway.notices.toString().contains("\"chargeNo\":\"" + chargeNo + "\""));
	}

	@Test
	public void aFailedNoticeIsSentAgainWarnsFromTheThirdTryAndTheMonitorJobFinishesIt() throws Exception {
		// The service must already be running, or Service.start would restart the gateway that the
		// test stops next.
		Service.start();
		// Read once; the later size checks assume the deployed list object stays the same one.
		List<?> mails = (List<?>) deployed("zhlh.anbox.cmsp.email.bs.EmailBs", "sent");
		PaymentGateway.stop();
		String chargeNo;
		try {
			chargeNo = paidCharge("notice02");
			Thread.sleep(3000);
			// The first monitor run brings the failed notice to its third try, and before is
			// counted after it, so only mail from the second run counts.
			invoke(CONFIG, "startResultNoticeMonitor");
			int before = mails.size();
			invoke(CONFIG, "startResultNoticeMonitor");
			Object notice = httpNotice(chargeNo);
			assertTrue((int) property(notice, "getNoticeTimes") >= 3);
			assertEquals("needNotice", property(notice, "getNoticeStatus").toString());
			assertEquals(true, property(notice, "isSendMsg"));
			// The newest mail must carry the connection error, showing it reports the failed HTTP
			// notice.
			assertTrue(mails.toString(), mails.size() > before && mails.get(mails.size() - 1).toString().contains("Connection refused"));
		} finally {
			PaymentGateway.start(8090);
		}
		// Waits up to 70 one-second rounds for the scheduled monitor to deliver the notice once
		// the gateway is back.
		for (int i = 0; i < 70 && !"finish".equals(property(httpNotice(chargeNo), "getNoticeStatus").toString()); i++)
			Thread.sleep(1000);
		assertEquals("finish", property(httpNotice(chargeNo), "getNoticeStatus").toString());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void theMonitorPassesOverANoticeWhoseChargeHasNoOrders() throws Exception {
		// A notice for a chargeNo with no orders, addressed to the business platform over the
		// remex soa scheme.
		Object notice = newDeployed(NOTICE, "chargeNo", "CPSP209912310000000002", "rssr", "remex:soa://BizPlatformBs:execute");
		// The status enum is looked up from the setter's type because it belongs to the webapp's
		// class loader, not the test's.
		Class status = notice.getClass().getMethod("getNoticeStatus").getReturnType();
		notice.getClass().getMethod("setNoticeStatus", status).invoke(notice, Enum.valueOf(status, "needNotice"));
		Object container = invoke("cn.remex.db.ContainerFactory", "getSession");
		container.getClass().getMethod("store", Object.class).invoke(container, notice);
		invoke(CONFIG, "startResultNoticeMonitor");
		// The monitor must leave this notice untried, so its try count stays 0.
		assertEquals(0, property(notice, "getNoticeTimes"));
	}

	@Test
	public void aWarningShortMessageGoesToTheNoticeMobile() throws Exception {
		assertEquals(true, invoke(CONFIG, "sendShortMsg", "支付通知异常"));
		List<?> sent = (List<?>) deployed("zhlh.anbox.cmsp.sms.bs.ShortMessageBs", "sent");
		// The short message stub records each message as mobile, a pipe and the text.
		assertEquals("13800000000|支付通知异常", sent.get(sent.size() - 1));
	}
}
