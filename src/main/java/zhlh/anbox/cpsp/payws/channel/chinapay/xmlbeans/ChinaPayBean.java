/*
 * Holds one ChinaPay message, request or reply, as plain strings. ChinaPayUtils reads every getter
 * of this class by reflection, so each property with a getter becomes both a form field sent by
 * sendMsg and part of the signed or verified text. Adding, removing or renaming a property here
 * therefore changes both the wire format and the signature.
 */
package zhlh.anbox.cpsp.payws.channel.chinapay.xmlbeans;

import java.io.Serializable;

public class ChinaPayBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String merId;
	/**
	 * Format is yyyyMMdd. It is set from the clock for a payout and from the original send time
	 * for a query.
	 */
	private String merDate;
	/**
	 * Set from the caller's orderId. Together with merDate it identifies the payout for a later
	 * query.
	 */
	private String merSeqId;
	private String cardNo;
	private String usrName;
	private String openBank;
	private String prov;
	private String city;
	/**
	 * Amount in fen with no decimal point, for example 1250 for 12.50.
	 */
	private String transAmt;
	private String purpose;
	private String subBank;
	private String flag;
	/**
	 * version and signFlag are filled by ChinaPayUtils.sign from ChinaPayConst just before
	 * signing.
	 */
	private String version;
	private String signFlag;
	/**
	 * The request builders never set responseCode or stat; they arrive only through a parsed
	 * reply.
	 */
	private String responseCode;
	private String stat;
	/**
	 * Base64 SHA256withRSA signature, and the only field that signText leaves out.
	 */
	private String chkValue;

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerDate() {
		return merDate;
	}

	public void setMerDate(String merDate) {
		this.merDate = merDate;
	}

	public String getMerSeqId() {
		return merSeqId;
	}

	public void setMerSeqId(String merSeqId) {
		this.merSeqId = merSeqId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getUsrName() {
		return usrName;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public String getOpenBank() {
		return openBank;
	}

	public void setOpenBank(String openBank) {
		this.openBank = openBank;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getSubBank() {
		return subBank;
	}

	public void setSubBank(String subBank) {
		this.subBank = subBank;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getChkValue() {
		return chkValue;
	}

	public void setChkValue(String chkValue) {
		this.chkValue = chkValue;
	}
}
