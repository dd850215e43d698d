/* Stand-in for the in-house framework's assertions (cn.remex). */
package cn.remex.util;

import cn.remex.exception.IllegalArgumentException;

public class Assert {
	public static void notNull(Object o) {
		notNull(o, "对象不能为空");
	}

	public static void notNull(Object o, String msg) {
		isTrue(null != o, msg);
	}

	public static void isTrue(boolean b, String msg) {
		if (!b)
			throw new IllegalArgumentException(msg);
	}
}
