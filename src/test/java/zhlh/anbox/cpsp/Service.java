package zhlh.anbox.cpsp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import paygateway.PaymentGateway;

/**
 * The service as it is deployed: the built WAR in a Jetty on localhost:8080, started once for all tests.
 */
public class Service {
	private static Server server;
	private static WebAppContext webapp;

	public static synchronized void start() throws Exception {
		if (null != server)
			return;
		PaymentGateway.start(8090);
		server = new Server(8080);
		webapp = new WebAppContext();
		webapp.setContextPath("/");
		// Deployed from a folder whose name holds a space, as a path may.
		Path dir = Files.createTempDirectory("cpsp it");
		webapp.setWar(Files.copy(Files.list(Paths.get("target")).filter(p -> p.toString().endsWith(".war")).findFirst().get(), dir.resolve("cpsp.war")).toUri().toString());
		webapp.setTempDirectory(Files.createDirectory(dir.resolve("work")).toFile());
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
	}

	/** Posts the message to the Bs and answers the reply's text. */
	public static String post(String bs, String message) throws Exception {
		return post(bs, message, "text/xml;charset=UTF-8");
	}

	private static String post(String bs, String message, String contentType) throws Exception {
		start();
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:8080/soa?bs=" + bs + "&bsCmd=execute").openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = con.getOutputStream()) {
			out.write(message.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = con.getInputStream()) {
			in.transferTo(bytes);
		}
		return bytes.toString("UTF-8");
	}

	/** A message file of src/test/resources/messages. */
	public static String message(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/test/resources/messages", name)), StandardCharsets.UTF_8);
	}

	/** Calls the Bs with the body's XML and the channel in the extend. */
	public static String call(String bs, String channel, String body) throws Exception {
		return post(bs, "<bsCvo><head/><body>" + body + "</body><extend><transChannel>" + channel
				+ "</transChannel><customerIp>127.0.0.1</customerIp></extend></bsCvo>");
	}

	/** Submits the two orders of order-submit.xml for the user, their bizOrderIds led by the prefix; answers their chargeOrderIds. */
	public static List<String> submit(String userId, String bizOrderIdPrefix) throws Exception {
		String reply = post("CpspCgodSubmitBs", message("order-submit.xml").replace("user001", userId).replace("BIZ20261217", bizOrderIdPrefix));
		return values(reply, "chargeOrderId");
	}

	/** Confirms the payment type of the orders ("A|B") on channel MBWX. */
	public static String confirm(String chargeComCode, String tradeType, String chargeOrderIds) throws Exception {
		return call("CpspCgodTypeConfirmBs", "MBWX", "<bizNo>BN" + chargeComCode + "</bizNo><chargeOrderId>" + chargeOrderIds
				+ "</chargeOrderId><userId>u</userId><tradeType>" + tradeType + "</tradeType><bizDesc>车险保费</bizDesc><chargeComCode>"
				+ chargeComCode + "</chargeComCode><certType>01</certType><certNo>110101199001011234</certNo>");
	}

	/** The texts of every element of the name in the reply. */
	public static List<String> values(String reply, String element) {
		List<String> values = new ArrayList<String>();
		Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(reply);
		while (m.find())
			values.add(m.group(1));
		return values;
	}

	public static String value(String reply, String element) {
		List<String> values = values(reply, element);
		return values.isEmpty() ? null : values.get(0);
	}

	/** A static field of a class of the deployed service (such as what a stand-in recorded). */
	public static Object deployed(String className, String field) throws Exception {
		start();
		return webapp.getClassLoader().loadClass(className).getField(field).get(null);
	}

	/** Posts the fields as a form, the way a payment company posts its notice. */
	public static String postForm(String bs, Map<String, String> fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet())
			form.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		return post(bs, form.substring(1), "application/x-www-form-urlencoded");
	}

	/** The rows of the model class that the deployed service has stored. */
	public static List<?> rows(String modelClass) throws Exception {
		start();
		ClassLoader cl = webapp.getClassLoader();
		Object container = cl.loadClass("cn.remex.db.ContainerFactory").getMethod("getSession").invoke(null);
		Class<?> cvo = cl.loadClass("cn.remex.db.DbCvo");
		Object query = cvo.getConstructor(Class.class).newInstance(cl.loadClass(modelClass));
		Object rvo = container.getClass().getMethod("query", cvo).invoke(container, query);
		return (List<?>) rvo.getClass().getMethod("obtainBeans").invoke(rvo);
	}

	/** A property of an object of the deployed service. */
	public static Object property(Object bean, String getter) throws Exception {
		return bean.getClass().getMethod(getter).invoke(bean);
	}

	/** Calls a public static method of a class of the deployed service. */
	public static Object invoke(String className, String method, Object... args) throws Exception {
		start();
		for (java.lang.reflect.Method m : webapp.getClassLoader().loadClass(className).getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == args.length)
				return m.invoke(null, args);
		throw new NoSuchMethodException(method);
	}

	/** A new object of a class of the deployed service, its text properties set from name, value pairs. */
	public static Object newDeployed(String className, String... properties) throws Exception {
		start();
		Class<?> c = webapp.getClassLoader().loadClass(className);
		Object o = c.getConstructor().newInstance();
		for (int i = 0; i + 1 < properties.length; i += 2)
			c.getMethod("set" + Character.toUpperCase(properties[i].charAt(0)) + properties[i].substring(1), String.class).invoke(o, properties[i + 1]);
		return o;
	}

	/** The stored rows of the model class that belong to the chargeNo. */
	public static List<Object> stored(String modelClass, String chargeNo) throws Exception {
		List<Object> found = new ArrayList<Object>();
		for (Object row : rows(modelClass))
			if (chargeNo.equals(property(row, "getChargeNo")))
				found.add(row);
		return found;
	}
}
