/*
 * Listener for download results: a path on success, integer progress while downloading, or
 * failure.
 */
package com.zalvabex.common.utils.http;

public interface RDownloadListener {
    public void onDownloadSuccess(String path);

    public void onDownloading(int progress);

    public void onDownloadFailed();
}
