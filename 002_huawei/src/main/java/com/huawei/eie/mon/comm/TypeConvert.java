package com.huawei.eie.mon.comm;

import java.util.Random;

/**
 * Byte helpers of the monitor messages: numbers are big-endian (as DataInputStream.readInt
 * reads them), texts sit in fixed-size fields padded with zero bytes.
 */
public class TypeConvert {
	private static Random random = new Random();

	private TypeConvert() {
	}

	public static void int2byte(int value, byte[] buf, int offset) {
		buf[offset] = (byte) (value >>> 24);
		buf[offset + 1] = (byte) (value >>> 16);
		buf[offset + 2] = (byte) (value >>> 8);
		buf[offset + 3] = (byte) value;
	}

	public static int byte2int(byte[] buf, int offset) {
		return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16)
				| ((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF);
	}

	/**
	 * Write a text into the field buf[offset..offset+len): cut when longer, zero-padded when
	 * shorter; null writes an empty field.
	 */
	public static void string2byte(String value, byte[] buf, int offset, int len) {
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
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
