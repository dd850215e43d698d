/* Stand-in for the in-house framework's HTTP helper (cn.remex). */
package cn.remex.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	/** Posts the text in the charset to the address and answers the reply's text. */
	public static String sendXml(String url, String xml, String charset) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml;charset=" + charset);
			try (OutputStream out = con.getOutputStream()) {
				out.write(xml.getBytes(charset));
			}
			try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				return bytes.toString(charset);
			}
		} catch (IOException e) {
			throw new cn.remex.exception.NestedException(null, "发送到" + url + "失败：" + e, e);
		}
	}
}
