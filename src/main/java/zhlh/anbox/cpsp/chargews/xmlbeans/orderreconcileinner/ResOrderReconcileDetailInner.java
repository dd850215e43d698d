/*
 * Holds one reconciliation line, which XStream maps to a ReconcileDetail element: a charge number,
 * an outside charge number, an amount and a charge date, each kept as unparsed text.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("ReconcileDetail")
public class ResOrderReconcileDetailInner implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * chargeNo and outChargeNo are separate identifiers; nothing here requires either one or links
	 * them.
	 */
	private String chargeNo;
	private String outChargeNo;
	private String chargeComAmount;
	private String chargeDate;

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getChargeComAmount() {
		return chargeComAmount;
	}

	public void setChargeComAmount(String chargeComAmount) {
		this.chargeComAmount = chargeComAmount;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
}
