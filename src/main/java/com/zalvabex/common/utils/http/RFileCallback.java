/*
 * File transfer callback with a result path, failure details, and current/max progress.
 */
package com.zalvabex.common.utils.http;

public interface RFileCallback {
    public void onSuccess(String path);

    public void onFailure(int code, String msg);

    public void onProgress(long current, long max);
}
