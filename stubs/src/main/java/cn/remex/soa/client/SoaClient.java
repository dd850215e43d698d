/*
 * Stand-in for the in-house framework's service client (cn.remex). "remex:soa://Name:method" calls the public
 * method(BsCvo, BsRvo) of the bean Name in this process; with a host and port the same message is posted to
 * that host's service servlet.
 */
package cn.remex.soa.client;

import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.bs.Head;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.core.RemexApplication;
import cn.remex.exception.NestedException;
import cn.remex.net.HttpHelper;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.aop.support.AopUtils;

public class SoaClient {
	public static BsRvo invokeService(String uri, Object body, Extend extend) {
		String[] service = parse(uri);
		return invoke(service[0], service[1], new BsCvo(new Head(), body, extend));
	}

	public static BsRvo invokeService(String uri, Object body, Extend extend, String host, int port) {
		String[] service = parse(uri);
		String xml = "<bsCvo><head/>" + toXml(body, "body") + toXml(extend, "extend") + "</bsCvo>";
		String reply = HttpHelper.sendXml("http://" + host + ":" + port + "/soa?bs=" + service[0] + "&bsCmd=" + service[1], xml, "UTF-8");
		return (BsRvo) replyXStream().fromXML(reply);
	}

	private static String[] parse(String uri) {
		String s = uri.substring(uri.indexOf("://") + 3);
		return new String[] { s.substring(0, s.lastIndexOf(':')), s.substring(s.lastIndexOf(':') + 1) };
	}

	private static String toXml(Object o, String element) {
		if (null == o)
			return "";
		XStream xs = new XStream();
		xs.alias(element, o.getClass());
		return xs.toXML(o);
	}

	/** The XStream that writes and reads a reply message. */
	public static XStream replyXStream() {
		XStream xs = new XStream();
		xs.allowTypesByWildcard(new String[] { "zhlh.**", "cn.remex.**" });
		xs.ignoreUnknownElements();
		xs.alias("bsRvo", BsRvo.class);
		return xs;
	}

	/** Calls the method of the named bean, its body and extend read as its BsAnnotation names them. */
	public static BsRvo invoke(String beanName, String methodName, BsCvo bsCvo) {
		Object bean = RemexApplication.getBean(beanName);
		if (null == bean)
			throw new NestedException(null, "没有名为" + beanName + "的服务");
		try {
			Class<?> target = AopUtils.getTargetClass(bean);
			Method method = target.getMethod(methodName, BsCvo.class, BsRvo.class);
			BsAnnotation anno = method.isAnnotationPresent(BsAnnotation.class) ? method.getAnnotation(BsAnnotation.class)
					: target.getAnnotation(BsAnnotation.class);
			if (null != anno)
				bsCvo.setDefaultClasses(anno.bsCvoBodyClass(), anno.bsCvoExtendClass());
			BsRvo bsRvo = new BsRvo();
			bsRvo.setHead(new Head());
			return (BsRvo) bean.getClass().getMethod(methodName, BsCvo.class, BsRvo.class).invoke(bean, bsCvo, bsRvo);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new NestedException(null, String.valueOf(e.getCause()), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new NestedException(null, "服务" + beanName + "没有方法" + methodName, e);
		}
	}
}
