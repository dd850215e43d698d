/* Stand-in for the in-house framework's exception (cn.remex): an unchecked exception with an error code. */
package cn.remex.exception;

public class NestedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final String errorCode;

	public NestedException(String errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public NestedException(String errorCode, String msg, Throwable cause) {
		super(msg, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
