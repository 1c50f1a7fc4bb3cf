package com.huawei.manager;

import com.huawei.common.PersonalContact;

import java.util.List;

/**
 * Progress callbacks of the CSV export and import.
 */
public interface DataCallBack {

    /**
     * What the app's exporter hears.
     */
    interface DataExportCallBack {
        void onExportSuccessful(int counts, int total);
    }

    /**
     * What the app's importer hears.
     */
    interface DataImportCallBack {
        void onImportSuccessful(int count, int total);

        /**
         * Forwarded unchanged from the import through DataManager.
         */
        void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail);
    }

    /**
     * What ImportContact reports to DataManager, which hands it on to the app's DataImportCallBack.
     */
    interface DataImportManagerCallBack {
        /**
         * DataManager forwards both calls to the app's callback and drops them when that callback
         * is null.
         */
        void onImportSuccessful(int count, int total);

        void onImportEnd(List<PersonalContact> contacts, int insert, int repeat, int fail);
    }
}
