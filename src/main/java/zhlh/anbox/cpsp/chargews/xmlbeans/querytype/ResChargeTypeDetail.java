/*
 * One charge type entry, written as a ChargeTypeDetail element, that pairs a chargeComCode and
 * tradeType with a chargeType. The same first two names appear in ReqChargeTypeNotice and
 * ResChargeTypeConfirm.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.querytype;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("ChargeTypeDetail")
public class ResChargeTypeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chargeComCode;
	private String tradeType;
	private String chargeType;

	public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
}
