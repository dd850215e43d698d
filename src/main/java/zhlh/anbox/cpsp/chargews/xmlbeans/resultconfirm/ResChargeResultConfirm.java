/*
 * Body of a charge-result confirmation reply: a result code and its message, both plain text
 * inside a body element. No code values are defined or checked here.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.resultconfirm;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResChargeResultConfirm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resultCode;
	private String resultMessage;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
