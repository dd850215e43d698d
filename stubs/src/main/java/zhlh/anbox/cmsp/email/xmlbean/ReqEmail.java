/* Stand-in for the message service's mail request bean. */
package zhlh.anbox.cmsp.email.xmlbean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqEmail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String[] tos;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getTos() {
		return tos;
	}

	public void setTos(String[] tos) {
		this.tos = tos;
	}
}
