/*
 * An extend element under the XStream alias extend that adds a transaction channel and a customer
 * IP to what Extend carries.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.businessextend;

import cn.remex.bs.Extend;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("extend")
public class ReqBusinessExtend extends Extend {
	private static final long serialVersionUID = 1L;
	private String transChannel;
	private String customerIp;

	public ReqBusinessExtend() {
	}

	/**
	 * Passes status and message straight to the Extend constructor and leaves both added fields
	 * null.
	 */
	public ReqBusinessExtend(boolean status, String msg) {
		super(status, msg);
	}


	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getCustomerIp() {
		return customerIp;
	}

	public void setCustomerIp(String customerIp) {
		this.customerIp = customerIp;
	}
}
