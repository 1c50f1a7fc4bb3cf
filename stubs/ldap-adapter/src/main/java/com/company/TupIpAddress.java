/*
 * Stand-in for the LDAP adapter SDK's com.company.TupIpAddress (outside code that can't be had here).
 * One LDAP server address to try.
 */
package com.company;

public class TupIpAddress {

    private String ipAddr;

    private int port;

    private int isUseSSL;

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getIsUseSSL() {
        return isUseSSL;
    }

    public void setIsUseSSL(int isUseSSL) {
        this.isUseSSL = isUseSSL;
    }
}
