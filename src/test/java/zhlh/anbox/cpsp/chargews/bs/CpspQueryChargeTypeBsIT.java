/*
 * Integration checks that the charge type query lists a channel's charge types in a fixed order,
 * and that a channel with none answers a false status and CPSPED0002.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.util.Arrays;

import org.junit.Test;

public class CpspQueryChargeTypeBsIT {

	@Test
	public void answersEachChargeTypeOfTheChannelWithItsCompanysChargeType() throws Exception {
		String reply = call("CpspQueryChargeTypeBs", "MBWX", "");
		// The whole reply is the assertion message, so a mismatch shows the XML. Both lists are
		// compared by position, so their order matters as much as their contents.
		assertEquals(reply, Arrays.asList("WX", "WX", "ZFB", "UnionPay", "CMBC", "MS"), values(reply, "chargeComCode"));
		assertEquals(Arrays.asList("TPP", "TPP", "TPP", "PG", "OBK", "OBK"), values(reply, "chargeType"));
	}

	@Test
	public void aChannelWithoutChargeTypesAnswersCPSPED0002() throws Exception {
		String reply = call("CpspQueryChargeTypeBs", "PCWX", "");
		assertTrue(reply, reply.contains("<status>false</status>"));
		assertEquals("CPSPED0002", value(reply, "errorCode"));
	}
}
