/*
 * Checks the notices the service passes on to others. A charge notice for the Minsheng bank goes
 * to the payment gateway stub, which records the pipe-separated line it received; the bank's
 * answer decides the reply. A zero amount and an unreachable bank answer their own error codes. A
 * payment type notice is forwarded to the channel's business platform, whose deployed stub keeps
 * what it received.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.deployed;
import static zhlh.anbox.cpsp.Service.value;

import java.util.List;

import org.junit.Test;

import paygateway.PaymentGateway;
import zhlh.anbox.cpsp.Service;

public class CpspCgodNoticeBsIT {
	/**
	 * A Minsheng charge of 66.5 by an identity card, cert type 01; the tests vary its cert fields
	 * and amount.
	 */
	private static final String MS_CHARGE = "<chargeNo>CPSP202612170000000077</chargeNo><amount>66.5</amount><chargeComCode>MS</chargeComCode>"
			+ "<tradeType>LINE</tradeType><certType>01</certType><certNo>110101199001017777</certNo>";

	@Test
	public void aChargeNoticeGoesToTheMinshengBankWhoseAnswerDecides() throws Exception {
		String reply = call("CpspCgodChargeNoticeBs", "MBWX", MS_CHARGE);
		assertTrue(reply, reply.contains("<status>true</status>") && "SUCCESS".equals(value(reply, "resultCode")));
		// The line the stub received carries cert type, cert number and amount in fixed positions
		// between pipes.
		assertEquals("||01|110101199001017777||||||||66.5|||||", PaymentGateway.msCharges.get(PaymentGateway.msCharges.size() - 1));
		// Cert type 03 with a non-numeric, non-ASCII cert number must pass through to the bank
		// line unchanged.
		String officer = MS_CHARGE.replace("<certType>01</certType><certNo>110101199001017777</certNo>", "<certType>03</certType><certNo>南字第2019001号</certNo>");
		assertEquals("SUCCESS", value(call("CpspCgodChargeNoticeBs", "MBWX", officer), "resultCode"));
		assertEquals("||03|南字第2019001号||||||||66.5|||||", PaymentGateway.msCharges.get(PaymentGateway.msCharges.size() - 1));

		// Replacing the amount with 0 makes the service reject the notice with CPSPES0006 before
		// any bank call succeeds.
		assertEquals("CPSPES0006", value(call("CpspCgodChargeNoticeBs", "MBWX", MS_CHARGE.replace("66.5", "0")), "errorCode"));
	}

	@Test
	public void theBankUnreachableAnswersCPSPES0008() throws Exception {
		// Starting the service first matters: Service.start also starts the gateway on its first
		// run, and would otherwise bring the bank back up after it had been stopped.
		Service.start();
		PaymentGateway.stop();
		try {
			assertEquals("CPSPES0008", value(call("CpspCgodChargeNoticeBs", "MBWX", MS_CHARGE), "errorCode"));
		} finally {
			// Restarting on port 8090 in finally leaves the gateway up for the other tests even if
			// the assertion fails.
			PaymentGateway.start(8090);
		}
	}

	@Test
	public void aTypeNoticeIsForwardedToTheChannelsBusinessPlatform() throws Exception {
		String reply = call("CpspCgodTypeNoticeBs", "MBWX", "<chargeNo>CPSP202612170000000088</chargeNo><chargeComCode>WX</chargeComCode>");
		assertTrue(reply, reply.contains("<status>true</status>"));
		List<?> received = (List<?>) deployed("zhlh.anbox.bizplatform.BizPlatformBs", "received");
		// The business platform stub records each call as the request name, a pipe and the JSON
		// body.
		assertTrue(received.toString(), received.toString().contains("ReqChargeTypeNotice|{\"chargeNo\":\"CPSP202612170000000088\""));
	}
}
