/*
 * The external storage root, ending in a separator so callers can append a relative path.
 */
package com.zalvabex.common.utils.utils;

import android.os.Environment;

import java.io.File;

public class RSDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
