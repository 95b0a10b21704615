/*
 * Passes retry scheduler callbacks on to the watcher as event 2. A finished delay and a timeout
 * are handled the same way.
 */
package com.netease.LSMediaCapture.dc.watcher;

import com.netease.LSMediaCapture.dc.watcher.retry.RetryScheduler;

final class RetryStateListener implements RetryScheduler.RetryCallback {
    final DCWatcher watcher;

    RetryStateListener(DCWatcher watcher) {
        this.watcher = watcher;
    }

    @Override // com.netease.LSMediaCapture.dc.watcher.retry.RetryScheduler.RetryCallback
    public final void onDelayElapsed() {
        // Once the watcher is stopped, late retry callbacks are dropped instead of posted.
        if (!DCWatcher.isStopped(this.watcher)) {
            DCWatcher.postEvent(this.watcher, 2);
        }
    }

    @Override // com.netease.LSMediaCapture.dc.watcher.retry.RetryScheduler.RetryCallback
    public final void onTimeout() {
        if (!DCWatcher.isStopped(this.watcher)) {
            DCWatcher.postEvent(this.watcher, 2);
        }
    }
}
