package com.huawei.manager;

import com.huawei.common.PersonalContact;

import java.util.List;

/**
 * Told by DataManager when personal contacts change.
 */
public interface ContactListener {

    void onContactAdded(List<PersonalContact> arrayAdded);

    void onContactRemoved(List<PersonalContact> arrayRm);

    void onContactModified(List<PersonalContact> arrayModied);

    /**
     * Told by DataManager around an update of the enterprise address book and with its result.
     */
    interface EnterpriseUpdateListener {
        /**
         * Gets its own copy of the whole enterprise list after each replace or clear; after a
         * clear it holds what is left in memory.
         */
        void onEnterpriseContactAnalyDone(List<PersonalContact> enterpriseContacts);

        /**
         * Called without the DataManager lock held.
         */
        void beforeEnterpriseUpdate();

        void afterEnterpriseUpdate();
    }
}
