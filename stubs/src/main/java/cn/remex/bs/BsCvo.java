/*
 * Stand-in for the in-house framework's request message (cn.remex): head, body and extend. A body or extend
 * handed over in process is used as it is (or copied into the class asked for); one that came with an HTTP
 * request (its XML element, or the form parameters) is read into the class asked for and checked with Bean
 * Validation.
 */
package cn.remex.bs;

import cn.remex.reflect.ReflectUtil;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;

public class BsCvo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	/** The XML text of a body or extend element that came with a request. */
	public static class Xml implements Serializable {
		private static final long serialVersionUID = 1L;
		final String text;

		public Xml(String text) {
			this.text = text;
		}
	}

	private Head head;
	private Object body;
	private Object extend;
	private Class<?> bodyClass = Object.class;
	private Class<?> extendClass = Object.class;

	public BsCvo(Head head, Object body, Object extend) {
		this.head = null == head ? new Head() : head;
		this.body = body;
		this.extend = extend;
	}

	/** The classes that getBody() and getExtend() read into, taken from the method's BsAnnotation. */
	public void setDefaultClasses(Class<?> bodyClass, Class<?> extendClass) {
		this.bodyClass = bodyClass;
		this.extendClass = extendClass;
	}

	public Head getHead() {
		return head;
	}

	public <T> T getBody(Class<T> clazz) {
		T t = read(body, clazz, "body");
		body = t;
		return t;
	}

	@SuppressWarnings("unchecked")
	public <T> T getBody() {
		return (T) getBody(bodyClass);
	}

	public <T> T getExtend(Class<T> clazz) {
		T t = read(extend, clazz, "extend");
		extend = t;
		return t;
	}

	@SuppressWarnings("unchecked")
	public <T extends Extend> T getExtend() {
		return (T) getExtend(extendClass);
	}

	@SuppressWarnings("unchecked")
	private static <T> T read(Object source, Class<T> clazz, String element) {
		if (null == source || clazz.isInstance(source))
			return (T) source;
		T t;
		if (source instanceof Xml) {
			XStream xs = new XStream();
			xs.allowTypesByWildcard(new String[] { "zhlh.**", "cn.remex.**" });
			xs.ignoreUnknownElements();
			xs.processAnnotations(clazz);
			xs.alias(element, clazz);
			t = (T) xs.fromXML(((Xml) source).text);
		} else if (source instanceof Map) {
			t = ReflectUtil.newInstance(clazz);
			Set<String> properties = ReflectUtil.getAllSetters(clazz).keySet();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) {
				Object v = e.getValue() instanceof String[] ? String.join(",", (String[]) e.getValue()) : e.getValue();
				if (properties.contains(e.getKey()))
					ReflectUtil.invokeSetter((String) e.getKey(), t, v);
			}
		} else {
			t = ReflectUtil.newInstance(clazz);
			ReflectUtil.copyProperties(t, source);
			return t;
		}
		Set<ConstraintViolation<T>> violations = validator.validate(t);
		if (!violations.isEmpty()) {
			Set<String> msgs = new TreeSet<String>();
			for (ConstraintViolation<T> v : violations)
				msgs.add(v.getMessage());
			throw new ConstraintViolationException(String.join(";", msgs), violations);
		}
		return t;
	}
}
