/*
 * Hashes a text with MD5 into hex; a missing algorithm or charset becomes an unchecked
 * IllegalStateException.
 */
package com.huawei.insa2.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityTools {

	private SecurityTools() {
	}

	/**
	 * The MD5 digest of the UTF-8 bytes of a text, as 32 lower-case hex digits.
	 */
	public static String digest(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < md5.length; i++) {
				// OR-ing in 0x100 makes every byte three hex digits and substring(1) drops the
				// leading 1, so 0x0a gives "10a" and then "0a", keeping the leading zero.
				sb.append(Integer.toHexString((md5[i] & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
