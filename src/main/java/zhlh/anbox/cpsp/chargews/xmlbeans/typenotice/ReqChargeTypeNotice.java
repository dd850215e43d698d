/*
 * Request body that names the charge company and trade type chosen for a charge, identified by
 * charge number, business number and charge order id. XStream reads and writes it as a body
 * element of plain strings.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.typenotice;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqChargeTypeNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chargeNo;
	private String bizNo;
	private String chargeOrderId;
	/**
	 * chargeComCode and tradeType use the same names as the pairs listed by ResChargeTypeDetail.
	 */
	private String chargeComCode;
	private String tradeType;

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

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
}
