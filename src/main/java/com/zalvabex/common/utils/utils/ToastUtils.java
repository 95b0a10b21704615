/*
 * Shows a short toast; does nothing when the context is gone (e.g. a fragment already detached).
 */
package com.zalvabex.common.utils.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }
}
