/* Stand-in for the in-house framework's map helper (cn.remex). */
package cn.remex.util;

import cn.remex.reflect.ReflectUtil;

import java.util.Map;

public class MapHelper {
	/** A new instance of the class with the map's entries set on its same-named properties. */
	public static Object toObject(Map<String, Object> map, Class<?> clazz) {
		Object o = ReflectUtil.newInstance(clazz);
		java.util.Set<String> properties = ReflectUtil.getAllSetters(clazz).keySet();
		for (Map.Entry<String, Object> e : map.entrySet())
			if (properties.contains(e.getKey()))
				ReflectUtil.invokeSetter(e.getKey(), o, e.getValue());
		return o;
	}
}
