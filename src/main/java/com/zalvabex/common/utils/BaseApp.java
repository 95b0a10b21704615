/*
 * Base Application of the apps on this library: publishes the instance through getInstance(),
 * and tracks live activities in AtyContainer.
 */
package com.zalvabex.common.utils;

import android.app.Application;

import com.zalvabex.common.utils.utils.AtyContainer;

public class BaseApp extends Application {
    private static BaseApp instance;

    /** Null until onCreate has run. */
    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(AtyContainer.getInstance());
    }
}
