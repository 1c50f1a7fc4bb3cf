package com.huawei.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key derivation for the locally stored data.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * The first 16 hex characters of the SHA-256 digest of data: a 16-byte key.
     */
    public static String get16Encrypt(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(DataEncryption.SHA256_ALGORITHM);
            // A null input is hashed as the text "null".
            byte[] hash = digest.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Eight bytes at two hex characters each give 16 characters, e.g. byte 0x0a becomes
            // "0a".
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", hash[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Null when the digest algorithm is not available.
            return null;
        }
    }
}
