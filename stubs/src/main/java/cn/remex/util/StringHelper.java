/* Stand-in for the in-house framework's string helper (cn.remex). */
package cn.remex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
	/** The groups of the whole text's match of the pattern (regex flags, or null for none); null when it does not match. */
	public static String[] match(String source, String regex, Integer flags) {
		Matcher m = Pattern.compile(regex, null == flags ? 0 : flags).matcher(source);
		if (!m.matches())
			return null;
		String[] groups = new String[m.groupCount() + 1];
		for (int i = 0; i < groups.length; i++)
			groups[i] = m.group(i);
		return groups;
	}
}
