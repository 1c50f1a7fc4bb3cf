package com.huawei.eie.mon.comm;

import java.util.Random;

/**
 * Byte helpers of the monitor messages: numbers are big-endian (as DataInputStream.readInt
 * reads them; the number helpers are the alarm messages' ones), texts sit in fixed-size fields
 * padded with zero bytes.
 */
public class TypeConvert extends com.huawei.alertproxy.util.TypeConvert {
	/**
	 * A single generator shared by every caller of getRandomCode16.
	 */
	private static Random random = new Random();

	private TypeConvert() {
	}

	/**
	 * Write a text into the field buf[offset..offset+len): cut when longer, zero-padded when
	 * shorter; null writes an empty field.
	 */
	public static void string2byte(String value, byte[] buf, int offset, int len) {
		// getBytes uses the platform default charset, so the field's byte length can differ from
		// the text's length in characters.
		byte[] b = value == null ? new byte[0] : value.getBytes();
		int n = Math.min(b.length, len);
		System.arraycopy(b, 0, buf, offset, n);
		for (int i = n; i < len; i++) {
			buf[offset + i] = 0;
		}
	}

	/**
	 * Read the text of the field buf[offset..offset+len), up to its first zero byte.
	 */
	public static String byte2string(byte[] buf, int offset, int len) {
		int n = 0;
		// Without a zero byte the whole field is read, so a text filling all len bytes comes back
		// whole.
		while (n < len && buf[offset + n] != 0) {
			n++;
		}
		return new String(buf, offset, n);
	}

	/**
	 * @return 16 random decimal digits, a new sequence id
	 */
	public static String getRandomCode16() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			// nextInt(10) gives 0 to 9, one digit per round, leading zeros kept.
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
