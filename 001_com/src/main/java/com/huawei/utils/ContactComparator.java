package com.huawei.utils;

import com.huawei.common.PersonalContact;

import java.util.Comparator;
import java.util.Locale;

/**
 * The display order of contacts: by the pinyin of the name (the name itself when there is none),
 * ignoring case, then by name; null entries last.
 */
public final class ContactComparator implements Comparator<PersonalContact> {

    private static final ContactComparator INS = new ContactComparator();

    private ContactComparator() {
    }

    public static ContactComparator getIns() {
        return INS;
    }

    @Override
    public int compare(PersonalContact c1, PersonalContact c2) {
        if (c1 == null || c2 == null) {
            // Null contacts sort after all others, and two nulls compare equal.
            return c1 == c2 ? 0 : (c1 == null ? 1 : -1);
        }
        int ret = key(c1).compareTo(key(c2));
        if (ret == 0) {
            // When the keys tie, the name with its case decides, e.g. "Anna" before "anna";
            // String.valueOf turns a null name into "null".
            ret = String.valueOf(c1.getName()).compareTo(String.valueOf(c2.getName()));
        }
        return ret;
    }

    private static String key(PersonalContact contact) {
        String key = StringUtil.isStringEmpty(contact.getNamePinyin()) ? contact.getName() : contact.getNamePinyin();
        // The ENGLISH locale keeps lower-casing the same on any device locale.
        return key == null ? "" : key.toLowerCase(Locale.ENGLISH);
    }
}
