/*
 * Encrypts strings with AES under a process-wide key and vector held in static fields, and turns
 * the cipher bytes into Base64 text, with the reverse path for decryption. The setters change
 * state shared by every later jiaM and unJiaM call. Both methods read the key and vector at call
 * time, so they should be set before any data is processed.
 */
package com.huawei.dao;

import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.DataEncryption;

/**
 * <p>
 * 这个类用于提供数据库相关加密算法
 * </p>
 *
 */
public class DbJia {
    /**
     * 加密解密时使用的KEY
     */
    private static String ENCRYPT_KEY    = "";

    /**
     * 加密解密时使用的矢量
     */
    private static String ENCRYPT_VECTOR = "";

    /**
     * 设置加密并解密时的KEY
     * @param strKey 用于加密解密的 KEY 值
     */
    public static void setJiaKey(String strKey) {
        ENCRYPT_KEY = strKey;
    }

    /**
     * 获取加密并解密时的KEY
     * @return 加密并解密时的KEY
     */
    public static String getJiaKey() {
        return ENCRYPT_KEY;
    }

    /**
     * 设置加密并解密时的矢量
     * @param strVector 用于加密解密的 矢量
     */
    public static void setJiaVector(String strVector) {
        ENCRYPT_VECTOR = strVector;
    }

    /**
     * 获取加密并解密时的矢量
     * @return 加密并解密时的矢量
     */
    public static String getJiaVector() {
        return ENCRYPT_VECTOR;
    }

    /**
     * 加密字符串并将加密后的内容转码为Base64
     * @param strData 需要加密的字符串
     * @return 加密并转码后的字符串，加密失败时返回原字符串
     */
    public static String jiaM(String strData) {

        // Starting from the input means a null input returns null, and a null result from
        // aesEncrypt leaves the plaintext as the return value.
        String strResult = strData;

        if (null != strResult) {
            byte[] bRet = DataEncryption.aesEncrypt(ENCRYPT_KEY,
                                             ENCRYPT_VECTOR, 
                                             strData.getBytes());
            if (null != bRet) {
                // Base64 turns the cipher bytes into text, and unJiaM undoes this step first.
                strResult = Base64.encode(bRet);
            }
        }

        return strResult;
    }

    /**
     * 将加密后并转码为Base64的字符串先解码，再解密
     * @param strData 将加密后并转码为Base64的字符串
     * @return 解密后的字符串，解密失败时返回原字符串
     */
    public static String unJiaM(String strData) {

        // Same fallback: a null input stays null, and if decryption yields null the Base64 input
        // is returned unchanged.
        String strResult = strData;

        if (null != strResult) {
            // Decoding comes before decryption because jiaM encoded after encrypting, and the key
            // and vector must match those used then.
            String strDecrypted = DataEncryption.aesUnEncrypt(ENCRYPT_KEY, 
                                             ENCRYPT_VECTOR, 
                                             Base64.decode(strData));
            if (null != strDecrypted) {
                strResult = strDecrypted;
            }
        }

        return strResult;
    }
}
