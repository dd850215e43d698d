/* Stand-in for the in-house framework's checks (cn.remex). */
package cn.remex.util;

public class Judgment {
	/** True for null and for text that is empty or only white space. */
	public static boolean nullOrBlank(Object o) {
		return null == o || o instanceof CharSequence && o.toString().trim().isEmpty();
	}
}
