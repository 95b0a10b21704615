/*
 * Keeps the activities that are alive (BaseApp registers it for activity lifecycle events), so
 * CrashHandler can close them all.
 */
package com.zalvabex.common.utils.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AtyContainer implements Application.ActivityLifecycleCallbacks {
    /**
     * The one shared instance; BaseApp registers it for every activity's lifecycle.
     */
    private static final AtyContainer instance = new AtyContainer();
    // weak, so an activity that never reached onDestroy is not held
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static AtyContainer getInstance() {
        return instance;
    }

    /**
     * Loops over a copy so the loop is not disturbed if the set changes meanwhile, skips
     * activities already finishing, then empties the set without waiting for their
     * onActivityDestroyed.
     */
    public synchronized void finishAllActivity() {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) a.finish();
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on creation and removed on destruction; as a set, adding the same activity twice
        // keeps one entry.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The other lifecycle events do not change the set.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
