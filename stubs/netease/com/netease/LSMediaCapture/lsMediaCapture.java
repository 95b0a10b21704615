/*
 * Stand-in for the NetEase capture SDK's lsMediaCapture: the camera preview and the push of the
 * stream to a live server. There is no camera and no stream server here: the preview view stays
 * as it is, and a push goes through the states a real one reports to its lsMessageHandler on the
 * main thread: started (or an error when no push address was set up), then stopped. While a push
 * runs, the SDK's data-collection watcher (dc.watcher) watches it.
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.netease.LSMediaCapture.dc.watcher.DCWatcher;

public class lsMediaCapture {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final lsMessageHandler handler;
    private View preview;
    private String url;
    private boolean streaming;
    private final DCWatcher watcher;

    public lsMediaCapture(lsMessageHandler handler, Context context) {
        this.handler = handler;
        watcher = new DCWatcher(context);
    }

    /** Shows the camera in the view (nothing is drawn here). */
    public void startVideoPreview(View view) {
        preview = view;
    }

    public void stopVideoPreview() {
        preview = null;
    }

    /** Sets up the push to url; false when there is no address to push to. */
    public boolean initLiveStream(String url) {
        this.url = TextUtils.isEmpty(url) ? null : url;
        return this.url != null;
    }

    public void startLiveStreaming() {
        streaming = url != null && preview != null;
        if (streaming) watcher.start();
        report(streaming ? lsMessageHandler.MSG_START_LIVESTREAMING_FINISHED : lsMessageHandler.MSG_START_LIVESTREAMING_ERROR);
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            watcher.stop();
            report(lsMessageHandler.MSG_STOP_LIVESTREAMING_FINISHED);
        }
    }

    private void report(final int msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.handleMessage(msg, url);
            }
        });
    }
}
