package com.huawei.common;

import android.util.Log;

/**
 * The contacts library's log: hands each line on to android.util.Log under one tag.
 */
public final class LogSDK {

    private static final String TAG = "TupContacts";

    private LogSDK() {
    }

    public static void d(String msg) {
        // String.valueOf makes a null msg log as the text "null" instead of passing null on to
        // Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
