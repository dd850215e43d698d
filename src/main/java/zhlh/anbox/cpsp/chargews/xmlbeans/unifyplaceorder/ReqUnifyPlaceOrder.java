/*
 * Request body for a unified place-order call. It holds buyer and certificate data, business
 * references, the chosen charge company and trade type, supplier and delivery details, and the
 * product list, all read from a body element by XStream. Every value is plain text, and nothing
 * here checks presence or format.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;
import java.util.List;

@XStreamAlias("body")
public class ReqUnifyPlaceOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String name;
	/**
	 * bizNo and bizOrderId are kept as separate fields. ReqChargeTypeNotice carries bizNo under
	 * the same name.
	 */
	private String bizNo;
	private String bizOrderId;
	private String bizDesc;
	private String tradeType;
	private String chargeComCode;
	private String chargeComName;
	/**
	 * certType and certNo travel as a pair of free-text values.
	 */
	private String certType;
	private String certNo;
	/**
	 * Spelled suppllierCode and suppllierName. XStream uses these names as element names, so
	 * correcting the spelling changes the XML the other side must send.
	 */
	private String suppllierCode;
	private String suppllierName;
	/**
	 * The recipient fields rcvName, rcvPostAddress, rcvTel and rcvMobile are all optional text as
	 * far as this class goes.
	 */
	private String rcvName;
	private String rcvPostAddress;
	private String rcvTel;
	private String rcvMobile;
	/**
	 * Null when no products were sent. The getter hands out this same list, not a copy.
	 */
	private List<ReqUnifyOrderProduct> unifyOrderProducts;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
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

	public String getSuppllierCode() {
		return suppllierCode;
	}

	public void setSuppllierCode(String suppllierCode) {
		this.suppllierCode = suppllierCode;
	}

	public String getSuppllierName() {
		return suppllierName;
	}

	public void setSuppllierName(String suppllierName) {
		this.suppllierName = suppllierName;
	}

	public String getRcvName() {
		return rcvName;
	}

	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}

	public String getRcvPostAddress() {
		return rcvPostAddress;
	}

	public void setRcvPostAddress(String rcvPostAddress) {
		this.rcvPostAddress = rcvPostAddress;
	}

	public String getRcvTel() {
		return rcvTel;
	}

	public void setRcvTel(String rcvTel) {
		this.rcvTel = rcvTel;
	}

	public String getRcvMobile() {
		return rcvMobile;
	}

	public void setRcvMobile(String rcvMobile) {
		this.rcvMobile = rcvMobile;
	}

	public List<ReqUnifyOrderProduct> getUnifyOrderProducts() {
		return unifyOrderProducts;
	}

	public void setUnifyOrderProducts(List<ReqUnifyOrderProduct> unifyOrderProducts) {
		this.unifyOrderProducts = unifyOrderProducts;
	}
}
