/* Stand-in for the message service's SMS request bean. */
package zhlh.anbox.cmsp.sms.xmlbean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqShortMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String phone;
	private String msgContent;
	private String transChannel;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}
}
