/*
 * Returns the result of a charge request under the XStream alias body: a result code and message
 * plus payment data. tradeType, prepayId and codeUrl are camelCase versions of the trade_type,
 * prepay_id and code_url fields of ResWxOrderChargeNotice. nonceStr and timeStamp have no
 * counterpart there.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.chargenotice;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResChargeNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * resultCode is raw text; this bean defines no success value.
	 */
	private String resultCode;
	private String resultMsg;
	private String tradeType;
	private String prepayId;
	private String codeUrl;
	private String nonceStr;
	private String timeStamp;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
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
}
