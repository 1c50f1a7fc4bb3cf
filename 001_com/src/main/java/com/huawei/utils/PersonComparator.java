package com.huawei.utils;

import com.huawei.common.PersonalContact;

import java.util.Comparator;

/**
 * Orders contacts by their numeric contact id, lowest first; a missing or non-numeric id sorts
 * before the numeric ones.
 */
public final class PersonComparator implements Comparator<PersonalContact> {

    private static final PersonComparator INS = new PersonComparator();

    private PersonComparator() {
    }

    public static PersonComparator getIns() {
        return INS;
    }

    @Override
    public int compare(PersonalContact c1, PersonalContact c2) {
        // Numeric order puts "9" before "10", which string order would not.
        return Long.compare(idOf(c1), idOf(c2));
    }

    private static long idOf(PersonalContact contact) {
        if (contact == null || contact.getContactId() == null) {
            // A null contact, a null id and a non-numeric id all map to Long.MIN_VALUE. They tie
            // with each other and sort before every parsed id.
            return Long.MIN_VALUE;
        }
        try {
            return Long.parseLong(contact.getContactId());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }
}
