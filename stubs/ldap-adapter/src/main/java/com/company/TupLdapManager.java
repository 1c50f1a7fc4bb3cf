/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapManager (outside code that can't be had here).
 * The LDAP stack: members the contacts library calls; the search itself is still to be written (issue: LDAP).
 */
package com.company;

import android.content.Context;

public class TupLdapManager {

    private final TupLdapNotify notify;

    private final Context context;

    public TupLdapManager(TupLdapNotify notify, Context context) {
        this.notify = notify;
        this.context = context;
    }

    public void loadLib() {
    }

    public int jniInit() {
        return 0;
    }

    public int jniUninit() {
        return 0;
    }

    public int LdapSetLogPara(int logSwitch, int logLevel, int maxSizeKB, String logPath, int reserved) {
        return 0;
    }

    public int LdapConfigModify(String baseDn, String attributes, int maxSearchNum) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int LdapSearch(String filter, int seqNo, String sortAttr, String cookie, int pageSize, int scope) {
        throw new UnsupportedOperationException("not written yet");
    }
}
