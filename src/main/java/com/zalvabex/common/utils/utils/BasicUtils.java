/*
 * Facts about the installed app.
 */
package com.zalvabex.common.utils.utils;

import android.content.Context;

public class BasicUtils {

    /** The app's versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
