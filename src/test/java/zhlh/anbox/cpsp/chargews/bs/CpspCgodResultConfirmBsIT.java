/*
 * Checks the payment result confirmation that marks charge orders paid. A SUCCESS result stores
 * one receipt log and one receipt, sets each order to ACH with the charge date, and sends the
 * business platform a notice. That notice arrives asynchronously, so the test polls for it.
 * Repeating the result stores no second receipt. A non-success status and an unknown chargeNo
 * answer their error codes. The WeChat signature check is exercised directly through a deployed
 * bean and a static method call.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.deployed;
import static zhlh.anbox.cpsp.Service.invoke;
import static zhlh.anbox.cpsp.Service.newDeployed;
import static zhlh.anbox.cpsp.Service.property;
import static zhlh.anbox.cpsp.Service.stored;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CpspCgodResultConfirmBsIT {

	/**
	 * Posts a result for the charge on channel MBWX with a fixed date, amount and bank type; the
	 * outChargeNo is the chargeNo behind "OUT", so each is unique.
	 */
	static String pay(String chargeNo, String status) throws Exception {
		return call("CpspCgodResultConfirmBs", "MBWX", "<chargeNo>" + chargeNo + "</chargeNo><outChargeNo>OUT" + chargeNo
				+ "</outChargeNo><chargeDate>2026-12-17 10:00:00</chargeDate><chargeAmount>111.0</chargeAmount><chargeStatus>" + status
				+ "</chargeStatus><bankType>CMB</bankType>");
	}

	@Test
	public void confirmMarksTheChargePaidStoresItsReceiptAndNoticesTheBizOrders() throws Exception {
		List<String> ids = submit("result01", "RESULT");
		// Both submitted orders are confirmed into one charge by joining their ids with "|".
		String chargeNo = value(confirm("ZFB", "DIRECT", ids.get(0) + "|" + ids.get(1)), "chargeNo");
		assertEquals("SUCCESS", value(pay(chargeNo, "SUCCESS"), "resultCode"));

		// The receipt log records the status as ACH together with the external number, date and
		// bank type taken from the result.
		Object log = stored("zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptLog", chargeNo).get(0);
		assertEquals(Arrays.asList("ACH", "OUT" + chargeNo, "2026-12-17 10:00:00", "CMB"), Arrays.asList(property(log, "getChargeStatus"),
				property(log, "getOutChargeNo"), property(log, "getChargeDate"), property(log, "getBankType")));
		assertEquals(1, stored("zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt", chargeNo).size());
		String orders = call("CpspQueryChargeOrderBs", "MBWX", "<chargeNo>" + chargeNo + "</chargeNo>");
		// Each of the two orders under the charge is marked ACH and gets the result's charge date.
		assertEquals(Arrays.asList("ACH", "ACH"), values(orders, "orderChargeStatus"));
		assertEquals(Arrays.asList("2026-12-17 10:00:00", "2026-12-17 10:00:00"), values(orders, "chargeDate"));
		String notice = null;
		// Polls at most 50 times with 100 ms sleeps, about five seconds, because the business
		// platform notice is sent after the reply.
		for (int i = 0; i < 50 && null == notice; i++, Thread.sleep(100))
			for (Object r : (List<?>) deployed("zhlh.anbox.bizplatform.BizPlatformBs", "received"))
				if (r.toString().contains(chargeNo))
					notice = r.toString();
		// The notice carries both bizOrderIds joined by "|" and the receiver name from
		// order-submit.xml.
		assertTrue(notice, notice.contains("\"bizOrderId\":\"RESULTA|RESULTB\"") && notice.contains("\"rcvName\":\"李四\""));

		// A repeated SUCCESS result still answers SUCCESS, but the receipt count stays at one.
		assertEquals("SUCCESS", value(pay(chargeNo, "SUCCESS"), "resultCode"));
		assertEquals(1, stored("zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt", chargeNo).size());
	}

	@Test
	public void aWeChatNoticeOfABusinessFailureIsCheckedWithItsOwnReturnCode() throws Exception {
		// The expected WeChat signature is the uppercase MD5 of the fields sorted by name, joined
		// by &, with "&key=K" appended.
		String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
				"result_code=FAIL&return_code=SUCCESS&key=K".getBytes(StandardCharsets.UTF_8))));
		Object notice = newDeployed("zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.wx.xmlbeans.ReqWxChargeResultConfirm",
				"return_code", "SUCCESS", "result_code", "FAIL", "sign", sign);
		// validatorSign must accept a notice whose result_code is FAIL as long as its signature
		// matches.
		assertEquals(true, invoke("zhlh.anbox.cpsp.chargews.adapter.WxUtil", "validatorSign", notice, "K"));
	}

	@Test
	public void anotherStatusAndAnUnknownChargeNoAnswerTheirErrors() throws Exception {
		String chargeNo = value(confirm("ZFB", "DIRECT", submit("result02", "RESULTERR").get(0)), "chargeNo");
		// A chargeStatus other than SUCCESS answers CPSPES0004, and a chargeNo never issued
		// answers CPSPED0001.
		assertEquals("CPSPES0004", value(pay(chargeNo, "FAIL"), "errorCode"));
		assertEquals("CPSPED0001", value(pay("CPSP209912310000000001", "SUCCESS"), "errorCode"));
	}
}
