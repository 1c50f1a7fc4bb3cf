package com.huawei.utils;

import java.security.SecureRandom;

/**
 * String helpers of the contacts library.
 */
public final class StringUtil {

    private static final String RANDOM_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * One shared SecureRandom serves all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil() {
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isStringEmpty(str);
    }

    /**
     * True when both are non-empty and equal, ignoring case if asked.
     */
    public static boolean matches(String str1, String str2, boolean ignoreCase) {
        // Two empty or null strings never match.
        if (isStringEmpty(str1) || isStringEmpty(str2)) {
            return false;
        }
        return ignoreCase ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }

    /**
     * The part of src after begin (from the start when begin is empty) and before the next end
     * (to the end of src when there is none); null when begin is not found.
     */
    public static String findStringElement(String src, String begin, String end) {
        if (src == null) {
            return null;
        }
        int start = 0;
        if (isNotEmpty(begin)) {
            start = src.indexOf(begin);
            if (start < 0) {
                return null;
            }
            // The result starts after begin, not at it.
            start += begin.length();
        }
        // end is searched only after begin. With ("a=1;b=2", "b=", ";") there is no ";" after
        // "b=", so the result is "2".
        int stop = isStringEmpty(end) ? -1 : src.indexOf(end, start);
        return stop < 0 ? src.substring(start) : src.substring(start, stop);
    }

    /**
     * A random string of letters and digits of the given length.
     */
    public static String getSecureRandomString(int length) {
        // A negative length throws here.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt gives each of the 62 characters the same chance.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
