/*
 * Result notice for a completed charge that combines charge identifiers, status and result with
 * the recipient's contact and postal details. XStream maps it to an element named
 * ChargeResultNotice rather than the body element used by the sibling beans. Ten fields carry
 * Hibernate Validator's @NotBlank, which rejects null, empty and whitespace-only values; the other
 * nine are optional and unchecked.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.resultnotice;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@XStreamAlias("ChargeResultNotice")
public class ReqChargeResultNotice implements Serializable{

	private static final long serialVersionUID = -2921642209718219175L;

	/**
	 * Only presence is checked here; no CPSP format pattern applies to this serial number.
	 */
	@NotBlank(message="支付流水号(chargeNo)不能为空")
	private String chargeNo;
	
	@NotBlank(message="三方流水号(outChargeNo)不能为空")
	private String outChargeNo;
	
	/**
	 * bizNo and bizOrderId are both required and checked independently of each other.
	 */
	@NotBlank(message="业务流水号(bizNo)不能为空")
	private String bizNo;
	
	@NotBlank(message="业务订单号(bizOrderId)不能为空")
	private String bizOrderId;
	
	/**
	 * Optional, so a notice without a charge type still validates.
	 */
	private String chargeType;
	
	/**
	 * The code is required, while the display name below it is optional.
	 */
	@NotBlank(message="支付商代码(chargeComCode)不能为空，")
	private String chargeComCode;
	
	private String chargeComName;
	
	/**
	 * Status and result are checked separately. Both must be non-blank, but no list of allowed
	 * values is enforced.
	 */
	@NotBlank(message="收费状态(chargeStatus)不能为空，")
	private String chargeStatus;
	
	@NotBlank(message="收费结果(chargeResult)不能为空，")
	private String chargeResult;
	
	@NotBlank(message="收件人姓名(rcvName)不能为空")
	private String rcvName;
	
	/**
	 * The landline is optional while the mobile number below is required, so a notice with only
	 * rcvTel set fails validation.
	 */
	private String rcvTel;
	
	@NotBlank(message="收件人手机(rcvMobile)不能为")
	private String rcvMobile;
	
	/**
	 * The send date is free text with no format check, and it may be absent.
	 */
	private String sendDate;
	
	/**
	 * Province, city and area are optional; only the full rcvPostAddress is required, so the
	 * address need not be split into parts.
	 */
	private String province;
	
	private String city;
	
	private String area;
	
	@NotBlank(message="收件地址(rcvPostAddress)不能为空")
	private String rcvPostAddress;
	
	/**
	 * Email and postal code are optional and have no format check.
	 */
	private String rcvEmail;
	
	private String rcvPostCode;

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

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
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

	public String getChargeStatus() {
		return chargeStatus;
	}

	/**
	 * The parameter is named status, but its value is stored in chargeStatus.
	 */
	public void setChargeStatus(String status) {
		this.chargeStatus = status;
	}

	public String getChargeResult() {
		return chargeResult;
	}

	public void setChargeResult(String chargeResult) {
		this.chargeResult = chargeResult;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public String getRcvName() {
		return rcvName;
	}

	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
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

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRcvPostAddress() {
		return rcvPostAddress;
	}

	public void setRcvPostAddress(String rcvPostAddress) {
		this.rcvPostAddress = rcvPostAddress;
	}

	public String getRcvEmail() {
		return rcvEmail;
	}

	public void setRcvEmail(String rcvEmail) {
		this.rcvEmail = rcvEmail;
	}

	public String getRcvPostCode() {
		return rcvPostCode;
	}

	public void setRcvPostCode(String rcvPostCode) {
		this.rcvPostCode = rcvPostCode;
	}

}
