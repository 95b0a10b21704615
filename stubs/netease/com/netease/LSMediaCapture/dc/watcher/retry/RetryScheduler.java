/*
 * Stand-in for the NetEase capture SDK's RetryScheduler: calls back once a scheduled delay has
 * passed. onTimeout belongs to schedulers with an overall deadline; this one sets none.
 */
package com.netease.LSMediaCapture.dc.watcher.retry;

import android.os.Handler;
import android.os.Looper;

public class RetryScheduler {
    public interface RetryCallback {
        void onDelayElapsed();

        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RetryCallback callback;
    private final Runnable elapsed = new Runnable() {
        @Override
        public void run() {
            callback.onDelayElapsed();
        }
    };

    public RetryScheduler(RetryCallback callback) {
        this.callback = callback;
    }

    /** Replaces any pending retry by one after delayMs. */
    public void schedule(long delayMs) {
        handler.removeCallbacks(elapsed);
        handler.postDelayed(elapsed, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(elapsed);
    }
}
