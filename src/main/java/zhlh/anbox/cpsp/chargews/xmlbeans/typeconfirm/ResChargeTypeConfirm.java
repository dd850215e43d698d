/*
 * Body of the reply sent once a charge type is chosen, carrying the charge number, amount and the
 * parameters a client needs to continue with the charge company, all as plain strings inside a
 * body element. ResUnifyPlaceOrder extends this class, so any field added here also appears in the
 * unified place-order reply. XStream uses field names as element names, so names such as
 * servceName are part of the wire format exactly as spelled.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResChargeTypeConfirm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chargeComCode;
	private String chargeComName;
	private String chargeComUrl;
	private String chargeNo;
	/**
	 * Amount and currency are text; no unit, scale or rounding is applied in this class.
	 */
	private String amount;
	private String currency;
	private String bizDesc;
	private String tradeType;
	private String partner;
	private String merchantId;
	/**
	 * Spelled servceName. Renaming the field renames its XML element.
	 */
	private String servceName;
	private String charset;
	private String signType;
	/**
	 * pageUrl and serviceUrl are two distinct addresses, kept apart from chargeComUrl above.
	 */
	private String pageUrl;
	private String serviceUrl;
	/**
	 * preOutChargeNo, codeUrl, nonceStr, timeStamp, certId and sign are carried through unchanged.
	 * This class neither produces nor checks the signature, and signType is only a separate text
	 * value.
	 */
	private String preOutChargeNo;
	private String codeUrl;
	private String nonceStr;
	private String timeStamp;
	private String certId;
	private String sign;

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

	public String getChargeComUrl() {
		return chargeComUrl;
	}

	public void setChargeComUrl(String chargeComUrl) {
		this.chargeComUrl = chargeComUrl;
	}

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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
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

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getPreOutChargeNo() {
		return preOutChargeNo;
	}

	public void setPreOutChargeNo(String preOutChargeNo) {
		this.preOutChargeNo = preOutChargeNo;
	}

	public String getCodeUrl() {
		return codeUrl;
	}

	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
