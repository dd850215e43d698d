/*
 * Holds one line of a WeChat reconciliation bill in camelCase properties; ResWxOrderReconcile
 * collects these lines in its detail list. Every value, including dates, fees and rates, stays the
 * raw String. No parsing, rounding or unit conversion happens here, so a caller that sums amounts
 * must parse them and deal with null or blank entries. Payment columns and refund columns share
 * one record shape, and nothing here requires either group to be filled.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans;

import java.io.Serializable;

public class ResWxOrderRcclDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * transDate is text in whatever form the source uses. Parse it before sorting or comparing,
	 * since string order need not match time order.
	 */
	private String transDate;
	private String appId;
	private String merchantId;
	private String subMchId;
	private String deviceInfo;
	/**
	 * transactionId and outTradeNo are two distinct identifiers for the line. Neither is checked
	 * here for presence or uniqueness.
	 */
	private String transactionId;
	private String outTradeNo;
	private String userMark;
	private String tradeType;
	private String tradeStatus;
	private String bankType;
	private String feeType;
	/**
	 * orderFee and bizFee are separate amount columns. No relation between them is enforced.
	 */
	private String orderFee;
	private String bizFee;
	/**
	 * refundId through refundStatus describe a refund on the line. They are independent of the
	 * payment fields above and may be left null.
	 */
	private String refundId;
	private String outRefundId;
	private String refundFee;
	private String bizRefundFee;
	private String refundType;
	private String refundStatus;
	private String bizDesc;
	private String attach;
	/**
	 * procedureFee and procedureRate are stored as text, so a rate keeps whatever printed form the
	 * source gave it unless a caller converts it.
	 */
	private String procedureFee;
	private String procedureRate;

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getSubMchId() {
		return subMchId;
	}

	public void setSubMchId(String subMchId) {
		this.subMchId = subMchId;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getUserMark() {
		return userMark;
	}

	public void setUserMark(String userMark) {
		this.userMark = userMark;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getOrderFee() {
		return orderFee;
	}

	public void setOrderFee(String orderFee) {
		this.orderFee = orderFee;
	}

	public String getBizFee() {
		return bizFee;
	}

	public void setBizFee(String bizFee) {
		this.bizFee = bizFee;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getOutRefundId() {
		return outRefundId;
	}

	public void setOutRefundId(String outRefundId) {
		this.outRefundId = outRefundId;
	}

	public String getRefundFee() {
		return refundFee;
	}

	public void setRefundFee(String refundFee) {
		this.refundFee = refundFee;
	}

	public String getBizRefundFee() {
		return bizRefundFee;
	}

	public void setBizRefundFee(String bizRefundFee) {
		this.bizRefundFee = bizRefundFee;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getProcedureFee() {
		return procedureFee;
	}

	public void setProcedureFee(String procedureFee) {
		this.procedureFee = procedureFee;
	}

	public String getProcedureRate() {
		return procedureRate;
	}

	public void setProcedureRate(String procedureRate) {
		this.procedureRate = procedureRate;
	}
}
