/*
 * Hook that can read or change headers and params before a request; it returns a boolean.
 */
package com.zalvabex.common.utils.http;

import android.util.ArrayMap;

public interface RPreIntercept {
    public boolean process(ArrayMap<String, String> headers, ArrayMap<String, String> params);
}
