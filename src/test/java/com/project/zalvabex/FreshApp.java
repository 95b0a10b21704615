/*
 * App as tests run it: Robolectric makes a new App for every test in one JVM, but Glide lets its
 * view tag id be set once per process (App.onCreate sets it), so that is undone first; and each
 * test's clock starts at the same time, so the double-tap guard forgets the last test's tap.
 */
package com.project.zalvabex;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

public class FreshApp extends App {
    @Override
    public void onCreate() {
        try {
            Field f = ViewTarget.class.getDeclaredField("tagId");
            f.setAccessible(true);
            f.set(null, null);
            f = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            f.setAccessible(true);
            f.set(null, false);
            f = com.project.zalvabex.Util.ClickEventUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
