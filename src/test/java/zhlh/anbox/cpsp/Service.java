package zhlh.anbox.cpsp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The service as it is deployed: the built WAR in a Jetty on localhost:8080, started once for all tests.
 */
public class Service {
	private static Server server;

	public static synchronized void start() throws Exception {
		if (null != server)
			return;
		server = new Server(8080);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/");
		webapp.setWar(Files.list(Paths.get("target")).filter(p -> p.toString().endsWith(".war")).findFirst().get().toString());
		webapp.setTempDirectory(Files.createTempDirectory("cpsp-it").toFile());
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
	}

	/** Posts the message to the Bs and answers the reply's text. */
	public static String post(String bs, String message) throws Exception {
		start();
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:8080/soa?bs=" + bs + "&bsCmd=execute").openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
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
}
