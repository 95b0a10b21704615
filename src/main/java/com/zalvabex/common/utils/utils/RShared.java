/*
 * Small string store in the app's SharedPreferences file "rshared"; getString gives null for a key
 * never saved.
 */
package com.zalvabex.common.utils.utils;

import android.content.Context;

public class RShared {
    private static final String NAME = "rshared";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
