/*
 * Holds four on/off switches, one each for local contacts, call records, LDAP contacts and FTP
 * contacts, each exposed through a plain getter and setter with no checks.
 */
package com.huawei.tupcontacts;

/**
* 功能描述：联系人服务配置参数类
*/	

public class TupContactsCfgParam {
    /**
     * All four switches start true, so a new object reports every feature as supported until a
     * setter clears one.
     */
    private boolean isSupportLocalContact = true;

    private boolean isSupportCallRecord = true;

    private boolean isSupportLdapContact = true;

    private boolean isSupportFtpContact = true;

    public boolean isSupportLocalContact() {
        return isSupportLocalContact;
    }

    public void setSupportLocalContact(boolean isSupportLocalContact) {
        this.isSupportLocalContact = isSupportLocalContact;
    }

    public boolean isSupportFtpContact() {
        return isSupportFtpContact;
    }

    public void setSupportFtpContact(boolean isSupportFtpContact) {
        this.isSupportFtpContact = isSupportFtpContact;
    }

    public boolean isSupportLdapContact() {
        return isSupportLdapContact;
    }

    public void setSupportLdapContact(boolean isSupportLdapContact) {
        this.isSupportLdapContact = isSupportLdapContact;
    }

    public boolean isSupportCallRecord() {
        return isSupportCallRecord;
    }

    public void setSupportCallRecord(boolean isSupportCallRecord) {
        this.isSupportCallRecord = isSupportCallRecord;
    }

}
