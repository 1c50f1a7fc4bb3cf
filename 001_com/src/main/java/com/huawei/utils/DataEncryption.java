/*
 * Encrypts and decrypts stored strings with AES through the AES class, and passes crypt settings
 * to Proxy. The byte-level methods do the cipher work. The string methods wrap the result in
 * Base64 and prefix the vector, and undo that on the way back according to the configured
 * encryption version. The serial-number methods derive the key from the device serial number and
 * the KMC key, so the same device can decrypt what it stored earlier. Failures never throw: they
 * produce null at the byte level or the input unchanged at the string level.
 */
package com.huawei.utils;

import com.huawei.common.ConfigSDK;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.Base64;

/**
 * 敏感数据加密.<br/>
 */
public final class DataEncryption {
    public static final String ENCRYPT_VECTOR                    = "7B6D6A04";
    
    /**
     * This is the standard Java algorithm name for SHA-256 digests.
     */
    public static final String SHA256_ALGORITHM                    = "SHA-256"; 
    
    private DataEncryption() {}
    
  
    
    
    /**
     * Returns null when the plaintext is null, the key is empty, or the AES class throws.
     */
    public static byte[] aesEncrypt(String aesKey, String vector, byte[] plain)
    {
    	byte[] encryptBytes  = null;
    	// 明文为空，key为空不加密
    	if((null==plain) || StringUtil.isStringEmpty(aesKey) )
    	{
    		return encryptBytes;
    	}
    	
    	try {
			
    		// Key and vector bytes come from the platform default charset, so encryption and
    		// decryption must use the same charset to get the same key bytes.
    		byte[] keyBytes = aesKey.getBytes();
    		byte[] vectorBytes = vector.getBytes();
    		
			AES aes = new AES(keyBytes,vectorBytes);
			encryptBytes = aes.encrypt( plain);


		} catch (Exception e) {
			return encryptBytes;
		}

 		return encryptBytes;
    }
   
    
    
    
    /**
     * 解密    
     * @param aesKey 解密密钥
     * @param vector  密钥向量
     * @param encryptBytes 解密内容
     * @return 返回解密后的数据
     */
    public static String aesUnEncrypt(String aesKey, String vector, byte[] encryptBytes)
    {
    	// 密钥、向量或密文为空时不解密
    	if((null==aesKey) || (null==vector) || (null==encryptBytes)  )
    	{
    		return null;
    	}
    	
    	try {
    		
			byte[] keyBytes = aesKey.getBytes();
    		byte[] vectorBytes = vector.getBytes();
			AES aes = new AES(keyBytes, vectorBytes);
			byte[] plainBytes = aes.decrypt(encryptBytes);
			// Only the first AES.getValidSize(plainBytes) bytes of the decrypted buffer become the
			// returned string.
			return new String(plainBytes,0,AES.getValidSize(plainBytes));


		} catch (Exception e) {
			return null;
		}
    	
    }
    
    
    /**
     * Output is the vector followed by the Base64 ciphertext. The string decrypt below splits at
     * 16 characters, so a round trip needs getVectorStr to return exactly 16 characters. Null data
     * comes back as null, and failed encryption returns the plaintext unchanged.
     */
    public static String aesEncrypt(String aeskey ,String data)
    {   	
    	
    	if(data!=null)
    	{    		
    		String ivStr = KmcManagerUtil.getIns().getVectorStr();
    		byte[] data_encrypt = aesEncrypt(aeskey, ivStr,data.getBytes());
    		if(data_encrypt!=null)
    		{
    			data = Base64.encode(data_encrypt);
    			
    			data = ivStr+ data;
    		}
    	}
    	
    	return data;
    }
    
    public static String aesUnEncrypt(String aeskey, String data)
    {
    	   	
    	
    	if(StringUtil.isStringEmpty(data))
    	{
    		return data;
    	}
    		
    	//加密版本大于1时向量为数据前16位，否则向量从KMC获取
        String ivStr = null;
                
        // At version 1 or below, the whole string is Base64 ciphertext and the vector comes from
        // KMC. Above version 1, the first 16 characters are the vector, and strings shorter than
        // 16 characters fall back to the KMC vector.
        if(ConfigSDK.getIns().getEncriptionVersion()<=1)
        {
        	ivStr = KmcManagerUtil.getIns().getKMCDataEncryptionVector();	
        }
        
        else {
        	int datalength = data.length();
        	if(datalength<16)
        	{
        		
        		ivStr = KmcManagerUtil.getIns().getKMCDataEncryptionVector();	
        		
        	}
        	
        	else if(datalength == 16)
        	{
        		// A string of exactly 16 characters is all vector, leaving an empty ciphertext.
        		ivStr = data.substring(0, 16);
        		data  = "";
        		
        	}
        	
        	else
        	{
        		ivStr = data.substring(0, 16);
        		data  = data.substring(16);
        	}
		}
        
                
    	// If decryption fails, data is returned as it stands at this point. In the longer-than-16
    	// case its vector prefix has already been removed, so the caller gets only the Base64
    	// remainder.
    	String data_str = aesUnEncrypt(aeskey, ivStr, Base64.decode(data) );
    	
    	if(data_str!=null)
    	{
    		data = data_str;
    	}
    	
    	return data;
    }
    
       
   
    /**
     * A null password leaves the settings untouched, and any exception from Proxy is ignored.
     */
    public static void setEncryptType(int encriptionVersion, String pwd) {
    	if (null == pwd) {
            return;
        }
    	
        String key = pwd;
        
        
        // Sixteen random characters are appended, so each call passes Proxy a different key, built
        // from the password plus a fresh suffix.
        key += StringUtil.getSecureRandomString(16);
        
        try {
            Proxy.setCryptType(encriptionVersion, key.getBytes(), pwd.getBytes());
        } catch (Exception e) { }
    }
    
 
    
    /**
     * 用来加密本地存储数据.<br/>
     * 由设备序列号和KMC密钥生成.<br/>
     * 
     * @return key
     */
    private static String getKey() {
        // The key depends only on the serial number and the KMC key, so it is the same on every
        // call for one device and KMC state.
        return EncryptUtil.get16Encrypt(
                DeviceManager.getSerialNum() + KmcManagerUtil.getIns().getKMCEncryptionK());
    }
    
    
    /**
     * 加密数据<br/>
     * @param data 数据信息
     * @return 加密后的数据
     */
    public static String encryptWithSerialNum(String data) {
    	
        // Null or empty input is returned as is, without encryption. unEncryptWithSerialNum below
        // does the same.
        if (StringUtil.isStringEmpty(data)) {           
            return data;
        }
       return aesEncrypt(getKey(),data);
        
    }
    
    /**
     * 解密数据<br/>
     * @param code 待解密字符串
     * @return 解密后的数据
     */
    public static String unEncryptWithSerialNum(String code) {
        if (StringUtil.isStringEmpty(code)) {
            return code;
        }
        
        return  aesUnEncrypt(getKey(), code);
    }
}
