/* Stand-in for the in-house framework's reply message (cn.remex): head, body and extend. */
package cn.remex.bs;

import java.io.Serializable;

public class BsRvo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Head head;
	private Object body;
	private Extend extend;

	public Head getHead() {
		return head;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public Extend getExtend() {
		return extend;
	}

	public void setExtend(Extend extend) {
		this.extend = extend;
	}
}
