/*
 * Groups LDAP-related constants into static nested classes that act only as namespaces: scope
 * codes, attribute names, filter mode codes, filter prefixes, contact type codes, TP type strings,
 * call-type bit flags and result flags, plus a few top-level limits. Attribute names in
 * LDAP_ATTRIBUTE and prefixes in LDAP_FILTER_INFO follow the form "(" + name + "=", so the two
 * sets line up entry for entry where both exist. Nothing here holds state or runs code, and every
 * field is a compile-time constant that javac inlines into the classes that read it.
 */
package com.huawei.common;

/**
 * The class has no instance members, so every value is reached through a class name, for example
 * LdapParam.LDAP_ATTRIBUTE.LDAP_ATTRIBUTE_STR_CN.
 */
public class LdapParam
{
    /** 域搜索范围  */
    public static class LDAP_SEARCH_SCOPE
    {
        /** 一级域 */
        public static final int LDAP_SCOPE_SINGLE_LEVEL = 13;
        /** 全部子域 */
        public static final int LDAP_SCOPE_WHOLE_SUBTREE = 14;  
    }
    
    /** 属性类型  */
    public static class LDAP_ATTRIBUTE
    {
        /**Leaf node ou */
        public static final String LDAP_ATTRIBUTE_STR_OU = "ou";
        /** common name */
    	public static final String LDAP_ATTRIBUTE_STR_CN = "cn";
        /**display name */
    	public static final String LDAP_ATTRIBUTE_STR_DISPLAYNAME = "displayName";
    	
        /**
         * Most attributes here have a filter prefix in LDAP_FILTER_INFO, for example mail becomes
         * (mail=, but not all do; ou, uid, EntryUuid and h320IdentityCC have none.
         */
        public static final String LDAP_ATTRIBUTE_STR_MAIL = "mail";
    	
        /**telephone number */
        public static final String LDAP_ATTRIBUTE_STR_TELEPHONENUMBER = "telephoneNumber";
        /**mobile number */
        public static final String LDAP_ATTRIBUTE_STR_MOBILE = "mobile";
        /**postal address*/
        public static final String LDAP_ATTRIBUTE_STR_POSTTALADDRESS = "postalAddress";        
        
        /*域节点唯一标识uuid*/
        public static final String LDAP_ATTRIBUTE_STR_DN = "EntryUuid";
        
        /**H323 */
        public static final String LDAP_ATTRIBUTE_STR_H323IDENTITYTP_DIALEDDIGITSM = "TPh323IdentitydialedDigitsM";
        /**H323 */
        public static final String LDAP_ATTRIBUTE_STR_H323IDENTITYTP_TRANSPORTIDM = "TPh323IdentitytransportIDM";
        
        /**
         * The TP-prefixed H323 names above end in M; these are the plain forms, and only
         * h323IdentitydialedDigits has a filter prefix below.
         */
        public static final String LDAP_ATTRIBUTE_STR_H323IDENTITY_DIALEDDIGITS = "h323IdentitydialedDigits";
        /**
         * The hyphen is part of the attribute name, which LDAP allows in attribute descriptions.
         */
        public static final String LDAP_ATTRIBUTE_STR_H323IDENTITY_URLID = "h323IdentityURL-ID";        
        /** transport ID */
        public static final String LDAP_ATTRIBUTE_STR_H323IDENTITY_TRANSPORTID = "h323IdentitytransportID";
        
        /** H320 */
        public static final String LDAP_ATTRIBUTE_STR_H320IDENTITY_CC = "h320IdentityCC";
        /**
         * CC, NDC and SN are three separate attributes; only h320IdentitySN has a filter prefix
         * below.
         */
        public static final String LDAP_ATTRIBUTE_STR_H320IDENTITY_NDC = "h320IdentityNDC";        
        public static final String LDAP_ATTRIBUTE_STR_H320IDENTITY_SN = "h320IdentitySN"; 
        
        /**SIP */
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITYTP_SIPURIM = "TPSIPIdentitySIPURIM";
        /**SIP */
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITYTP_AddressM = "TPSIPIdentityAddressM";
        
        /**
         * The field name ends in SIPURL, but the attribute string is SIPIdentitySIPURI, and the
         * string is what reaches LDAP.
         */
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITY_SIPURL = "SIPIdentitySIPURI";
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITY_ADDRESS = "SIPIdentityAddress";
        
        /**CT SIP*/
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITYCT_DIALEDDIGITS = "CTSIPIdentitydialedDigits";
        
        /**vcc number*/
        public static final String LDAP_ATTRIBUTE_STR_SIPIDENTITYVCC_NUMBER = "VCCIdentityNumber";
        
        /**
         * These two hold msRTCSIP- attribute names, and each has a matching filter prefix below.
         */
        public static final String LDAP_ATTRIBUTE_STR_LYNCUC_RTCSIP_LINE = "msRTCSIP-Line";
        public static final String LDAP_ATTRIBUTE_STR_LYNCUC_RTCSIP_PRIMARYUSERADDRESS = "msRTCSIP-PrimaryUserAddress";
        
        /*
         * E14 E1
         */
        public static final String LDAP_ATTRIBUTE_STR_E14E1IDENTITY_NUMBER = "E14E1IdentityNumber";
        
        /**TPTYPE */
        public static final String LDAP_ATTRIBUTE_STR_TPTYPE  = "TPType";
        
        /**uid*/
        public static final String LDAP_ATTRIBUTE_STR_UID  = "uid";
    }

    /** FILTER mode */
    public static class LDAPC_FILTER_MODE_E
    {
        public static final int LDAPC_FILTER_MODE_FUZZY = 0; //模糊筛选
        public static final int LDAPC_FILTER_MODE_PRECISE = 1; //精准筛选
        /**
         * 0xFF is 255, well above the two modes 0 and 1, so it cannot be mistaken for either.
         */
        public static final int LDAPC_FILTER_MODE_BUTT = 0xFF;
    }
    
   //过滤条件前缀
   public static class LDAP_FILTER_INFO
   {
        /**
         * Each prefix opens a parenthesised equality item and stops after '=', so the caller
         * appends a value and a closing ')': "(telephoneNumber=" + "8001" + ")" gives
         * (telephoneNumber=8001) in LDAP string filter syntax.
         */
        public static final String LDAP_FILTER_STR_CN = "(cn=";
        public static final String LDAP_FILTER_STR_DISPLAYNAME = "(displayName=";
   		public static final String LDAP_FILTER_STR_MAIL = "(mail=";
   		public static final String LDAP_FILTER_STR_TELEPHONENUMBER = "(telephoneNumber=";
   		public static final String LDAP_FILTER_STR_MOBILE = "(mobile=";
        public static final String LDAP_FILTER_STR_HOMEPHONE = "(homePhone=";
        public static final String LDAP_FILTER_STR_POSTALADDRESS = "(postalAddress=";        
        /**
         * These prefixes repeat the attribute strings of LDAP_ATTRIBUTE character for character,
         * so a new searchable attribute needs both entries kept in step.
         */
        public static final String LDAP_FILTER_STR_H323IDENTITYTP_DIALEDDIGITSM = "(TPh323IdentitydialedDigitsM=";
        public static final String LDAP_FILTER_STR_H323IDENTITYTP_TRANSPORTIDM = "(TPh323IdentitytransportIDM=";
        public static final String LDAP_FILTER_STR_H323IDENTITY_DIALEDDIGITS = "(h323IdentitydialedDigits=";
        public static final String LDAP_FILTER_STR_H320IDENTITY_SN = "(h320IdentitySN=";
        public static final String LDAP_FILTER_STR_SIPIDENTITY_SIPURL = "(SIPIdentitySIPURI=";
        public static final String LDAP_FILTER_STR_SIPIDENTITYTP_SIPURIM = "(TPSIPIdentitySIPURIM=";
        public static final String LDAP_FILTER_STR_SIPIDENTITYTP_AddressM = "(TPSIPIdentityAddressM=";
        public static final String LDAP_FILTER_STR_SIPIDENTITYCT_DIALEDDIGITS = "(CTSIPIdentitydialedDigits=";
        public static final String LDAP_FILTER_STR_SIPIDENTITYVCC_NUMBER = "(VCCIdentityNumber=";
        
        public static final String LDAP_FILTER_STR_LYNCUC_RTCSIP_LINE = "(msRTCSIP-Line=";        
        public static final String LDAP_FILTER_STR_LYNCUC_RTCSIP_PRIMARYUSERADDRESS = "(msRTCSIP-PrimaryUserAddress=";
        public static final String LDAP_FILTER_STR_SIPIDENTITY_ADDRESS = "(SIPIdentityAddress=";
                
        public static final String LDAP_FILTER_STR_E14E1IDENTITY_NUMBER = "(E14E1IdentityNumber=";
        /**
         * This is spelled TPtype, while LDAP_ATTRIBUTE spells it TPType; LDAP matches attribute
         * descriptions without regard to case, so both name the same attribute.
         */
        public static final String LDAP_FILTER_STR_TPTYPE = "(TPtype=";
    }

    /**contact type */
   public static class TECONTACT_TYPE_E
   {
       /**h320 */
       public static final int CONTACT_H320_TYPE = 0x00;
       /**e1 */
       public static final int CONTACT_E1_TYPE = 0x02;
       /**h323 */
       public static final int CONTACT_H323_TYPE = 0x03;
       /**4e1 */
       public static final int CONTACT_4E1_TYPE = 0x05;
       /**contact type*/
       public static final int CONTACT_SIP_TYPE = 0x06;       
       /**contact type*/
       public static final int CONTACT_SIP_H323_TYPE = 0x07; 
       /**contact type buff*/
       public static final int CONTACT_TYPE_BUTT = 0xFF;          
   }
   
   /**
    * These codes are decimal strings, compared as text against an attribute value, and they differ
    * from the int codes in TECONTACT_TYPE_E, where E1 is 0x02 and 4E1 is 0x05.
    */
   public static class LDAP_TPTYPE
   {
       /**e1*/
   	   public static final String TPTYPE_E1 = "6";
       /**4e1*/
       public static final String TPTYPE_4E1 = "7";
   }
    
    //搜索属性
    public static final int  LDAP_SEARCH_MAX_COUNT = 18;
    
    //最多结果数
    public static final int  LDAP_RESULT_MAX_COUNT = 50;

    //非分页模式下，一次查询最多的条目数
    public static final int  LDAP_SEARCH_PAGE_SIZE = 50;
    
    //单个key对应的搜索结果限值
    public static final int  LDAP_SEARCH_MAX_KEYS = 3;
    
    //联系人搜索 
    public static class LDAP_SEACH_CONTACT_CALLTYPE
    {
    	/**
    	 * SIP, H323 and H320 take the single bits 1, 2 and 4, so each combined value below is
    	 * their bitwise OR, and a type can be tested by masking: 6 & 2 is 2, so H323 is set, while
    	 * 6 & 1 is 0, so SIP is not.
    	 */
    	public static final int SIP = 1;
    	public static final int H323 = 2;
    	public static final int H320 = 4; 
    	/**
    	 * 3 is 1 | 2 (SIP with H323), 5 is 1 | 4 and 6 is 2 | 4.
    	 */
    	public static final int SIP_AND_H323 = 3;
    	public static final int SIP_AND_H320 = 5;
    	public static final int H323_AND_H320 = 6;
    	/**
    	 * 7 is 1 | 2 | 4 with every protocol bit set; no value here exceeds 7.
    	 */
    	public static final int SIP_AND_H323_AND_H320 = 7;
    }

    //结果集
    public static class SEARCH_RESULT_FLAG
    {
    	/**
    	 * OVER and DATA take 0 and 1, so any further flag needs a value other than these two.
    	 */
    	public static final int OVER = 0;
    	public static final int DATA = 1;
    }
}
