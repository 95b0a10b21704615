/*
 * Tells whether the app is in the foreground: it counts the started activities, so the app is in
 * the background once the last one stops.
 */
package com.project.zalvabex.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
    private static int started;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ForegroundObserver());
    }

    public static boolean isForeground() {
        return started > 0;
    }

    public void onActivityStarted(Activity activity) {
        if (started++ == 0) Log.i("ForegroundObserver", "app to foreground");
    }

    public void onActivityStopped(Activity activity) {
        if (--started == 0) Log.i("ForegroundObserver", "app to background");
    }

    public void onActivityCreated(Activity activity, Bundle state) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
