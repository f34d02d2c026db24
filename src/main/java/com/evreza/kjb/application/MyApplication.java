package com.evreza.kjb.application;

import android.app.Application;

/**
 * The manifest's Application; getInstance() gives it to code without a Context of its own.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set in onCreate, so getInstance() returns null until the Application has been
        // created.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
