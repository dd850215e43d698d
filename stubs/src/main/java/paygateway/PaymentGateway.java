/*
 * Stand-in for the payment companies' servers (one program, localhost:8090): WeChat Pay's unified order and
 * bill download, the Minsheng bank's line-message charge, UnionPay's and ChinaPay's pay-for-another and its
 * query, and an HTTP receiver of result notices. Each answer is computed from the request; what it saw is kept
 * in memory, so a later bill or query shows the earlier orders. UnionPay's answers are signed with SDKUtil and
 * ChinaPay's with the same test key (src/main/resources/unionpay, chinapay); their requests' signatures are
 * checked with its certificate. A payout is paid when its card number passes the Luhn check.
 */
package paygateway;

import com.sun.net.httpserver.HttpExchange;
import com.unionpay.acp.sdk.SDKUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PaymentGateway {
	/** Orders placed with WeChat: the fields of the request, with the prepay id, transaction id and date given. */
	public static final List<Map<String, String>> wxOrders = new CopyOnWriteArrayList<Map<String, String>>();
	/** Line messages the bank charged or refused: the decoded line. */
	public static final List<String> msCharges = new CopyOnWriteArrayList<String>();
	/** Result notices received: their JSON. */
	public static final List<String> notices = new CopyOnWriteArrayList<String>();
	/** UnionPay payouts by orderId: the request's fields, with the queryId and the result given. */
	public static final Map<String, Map<String, String>> unionOrders = new ConcurrentHashMap<String, Map<String, String>>();
	/** ChinaPay payouts by merSeqId: the request's fields, with the stat given. */
	public static final Map<String, Map<String, String>> chinaOrders = new ConcurrentHashMap<String, Map<String, String>>();
	/** The folder of the test key and certificate. */
	static final String KEYS = "src/main/resources/";
	private static final AtomicLong serial = new AtomicLong();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(8090);
		System.out.println("Payment gateway stand-in on http://localhost:8090");
	}

	public static synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wx/pay/unifiedorder", ex -> reply(ex, wxUnifiedOrder(xml(body(ex)))));
		server.createContext("/wx/pay/downloadbill", ex -> reply(ex, wxBill(xml(body(ex)))));
		server.createContext("/ms/charge", ex -> {
			body(ex);
			reply(ex, msCharge(ex.getRequestURI().getRawQuery()));
		});
		server.createContext("/unionpay/backTransReq", ex -> reply(ex, unionPay(form(body(ex)))));
		server.createContext("/unionpay/query", ex -> reply(ex, unionQuery(form(body(ex)))));
		server.createContext("/chinapay/pay", ex -> reply(ex, chinaPay(form(body(ex)))));
		server.createContext("/chinapay/query", ex -> reply(ex, chinaQuery(form(body(ex)))));
		server.createContext("/notice", ex -> {
			notices.add(body(ex));
			reply(ex, "success");
		});
		server.start();
	}

	public static synchronized void stop() {
		if (null != server)
			server.stop(0);
		server = null;
	}

	/** A unified order: SUCCESS with a prepay id (and a code URL for NATIVE), or FAIL naming the field missing. */
	static String wxUnifiedOrder(Map<String, String> req) {
		for (String field : new String[] { "appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee", "notify_url", "trade_type" })
			if (!req.containsKey(field))
				return wx("SUCCESS", "OK", "result_code", "FAIL", "err_code", "PARAM_ERROR", "err_code_des", "缺少参数" + field);
		if (!req.get("total_fee").matches("[1-9]\\d*"))
			return wx("SUCCESS", "OK", "result_code", "FAIL", "err_code", "PARAM_ERROR", "err_code_des", "total_fee不是正整数");
		if ("JSAPI".equals(req.get("trade_type")) && !req.containsKey("openid"))
			return wx("SUCCESS", "OK", "result_code", "FAIL", "err_code", "PARAM_ERROR", "err_code_des", "JSAPI支付必须传openid");
		for (Map<String, String> o : wxOrders)
			if (o.get("out_trade_no").equals(req.get("out_trade_no")) && !o.get("total_fee").equals(req.get("total_fee")))
				return wx("SUCCESS", "OK", "result_code", "FAIL", "err_code", "INVALID_REQUEST", "err_code_des", "商户订单号重复");
		long n = serial.incrementAndGet();
		Map<String, String> order = new LinkedHashMap<String, String>(req);
		order.put("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%010d", n));
		order.put("transaction_id", "42000" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%010d", n));
		order.put("bill_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		wxOrders.add(order);
		return wx("SUCCESS", "OK", "appid", req.get("appid"), "mch_id", req.get("mch_id"), "result_code", "SUCCESS",
				"trade_type", req.get("trade_type"), "prepay_id", order.get("prepay_id"),
				"code_url", "NATIVE".equals(req.get("trade_type")) ? "weixin://wxpay/bizpayurl?pr=" + Long.toString(n, 36) : null);
	}

	/**
	 * The bill of a day (bill_date yyyyMMdd) in WeChat's text layout: a header, a line of 24 fields for each order
	 * placed that day (each field led by a back-quote), a totals header and a totals line; or an error reply
	 * when there is none.
	 */
	static String wxBill(Map<String, String> req) {
		StringBuilder bill = new StringBuilder("交易时间,公众账号ID,商户号,子商户号,设备号,微信订单号,商户订单号,用户标识,交易类型,交易状态,付款银行,货币种类,"
				+ "总金额,代金券或立减优惠金额,微信退款单号,商户退款单号,退款金额,代金券或立减优惠退款金额,退款类型,退款状态,商品名称,商户数据包,手续费,费率\r\n");
		long count = 0, total = 0, fees = 0;
		for (Map<String, String> o : wxOrders) {
			if (!o.get("bill_date").equals(req.get("bill_date")))
				continue;
			long fee = Long.parseLong(o.get("total_fee")), procedure = Math.round(fee * 0.006);
			String[] f = { o.get("bill_date").replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3") + " 12:00:00", o.get("appid"), o.get("mch_id"), "0", "",
					o.get("transaction_id"), o.get("out_trade_no"), o.getOrDefault("openid", ""), o.get("trade_type"), "SUCCESS", "CFT", "CNY",
					yuan(fee), "0.00", "0", "0", "0.00", "0.00", "", "", o.get("body"), o.getOrDefault("attach", ""), yuan(procedure), "0.60%" };
			bill.append('`').append(String.join(",`", f)).append("\r\n");
			count++;
			total += fee;
			fees += procedure;
		}
		if (count == 0)
			return wx("FAIL", "No Bill Exist");
		return bill.append("总交易单数,总交易额,总退款金额,总代金券或立减优惠退款金额,手续费总金额\r\n`").append(count).append(",`").append(yuan(total))
				.append(",`0.00,`0.00,`").append(yuan(fees)).append("\r\n").toString();
	}

	static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	/** The bank's answer to a Base64 line message, the URL-decoded data parameter: SUCCESS when the amount (field 12) is positive and a certificate number (field 4) is given. */
	static String msCharge(String query) {
		String data = null == query || !query.contains("data=") ? "" : query.substring(query.indexOf("data=") + 5);
		String line;
		try {
			line = new String(Base64.getDecoder().decode(URLDecoder.decode(data, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			line = "";
		}
		msCharges.add(line);
		String[] f = line.split("\\|", -1);
		String answer = f.length >= 16 && f[11].matches("\\d+(\\.\\d+)?") && Double.parseDouble(f[11]) > 0 && !f[3].isEmpty()
				? "SUCCESS|" + f[3] + "|" + f[11] : "FAIL|报文字段不全或金额不正确";
		return Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8));
	}

	/** A UnionPay payout: answered at once (respCode 00 when its signature checks), its result posted to its backUrl. */
	static String unionPay(Map<String, String> req) {
		if (!verify(req, "signature", "unionpay/ZHLH_Moble.cer"))
			return unionReply(req, "11", "验证签名失败", null);
		if (!req.getOrDefault("txnAmt", "").matches("[1-9]\\d*") || !req.containsKey("accNo"))
			return unionReply(req, "30", "报文格式错误", null);
		Map<String, String> order = new LinkedHashMap<String, String>(req);
		order.put("queryId", "UP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", serial.incrementAndGet()));
		order.put("result", luhn(req.get("accNo")) ? "00" : "14");
		unionOrders.put(req.get("orderId"), order);
		new Thread(() -> {
			try {
				Thread.sleep(500);
				Map<String, String> back = unionFields(order);
				back.put("respCode", order.get("result"));
				back.put("respMsg", "00".equals(order.get("result")) ? "成功" : "无效卡号");
				back.put("traceTime", new SimpleDateFormat("MMddHHmmss").format(new Date()));
				SDKUtil.signByCertInfo(back, "UTF-8", KEYS + "unionpay/ZHLH_Moble_pay.pfx", "<PFX_PASSWORD>");
				post(req.get("backUrl"), formText(back));
			} catch (Exception e) {
				System.out.println("UnionPay back notice failed: " + e);
			}
		}).start();
		return unionReply(order, "00", "成功", null);
	}

	/** A UnionPay query: the payout's result as origRespCode, or respCode 34 for an order it never saw. */
	static String unionQuery(Map<String, String> req) {
		Map<String, String> order = unionOrders.get(req.get("orderId"));
		if (!verify(req, "signature", "unionpay/ZHLH_Moble.cer"))
			return unionReply(req, "11", "验证签名失败", null);
		return null == order ? unionReply(req, "34", "查无此交易", null) : unionReply(order, "00", "成功", order.get("result"));
	}

	static String unionReply(Map<String, String> order, String respCode, String respMsg, String origRespCode) {
		Map<String, String> reply = unionFields(order);
		reply.put("respCode", respCode);
		reply.put("respMsg", respMsg);
		if (null != origRespCode)
			reply.put("origRespCode", origRespCode);
		SDKUtil.signByCertInfo(reply, "UTF-8", KEYS + "unionpay/ZHLH_Moble_pay.pfx", "<PFX_PASSWORD>");
		return formText(reply);
	}

	static Map<String, String> unionFields(Map<String, String> order) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String f : new String[] { "version", "encoding", "signMethod", "txnType", "txnSubType", "bizType", "accessType", "merId", "orderId", "txnTime", "txnAmt", "currencyCode", "queryId" })
			if (null != order.get(f))
				fields.put(f, order.get(f));
		return fields;
	}

	/** A ChinaPay payout: stat s (paid) for a valid card of less than 1000 yuan, 1 (waiting) up to 5000, 6 (processing) above; 0105 for a repeated one. */
	static String chinaPay(Map<String, String> req) {
		if (!verify(req, "chkValue", "chinapay/ZHLH.cer"))
			return chinaReply(req, "0102", null);
		if (chinaOrders.containsKey(req.get("merSeqId")))
			return chinaReply(req, "0105", null);
		if (!luhn(req.getOrDefault("cardNo", "")) || !req.getOrDefault("transAmt", "").matches("[1-9]\\d*"))
			return chinaReply(req, "0101", null);
		Map<String, String> order = new LinkedHashMap<String, String>(req);
		long fen = Long.parseLong(req.get("transAmt"));
		order.put("stat", fen < 100000 ? "s" : fen < 500000 ? "1" : "6");
		chinaOrders.put(req.get("merSeqId"), order);
		return chinaReply(order, "0000", order.get("stat"));
	}

	/** A ChinaPay query: 000 with the payout's stat (a waiting or processing payout is paid by then), or 001 for one it never saw. */
	static String chinaQuery(Map<String, String> req) {
		Map<String, String> order = chinaOrders.get(req.get("merSeqId"));
		if (null == order)
			return chinaReply(req, "001", null);
		if ("1".equals(order.get("stat")) || "6".equals(order.get("stat")))
			order.put("stat", "s");
		return chinaReply(order, "000", order.get("stat"));
	}

	static String chinaReply(Map<String, String> order, String responseCode, String stat) {
		Map<String, String> reply = new TreeMap<String, String>();
		reply.put("responseCode", responseCode);
		for (String f : new String[] { "merId", "merDate", "merSeqId", "cardNo", "transAmt" })
			if (null != order.get(f) && !order.get(f).isEmpty())
				reply.put(f, order.get(f));
		if (null != stat)
			reply.put("stat", stat);
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEYS + "chinapay/ZHLH_pay.pfx")) {
				ks.load(in, "<PFX_PASSWORD>".toCharArray());
			}
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initSign((PrivateKey) ks.getKey(ks.aliases().nextElement(), "<PFX_PASSWORD>".toCharArray()));
			sig.update(signText(reply, "chkValue").getBytes(StandardCharsets.UTF_8));
			reply.put("chkValue", Base64.getEncoder().encodeToString(sig.sign()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return formText(reply);
	}

	/** Checks the signature field over the other non-empty fields, sorted, with the certificate. */
	static boolean verify(Map<String, String> fields, String signatureField, String cert) {
		try (InputStream in = new FileInputStream(KEYS + cert)) {
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
			sig.update(signText(fields, signatureField).getBytes(StandardCharsets.UTF_8));
			return fields.containsKey(signatureField) && sig.verify(Base64.getDecoder().decode(fields.get(signatureField)));
		} catch (Exception e) {
			return false;
		}
	}

	static String signText(Map<String, String> fields, String signatureField) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet())
			if (!e.getKey().equals(signatureField) && !e.getValue().isEmpty())
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		return sb.toString();
	}

	static boolean luhn(String cardNo) {
		int sum = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		return cardNo.matches("\\d{12,19}") && sum % 10 == 0;
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String kv : text.split("&"))
			if (kv.contains("="))
				map.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		return map;
	}

	static String formText(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet())
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		return sb.toString();
	}

	static void post(String url, String form) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		con.getInputStream().readAllBytes();
	}

	/** A WeChat reply: return_code, return_msg, then name, value pairs (null values left out). */
	static String wx(String returnCode, String returnMsg, String... fields) {
		StringBuilder sb = new StringBuilder("<xml><return_code>" + returnCode + "</return_code><return_msg>" + returnMsg + "</return_msg>");
		for (int i = 0; i + 1 < fields.length; i += 2)
			if (null != fields[i + 1])
				sb.append('<').append(fields[i]).append("><![CDATA[").append(fields[i + 1]).append("]]></").append(fields[i]).append('>');
		return sb.append("</xml>").toString();
	}

	static Map<String, String> xml(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)))
					.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && !nodes.item(i).getTextContent().isEmpty())
					map.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
		} catch (Exception e) {
			map.clear();
		}
		return map;
	}

	static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static void reply(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
