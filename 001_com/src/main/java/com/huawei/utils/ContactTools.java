/*
 * Helpers for PersonalContact records: matching a contact against a phone number, copying fields
 * from one contact into another, finding where a section letter starts in a contact list, and
 * reversing a string. updateContact splits its copying into two private halves, which run in order
 * on the same pair of contacts. A flag chooses between overwriting every field and overwriting
 * only the fields the new contact actually holds.
 */
package com.huawei.utils;

import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;

import java.util.List;

public class ContactTools {
    public static final String EMPTY = "";

    /**
     * Returns true when the number matches any of the contact's three numbers according to
     * StringUtil.matches with its flag set to false. A null contact gives false.
     */
    public static boolean matchPersonByNumber(PersonalContact personalContact, String number) {
        if (null == personalContact) {
            return false;
        }
        if (StringUtil.matches(number, personalContact.getNumberOne(), false)
                || StringUtil.matches(number, personalContact.getNumberTwo(), false)
                || StringUtil.matches(number, personalContact.getNumberThree(), false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This is a partial update: only fields that are non-null in newContact overwrite oldContact.
     */
    public static void updateContact(PersonalContact oldContact, PersonalContact newContact) {
        updateContact(oldContact, newContact, false);
    }

    /**
     * When isComplete is true, every field is copied, including nulls, so oldContact ends up
     * mirroring newContact. If either contact is null, nothing changes.
     */
    public static void updateContact(PersonalContact oldContact, PersonalContact newContact,
            boolean isComplete) {
        if (null == oldContact || null == newContact) {
            return;
        }

        updateContactPartOne(oldContact, newContact, isComplete);
        updateContactPartTwo(oldContact, newContact, isComplete);
    }

    /**
     * 对联系人信息更新.<br>
     * 
     * @param oldContact 联系人实体
     * @param newContact 新的联系人内容，用于更新 oldContact
     */
    private static void updateContactPartOne(PersonalContact oldContact,
            PersonalContact newContact, boolean isComplete) {
        if (null == oldContact || null == newContact) {
            LogSDK.e("oldContact:" + oldContact + ",contact:" + newContact);
            return;
        }
        if (isComplete || newContact.getName() != null) {
            oldContact.setName(newContact.getName());
        }
        if (isComplete || newContact.getNumberOne() != null) {
            oldContact.setNumberOne(newContact.getNumberOne());
        }
        if (isComplete || newContact.getNumberTwo() != null) {
            oldContact.setPersonalContactUid(newContact.getPersonalContactUid());
        }
        if (isComplete || newContact.getNumberThree() != null) {
            oldContact.setNumberThree(newContact.getNumberThree());
        }
        if (isComplete || newContact.getEmail() != null) {
            oldContact.setEmail(newContact.getEmail());
        }
        if (isComplete || newContact.getAddress() != null) {
            oldContact.setAddress(newContact.getAddress());
        }
    }

    private static void updateContactPartTwo(PersonalContact oldContact,
            PersonalContact newContact, boolean isComplete) {
        if (null == oldContact || null == newContact) {
            LogSDK.e("oldContact:" + oldContact + ",contact:" + newContact);
            return;
        }
        if (isComplete || newContact.getDepartmentName() != null) {
            oldContact.setDepartmentName(newContact.getDepartmentName());
        }
        if (isComplete || newContact.getMobilePhone() != null) {
            oldContact.setMobilePhone(newContact.getMobilePhone());
        }
        if (isComplete || newContact.getOfficePhone() != null) {
            oldContact.setOfficePhone(newContact.getOfficePhone());
        }
        if (isComplete || newContact.getDefinition() != null) {
            oldContact.setDefinition(newContact.getDefinition());
        }

        if (isComplete || newContact.getNamePinyin() != null) {
            // The pinyin is not copied. It is recomputed in lowercase from newContact's name, and
            // the pinyin check only decides whether this step runs.
            oldContact.setNamePinyin(HanYuPinYin.toHanYuPinyin(
            		newContact.getName()).toLowerCase());
        }
        if (isComplete || newContact.getInnerChinaPinyin() != null) {
            oldContact.setInnerChinaAndPinyin(newContact.getInnerChinaPinyin());
        }
    }

    /**
     * 获取联系人检索首字母在array中的索引，获取不到则返回-1.<br>
     * 
     * @param sectionLabel 检索首字母
     * @param contacts 联系人列表
     * @return 索引.
     */
    public static int getContactIndexByCode(String sectionLabel, List<PersonalContact> contacts) {

        // Returns -1 for an empty label or a null or empty list, and also when no contact's name
        // code matches.
        if (StringUtil.isStringEmpty(sectionLabel) || null == contacts || contacts.isEmpty()) {
            return -1;
        }

        // Every element advances the index, including null, nameless and skipped ones, so the
        // result is a position in the list. For example, with [null, contact with code 'B',
        // contact with code 'A'] and label "A", the result is 2.
        int contactIndex = 0;

        for (PersonalContact contact : contacts) {
            if (null == contact || StringUtil.isStringEmpty(contact.getName())) {
                contactIndex++;
                continue;
            }
            char nameCode = contact.getNameCode();

            // A blank name code never matches a section, so that contact is stepped over.
            if (' ' == nameCode) {
                contactIndex++;
            } else if (nameCode == sectionLabel.codePointAt(0)) {
                return contactIndex;
            } else {
                contactIndex++;
                continue;
            }
        }

        return -1;
    }

    /**
     * Returns the characters in reverse order, so "abc" becomes "cba". A null argument throws
     * NullPointerException from the StringBuffer constructor.
     */
    public static String formString(String str) {
        return new StringBuffer(str).reverse().toString();
    }
}
