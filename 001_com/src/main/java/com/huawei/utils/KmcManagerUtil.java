/*
 * Wraps a native key-management library as a lazily created singleton. getIns loads the native
 * libraries, then init starts the library, registers this object for its callbacks, opens a main
 * and a spare key-store file in the app's files directory, and makes sure four master keys exist.
 * Their ids are kept in ConfigSDK. The getters read a key or vector back as a string by id, or
 * return fixed strings when the stored encryption version is 0. clearData removes keys by id, and
 * uninit shuts the library down and drops the singleton.
 */
package com.huawei.utils;

import com.company.KmcIntParam;
import com.company.KmcKeyStoreFileName;
import com.company.KmcMasterKey;
import com.company.KmcMkInfo;
import com.company.KmcStringParam;
import com.company.WsecFPCallBack;
import com.company.WsecInit;
import com.huawei.application.BaseApp;
import com.huawei.common.ConfigSDK;
import com.huawei.common.LogSDK;
import com.huawei.ecs.mtk.util.Base64;

import java.security.SecureRandom;

/**
 * 对KMC有关函数进行的封装
 * 
 */
public class KmcManagerUtil implements WsecFPCallBack {
    
    private static KmcManagerUtil ins;
    
    /**
     * Synchronized so only one thread creates and initializes the instance; ins is assigned before
     * init because init calls ins.createK.
     */
    public static synchronized KmcManagerUtil getIns() {
        if (null == ins) {
            ins = new KmcManagerUtil();
            loadLib();
            ins.init();
        }
        return ins;
    }
    
    /**
     * The libraries are loaded in this order before any native call; uninit does not reset
     * anything here, so a later getIns runs loadLib again.
     */
    private static void loadLib() {
        System.loadLibrary("securec");
        System.loadLibrary("ipsi_osal");
        System.loadLibrary("ipsi_crypto");
        System.loadLibrary("KMC");
    }
    
    private static KmcMasterKey kmcMasterKey; // K主密钥实例
    
    private static WsecInit wsecInit;
    
    private static final int KMC_CREATE_ULDOMAIN = 0;
    
    private static final int ESDK_KEY_2_0 = 2;
    
    public static final int CURRENT_ENCRYPT_VERSION = 2;
    
    /**
     * Set by createK to the data-vector id, the last of the four ids; it stays -1 until then,
     * which makes clearData's loop run zero times.
     */
    private int kmcKIdMax = -1;
    
    /**
     * One SecureRandom per instance, reused for every value from getVectorStr.
     */
    private SecureRandom ivSecreRandom = new SecureRandom();
    
    /**
     * A null database list counts as empty, the same as a zero-length list.
     */
    private boolean isAppDatabaseEmpty() {
        String[] databaseList = BaseApp.getApp().databaseList();
        int length = 0;
        if (null != databaseList) {
            length = databaseList.length;
            LogSDK.i("databaseOpration" + " length " + length);
            if (length == 0) {
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    /**
     * init all resouce
     */
    private void init() {
        LogSDK.i("initKmcUtils in");
        kmcMasterKey = new KmcMasterKey();
        
        // This object's callbacks are registered with the library here and again by RegFuncEx
        // below; all three WSEC_FP methods have empty bodies.
        wsecInit = new WsecInit(this);
        wsecInit.JniInit();
        KmcStringParam Param1 = new KmcStringParam();
        Param1.setString("WSEC_CBB");
        KmcStringParam Param2 = new KmcStringParam();
        Param2.setString("kmcfilename");
        KmcStringParam Param3 = new KmcStringParam();
        Param3.setString("\0");
        wsecInit.processWriLog(2, Param1, Param2, 64, Param3);
        wsecInit.RegFuncEx(this);
        KmcKeyStoreFileName keyStorefilename = new KmcKeyStoreFileName();
        String path = ZipUtil.getCanonicalPath(BaseApp.getApp().getFilesDir());
        keyStorefilename.setFileNameMain(path + "/kstore.dat");
        keyStorefilename.setFileNameSpare(path + "/kstorebak.dat");
        // The key store is set up before createK, which creates keys in it.
        wsecInit.InitializeEx(1, keyStorefilename, false);
        
        // without any database yet, start directly with the current encryption version
        if (isAppDatabaseEmpty()) {
            ConfigSDK.getIns().setEncriptionVersion(CURRENT_ENCRYPT_VERSION);
        }
        
        ins.createK();
        LogSDK.i("initKmcUtils leave EncriptionVersion : " + ConfigSDK.getIns().getEncriptionVersion());
        
    }
    
    public String getKmcKStr() {
        return getKMCCreateK(ConfigSDK.getIns().getEncriptionKId());
        
    }
    
    public String getKmcVectorStr() {
        return getKMCCreateK(ConfigSDK.getIns().getEncriptionVectorId());
    }
    
    public String getVectorStr() {
        
        // A fresh 12-byte random value, Base64-encoded, on every call; unlike the KMC getters it
        // is not stored anywhere.
        byte[] ivByte = new byte[12];
        ivSecreRandom.nextBytes(ivByte);
        String ivStr = Base64.encode(ivByte);
        return ivStr;
    }
    
    public String getDatakmcKStr() {
        return getKMCCreateK(ConfigSDK.getIns().getDataEncriptionKId());
    }
    
    public String getDatakmcVectorStr() {
        return getKMCCreateK(ConfigSDK.getIns().getDataEncriptionVectorId());
    }
    
    /**
     * The new key's id is taken from the output parameter; the return code of CreateMkEx is only
     * logged.
     */
    private int createGetKMCKId() {
        KmcIntParam param = new KmcIntParam();
        int result = kmcMasterKey.CreateMkEx(KMC_CREATE_ULDOMAIN, param);
        LogSDK.i("CreateMkEx result " + result + "param.getIntParam() : " + param.getIntParam());
        return param.getIntParam();
    }
    
    /**
     * CreateK
     */
    public void createK() {
        //如果没有创建过kmc,创建4个KMC密钥
        
        if (ConfigSDK.getIns().getEncriptionKId() == 0 && // key
            ConfigSDK.getIns().getEncriptionVectorId() == 0 && // vector
            ConfigSDK.getIns().getDataEncriptionKId() == 0 && // user data key
            ConfigSDK.getIns().getDataEncriptionVectorId() == 0) // user data vector
        {
            // Runs only when all four stored ids are 0; if any one is non-zero, none is recreated.
            // The keys are created in the order key, vector, data key, data vector.
            ConfigSDK.getIns().setEncriptionKId(createGetKMCKId());
            ConfigSDK.getIns().setEncriptionVectorId(createGetKMCKId());
            ConfigSDK.getIns().setDataEncriptionKId(createGetKMCKId());
            ConfigSDK.getIns().setDataEncriptionVectorId(createGetKMCKId());
        }
        
        // 取K的结果范围
        kmcKIdMax = ConfigSDK.getIns().getDataEncriptionVectorId();
    }
    
    /**
     * get KMC key string
     */
    public String getKMCEncryptionK() {
        // Version 0 selects fixed strings instead of KMC keys; any other version, such as the 2
        // that init sets when no database exists, reads the key by its stored id.
        if (ConfigSDK.getIns().getEncriptionVersion() != 0) {
            return getKmcKStr();
        }
        else

        {
            return "YOUR_LEGACY_KEY";
        }
    }
    
    public String getKMCEncryptionVector() {
        if (ConfigSDK.getIns().getEncriptionVersion() != 0) {
            return getKmcVectorStr();
        }
        else

        {
            return "YOUR_LEGACY_VECTOR";
        }
    }
    
    public String getKMCDataEncryptionVector() {
        if (ConfigSDK.getIns().getEncriptionVersion() != 0) {
            return getDatakmcVectorStr();
        }
        else

        {
            return "YOUR_LEGACY_DATA_VECTOR";
        }
    }
    
    /**
     * getKMCCreateK
     */
    private String getKMCCreateK(final int kmcId) {
        KmcMkInfo info = new KmcMkInfo();
        KmcIntParam param = new KmcIntParam();
        param.setIntParam(128);
        
        KmcStringParam kmcStr = new KmcStringParam();
        // Looks the key up in domain 0 by id and returns the string the call wrote into kmcStr.
        kmcMasterKey.GetMkDetail(KMC_CREATE_ULDOMAIN, kmcId, info, kmcStr, param);
        
        return kmcStr.getString();
    }
    
    public void clearData() {
        // Removes ids from 2 up to kmcKIdMax inclusive in domain 0; e.g. with kmcKIdMax 5, ids 2,
        // 3, 4 and 5 are removed.
        for (int i = ESDK_KEY_2_0; i <= kmcKIdMax; i++) {
            kmcMasterKey.RmvMk(KMC_CREATE_ULDOMAIN, i);
        }
    }
    
    public void uninit() {
        wsecInit.JniUninit();
        // Clearing ins makes the next getIns build and initialize a new instance.
        ins = null;
    }
    
    public void WSEC_FP_DoEvents() {
        
    }
    
    public void WSEC_FP_Notify(final int event, final KmcStringParam str, final int reason) {
        
    }
    
    public void WSEC_FP_WriLog(final int logLevel, final KmcStringParam cbbTag, final KmcStringParam eventTag, final int reasonTag, final KmcStringParam logContent) {
        
    }
}
