/* Stand-in for the in-house framework's message extend (cn.remex): the status, code and message of a call. */
package cn.remex.bs;

import java.io.Serializable;

public class Extend implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean status;
	private String errorCode;
	private String msg;

	public Extend() {
	}

	public Extend(boolean status, String msg) {
		this.status = status;
		this.msg = msg;
	}

	public Extend(boolean status, String errorCode, String msg) {
		this(status, msg);
		this.errorCode = errorCode;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/** The message of a failed call is its error message. */
	public String getErrorMsg() {
		return msg;
	}
}
