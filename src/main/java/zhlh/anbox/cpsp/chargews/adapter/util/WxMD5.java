/*
 * Computes an MD5 digest of a string's bytes in a named charset and returns it as 32 lowercase hex
 * characters.
 */
package zhlh.anbox.cpsp.chargews.adapter.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信签名用的MD5摘要工具
 */
public class WxMD5 {

	/**
	 * 按给定编码取文本的MD5摘要，返回小写十六进制串
	 */
	public static String MD5Encode(String origin, String charsetname) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0..255 and %02x pads to two digits, so a byte of 10 becomes 0a
				// and each of the 16 bytes yields exactly two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// An unknown charset name surfaces here as an unchecked IllegalStateException.
			throw new IllegalStateException("MD5摘要失败", e);
		}
	}
}
