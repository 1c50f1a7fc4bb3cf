/*
 * Parses an enterprise address book stored as a vCard text file into a sorted list of
 * PersonalContact objects, and merges presence notifications that arrive in several packets into
 * one map keyed by account and protocol. The vCard parser walks the file one CRLF-terminated line
 * at a time. It collects fields into local variables between BEGIN and END and builds one contact
 * at each END. The presence method keeps a static map across calls and only hands it to the caller
 * when the last packet arrives. combinateISDNNum formats the ISDN number that the parser stores as
 * a contact's telephone number.
 */
package com.huawei.utils;

import com.huawei.common.LdapParam.TECONTACT_TYPE_E;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.EnterpriseContactLogic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import object.ContactInfo;
import object.OnLineState;

/**
 * 解析工具类.<br/>
 */
public final class AnalysisUtil {
    private AnalysisUtil() {
        
    }
    
    /**
     * Entries collected from non-final presence packets wait here between calls and are cleared
     * once the last packet is processed. Because the field is static and analysisPresenceNtfInfo
     * is not synchronized, callers must feed one notification sequence at a time.
     */
    private static Map<String, ContactInfo> statePresenceMap = new HashMap<String, ContactInfo>();
    
    /**
     * 解析文件获取企业通讯录联系人信息.<br/>
     * @param pathInfo [物理文件]
     * @return [联系人信息]
     */
    public synchronized static List<PersonalContact> analysisNetAddrBook(String pathInfo) {
        // Reads <pathInfo>/NetaddrBook.vcf. A missing file gives an empty list. If any exception
        // is thrown, it is logged and the contacts added so far are returned unsorted, because the
        // sort at the end is skipped.
        LogSDK.d("enter analysisNetAddrBook.");
        List<PersonalContact> contactInfoList = new ArrayList<PersonalContact>();
        BufferedReader reader = null;
        int count = 0;
        try {
            // Ids are taken from this counter, which is incremented at each END before use. The
            // first card gets "5001" and the second "5002". A card dropped for having no name
            // still uses up an id.
            int enterpriseId = 5000;
            String file = pathInfo + "/NetaddrBook.vcf";
            File f = new File(file);
            if (!f.exists()) {
                LogSDK.w("vCard file: " + file + " does not exist!!");
                
                LogSDK.i("analysisAddressBook leave.");
                return contactInfoList;
            }
            
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String vcardString = "";
            Long filelength = f.length();
            // The buffer is sized by the file's byte length and filled with a single read. With
            // multi-byte UTF-8 text there are fewer chars than bytes, so the tail stays '\0'. That
            // tail holds no '\r', and the loop never parses it.
            char[] filecontent = new char[filelength.intValue()];
            reader.read(filecontent);
            reader.close();
            vcardString = String.valueOf(filecontent);
            String key = null;
            String value = null;
            String content = null;
            String telNumber = "";
            String ipAddr = "";
            String cc = "";
            String ndc = "";
            String num = ""; 
            String name = "";
            PersonalContact contactInfo = null;
            // Each pass takes the text up to the next '\r' and then skips two characters, so the
            // file is expected to use CRLF line endings. Any text after the last '\r' is never
            // parsed.
            while (vcardString.indexOf("\r") != -1) {
                content = vcardString.substring(0, vcardString.indexOf("\r"));
                vcardString = vcardString
                        .substring(vcardString.indexOf("\r") + 2,
                        vcardString.length());
                // a line without a colon (a blank line) carries nothing
                if (content.indexOf(":") == -1) {
                    continue;
                }
                // The key is everything before the first colon and the value is everything after
                // it. For example, "TEL;WORK;VIDEO:1234" gives key "TEL;WORK;VIDEO" and value
                // "1234".
                key = content.substring(0, content.indexOf(":"));
                value = content.substring(content.indexOf(":") + 1,
                        content.length());
                if ("BEGIN".equals(key)) {
                    // Clearing the per-card accumulators here stops numbers and the name from one
                    // card leaking into the next.
                    telNumber = "";
                    ipAddr = "";
                    cc = "";
                    ndc = "";
                    num = ""; 
                    name = "";
                    contactInfo = new PersonalContact();
                    continue;
                } else if ("X-LINETYPE".equals(key)) {
                    // Only these four line types are accepted, compared case-insensitively. For
                    // any other type this line is ignored, but the card is still completed at END
                    // with its default call type.
                    if (!value.toUpperCase().equals("SIP")
                            && !value.toUpperCase().equals("AUTO")
                            && !value.toUpperCase().equals("IP")
                            && !value.toUpperCase().equals("ISDN")) {
                        LogSDK.d("have one contact is not sip type or h323 type or isdn type.");
                        continue;
                    }
                    if (value.equals("IP")) {
                        contactInfo.setCallType(TECONTACT_TYPE_E.CONTACT_H323_TYPE);
                    } else if (value.equals("AUTO")) {
                        contactInfo.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_H323_TYPE);
                    } else if (value.equals("ISDN")) {
                        //isdn号码将被保存为电话号码
                        contactInfo.setCallType(TECONTACT_TYPE_E.CONTACT_H320_TYPE);
                        
                        
                        // The number is built from whatever country code, area code and ISDN
                        // number lines have already been read, so those lines must come before
                        // X-LINETYPE. A later TEL;WORK;VIDEO or URI line replaces this number.
                        telNumber = combinateISDNNum(cc, ndc, num);
                        
                    } else {
                        contactInfo.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                    }
                    continue;
                } else if ("X-NETADDRESS".equals(key)) {
                    ipAddr = value;
                    continue;
                } else if ("X-COUNTRYCODE".equals(key)) {
                    cc = value;
                    continue;
                } else if ("X-AREACODE".equals(key)) {
                    ndc = value;
                    continue;
                } else if ("X-TEL1;WORK;ISDN".equals(key)) {
                    num = value;
                    continue;
                } else if ("TEL;WORK;VIDEO".equals(key) || "URI".equals(key)) {
                    telNumber = value;
                    
                    //处理URI号码为空
                    if (telNumber.trim().length() == 0) {
                        // An empty URI falls back to the X-NETADDRESS value read earlier in the
                        // same card, and the call type is forced to SIP.
                        telNumber = ipAddr;
                        contactInfo.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                    }
                    continue;
                } else if ("N".equals(key)) {
                    name = value;
                    continue;
                } else if (key.matches("^EMAIL.*")) {
                    // The regex accepts any key starting with EMAIL, such as "EMAIL;WORK". If
                    // several such lines appear, the last one wins. The same applies to ADR below.
                    contactInfo.setEmail(value);
                    continue;
                } else if (key.matches("^ADR.*")) {
                    contactInfo.setAddress(value);
                    continue;
                } else if ("END".equals(key)) {
                    if (name != null) {
                        contactInfo.setName(name.trim());
                        contactInfo.setNumberOne(telNumber.trim());
                    }
                    enterpriseId++;
                    contactInfo.setContactId(String.valueOf(enterpriseId));
                    // The full name is stored as lowercase pinyin. The separate field built below
                    // holds pinyin of only the Chinese characters picked out of the name.
                    contactInfo.setNamePinyin(HanYuPinYin.toHanYuPinyin(
                    		contactInfo.getName()).toLowerCase());
                    String chinese = HanYuPinYin.selectIsoLateChinese(contactInfo.getName());
                    String namePinyin = HanYuPinYin.toHanYuPinyin(chinese);
                    contactInfo.setInnerChinaAndPinyin(namePinyin);
                    contactInfo.setEnterprise(true);
                    if (null != contactInfo.getName()
                            && !"".equals(contactInfo.getName()
                                    .trim())) {
                        contactInfoList.add(contactInfo);
                    } else {
                        LogSDK.d("has one contact has no name.");
                    }

                    
                    // The count includes nameless cards that were not added, so CONTACT_MAX_COUNT
                    // limits the number of cards read, not the number of contacts kept.
                    ++count;
                    
                    if (count >= EnterpriseContactLogic.CONTACT_MAX_COUNT) {
                        LogSDK.i("contact has full.");
                        break;
                    }
                }
            }
            
            Collections.sort(contactInfoList, ContactComparator.getIns());
        } catch (Exception e) {
            LogSDK.e("analysisNetAddrBook error.");
        } finally {
            ZipUtil.closeCloseable(reader);
        }
        LogSDK.d("leave analysisNetAddrBook.");
        return contactInfoList;
    }
    
    /**
     * 分析通知状态信息.<br/>
     * 
     * @param onliseState [状态信息]
     * @return [Map][联系人信息]
     */
    public static Map<String, ContactInfo> analysisPresenceNtfInfo(OnLineState onliseState) {
        // Returns null for a null notification and an empty map when the error code is non-zero or
        // the contact count is not positive.
        if (null == onliseState) {
            LogSDK.e("error, onliseState is null");
            return null;
        }
        
        Map<String, ContactInfo> retStatePresenceMap = new HashMap<String, ContactInfo>();
        
        int errCode = onliseState.getErrCode();
        if (0 != errCode) {
            LogSDK.e("The errorCode:" + errCode);
            return retStatePresenceMap;
        }

        int isLast = onliseState.getIsLastPack();
        int totalStatusNum = onliseState.getContactCount();
        if (totalStatusNum <= 0) {
            LogSDK.d("totalStatusNum:" + totalStatusNum);
            return retStatePresenceMap;
        }
        byte status = 0;
        String accountNumber = null;
        List<ContactInfo> contacts = onliseState.getContactInfos();
        ContactInfo contactInfo = null;
        int callType = 2;
        // The reported contact count, not the list size, bounds this loop.
        for (int i = 0; i < totalStatusNum; i++) {
            contactInfo = contacts.get(i);
            if (null != contactInfo) {
                try {
                    status = java.lang.Byte.parseByte("" + contactInfo.getUcOnlineState());
                } catch (NumberFormatException e) {
                    LogSDK.e("parseByte failed");
                }
                
                
                callType = contactInfo.getUcProtocolType();
                accountNumber = contactInfo.getContactName();
                
                //账号去掉@hostaccount
                if (accountNumber.contains("@")) {
                    accountNumber = StringUtil.findStringElement(accountNumber, "", "@");
                }
                
                // The key joins the account with its protocol type. For example, account "1001"
                // with protocol type 1 gives "1001@1", so the same account can hold one entry per
                // protocol.
                accountNumber = accountNumber + '@' + callType;
                
                // A later entry with the same key, from this packet or an earlier one, overwrites
                // the previous one.
                statePresenceMap.put(accountNumber, contactInfo);
            }
        } 

        // Every packet except the last returns an empty map. The last packet returns everything
        // accumulated so far and empties the static map for the next sequence.
        if (1 == isLast) {
            retStatePresenceMap.putAll(statePresenceMap);
            statePresenceMap.clear();
        }
        return retStatePresenceMap;
    }
    
    /**
     * Empty parts are left out together with their separator. For example, cc "86", ndc "10", num
     * "123" gives "+86-10-123". Without cc it gives "10-123", without ndc "+86-123", and with
     * neither just "123".
     */
    public static String combinateISDNNum(String cc, String ndc, String num) {
        String isdnNum = "";
        if (StringUtil.isNotEmpty(ndc)) {
            if (StringUtil.isNotEmpty(cc)) {
                isdnNum = "+" + cc + "-" + ndc + "-" + num;
            } else {
                isdnNum = ndc + "-" + num;
            }
        } else {
            if (StringUtil.isNotEmpty(cc)) {
                isdnNum = "+" + cc + "-" + num;
            } else {
                isdnNum = num;
            }
        }
        return isdnNum;
    }
}
