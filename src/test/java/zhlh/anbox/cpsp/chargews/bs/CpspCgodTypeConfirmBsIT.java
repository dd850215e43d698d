/*
 * Checks payment type confirmation for each payment company. WeChat places an order at the gateway
 * stub and answers prepay data for JSAPI or a code URL for NATIVE. Alipay, UnionPay and Minsheng
 * answer their own signed payment data. Confirming several orders sums their amounts exactly in
 * cents. A repeat confirm keeps its chargeNo, while a paid order and an unknown order answer their
 * errors. One test calls the Minsheng decrypt helper directly, capturing System.out to see what it
 * prints.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.invoke;
import static zhlh.anbox.cpsp.Service.message;
import static zhlh.anbox.cpsp.Service.post;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import paygateway.PaymentGateway;

public class CpspCgodTypeConfirmBsIT {

	@Test
	public void weChatPlacesASignedOrderAndAnswersThePrepayDataOrTheCodeUrl() throws Exception {
		List<String> ids = submit("confirm01", "CONFWX");
		String jsapi = confirm("WX", "JSAPI", ids.get(0));
		// The newest order recorded by the stub is the one this confirm placed.
		Map<String, String> placed = PaymentGateway.wxOrders.get(PaymentGateway.wxOrders.size() - 1);
		assertEquals(value(jsapi, "chargeNo"), placed.get("out_trade_no"));
		// WeChat amounts are in cents: the 11.0 order becomes 1100.
		assertEquals("1100", placed.get("total_fee"));
		assertEquals(placed.get("prepay_id"), value(jsapi, "preOutChargeNo"));
		assertTrue(jsapi, value(jsapi, "nonceStr").length() == 20 && value(jsapi, "timeStamp").matches("\\d+"));
		// The JSAPI sign is 32 uppercase hex digits.
		assertTrue(jsapi, value(jsapi, "sign").matches("[0-9A-F]{32}"));

		String nativ = confirm("WX", "NATIVE", ids.get(1));
		assertTrue(nativ, value(nativ, "codeUrl").startsWith("weixin://wxpay/bizpayurl?pr="));
	}

	@Test
	public void alipayUnionPayAndMinshengAnswerTheirSignedPaymentData() throws Exception {
		List<String> ids = submit("confirm02", "CONFOTHER");
		String zfb = confirm("ZFB", "DIRECT", ids.get(0));
		// The Alipay sign is 32 lowercase hex digits, and the element name is matched exactly as
		// servceName.
		assertTrue(zfb, value(zfb, "sign").matches("[0-9a-f]{32}") && "create_direct_pay_by_user".equals(value(zfb, "servceName")));

		String union = confirm("UnionPay", "WAP", ids.get(0));
		// UnionPay also takes the amount in cents, 1100 for 11.0.
		assertEquals("1100", value(union, "amount"));
		assertEquals("777290058110048", value(union, "merchantId"));
		assertTrue(union, value(union, "certId").matches("\\d+") && value(union, "sign").length() > 100);

		String cmbc = confirm("CMBC", "WEB", ids.get(1));
		// The & between parameters appears as &amp; because the URL sits inside XML text.
		assertTrue(cmbc, value(cmbc, "codeUrl").matches("http://localhost:8090/cmbc/pay\\?reqStr=[^&]{100,}&amp;customerId=305610112344100"));
	}

	@Test
	public void amountsInCentsAddUpInCents() throws Exception {
		// The orders become 1 × 0.1 + 0.2 and 0.1. In double arithmetic 0.1 + 0.2 gives
		// 0.30000000000000004, so only a sum in cents yields exactly 0.3, and 0.3 + 0.1 exactly
		// 0.4.
		String submitted = post("CpspCgodSubmitBs", message("order-submit.xml").replace("user001", "confirm04").replace("BIZ20261217", "CONFCENT")
				.replace("<prdtQuantity>2</prdtQuantity><prdtAmount>3.5</prdtAmount>", "<prdtQuantity>1</prdtQuantity><prdtAmount>0.1</prdtAmount>")
				.replace("<prdtAmount>4</prdtAmount>", "<prdtAmount>0.2</prdtAmount>").replace("<prdtAmount>100</prdtAmount>", "<prdtAmount>0.1</prdtAmount>"));
		assertEquals(Arrays.asList("0.3", "0.1"), values(submitted, "orderAmount"));
		List<String> ids = values(submitted, "chargeOrderId");
		assertEquals("0.4", value(confirm("ZFB", "DIRECT", ids.get(0) + "|" + ids.get(1)), "amount"));
	}

	@Test
	public void aMinshengCardCentreNoticeWithEmptyLastFieldsIsReadAndItsTextNotPrinted() throws Exception {
		// The plain text ends in two empty fields, the case under test.
		Object envelope = invoke("zhlh.anbox.cpsp.chargews.adapter.util.cmbc.CmbcDecrypt", "encryptByMyself",
				"44100201512161461502|305610112344100|1075.39|20151216|125903|0|desc|desc2||");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the test can see whether the decrypt prints the
		// plain text; the finally block restores it even if the call throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Map<?, ?> fields;
		try {
			fields = (Map<?, ?>) invoke("zhlh.anbox.cpsp.chargews.adapter.CmbcUtil", "deBackString", envelope);
		} finally {
			System.setOut(out);
		}
		// The empty trailing fields must come back as empty strings for num and numDate, not be
		// missing.
		assertEquals(Arrays.asList("1075.39", "", ""), Arrays.asList(fields.get("amt"), fields.get("num"), fields.get("numDate")));
		// Nothing printed may contain the amount, so the decrypted text is not echoed.
		assertFalse(printed.toString("UTF-8"), printed.toString("UTF-8").contains("1075.39"));
	}

	@Test
	public void aRepeatKeepsItsChargeNoAPaidOrderAndAnUnknownOrderAnswerTheirErrors() throws Exception {
		String id = submit("confirm03", "CONFREP").get(0);
		String chargeNo = value(confirm("ZFB", "DIRECT", id), "chargeNo");
		// Confirming the same order again answers the chargeNo it was first given.
		assertEquals(chargeNo, value(confirm("ZFB", "DIRECT", id), "chargeNo"));

		// Marking the charge paid makes a later confirm of the order fail with CPSPES0004.
		call("CpspCgodResultConfirmBs", "MBWX", "<chargeNo>" + chargeNo + "</chargeNo><outChargeNo>ZFB1</outChargeNo><chargeAmount>11.0</chargeAmount><chargeStatus>SUCCESS</chargeStatus>");
		assertEquals("CPSPES0004", value(confirm("ZFB", "DIRECT", id), "errorCode"));
		// An order id that was never submitted answers CPSPED0001.
		assertEquals("CPSPED0001", value(confirm("ZFB", "DIRECT", "CPSP9999999999"), "errorCode"));
	}
}
