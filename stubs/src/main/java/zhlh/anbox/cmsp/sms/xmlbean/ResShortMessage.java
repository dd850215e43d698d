/* Stand-in for the message service's SMS reply bean. */
package zhlh.anbox.cmsp.sms.xmlbean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResShortMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
