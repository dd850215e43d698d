/*
 * Checks how the deployed service turns an exception into its reply. A CpspException answers its
 * own error code and message. Any other exception answers CPSPES0003 and stores its text as a
 * CpspExceptionMsg row, which the test reads back through the deployed persistence session.
 */
package zhlh.anbox.cpsp.chargews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.confirm;
import static zhlh.anbox.cpsp.Service.message;
import static zhlh.anbox.cpsp.Service.post;
import static zhlh.anbox.cpsp.Service.property;
import static zhlh.anbox.cpsp.Service.rows;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;

import java.util.List;

import org.junit.Test;

public class CpspChargeBsAspectIT {

	@Test
	public void aCpspExceptionAnswersItsCodeAndMessage() throws Exception {
		// Channel MBWX has no configuration for payment company WX, so confirming a WX payment
		// fails with that configuration error and its text.
		String reply = confirm("WX", "MICROPAY", submit("aspect01", "ASPECT").get(0));
		assertEquals("CPSPES0001", value(reply, "errorCode"));
		assertEquals("支付方式配置异常,渠道:MBWX没有支付商WX配置信息", value(reply, "msg"));
	}

	@Test
	public void anyOtherExceptionAnswersCPSPES0003AndIsStored() throws Exception {
		// Removing the receiver name element makes the submit fail on a required-field check,
		// which is not one of the exceptions that answer their own code.
		String reply = post("CpspCgodSubmitBs", message("order-submit.xml").replace("<rcvName>李四</rcvName>", ""));
		assertEquals("CPSPES0003", value(reply, "errorCode"));
		// The last stored row is taken as the newest, which relies on rows coming back in the
		// order they were stored.
		List<?> stored = rows("zhlh.anbox.cpsp.chargews.model.CpspExceptionMsg");
		assertTrue(property(stored.get(stored.size() - 1), "getErrorMsg").toString().contains("收货人姓名不能为空"));
	}
}
