/* Stand-in for the in-house framework's scheduling exception (cn.remex): unchecked. */
package cn.remex.quartz;

public class QuartzException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public QuartzException(String msg) {
		super(msg);
	}

	public QuartzException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
