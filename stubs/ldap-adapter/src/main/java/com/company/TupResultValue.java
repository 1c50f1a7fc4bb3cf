/*
 * Stand-in for the LDAP adapter SDK's com.company.TupResultValue (outside code that can't be had here).
 * One search result item: an attribute of an entry, or the end of a search (ulFlag 0, with its code and paging cookie).
 */
package com.company;

public class TupResultValue {

    private int ulSeqNo;

    private int ulFlag;

    private int ulCode;

    private String cookie;

    private int ulIndex;

    private String caAttribute;

    private String caValue;

    TupResultValue(int ulSeqNo, int ulFlag, int ulCode, String cookie, int ulIndex, String caAttribute,
            String caValue) {
        this.ulSeqNo = ulSeqNo;
        this.ulFlag = ulFlag;
        this.ulCode = ulCode;
        this.cookie = cookie;
        this.ulIndex = ulIndex;
        this.caAttribute = caAttribute;
        this.caValue = caValue;
    }

    public int getUlSeqNo() {
        return ulSeqNo;
    }

    public int getUlFlag() {
        return ulFlag;
    }

    public int getUlCode() {
        return ulCode;
    }

    public String getCookie() {
        return cookie;
    }

    public int getUlIndex() {
        return ulIndex;
    }

    public String getCaAttribute() {
        return caAttribute;
    }

    public String getCaValue() {
        return caValue;
    }
}
