/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapAdaptConfig (outside code that can't be had here).
 * The servers and search settings handed to TupLdapAdaptInterface.
 */
package com.company;

import java.util.List;

public class TupLdapAdaptConfig {

    private int ipNum;

    private int timeOut;

    private List<TupIpAddress> addrsToDetect;

    private String ldapBaseDn;

    private String ldapUserName;

    private String ldapUserPass;

    private int ucLdapAuthType;

    private int usMaxSearchNum;

    private int ucLdapWaitTime;

    private int sslVer;

    private int sslTimeout;

    private int socketType;

    private String searchAttrlList;

    public int getIpNum() {
        return ipNum;
    }

    public void setIpNum(int ipNum) {
        this.ipNum = ipNum;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public List<TupIpAddress> getAddrsToDetect() {
        return addrsToDetect;
    }

    public void setAddrsToDetect(List<TupIpAddress> addrsToDetect) {
        this.addrsToDetect = addrsToDetect;
    }

    public String getLdapBaseDn() {
        return ldapBaseDn;
    }

    public void setLdapBaseDn(String ldapBaseDn) {
        this.ldapBaseDn = ldapBaseDn;
    }

    public String getLdapUserName() {
        return ldapUserName;
    }

    public void setLdapUserName(String ldapUserName) {
        this.ldapUserName = ldapUserName;
    }

    public String getLdapUserPass() {
        return ldapUserPass;
    }

    public void setLdapUserPass(String ldapUserPass) {
        this.ldapUserPass = ldapUserPass;
    }

    public int getUcLdapAuthType() {
        return ucLdapAuthType;
    }

    public void setUcLdapAuthType(int ucLdapAuthType) {
        this.ucLdapAuthType = ucLdapAuthType;
    }

    public int getUsMaxSearchNum() {
        return usMaxSearchNum;
    }

    public void setUsMaxSearchNum(int usMaxSearchNum) {
        this.usMaxSearchNum = usMaxSearchNum;
    }

    public int getUcLdapWaitTime() {
        return ucLdapWaitTime;
    }

    public void setUcLdapWaitTime(int ucLdapWaitTime) {
        this.ucLdapWaitTime = ucLdapWaitTime;
    }

    public int getSslVer() {
        return sslVer;
    }

    public void setSslVer(int sslVer) {
        this.sslVer = sslVer;
    }

    public int getSslTimeout() {
        return sslTimeout;
    }

    public void setSslTimeout(int sslTimeout) {
        this.sslTimeout = sslTimeout;
    }

    public int getSocketType() {
        return socketType;
    }

    public void setSocketType(int socketType) {
        this.socketType = socketType;
    }

    public String getSearchAttrlList() {
        return searchAttrlList;
    }

    public void setSearchAttrlList(String searchAttrlList) {
        this.searchAttrlList = searchAttrlList;
    }
}
