/*
 * Drives the deployed Alipay result adapter with form-posted notices, built and signed the way the
 * adapter checks them. A notice with the right key and TRADE_SUCCESS must answer "success" and
 * move the charge order to ACH. A wrong key, or any other trade status, must answer "fail" and
 * leave the order at NCH. Each test first submits and confirms its own order, so it has a fresh
 * chargeNo.
 */
package zhlh.anbox.cpsp.chargews.adapter;

import static org.junit.Assert.assertEquals;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.postForm;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class CpspZfbChargeResultConfirmAdapterIT {

	/** Alipay's notice of the charge, signed as Alipay signs: MD5 of the sorted fields and the key. */
	static Map<String, String> notice(String chargeNo, String status, String key) throws Exception {
		// A TreeMap iterates keys in alphabetical order, which the signed text needs; the sign
		// fields are put in only after the digest, so they stay out of it.
		Map<String, String> p = new TreeMap<String, String>();
		p.put("out_trade_no", chargeNo);
		// Derives a distinct trade number from the chargeNo after its fourteenth character; a
		// chargeNo shorter than 14 characters would throw StringIndexOutOfBoundsException.
		p.put("trade_no", "2026121722001" + chargeNo.substring(14));
		p.put("trade_status", status);
		p.put("total_fee", "11.00");
		p.put("gmt_payment", "2026-12-17 11:00:00");
		p.put("payment_type", "1");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet())
			text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		// The key is appended straight after the last value, with no separator, before taking the
		// MD5.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the digest positive, and %032x pads it to 32 lowercase hex digits, so a
		// digest with leading zero bytes keeps its length.
		p.put("sign", String.format("%032x", new BigInteger(1, md5)));
		p.put("sign_type", "MD5");
		return p;
	}

	@Test
	public void aSignedTradeSuccessConfirmsThePaymentAndAnswersSuccess() throws Exception {
		String chargeNo = value(confirm("ZFB", "DIRECT", submit("zfb01", "ZFBNOTICE").get(0)), "chargeNo");
		// The key is the one the deployed service holds for ZFB, so this signature verifies.
		assertEquals("success", postForm("CpspZfbChargeResultConfirmAdapter", notice(chargeNo, "TRADE_SUCCESS", "zfbtestkey0123456789abcdefghijkl")));
		assertEquals(Arrays.asList("ACH"), values(call("CpspQueryChargeOrderBs", "MBWX", "<chargeNo>" + chargeNo + "</chargeNo>"), "orderChargeStatus"));
	}

	@Test
	public void aWrongSignOrAnotherStatusAnswersFail() throws Exception {
		String chargeNo = value(confirm("ZFB", "DIRECT", submit("zfb02", "ZFBFAIL").get(0)), "chargeNo");
		// A signature made with a different key must be refused.
		assertEquals("fail", postForm("CpspZfbChargeResultConfirmAdapter", notice(chargeNo, "TRADE_FINISHED", "wrongkey")));
		// With a valid signature, a status other than TRADE_SUCCESS is still refused.
		assertEquals("fail", postForm("CpspZfbChargeResultConfirmAdapter", notice(chargeNo, "WAIT_BUYER_PAY", "zfbtestkey0123456789abcdefghijkl")));
		// Neither refused notice may mark the order paid.
		assertEquals(Arrays.asList("NCH"), values(call("CpspQueryChargeOrderBs", "MBWX", "<chargeNo>" + chargeNo + "</chargeNo>"), "orderChargeStatus"));
	}
}
