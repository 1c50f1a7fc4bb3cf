/*
 * Converts database field values to and from their stored text. encrypt AES-encrypts with the KMC
 * key string and a vector string, Base64-encodes the result and puts the vector string in front.
 * unEncrypt splits that prefix back off, depending on the configured encryption version, before
 * decrypting. Both methods return their input unchanged when the AES call yields null, so a stored
 * value may be plaintext.
 */
package com.huawei.dao;

import com.huawei.common.ConfigSDK;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.DataEncryption;
import com.huawei.utils.KmcManagerUtil;
import com.huawei.utils.StringUtil;

/**
 * 数据库字段加解密工具类
 */
public class DbEncryption {

    public static final String ENCRYPT_KEY = "<ENCRYPT_KEY>";
    public static final String ENCRYPT_VECTOR = "<ENCRYPT_VECTOR>";

    /**
     * 将传递的string进行KMC加密,返回加密后的值;失败返回原值
     * 
     * @param data
     *            传递值
     * @return 加密后的值;失败返回原值
     */
    public static String encrypt(String data) {
        // A null argument is returned as null.
        if (data != null) {

            // sdk内部对数据进行KMC加解密处理
            String ivStr = KmcManagerUtil.getIns().getVectorStr();
            // The plaintext bytes come from String.getBytes, which uses the platform default
            // charset.
            byte[] encryptData = DataEncryption.aesEncrypt(KmcManagerUtil
                    .getIns().getKmcKStr(), ivStr, data.getBytes());//KMC加密
            // A null result leaves data as the plaintext, so what encrypt returns is not always
            // ciphertext.
            if (encryptData != null) {
                data = Base64.encode(encryptData);
                // 密文前拼接16位偏移向量
                data = ivStr + data;
            }
        }
        return data;
    }

    /**
     * 将传递过来的指定string进行KMC解密,返回解密后的值
     * 
     * @param data
     *            需要解密的字符
     * @return 解密后的值;解密失败时返回未解密的数据
     */
    public static String unEncrypt(String data) {    
        // Null and empty input are returned as they are.
        if(StringUtil.isStringEmpty(data))
            return data;
        String ivStr =  null;
        String cipher = data;
        // Version 1 and below treat the whole string as Base64 ciphertext under a fixed vector.
        // Later versions expect a 16-character vector prefix. Example: a 40-character value splits
        // into a 16-character vector and 24 characters of Base64.
        if(ConfigSDK.getIns().getEncriptionVersion()<=1){
            ivStr = KmcManagerUtil.getIns().getKMCEncryptionVector();
        }else{
            int datalength = data.length();
            if(datalength<16){//长度不足偏移向量长度时使用默认偏移向量
                ivStr = KmcManagerUtil.getIns().getKMCEncryptionVector();
            }else if(datalength==16){ 
                ivStr = data.substring(0, 16);//只有偏移向量,无密文
                cipher="";
            }else{
                ivStr = data.substring(0, 16);
                cipher = data.substring(16);
            }
        }
        String dataString = DataEncryption.aesUnEncrypt(
                KmcManagerUtil.getIns().getKMCEncryptionK(), ivStr,
                Base64.decode(cipher));
        // On decryption failure the input is returned whole, vector included.
        if(dataString!=null){
            data = dataString;
        }
        return data;
    }
}
