/*
 * Holds the attributes of one directory entry as plain strings plus two int flags. A reader can
 * reuse one instance: it sets each attribute as it reads it, then calls clear() before the next
 * entry, so nothing of the previous entry carries over. Every field starts as null or 0, and the
 * class checks nothing; it keeps whatever it is given.
 */
package com.huawei.common;

/**
 * One directory entry as its attributes arrive from an LDAP search, one at a time; eType and
 * resultContactType tell which kinds of number it has (resultContactType: bit 1 SIP, 2 H.323,
 * 4 H.320). clear() readies it for the next entry.
 */
public class LdapSearchResultContact {

    /**
     * Each of the 26 String fields holds one attribute value, or null when the entry lacks it.
     * clear() nulls every one of them, so a field added here must also be added there, or its
     * value would leak into the next entry.
     */
    private String cTSIPIdentitydialedDigits;

    private String cn;

    private String displayName;

    private String e14E1IdentityNumber;

    private String entryUUID;

    private String h320IdentityCC;

    private String h320IdentityNDC;

    private String h320IdentitySN;

    private String h323IdentityURLID;

    private String h323IdentitydialedDigits;

    private String h323IdentitytransportID;

    private String lyncUCmsRTCSIPLine;

    private String lyncmsRTCSIPPrimaryUserAddress;

    private String mail;

    private String mobile;

    private String ou;

    private String postalAddress;

    private String sIPIdentityAddress;

    private String sIPIdentitySIPURI;

    private String tPSIPIdentityAddressM;

    private String tPSIPIdentitySIPURIM;

    private String tPh323IdentitydialedDigitsM;

    private String tPh323IdentitytransportIDM;

    private String telephoneNumber;

    private String uid;

    private String vCCIdentityNumber;

    /**
     * Starts at 0 and returns to 0 after clear(); it holds whatever the caller sets, unchecked.
     */
    private int eType;

    /**
     * A bit set. An entry with both SIP and H.320 numbers gives 1 | 4 = 5, and a test such as
     * (resultContactType & 2) != 0 asks for H.323. A value of 0 means no kind is recorded.
     */
    private int resultContactType;

    /**
     * Resets all 28 fields: the strings to null and both ints to 0. This leaves the object as a
     * new one would be, so it can be refilled for the next entry.
     */
    public void clear() {
        cTSIPIdentitydialedDigits = null;
        cn = null;
        displayName = null;
        e14E1IdentityNumber = null;
        entryUUID = null;
        h320IdentityCC = null;
        h320IdentityNDC = null;
        h320IdentitySN = null;
        h323IdentityURLID = null;
        h323IdentitydialedDigits = null;
        h323IdentitytransportID = null;
        lyncUCmsRTCSIPLine = null;
        lyncmsRTCSIPPrimaryUserAddress = null;
        mail = null;
        mobile = null;
        ou = null;
        postalAddress = null;
        sIPIdentityAddress = null;
        sIPIdentitySIPURI = null;
        tPSIPIdentityAddressM = null;
        tPSIPIdentitySIPURIM = null;
        tPh323IdentitydialedDigitsM = null;
        tPh323IdentitytransportIDM = null;
        telephoneNumber = null;
        uid = null;
        vCCIdentityNumber = null;
        // Zeroing the flags matters as much as clearing the strings: a bit left set would claim a
        // kind of number that the next entry may not have.
        eType = 0;
        resultContactType = 0;
    }

    public String getCTSIPIdentitydialedDigits() {
        return cTSIPIdentitydialedDigits;
    }

    /**
     * Each setter stores the value as given, null or empty included. Setting one attribute twice
     * keeps only the last value, so an attribute with several values ends with the last one set.
     */
    public void setCTSIPIdentitydialedDigits(String cTSIPIdentitydialedDigits) {
        this.cTSIPIdentitydialedDigits = cTSIPIdentitydialedDigits;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getE14E1IdentityNumber() {
        return e14E1IdentityNumber;
    }

    public void setE14E1IdentityNumber(String e14E1IdentityNumber) {
        this.e14E1IdentityNumber = e14E1IdentityNumber;
    }

    /**
     * Null until set, and again after clear(). A contact saved from this entry keeps this value as
     * its definition.
     */
    public String getEntryUUID() {
        return entryUUID;
    }

    public void setEntryUUID(String entryUUID) {
        this.entryUUID = entryUUID;
    }

    public String getH320IdentityCC() {
        return h320IdentityCC;
    }

    public void setH320IdentityCC(String h320IdentityCC) {
        this.h320IdentityCC = h320IdentityCC;
    }

    public String getH320IdentityNDC() {
        return h320IdentityNDC;
    }

    public void setH320IdentityNDC(String h320IdentityNDC) {
        this.h320IdentityNDC = h320IdentityNDC;
    }

    public String getH320IdentitySN() {
        return h320IdentitySN;
    }

    public void setH320IdentitySN(String h320IdentitySN) {
        this.h320IdentitySN = h320IdentitySN;
    }

    public String getH323IdentityURLID() {
        return h323IdentityURLID;
    }

    public void setH323IdentityURLID(String h323IdentityURLID) {
        this.h323IdentityURLID = h323IdentityURLID;
    }

    public String getH323IdentitydialedDigits() {
        return h323IdentitydialedDigits;
    }

    public void setH323IdentitydialedDigits(String h323IdentitydialedDigits) {
        this.h323IdentitydialedDigits = h323IdentitydialedDigits;
    }

    public String getH323IdentitytransportID() {
        return h323IdentitytransportID;
    }

    public void setH323IdentitytransportID(String h323IdentitytransportID) {
        this.h323IdentitytransportID = h323IdentitytransportID;
    }

    public String getLyncUCmsRTCSIPLine() {
        return lyncUCmsRTCSIPLine;
    }

    public void setLyncUCmsRTCSIPLine(String lyncUCmsRTCSIPLine) {
        this.lyncUCmsRTCSIPLine = lyncUCmsRTCSIPLine;
    }

    public String getLyncmsRTCSIPPrimaryUserAddress() {
        return lyncmsRTCSIPPrimaryUserAddress;
    }

    public void setLyncmsRTCSIPPrimaryUserAddress(String lyncmsRTCSIPPrimaryUserAddress) {
        this.lyncmsRTCSIPPrimaryUserAddress = lyncmsRTCSIPPrimaryUserAddress;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOu() {
        return ou;
    }

    public void setOu(String ou) {
        this.ou = ou;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getSIPIdentityAddress() {
        return sIPIdentityAddress;
    }

    public void setSIPIdentityAddress(String sIPIdentityAddress) {
        this.sIPIdentityAddress = sIPIdentityAddress;
    }

    public String getSIPIdentitySIPURI() {
        return sIPIdentitySIPURI;
    }

    public void setSIPIdentitySIPURI(String sIPIdentitySIPURI) {
        this.sIPIdentitySIPURI = sIPIdentitySIPURI;
    }

    public String getTPSIPIdentityAddressM() {
        return tPSIPIdentityAddressM;
    }

    public void setTPSIPIdentityAddressM(String tPSIPIdentityAddressM) {
        this.tPSIPIdentityAddressM = tPSIPIdentityAddressM;
    }

    public String getTPSIPIdentitySIPURIM() {
        return tPSIPIdentitySIPURIM;
    }

    public void setTPSIPIdentitySIPURIM(String tPSIPIdentitySIPURIM) {
        this.tPSIPIdentitySIPURIM = tPSIPIdentitySIPURIM;
    }

    public String getTPh323IdentitydialedDigitsM() {
        return tPh323IdentitydialedDigitsM;
    }

    public void setTPh323IdentitydialedDigitsM(String tPh323IdentitydialedDigitsM) {
        this.tPh323IdentitydialedDigitsM = tPh323IdentitydialedDigitsM;
    }

    public String getTPh323IdentitytransportIDM() {
        return tPh323IdentitytransportIDM;
    }

    public void setTPh323IdentitytransportIDM(String tPh323IdentitytransportIDM) {
        this.tPh323IdentitytransportIDM = tPh323IdentitytransportIDM;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * The directory uid. A PersonalContact made from the entry keeps it in its second number
     * field, read back with getPersonalContactUid.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVCCIdentityNumber() {
        return vCCIdentityNumber;
    }

    public void setVCCIdentityNumber(String vCCIdentityNumber) {
        this.vCCIdentityNumber = vCCIdentityNumber;
    }

    /**
     * The eType accessors keep the field's lower-case first letter in their names (geteType,
     * seteType), unlike the other accessors here.
     */
    public int geteType() {
        return eType;
    }

    public void seteType(int eType) {
        this.eType = eType;
    }

    public int getResultContactType() {
        return resultContactType;
    }

    /**
     * Stores the mask as given; bits other than 1, 2 and 4, and negative values, pass through
     * unchanged.
     */
    public void setResultContactType(int resultContactType) {
        this.resultContactType = resultContactType;
    }
}
