/*
 * Builds UnionPay payout (txnType 12) and status-query (txnType 00) requests as string maps and
 * signs them through the UnionPay SDK with a per-channel PKCS12 file. It posts them as a form,
 * then parses and validates the key=value reply. The transaction channel drives two lookups:
 * TransChannel_MerId gives a merchant name to which _Moble is appended, and that name selects both
 * the merId in Union_Info and the key file under unionpay/ in the classpath root. Callers sign
 * first and pass the result to submitUrl; objToHash turns a reply bean back into a map.
 */
package zhlh.anbox.cpsp.payws.channel.unionpay.utils;

import cn.remex.core.RemexApplication;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.DateHelper;

import com.unionpay.acp.sdk.LogUtil;
import com.unionpay.acp.sdk.SDKUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ReqUnionPayAnotherQuery;
import zhlh.anbox.cpsp.payws.channel.unionpay.xmlbeans.ResUnionPayAnother;
import zhlh.anbox.cpsp.payws.xmlbeans.ReqPayForAnother;

/**
 * 银联代付工具类：组装并签名代付及查询报文，发送至银联并读取应答
 */
public class UnionPayUtils {

	final static String version = "5.0.0"; // 版本号
	final static String encoding = "UTF-8"; // 编码方式
	final static String signMethod = "01"; // 签名方法 01 RSA
	final static String accessType = "0"; // 接入类型，0直连商户

	/**
	 * 代付请求报文（交易类型12代付），按渠道的商户证书签名
	 */
	public static Map<String, String> getSignForPayOther(ReqPayForAnother req) {
		// base fills the protocol constants and merId; the fields below are added on top before
		// signing.
		Map<String, String> data = base(req.getTransChannel());
		data.put("txnType", "12"); // 代付
		data.put("txnSubType", "00");
		data.put("bizType", "000401"); // 代付
		data.put("channelType", "07");
		// Read from Union_URL on every call. A missing entry leaves null, which sign then drops.
		data.put("backUrl", union_URL().get("backUrl")); // 后台通知地址
		data.put("orderId", req.getOrderId());
		// Current time as yyyyMMddHHmmss. A later query must send this same value with the same
		// orderId.
		data.put("txnTime", DateHelper.getNow("yyyyMMddHHmmss"));
		// 元转分，如 12.5 转为 1250
		data.put("txnAmt", new BigDecimal(String.valueOf(req.getAmt())).setScale(2, BigDecimal.ROUND_HALF_UP).toString().replaceAll("\\.", ""));
		// 156 is the ISO 4217 numeric code for the renminbi.
		data.put("currencyCode", "156");
		data.put("accNo", req.getCarNo()); // 收款账号
		data.put("customerNm", req.getCarName()); // 收款人姓名
		return sign(data, req.getTransChannel());
	}

	/**
	 * 代付交易状态查询报文（交易类型00查询）
	 */
	public static Map<String, String> getSignQuery(ReqUnionPayAnotherQuery req) {
		Map<String, String> data = base(req.getTransChannel());
		data.put("txnType", "00");
		data.put("txnSubType", "00");
		data.put("bizType", "000000");
		data.put("orderId", req.getOrderId());
		// The original payout's txnTime, passed in by the caller as sendTime; orderId and txnTime
		// together name the transaction being queried.
		data.put("txnTime", req.getSendTime());
		return sign(data, req.getTransChannel());
	}

	private static Map<String, String> base(String transChannel) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", version);
		data.put("encoding", encoding);
		data.put("signMethod", signMethod);
		data.put("accessType", accessType);
		// merId is the Union_Info value for the channel's certificate name, which ties channel,
		// merchant id and signing key to one name.
		data.put("merId", union_Info().get(cerName(transChannel)));
		return data;
	}

	/**
	 * 以渠道对应的证书 unionpay/&lt;名称&gt;_pay.pfx 签名，空值不参与
	 */
	private static Map<String, String> sign(Map<String, String> data, String transChannel) {
		Map<String, String> submit = new HashMap<String, String>();
		for (Map.Entry<String, String> e : data.entrySet()) {
			// Null and blank values are dropped and the rest trimmed, so a field such as
			// customerNm that holds only spaces is neither sent nor signed.
			if (null != e.getValue() && !"".equals(e.getValue().trim())) {
				submit.put(e.getKey(), e.getValue().trim());
			}
		}
		// The SDK receives submit itself, and the method returns that same map, so anything the
		// call adds to it goes out with the request. The key path is the classpath root plus
		// unionpay/, the certificate name and _pay.pfx.
		SDKUtil.signByCertInfo(submit, encoding, URI.create(UnionPayUtils.class.getResource("/").toString()).getPath() + "unionpay/"
				+ cerName(transChannel) + "_pay.pfx", "<PFX_PASSWORD>");
		return submit;
	}

	@SuppressWarnings("unchecked")
	private static String cerName(String transChannel) {
		// Appends _Moble to the merchant name mapped to the channel. For a channel missing from
		// the map, the result begins with null.
		return ((HashMap<String, String>) RemexApplication.getBean("TransChannel_MerId")).get(transChannel) + "_Moble";
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, String> union_Info() {
		return (HashMap<String, String>) RemexApplication.getBean("Union_Info");
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, String> union_URL() {
		return (HashMap<String, String>) RemexApplication.getBean("Union_URL");
	}

	/**
	 * 以表单方式发送报文，读取银联的 key=value&amp;... 应答。 应答到达且验签通过时 sendStatus 为 00，否则为 01
	 */
	public static Object submitUrl(Map<String, String> data, String url) {
		Map<String, Object> res = new HashMap<String, Object>();
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : data.entrySet()) {
				// Only values are URL-encoded; the map's iteration order decides the order of the
				// form fields.
				form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), encoding));
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Allows ten seconds to connect and sixty to read; a timeout ends in the catch with
			// sendStatus 01.
			con.setConnectTimeout(10000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encoding);
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.toString().getBytes(encoding));
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				in.transferTo(bytes);
			}
			Map<String, String> reply = new HashMap<String, String>();
			// Reply pairs split at the first '=' and are URL-decoded; pieces without '=' are
			// skipped.
			for (String kv : bytes.toString(encoding).trim().split("&")) {
				if (kv.contains("=")) {
					reply.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), encoding));
				}
			}
			// Reply fields are copied before validation, so a reply that fails validation still
			// reaches the caller, with sendStatus 01.
			res.putAll(reply);
			// Set to 00 only when SDKUtil.validate accepts the parsed reply.
			res.put("sendStatus", SDKUtil.validate(reply, encoding) ? "00" : "01");
		} catch (Exception e) {
			LogUtil.writeLog("银联通信异常：" + e);
			// On any exception, including an HTTP error status raised by getInputStream, respMsg
			// holds the exception text. Reply fields are present only if parsing had already
			// finished.
			res.put("respMsg", e.toString());
			res.put("sendStatus", "01");
		}
		return res;
	}

	/**
	 * 应答对象转为验签用的Map，只取有值的字段
	 */
	public static Map<String, String> objToHash(ResUnionPayAnother res) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Method> e : ReflectUtil.getAllGetters(res.getClass()).entrySet()) {
			Object value = ReflectUtil.invokeMethod(e.getValue(), res);
			// sendStatus is skipped because submitUrl adds it locally rather than receiving it;
			// null fields are skipped too. Getters come from the runtime class, so subclass
			// properties are included.
			if (null != value && !"sendStatus".equals(e.getKey())) {
				map.put(e.getKey(), String.valueOf(value));
			}
		}
		return map;
	}
}
