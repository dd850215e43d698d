/*
 * Input for UnionPayUtils.getSignQuery, read from an XML body element, that names the payout to
 * look up and the channel whose merchant and key are used.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqUnionPayAnotherQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	/**
	 * Selects the merchant name, the merId and the signing key file.
	 */
	private String transChannel;
	/**
	 * Sent as txnTime, so it must be the yyyyMMddHHmmss time sent with the original payout.
	 */
	private String sendTime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
