/*
 * App-wide cache set up once from App.onCreate: it keeps the application context for code that
 * has none of its own.
 */
package com.project.zalvabex.application;

import android.app.Application;
import android.content.Context;

public class AppCache {
    private static final AppCache INSTANCE = new AppCache();
    private Context context;

    public static AppCache get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
