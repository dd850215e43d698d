/*
 * Plain bean of sixteen String properties, each with a getter and setter and no other logic.
 * CpspMSOrderChargeNoticeAdapter.execute fills it from a ReqChargeNotice through
 * ReflectUtil.copyProperties. It then passes the bean to MsUtil.generateLineSplitString, which
 * builds the text sent to the bank.
 */
package zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.ms.xmlbeans;

public class ReqMsOrderChargeNotice {
	
	private String agntComTransNo;
	private String idAgntCom;
	private String certType;
	private String certNo;
	private String cityCode;
	/**
	 * The brokerage, premium, tax and amount fields are all Strings. No parsing, rounding or
	 * formatting happens in this class, so the text copied in is the text handed to MsUtil.
	 */
	private String agntTciBrokerage;
	private String agntVciBrokerage;
	private String tciPremium;
	private String vciPremium;
	private String sumTravelTax;
	private String innerPlcyNo;
	private String amount;
	/**
	 * checkValue is filled only by the property copy or its setter. Nothing in this class computes
	 * it.
	 */
	private String checkValue;
	/**
	 * insureDate is kept as text and is never parsed as a date here.
	 */
	private String insureDate;
	private String obligate;
	private String licenseNo;
	
	/**
	 * The accessors store and return values as given. A property never set stays null, and it
	 * reaches MsUtil as null.
	 */
	public String getAgntComTransNo() {
		return agntComTransNo;
	}
	public void setAgntComTransNo(String agntComTransNo) {
		this.agntComTransNo = agntComTransNo;
	}
	public String getIdAgntCom() {
		return idAgntCom;
	}
	public void setIdAgntCom(String idAgntCom) {
		this.idAgntCom = idAgntCom;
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
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getAgntTciBrokerage() {
		return agntTciBrokerage;
	}
	public void setAgntTciBrokerage(String agntTciBrokerage) {
		this.agntTciBrokerage = agntTciBrokerage;
	}
	public String getAgntVciBrokerage() {
		return agntVciBrokerage;
	}
	public void setAgntVciBrokerage(String agntVciBrokerage) {
		this.agntVciBrokerage = agntVciBrokerage;
	}
	public String getTciPremium() {
		return tciPremium;
	}
	public void setTciPremium(String tciPremium) {
		this.tciPremium = tciPremium;
	}
	public String getVciPremium() {
		return vciPremium;
	}
	public void setVciPremium(String vciPremium) {
		this.vciPremium = vciPremium;
	}
	public String getSumTravelTax() {
		return sumTravelTax;
	}
	public void setSumTravelTax(String sumTravelTax) {
		this.sumTravelTax = sumTravelTax;
	}
	public String getInnerPlcyNo() {
		return innerPlcyNo;
	}
	public void setInnerPlcyNo(String innerPlcyNo) {
		this.innerPlcyNo = innerPlcyNo;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCheckValue() {
		return checkValue;
	}
	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}
	public String getInsureDate() {
		return insureDate;
	}
	public void setInsureDate(String insureDate) {
		this.insureDate = insureDate;
	}
	public String getObligate() {
		return obligate;
	}
	public void setObligate(String obligate) {
		this.obligate = obligate;
	}
	public String getLicenseNo() {
		return licenseNo;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
}
