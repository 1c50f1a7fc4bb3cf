/*
 * Stand-in for the ecs SDK's com.huawei.ecs.mip.proxy.Proxy (the message proxy of the client
 * stack, which can't be had here): it only keeps the crypt settings it is handed.
 */
package com.huawei.ecs.mip.proxy;

public final class Proxy {

    private static int cryptType;

    private static byte[] cryptKey;

    private static byte[] cryptSalt;

    private Proxy() {
    }

    public static synchronized void setCryptType(int type, byte[] key, byte[] salt) {
        cryptType = type;
        cryptKey = key == null ? null : key.clone();
        cryptSalt = salt == null ? null : salt.clone();
    }
}
