/*
 * Stand-in for the KMC key-management SDK's com.company.KmcMasterKey (outside code that can't be had
 * here): creates, hands back and removes master keys in the key store
 * that WsecInit.InitializeEx opened.
 */
package com.company;

public class KmcMasterKey {

    /**
     * Creates a new master key in the domain; its id is put in keyId. Returns 0 on success.
     */
    public int CreateMkEx(int domainId, KmcIntParam keyId) {
        if (keyId == null) {
            return KmcKeyStore.ERR_PARAM;
        }
        int id = KmcKeyStore.create(domainId);
        if (id < 0) {
            return KmcKeyStore.ERR_NOT_OPEN;
        }
        keyId.setIntParam(id);
        return 0;
    }

    /**
     * Puts the master key (at most len characters, len in and out) in key. Returns 0 on success.
     */
    public int GetMkDetail(int domainId, int keyId, KmcMkInfo info, KmcStringParam key, KmcIntParam len) {
        if (key == null || len == null) {
            return KmcKeyStore.ERR_PARAM;
        }
        String value = KmcKeyStore.get(domainId, keyId);
        if (value == null) {
            return KmcKeyStore.ERR_NO_KEY;
        }
        if (value.length() > len.getIntParam()) {
            return KmcKeyStore.ERR_PARAM;
        }
        key.setString(value);
        len.setIntParam(value.length());
        return 0;
    }

    public int RmvMk(int domainId, int keyId) {
        return KmcKeyStore.remove(domainId, keyId) ? 0 : KmcKeyStore.ERR_NO_KEY;
    }
}
