/*
 * Converts between beans and flat WeChat-style XML whose root is <xml> and whose child element
 * names equal field names. marshall walks a bean's own declared fields through their getters.
 * unmarshall reads the direct children of the root into a new instance through setters, so both
 * directions rely on field names matching node names exactly.
 */
package zhlh.anbox.cpsp.chargews.adapter.util;

import cn.remex.reflect.ReflectUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信报文与对象互转：报文根节点为&lt;xml&gt;，字段名即节点名
 */
public class WxXmlHelper {

	/**
	 * 对象转微信XML，空字段不输出
	 * @param object 微信报文对象
	 * @param cdata 文本是否包在CDATA中
	 */
	public static String marshall(Object object, boolean cdata) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (Field f : object.getClass().getDeclaredFields()) {
			// Static fields such as serialVersionUID are skipped. Inherited fields are never
			// visited, because getDeclaredFields covers only this class.
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			Object value = ReflectUtil.invokeGetter(f.getName(), object);
			if (null == value) {
				continue;
			}
			String text = String.valueOf(value);
			// CDATA text splits any ]]> so the section cannot end early: a]]>b becomes
			// <![CDATA[a]]]]><![CDATA[>b]]>, which parses back to a]]>b. Without CDATA, & is
			// replaced first so the &lt; and &gt; added next are not escaped a second time.
			text = cdata ? "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>"
					: text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			sb.append('<').append(f.getName()).append('>').append(text).append("</").append(f.getName()).append('>');
		}
		return sb.append("</xml>").toString();
	}

	/**
	 * 微信XML转对象，对象没有的节点忽略
	 */
	public static <T> T unmarshall(Class<T> clazz, String xml, String charset) {
		T t = ReflectUtil.newInstance(clazz);
		Map<String, ?> setters = ReflectUtil.getAllSetters(clazz);
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(charset)));
			NodeList nodes = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);
				// Only element children count; whitespace text between elements is skipped.
				// getTextContent merges any nested text into one flat string.
				if (n.getNodeType() == Node.ELEMENT_NODE && setters.containsKey(n.getNodeName())) {
					ReflectUtil.invokeSetter(n.getNodeName(), t, n.getTextContent());
				}
			}
		} catch (Exception e) {
			// Parse and charset errors are wrapped together with the raw message text. Instance
			// creation runs before the try, so its failures are not wrapped.
			throw new IllegalStateException("微信报文解析失败：" + xml, e);
		}
		return t;
	}
}
