/* Stand-in for the in-house framework's argument exception (cn.remex). */
package cn.remex.exception;

public class IllegalArgumentException extends NestedException {
	private static final long serialVersionUID = 1L;

	public IllegalArgumentException(String msg) {
		super(null, msg);
	}
}
