/*
 * Stand-in for the NetEase capture SDK's data-collection Logger: writes to the Android log.
 */
package com.netease.LSMediaCapture.dc.common.log;

import android.util.Log;

public class Logger {
    public static void info(String message) {
        Log.i("DC", message);
    }
}
