/*
 * Stand-in for the KMC key-management SDK's com.company.WsecFPCallBack (outside code that can't be had
 * here): the callbacks the SDK calls into the app.
 */
package com.company;

public interface WsecFPCallBack {

    void WSEC_FP_DoEvents();

    void WSEC_FP_Notify(int event, KmcStringParam str, int reason);

    void WSEC_FP_WriLog(int logLevel, KmcStringParam cbbTag, KmcStringParam eventTag, int reasonTag,
            KmcStringParam logContent);
}
