package com.huawei.utils;

/**
 * string helpers of the previewer.
 */
public class StringUtils {
    /**
     * get the part of str after the first separator.
     *
     * @param str the string.
     * @param separator the separator.
     * @return the part after the first separator, or "" when there is none.
     */
    public static String substringAfter(String str, String separator) {
        int index = str.indexOf(separator);
        if (index < 0) {
            return "";
        }
        // For example ("a=b=c", "=") gives "b=c"; an empty separator returns the whole string.
        return str.substring(index + separator.length());
    }
}
