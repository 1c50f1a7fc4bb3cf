package com.huawei.alertproxy.util;

/**
 * Byte helpers of the alarm-server messages. Every number is big-endian (network order); the
 * S variants use the same order, so a value written by one is read back by the other.
 */
public class TypeConvert {

	protected TypeConvert() {
	}

	public static void int2byte(int value, byte[] buf, int offset) {
		// Bytes go out high to low: 0x01020304 is written 01 02 03 04. buf needs room for offset+4
		// bytes.
		buf[offset] = (byte) (value >>> 24);
		buf[offset + 1] = (byte) (value >>> 16);
		buf[offset + 2] = (byte) (value >>> 8);
		buf[offset + 3] = (byte) value;
	}

	public static int byte2int(byte[] buf, int offset) {
		// & 0xFF stops sign extension; a byte 0x80 would otherwise become 0xFFFFFF80 and spoil the
		// higher bytes.
		return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16)
				| ((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF);
	}

	public static void Sint2byte(int value, byte[] buf, int offset) {
		int2byte(value, buf, offset);
	}

	public static int Sbyte2int(byte[] buf, int offset) {
		return byte2int(buf, offset);
	}

	/**
	 * Write the low 16 bits of value into buf[offset..offset+2).
	 */
	public static void short2byte(int value, byte[] buf, int offset) {
		// Bits above the low 16 are dropped: 0x12345 is written 23 45.
		buf[offset] = (byte) (value >>> 8);
		buf[offset + 1] = (byte) value;
	}

	/**
	 * @return value in hex, e.g. 0x80000003
	 */
	public static String int2hex(int value) {
		// Unsigned and not padded: 5 gives "0x5", and -1 gives "0xffffffff".
		return "0x" + Integer.toHexString(value);
	}

	/**
	 * @return the 4 bytes buf[offset..offset+4) as a dotted IPv4 address
	 */
	public static String getIP(byte[] buf, int offset) {
		// & 0xFF so the byte 0xC8 prints as 200, not -56.
		return (buf[offset] & 0xFF) + "." + (buf[offset + 1] & 0xFF) + "."
				+ (buf[offset + 2] & 0xFF) + "." + (buf[offset + 3] & 0xFF);
	}
}
