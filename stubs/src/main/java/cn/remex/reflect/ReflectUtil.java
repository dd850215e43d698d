/*
 * Stand-in for the in-house framework's reflection helper (cn.remex): bean properties by getters and setters.
 * copyProperties copies same-named properties and converts between text, numbers and enums.
 */
package cn.remex.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReflectUtil {
	public enum SPFeature {
		/** Null values and empty text are not copied. */
		IgnoreEmptyStringValue
	}

	public static <T> T newInstance(Class<T> clazz) {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("无法创建" + clazz.getName(), e);
		}
	}

	/** Getters by property name (getX, or isX for a boolean), getClass left out. */
	public static Map<String, Method> getAllGetters(Class<?> clazz) {
		Map<String, Method> getters = new LinkedHashMap<String, Method>();
		for (Method m : clazz.getMethods()) {
			String n = m.getName();
			if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || "getClass".equals(n))
				continue;
			if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class)
				getters.put(property(n.substring(3)), m);
			else if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class)
				getters.put(property(n.substring(2)), m);
		}
		return getters;
	}

	public static Map<String, Method> getAllSetters(Class<?> clazz) {
		Map<String, Method> setters = new LinkedHashMap<String, Method>();
		for (Method m : clazz.getMethods())
			if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1
					&& !Modifier.isStatic(m.getModifiers()))
				setters.put(property(m.getName().substring(3)), m);
		return setters;
	}

	private static String property(String s) {
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}

	public static Object invokeMethod(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("调用" + method + "失败", e);
		}
	}

	public static Object invokeGetter(String property, Object target) {
		Method m = getAllGetters(target.getClass()).get(property);
		if (null == m)
			throw new IllegalStateException(target.getClass().getName() + "没有属性" + property);
		return invokeMethod(m, target);
	}

	/** Sets the property, converting the value to the property's type. */
	public static void invokeSetter(String property, Object target, Object value) {
		Method m = getAllSetters(target.getClass()).get(property);
		if (null == m)
			throw new IllegalStateException(target.getClass().getName() + "没有属性" + property);
		Class<?> type = m.getParameterTypes()[0];
		if (null == value && type.isPrimitive())
			return;
		invokeMethod(m, target, convert(value, type));
	}

	public static void copyProperties(Object target, Object source, SPFeature... features) {
		copyProperties(target, source, new LinkedHashMap<String, String>(), features);
	}

	/** As copyProperties, with the target property named by a key taken from the source property of its value. */
	public static void copyProperties(Object target, Object source, Map<String, String> names, SPFeature... features) {
		Map<String, Method> getters = getAllGetters(source.getClass());
		boolean ignoreEmpty = features.length > 0;
		for (Map.Entry<String, Method> setter : getAllSetters(target.getClass()).entrySet()) {
			String from = names.containsKey(setter.getKey()) ? names.get(setter.getKey()) : setter.getKey();
			Method getter = getters.get(from);
			if (null == getter)
				continue;
			Object value = invokeMethod(getter, source);
			Class<?> type = setter.getValue().getParameterTypes()[0];
			if (ignoreEmpty && (null == value || "".equals(value)) || !convertible(value, type) || null == value && type.isPrimitive())
				continue;
			invokeMethod(setter.getValue(), target, convert(value, type));
		}
	}

	private static boolean convertible(Object value, Class<?> type) {
		if (null == value || wrap(type).isInstance(value) || type == String.class)
			return true;
		return (value instanceof String || value instanceof Number) && (wrap(type).getSuperclass() == Number.class || type.isEnum())
				|| value instanceof String && wrap(type) == Boolean.class;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type) {
		Class<?> t = wrap(type);
		if (null == value || t.isInstance(value))
			return value;
		String s = value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
		if (t == String.class)
			return s;
		if (type.isEnum())
			return Enum.valueOf((Class<Enum>) type, s);
		if (t == Boolean.class)
			return Boolean.valueOf(s);
		if (s.trim().isEmpty())
			return type.isPrimitive() ? convert("0", type) : null;
		if (t == Integer.class)
			return Integer.valueOf(s.contains(".") ? s.substring(0, s.indexOf('.')) : s);
		if (t == Long.class)
			return Long.valueOf(s);
		if (t == Double.class)
			return Double.valueOf(s);
		throw new IllegalStateException("无法将" + s + "转换为" + type.getName());
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive())
			return type;
		return type == int.class ? Integer.class : type == long.class ? Long.class : type == double.class ? Double.class
				: type == boolean.class ? Boolean.class : type;
	}
}
