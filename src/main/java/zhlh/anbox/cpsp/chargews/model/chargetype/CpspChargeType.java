/*
 * Holds one payment type configuration as a persisted model. Every field is a String column
 * carrying identical SqlTypeAnnotation settings, covering channel, trade type, merchant identity,
 * service and page addresses, signing settings and currency. ZfbUtil.verify reads key and charset
 * from an instance to recompute notification signatures, so those two values must match what the
 * gateway used when it signed.
 */
package zhlh.anbox.cpsp.chargews.model.chargetype;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

public class CpspChargeType extends ModelableImpl {
	private static final long serialVersionUID = 1L;
	/**
	 * All annotations here share the same values, so changing one column's definition means
	 * editing that field's own annotation.
	 */
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String transChannel;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String chargeComCode;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String tradeType;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String effectiveFlag;
	/**
	 * key is appended by ZfbUtil.sign to the sorted parameter string before hashing. A wrong value
	 * makes every signature check through verify fail.
	 */
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String key;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String merchantId;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String partner;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String servceName;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String serviceUrl;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String pageUrl;
	/**
	 * charset selects the byte encoding passed to WxMD5. When it is blank, ZfbUtil signs in UTF-8.
	 */
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String charset;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String signType;
	@SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
	private String currency;

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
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

	public String getEffectiveFlag() {
		return effectiveFlag;
	}

	public void setEffectiveFlag(String effectiveFlag) {
		this.effectiveFlag = effectiveFlag;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
