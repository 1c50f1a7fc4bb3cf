package com.huawei.application;

import android.app.Application;

/**
 * The app's Application; the library reaches its files, databases and preferences through
 * getApp().
 */
public class BaseApp extends Application {

    private static BaseApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp() returns null until Android has run this onCreate.
        app = this;
    }

    public static BaseApp getApp() {
        return app;
    }
}
