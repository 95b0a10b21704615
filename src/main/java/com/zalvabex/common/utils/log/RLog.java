/*
 * Log wrapper that writes through android.util.Log while output is on (the default);
 * LogReceiver switches it with setIsOutLog.
 */
package com.zalvabex.common.utils.log;

import android.util.Log;

public class RLog {
    private static boolean isOutLog = true;

    public static void setIsOutLog(boolean isOutLog) {
        RLog.isOutLog = isOutLog;
    }

    public static void d(String tag, String msg) {
        if (isOutLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isOutLog) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isOutLog) Log.e(tag, String.valueOf(msg));
    }
}
