/*
 * Holds a UnionPay payout or query reply as plain strings under an XML body element. Field names
 * follow the keys UnionPayUtils sends and reads, such as txnType, orderId and txnAmt. objToHash
 * turns an instance back into a map by reflecting over its getters, leaving out sendStatus and
 * null fields. Any property added here therefore enters that map whenever it is non-null.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResUnionPayAnother implements Serializable {
	private static final long serialVersionUID = 1L;
	private String version;
	private String encoding;
	private String certId;
	/**
	 * signature and certId are carried as received; nothing in this class checks them.
	 */
	private String signature;
	private String signMethod;
	/**
	 * In the requests UnionPayUtils builds, txnType 12 marks a payout and 00 a query.
	 */
	private String txnType;
	private String txnSubType;
	private String bizType;
	private String accessType;
	private String merId;
	/**
	 * orderId and txnTime are the pair that getSignQuery sends to identify a payout.
	 */
	private String orderId;
	private String txnTime;
	/**
	 * Amount in fen with no decimal point, as getSignForPayOther sends it.
	 */
	private String txnAmt;
	private String currencyCode;
	private String queryId;
	private String traceTime;
	/**
	 * In submitUrl's result map, the respMsg key also carries the exception text when the call
	 * fails.
	 */
	private String respCode;
	private String respMsg;
	private String origRespCode;
	private String origRespMsg;
	/**
	 * Local result of submitUrl: 00 when the reply passed SDK validation and 01 otherwise. It is
	 * never part of the map objToHash builds.
	 */
	private String sendStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignMethod() {
		return signMethod;
	}

	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnSubType() {
		return txnSubType;
	}

	public void setTxnSubType(String txnSubType) {
		this.txnSubType = txnSubType;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}

	public String getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getTraceTime() {
		return traceTime;
	}

	public void setTraceTime(String traceTime) {
		this.traceTime = traceTime;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getOrigRespCode() {
		return origRespCode;
	}

	public void setOrigRespCode(String origRespCode) {
		this.origRespCode = origRespCode;
	}

	public String getOrigRespMsg() {
		return origRespMsg;
	}

	public void setOrigRespMsg(String origRespMsg) {
		this.origRespMsg = origRespMsg;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}
}
