/* Stand-in for the in-house framework's serial numbers (cn.remex): counts 1, 2, 3... per class and type. */
package cn.remex.db.model.sys;

import java.util.HashMap;
import java.util.Map;

public class SysSerialNumber {
	private static final Map<String, Integer> numbers = new HashMap<String, Integer>();

	public static synchronized Object createSerialNumber(Class<?> clazz, String type) {
		return numbers.merge(clazz.getName() + "." + type, 1, Integer::sum);
	}
}
