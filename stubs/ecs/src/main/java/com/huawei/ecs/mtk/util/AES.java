/*
 * Stand-in for the ecs SDK's com.huawei.ecs.mtk.util.AES (outside code that can't be had here):
 * AES in CBC mode through the JDK's javax.crypto. The plain text is padded with zero bytes to
 * the block size; getValidSize gives the length without that padding. Key bytes are zero-padded
 * (or cut) to 16, 24 or 32 bytes, the vector to 16.
 */
package com.huawei.ecs.mtk.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static final int BLOCK = 16;

    private final SecretKeySpec key;

    private final IvParameterSpec vector;

    public AES(byte[] keyBytes, byte[] vectorBytes) {
        int keyLen = keyBytes.length <= 16 ? 16 : (keyBytes.length <= 24 ? 24 : 32);
        key = new SecretKeySpec(Arrays.copyOf(keyBytes, keyLen), "AES");
        vector = new IvParameterSpec(Arrays.copyOf(vectorBytes, BLOCK));
    }

    public byte[] encrypt(byte[] plain) throws Exception {
        int len = (plain.length / BLOCK + (plain.length % BLOCK == 0 ? 0 : 1)) * BLOCK;
        return cipher(Cipher.ENCRYPT_MODE).doFinal(Arrays.copyOf(plain, Math.max(len, BLOCK)));
    }

    public byte[] decrypt(byte[] encrypted) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
    }

    /**
     * The length of the data before its trailing zero bytes.
     */
    public static int getValidSize(byte[] data) {
        int len = data.length;
        while (len > 0 && data[len - 1] == 0) {
            len--;
        }
        return len;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, key, vector);
        return cipher;
    }
}
