/*
 * Carries the answer to a pay-for-another order: the order id, response code and message, the send
 * time, and whether the payment went through. XStream reads and writes it as an element named
 * body, each field a child element of its own name.
 */
package zhlh.anbox.cpsp.payws.xmlbeans;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResPayForAnother implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String respCode;
	private String respMsg;
	private String sendTime;
	/**
	 * A primitive boolean, so it is false until set or read from XML. Its getter uses the is
	 * prefix.
	 */
	private boolean payStat;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isPayStat() {
		return payStat;
	}

	public void setPayStat(boolean payStat) {
		this.payStat = payStat;
	}
}
