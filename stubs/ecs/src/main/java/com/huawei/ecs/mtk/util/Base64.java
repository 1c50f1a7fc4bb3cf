/*
 * Stand-in for the ecs SDK's com.huawei.ecs.mtk.util.Base64 (outside code that can't be had
 * here): hands on to the JDK's java.util.Base64.
 */
package com.huawei.ecs.mtk.util;

public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Returns null for null or malformed input.
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return java.util.Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
