/*
 * Stand-in for the KMC key-management SDK's com.company.WsecInit (outside code that can't be had
 * here): starts the SDK, takes the app's callbacks and opens the
 * key store (KmcKeyStore) in the two files it is given.
 */
package com.company;

public class WsecInit {

    private WsecFPCallBack callBack;

    public WsecInit(WsecFPCallBack callBack) {
        this.callBack = callBack;
    }

    public int JniInit() {
        return 0;
    }

    public int JniUninit() {
        KmcKeyStore.close();
        return 0;
    }

    public int RegFuncEx(WsecFPCallBack callBack) {
        this.callBack = callBack;
        return 0;
    }

    /**
     * Hands a log line on to the registered callback.
     */
    public void processWriLog(int logLevel, KmcStringParam cbbTag, KmcStringParam eventTag, int reasonTag,
            KmcStringParam logContent) {
        if (callBack != null) {
            callBack.WSEC_FP_WriLog(logLevel, cbbTag, eventTag, reasonTag, logContent);
        }
    }

    /**
     * Opens the key store kept in the main file (the spare file when the main one can't be read),
     * or makes a new one. Returns 0 on success.
     */
    public int InitializeEx(int role, KmcKeyStoreFileName fileNames, boolean reserved) {
        if (fileNames == null || fileNames.getFileNameMain() == null || fileNames.getFileNameSpare() == null) {
            return KmcKeyStore.ERR_PARAM;
        }
        return KmcKeyStore.open(fileNames.getFileNameMain(), fileNames.getFileNameSpare());
    }
}
