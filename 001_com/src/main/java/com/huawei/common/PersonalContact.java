package com.huawei.common;

/**
 * A contact of the personal or the enterprise address book, or one found in the LDAP directory.
 * The second number column (number2) holds the directory uid: getNumberTwo and
 * getPersonalContactUid are one field.
 */
public class PersonalContact {

    private String contactId;

    private String name;

    private String numberOne;

    private String numberTwo;

    private String numberThree;

    private String address;

    private String email;

    private String departmentName;

    private String mobilePhone;

    private String officePhone;

    /**
     * The directory entry (entryUUID) a contact was saved from; empty for a contact made by hand.
     */
    private String definition;

    /**
     * 6 SIP, 3 H.323, 0 H.320 / ISDN, 7 SIP and H.323, as the parsers set it; SIP when unset.
     */
    private int callType = 6;

    private String teamId;

    private String namePinyin;

    /**
     * Pinyin of the Chinese characters of the name, syllables separated by "$".
     */
    private String innerChinaPinyin;

    private char nameCode = ' ';

    private String groupString = "";

    private boolean enterprise;

    private String numberPrefix = "";

    private String personalContactCn;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberOne() {
        return numberOne;
    }

    public void setNumberOne(String numberOne) {
        this.numberOne = numberOne;
    }

    /**
     * Same field as setNumberOne, under a second name.
     */
    public void setnumber1(String number1) {
        this.numberOne = number1;
    }

    public String getNumberTwo() {
        return numberTwo;
    }

    public void setNumberTwo(String numberTwo) {
        this.numberTwo = numberTwo;
    }

    /**
     * Same field as getNumberTwo. Setting the uid replaces number two, and setting number two
     * replaces the uid.
     */
    public String getPersonalContactUid() {
        return numberTwo;
    }

    public void setPersonalContactUid(String uid) {
        this.numberTwo = uid;
    }

    public String getNumberThree() {
        return numberThree;
    }

    public void setNumberThree(String numberThree) {
        this.numberThree = numberThree;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Any int is stored as given. Only 6, 3, 0 and 7 have a meaning in the field's comment.
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getInnerChinaPinyin() {
        return innerChinaPinyin;
    }

    /**
     * The setter's name differs from the getter's, but both use innerChinaPinyin.
     */
    public void setInnerChinaAndPinyin(String innerChinaPinyin) {
        this.innerChinaPinyin = innerChinaPinyin;
    }

    public char getNameCode() {
        return nameCode;
    }

    public void setNameCode(char nameCode) {
        this.nameCode = nameCode;
    }

    public void setGroupString(String groupString) {
        this.groupString = groupString;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public void setNumberPrefix(String numberPrefix) {
        this.numberPrefix = numberPrefix;
    }

    public void setPersonalContactCn(String personalContactCn) {
        this.personalContactCn = personalContactCn;
    }

    /**
     * A contact can be shown and called when it has a name and a number.
     */
    public boolean isValidContact() {
        // Name and numberOne must both be non-null and non-empty. A contact whose only number is
        // numberTwo or numberThree is not valid, while a name of a single space passes.
        return name != null && name.length() > 0 && numberOne != null && numberOne.length() > 0;
    }
}
