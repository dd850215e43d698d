/*
 * Carries a charge request under the XStream alias body as text: charge number, amount, business
 * references, user and certificate data, and the charging company. Because the amount is a String,
 * no numeric check or scale is applied here. ResChargeNotice, ReqZfbChargeResultConfirm and
 * ReqOrderReconcileInner share the body alias.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqChargeNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * chargeNo, bizNo and chargeOrderId are three separate identifiers; nothing here links them or
	 * checks that they are present.
	 */
	private String chargeNo;
	private String amount;
	private String bizNo;
	private String chargeOrderId;
	private String userId;
	private String tradeType;
	private String bizDesc;
	private String chargeComCode;
	private String chargeComName;
	/**
	 * certType and certNo are independent strings with no format or pairing check.
	 */
	private String certType;
	private String certNo;

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getChargeComName() {
		return chargeComName;
	}

	public void setChargeComName(String chargeComName) {
		this.chargeComName = chargeComName;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
}
