/*
 * Integration checks of the charge order query service. It is called through the shared Service
 * helpers with a channel code and an XML body fragment, and the reply is read back by element
 * name.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.submit;
import static zhlh.anbox.cpsp.Service.value;
import static zhlh.anbox.cpsp.Service.values;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CpspQueryChargeOrderBsIT {

	@Test
	public void findsTheOrdersOfTheUserOrOfTheIdsInTheCallersChannel() throws Exception {
		List<String> ids = submit("query01", "QUERY");
		assertEquals(Arrays.asList("QUERYA", "QUERYB"), values(call("CpspQueryChargeOrderBs", "MBWX", "<userId>query01</userId>"), "bizOrderId"));
		// ids.get(1) is the second order submitted above. Querying by its charge order id is
		// expected to answer only QUERYB, the second of the two business order ids found by user.
		assertEquals(Arrays.asList("QUERYB"), values(call("CpspQueryChargeOrderBs", "MBWX", "<chargeOrderId>" + ids.get(1) + "</chargeOrderId>"), "bizOrderId"));
		// The same user queried from channel MSDX is expected to find nothing and answer
		// CPSPED0002, so the search keeps to the caller's channel.
		assertEquals("CPSPED0002", value(call("CpspQueryChargeOrderBs", "MSDX", "<userId>query01</userId>"), "errorCode"));
	}

	@Test
	public void noCriteriaAnUnknownIdAndARepeatedIdAnswerTheirErrors() throws Exception {
		String id = submit("query02", "QUERYERR").get(0);
		assertEquals("CPSPED0002", value(call("CpspQueryChargeOrderBs", "MBWX", ""), "errorCode"));
		// Several ids are joined with a bar. One unknown id among them is expected to answer
		// CPSPED0001.
		assertEquals("CPSPED0001", value(call("CpspQueryChargeOrderBs", "MBWX", "<chargeOrderId>" + id + "|CPSP9999999999</chargeOrderId>"), "errorCode"));
		// The same id given twice also answers CPSPED0001, and the message names both the channel
		// and the repeated id.
		String repeated = call("CpspQueryChargeOrderBs", "MBWX", "<chargeOrderId>" + id + "|" + id + "</chargeOrderId>");
		assertEquals("CPSPED0001", value(repeated, "errorCode"));
		assertEquals("MBWX渠道条件下" + id + "订单号重复查询", value(repeated, "msg"));
	}
}
