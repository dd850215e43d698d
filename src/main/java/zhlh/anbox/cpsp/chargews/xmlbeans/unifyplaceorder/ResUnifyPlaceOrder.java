/*
 * Unified place-order reply: every field of ResChargeTypeConfirm plus a chargeOrderId, written as
 * a body element.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;

@XStreamAlias("body")
public class ResUnifyPlaceOrder extends ResChargeTypeConfirm {
	private static final long serialVersionUID = 1L;
	private String chargeOrderId;

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}
}
