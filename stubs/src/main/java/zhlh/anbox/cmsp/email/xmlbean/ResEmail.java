/* Stand-in for the message service's mail reply bean. */
package zhlh.anbox.cmsp.email.xmlbean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ResEmail implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean status;
	private String msg;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
