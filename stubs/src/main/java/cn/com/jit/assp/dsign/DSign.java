/*
 * Plain stand-in for the signing server's client (cn.com.jit.assp.dsign). It makes a "signed envelope" that it
 * can open and check again: Base64 of the signer, the receiver and the data, with a SHA-256 check value. It is
 * no real signature or encryption. An envelope it cannot open or check gives an error code and message.
 */
package cn.com.jit.assp.dsign;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Properties;

public class DSign {
	private static final Properties config = new Properties();
	private long errorCode;
	private String errorMessage;
	private byte[] data;
	private String signCertDN;
	private String encCertDN;

	/** Reads the client's configuration file. */
	public static void init(String configFile) {
		try (FileInputStream in = new FileInputStream(configFile)) {
			config.load(in);
		} catch (IOException e) {
			System.out.println("DSign配置文件读取失败：" + configFile);
		}
	}

	public String createSignedEnvelop(String signCertDN, String encCertDN, byte[] plain) {
		Base64.Encoder b64 = Base64.getEncoder();
		String body = b64.encodeToString(signCertDN.getBytes(StandardCharsets.UTF_8)) + "."
				+ b64.encodeToString(encCertDN.getBytes(StandardCharsets.UTF_8)) + "." + b64.encodeToString(plain);
		return b64.encodeToString((body + "." + check(body)).getBytes(StandardCharsets.UTF_8));
	}

	/** 0 when the envelope opens and its check value holds; otherwise the error code. */
	public long verifySignedEnvelop(byte[] envelope) {
		data = null;
		try {
			String[] parts = new String(Base64.getMimeDecoder().decode(envelope), StandardCharsets.UTF_8).split("\\.");
			if (parts.length != 4 || !check(parts[0] + "." + parts[1] + "." + parts[2]).equals(parts[3]))
				return fail(-10703, "数字信封验证失败");
			signCertDN = new String(Base64.getDecoder().decode(parts[0]), StandardCharsets.UTF_8);
			encCertDN = new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8);
			data = Base64.getDecoder().decode(parts[2]);
			errorCode = 0;
			errorMessage = null;
			return 0;
		} catch (IllegalArgumentException e) {
			return fail(-10702, "数字信封格式错误");
		}
	}

	private long fail(long code, String msg) {
		errorCode = code;
		errorMessage = msg;
		return code;
	}

	private static String check(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] getData() {
		return data;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** The subject of the signer ("VS") or of the receiver ("DC") of the last envelope opened. */
	public String getCertInfo(String type, int item, String oid) {
		return "DC".equals(type) ? encCertDN : signCertDN;
	}
}
