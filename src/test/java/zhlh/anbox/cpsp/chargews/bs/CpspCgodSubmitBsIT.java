/*
 * Checks order submission against the deployed service. A first submit answers a chargeOrderId of
 * CPSP and ten digits for each order, with its amount. Submitting the same bizOrderIds again
 * answers CPSPED0002 and names them. A receiver mobile that is not eleven digits answers its
 * validation message.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zhlh.anbox.cpsp.Service;

public class CpspCgodSubmitBsIT {

	@Test
	public void submitStoresOrdersAndRejectsTheSameSubmitAgain() throws Exception {
		String order = Service.message("order-submit.xml").replace("BIZ20261217", "SUBMIT");
		String reply = Service.post("CpspCgodSubmitBs", order);
		assertTrue(reply, reply.contains("<status>true</status>"));
		// (?s) lets .* cross line breaks in the reply; the first order's amount is 2 × 3.5 + 4 =
		// 11.0.
		assertTrue(reply, reply.matches("(?s).*<chargeOrderId>CPSP\\d{10}</chargeOrderId>.*<bizOrderId>SUBMITA</bizOrderId>.*<orderAmount>11.0</orderAmount>.*"));

		String again = Service.post("CpspCgodSubmitBs", order);
		assertTrue(again, again.contains("<status>false</status>") && again.contains("<errorCode>CPSPED0002</errorCode>"));
		// The error names the repeated bizOrderIds joined by "|".
		assertTrue(again, again.contains("SUBMITA|SUBMITB"));
	}

	@Test
	public void submitWithAMobileOfOtherThanElevenDigitsAnswersItsValidationMessage() throws Exception {
		// Cutting the mobile to seven digits breaks the eleven-digit rule.
		String order = Service.message("order-submit.xml").replace("BIZ20261217", "MOBILE").replace("13912345678", "1391234");
		String reply = Service.post("CpspCgodSubmitBs", order);
		assertTrue(reply, reply.contains("<status>false</status>") && reply.contains("收货人手机号必须为11位有效号码"));
	}
}
