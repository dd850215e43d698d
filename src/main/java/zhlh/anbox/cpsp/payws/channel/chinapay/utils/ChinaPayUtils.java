/*
 * Builds ChinaPay payout and single-query requests as ChinaPayBean objects and signs them with the
 * merchant's PKCS12 key. It posts them as a URL-encoded form and verifies the signed reply against
 * the merchant's X.509 certificate. Merchant id, merchant name and endpoint come from three
 * configuration maps fetched through RemexApplication on each call; the merchant name also picks
 * the key and certificate files under chinapay/ in the classpath root. Callers build a request,
 * send it with sendMsg, then parse it with getReturn or getReturnQuery; signing and verifying both
 * go through toMap and signText, so both sides hash the same sorted text.
 */
package zhlh.anbox.cpsp.payws.channel.chinapay.utils;

import cn.remex.core.RemexApplication;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.DateHelper;
import cn.remex.util.MapHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.payws.channel.chinapay.xmlbeans.ChinaPayBean;
import zhlh.anbox.cpsp.payws.utils.bean.ReqPayForAnotherQuery;
import zhlh.anbox.cpsp.payws.xmlbeans.ReqPayForAnother;

/**
 * 银联无卡代付（ChinaPay）工具类：组装并签名代付及查询报文，发送并读取应答。
 * 报文以 key=value&amp;... 表单往来，chkValue 为其余字段按名称升序拼接后以商户证书签名的结果。
 */
public class ChinaPayUtils {

	/**
	 * Used for the signed bytes, for URL encoding and decoding, and in the Content-Type header, so
	 * both directions assume UTF-8.
	 */
	static final String charset = "UTF-8";

	/** 渠道对应的商户号，取自配置ChinaPay_MerId */
	public static String FindMerid(String transChannel) {
		return config("ChinaPay_MerId").get(transChannel);
	}

	/** 商户号对应的商户名（证书名），取自配置ChinaPay_Info */
	public static String FindMerNameByID(String merId) {
		// Reverse lookup that scans every ChinaPay_Info entry for a value equal to merId. It stays
		// null when none matches; if several keys carry that value, the last one in the map's
		// iteration order wins.
		String merName = null;
		for (Map.Entry<String, String> e : config("ChinaPay_Info").entrySet()) {
			if (e.getValue().equals(merId)) {
				merName = e.getKey();
			}
		}
		return merName;
	}

	/** 代付请求报文，金额以分为单位 */
	public static ChinaPayBean getSignForPayOther(ReqPayForAnother req, String merId, String merName) {
		ChinaPayBean bean = new ChinaPayBean();
		bean.setMerId(merId);
		// The payment date comes from the clock when the request is built. A later query must send
		// this same yyyyMMdd value as merDate.
		bean.setMerDate(DateHelper.getNow("yyyyMMdd"));
		bean.setMerSeqId(req.getOrderId());
		bean.setCardNo(req.getCarNo());
		bean.setUsrName(req.getCarName());
		bean.setOpenBank(req.getBank());
		bean.setProv(req.getProv());
		bean.setCity(req.getCity());
		// Converts yuan to fen as text by rounding half-up to two decimals and removing the point.
		// For example, 12.5 becomes 12.50 and then 1250; 0.005 rounds to 0.01 and gives 001 with
		// its leading zeros kept.
		bean.setTransAmt(new BigDecimal(String.valueOf(req.getAmt())).setScale(2, BigDecimal.ROUND_HALF_UP).toString().replaceAll("\\.", ""));
		bean.setPurpose(req.getOrderDesc());
		bean.setSubBank(req.getSubBank());
		bean.setFlag(req.getFlag());
		return sign(bean, merName);
	}

	/** 单笔查询报文：原交易的商户日期及流水号 */
	public static ChinaPayBean getSignForQuery(ReqPayForAnotherQuery req, String merId, String merName) {
		ChinaPayBean bean = new ChinaPayBean();
		bean.setMerId(merId);
		// Must be the merDate of the original payout, not today's date, sent together with that
		// payout's orderId as merSeqId.
		bean.setMerDate(req.getSendTime());
		bean.setMerSeqId(req.getOrderId());
		return sign(bean, merName);
	}

	private static ChinaPayBean sign(ChinaPayBean bean, String merName) {
		// version and signFlag are set before toMap runs, so they are part of the signed text.
		bean.setVersion(ChinaPayConst.version);
		bean.setSignFlag(ChinaPayConst.signFlag);
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// The key file is the classpath root plus chinapay/, the merchant name and _pay.pfx. A
			// missing or unreadable file ends in the IllegalStateException below.
			try (InputStream in = new FileInputStream(keyPath(merName) + "_pay.pfx")) {
				ks.load(in, "<PFX_PASSWORD>".toCharArray());
			}
			Signature s = Signature.getInstance("SHA256withRSA");
			// The private key is read from the first alias in the keystore, so the file should
			// hold a single key entry.
			s.initSign((PrivateKey) ks.getKey(ks.aliases().nextElement(), "<PFX_PASSWORD>".toCharArray()));
			// signText leaves out chkValue, so signing a bean that already carries one produces
			// the same text.
			s.update(signText(toMap(bean)).getBytes(charset));
			bean.setChkValue(Base64.getEncoder().encodeToString(s.sign()));
		} catch (Exception e) {
			// Any keystore, key or signature failure is rethrown unchecked with the merchant name,
			// so callers receive no bean on failure.
			throw new IllegalStateException("ChinaPay签名失败：" + merName, e);
		}
		return bean;
	}

	private static String keyPath(String merName) {
		// URI.getPath decodes escapes such as %20 in the classpath root URL, giving a file-system
		// path. This resolves only when the root is a directory.
		return URI.create(ChinaPayUtils.class.getResource("/").toString()).getPath() + "chinapay/" + merName;
	}

	/** 待签名串：chkValue以外有值的字段按名称升序以key=value&amp;拼接 */
	static String signText(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders keys by String.compareTo, which is case-sensitive. Values are not
		// URL-encoded here. Example: merId=M1, transAmt=1250, an empty city and chkValue=X give
		// merId=M1&transAmt=1250.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (!"chkValue".equals(e.getKey()) && null != e.getValue() && !"".equals(e.getValue())) {
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	private static Map<String, String> toMap(ChinaPayBean bean) {
		Map<String, String> map = new HashMap<String, String>();
		// Field names are the keys of ReflectUtil's getter map for ChinaPayBean. Null values are
		// dropped but empty strings are kept, and signText later skips those.
		for (Map.Entry<String, Method> e : ReflectUtil.getAllGetters(ChinaPayBean.class).entrySet()) {
			Object value = ReflectUtil.invokeMethod(e.getValue(), bean);
			if (null != value) {
				map.put(e.getKey(), String.valueOf(value));
			}
		}
		return map;
	}

	/**
	 * 发送报文至配置ChinaPay_URL中urlName的地址，返回应答文本；无应答时返回null
	 */
	public static String sendMsg(ChinaPayBean bean, String urlName) {
		try {
			StringBuilder form = new StringBuilder();
			// Pairs come from toMap, chkValue included, in HashMap order. Only values are
			// URL-encoded; keys are sent as they are.
			for (Map.Entry<String, String> e : toMap(bean).entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), charset));
			}
			// The endpoint is the ChinaPay_URL entry named urlName.
			HttpURLConnection con = (HttpURLConnection) new URL(config("ChinaPay_URL").get(urlName)).openConnection();
			// Allows ten seconds to connect and sixty to read; a timeout lands in the catch and
			// gives null.
			con.setConnectTimeout(10000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.toString().getBytes(charset));
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// HttpURLConnection throws here on an HTTP error status, so error replies also end as
			// null.
			try (InputStream in = con.getInputStream()) {
				in.transferTo(bytes);
			}
			return bytes.toString(charset);
		} catch (Exception e) {
			CpspConst.logger.error("ChinaPay通信异常", e);
			// null stands for any failure: encoding, connection, HTTP status or read error.
			return null;
		}
	}

	/** 代付应答：验签通过时返回应答各字段，否则返回空对象 */
	public static ChinaPayBean getReturn(String msg, String merId) {
		Map<String, Object> fields = new HashMap<String, Object>();
		try {
			// A null msg throws here and ends in the catch, returning an empty bean. Each pair
			// splits at its first '=', so values may contain '='; pieces without '=' are ignored.
			for (String kv : msg.trim().split("&")) {
				if (kv.contains("=")) {
					fields.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), charset));
				}
			}
			ChinaPayBean bean = (ChinaPayBean) MapHelper.toObject(fields, ChinaPayBean.class);
			Signature s = Signature.getInstance("SHA256withRSA");
			// The verification certificate is chinapay/ plus the merchant name and .cer, where the
			// name comes from the reverse lookup of merId in ChinaPay_Info.
			try (InputStream in = new FileInputStream(keyPath(FindMerNameByID(merId)) + ".cer")) {
				s.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
			}
			// The text is rebuilt from the bean, so only reply fields that ChinaPayBean has
			// getters for enter the verified text.
			s.update(signText(toMap(bean)).getBytes(charset));
			// A reply without chkValue counts as unverified.
			if (null != bean.getChkValue() && s.verify(Base64.getDecoder().decode(bean.getChkValue()))) {
				return bean;
			}
			CpspConst.logger.error("ChinaPay应答验签失败：" + msg);
		} catch (Exception e) {
			CpspConst.logger.error("ChinaPay应答解析失败：" + msg, e);
		}
		// A failed signature and a parse error both return a bean whose fields are all null; the
		// log line tells them apart.
		return new ChinaPayBean();
	}

	/** 查询应答，格式与验签同代付应答 */
	public static ChinaPayBean getReturnQuery(String msg, String merId) {
		// Single-query replies come in the same form and are verified with the same merchant
		// certificate.
		return getReturn(msg, merId);
	}

	/**
	 * Each call fetches the named map from RemexApplication again. The unchecked cast expects that
	 * bean to be a HashMap of strings.
	 */
	@SuppressWarnings("unchecked")
	private static HashMap<String, String> config(String name) {
		return (HashMap<String, String>) RemexApplication.getBean(name);
	}
}
