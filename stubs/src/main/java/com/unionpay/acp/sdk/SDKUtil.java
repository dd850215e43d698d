/*
 * Stand-in for the UnionPay SDK's signing (com.unionpay.acp.sdk), with the JDK's RSA: the sorted key=value&...
 * text of a message (signature left out) is signed SHA256withRSA with the key of a PFX, which adds certId (the
 * certificate's serial number) and signature (Base64). validate checks with the certificate (*.cer) of that
 * serial number in the folder that acpsdk.validateCert.dir of acp_sdk.properties names.
 */
package com.unionpay.acp.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class SDKUtil {
	public static boolean signByCertInfo(Map<String, String> data, String encoding, String certPath, String certPwd) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(certPath)) {
				ks.load(in, certPwd.toCharArray());
			}
			String alias = ks.aliases().nextElement();
			data.put("certId", ((X509Certificate) ks.getCertificate(alias)).getSerialNumber().toString());
			Signature s = Signature.getInstance("SHA256withRSA");
			s.initSign((PrivateKey) ks.getKey(alias, certPwd.toCharArray()));
			s.update(text(data).getBytes(encoding));
			data.put("signature", Base64.getEncoder().encodeToString(s.sign()));
			return true;
		} catch (Exception e) {
			LogUtil.writeLog("签名失败：" + e);
			return false;
		}
	}

	public static boolean validate(Map<String, String> data, String encoding) {
		try {
			Properties p = new Properties();
			try (InputStream in = SDKUtil.class.getResource("/acp_sdk.properties").openStream()) {
				p.load(in);
			}
			File[] certs = new File(p.getProperty("acpsdk.validateCert.dir")).listFiles((d, n) -> n.endsWith(".cer"));
			for (File f : null == certs ? new File[0] : certs) {
				X509Certificate cert;
				try (InputStream in = new FileInputStream(f)) {
					cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
				}
				if (cert.getSerialNumber().toString().equals(data.get("certId")) && null != data.get("signature")) {
					Signature s = Signature.getInstance("SHA256withRSA");
					s.initVerify(cert);
					s.update(text(data).getBytes(null == encoding ? "UTF-8" : encoding));
					return s.verify(Base64.getDecoder().decode(data.get("signature")));
				}
			}
			LogUtil.writeLog("没有证书号" + data.get("certId") + "的验签证书");
		} catch (Exception e) {
			LogUtil.writeLog("验签失败：" + e);
		}
		return false;
	}

	private static String text(Map<String, String> data) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(data).entrySet())
			if (!"signature".equals(e.getKey()))
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		return sb.toString();
	}
}
