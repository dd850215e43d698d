/*
 * Integration check of the unified place-order service. An order with one product is expected to
 * answer a prepay number, an amount and a charge order id, and placing the very same order again
 * is expected to answer the same ids.
 */
package zhlh.anbox.cpsp.chargews.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zhlh.anbox.cpsp.Service.call;
import static zhlh.anbox.cpsp.Service.value;

import org.junit.Test;

public class CpspUnifyPlaceOrderBsIT {

	@Test
	public void submitsAndConfirmsTheOrderAndARepeatReusesIt() throws Exception {
		String order = "<userId>unify01</userId><name>王五</name><bizNo>BNU1</bizNo><bizOrderId>UNIFY0001</bizOrderId><bizDesc>车险保费</bizDesc>"
				+ "<tradeType>JSAPI</tradeType><chargeComCode>WX</chargeComCode><suppllierCode>SUP01</suppllierCode><rcvName>王五</rcvName>"
				+ "<rcvPostAddress>上海</rcvPostAddress><rcvTel>02188886666</rcvTel><rcvMobile>13912345679</rcvMobile><unifyOrderProducts>"
				+ "<UnifyOrderProduct><prdtType>CI</prdtType><prdtNo>P1</prdtNo><prdtName>车险</prdtName><prdtQuantity>2</prdtQuantity>"
				+ "<prdtAmount>50.25</prdtAmount></UnifyOrderProduct></unifyOrderProducts>";
		String placed = call("CpspUnifyPlaceOrderBs", "MBWX", order);
		// The status must be true and the prepay number must start with "wx", the prefix expected
		// for a WeChat charge.
		assertTrue(placed, placed.contains("<status>true</status>") && value(placed, "preOutChargeNo").startsWith("wx"));
		// The amount is expected to be the product quantity times its unit price: 2 × 50.25 =
		// 100.5.
		assertEquals("100.5", value(placed, "amount"));
		// The charge order id is CPSP followed by exactly ten digits.
		assertTrue(placed, value(placed, "chargeOrderId").matches("CPSP\\d{10}"));

		// The identical XML is sent again, with the same bizOrderId UNIFY0001. The earlier charge
		// order id and charge number are expected back rather than new ones.
		String again = call("CpspUnifyPlaceOrderBs", "MBWX", order);
		assertEquals(value(placed, "chargeOrderId"), value(again, "chargeOrderId"));
		assertEquals(value(placed, "chargeNo"), value(again, "chargeNo"));
	}
}
