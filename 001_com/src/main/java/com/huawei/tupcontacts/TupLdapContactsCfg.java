package com.huawei.tupcontacts;

/**
 * LDAP server settings: addresses (up to 8, separated by ";"), base DN, user name, password.
 */
public class TupLdapContactsCfg {

    private String baseDN;

    /**
     * Class rule: up to eight addresses separated by ";"; nothing here checks the count or the
     * format.
     */
    private String serverAddr;

    private String userName;

    /**
     * Stored and returned as given.
     */
    private String password;

    public String getBaseDN() {
        return baseDN;
    }

    public void setBaseDN(String baseDN) {
        this.baseDN = baseDN;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
