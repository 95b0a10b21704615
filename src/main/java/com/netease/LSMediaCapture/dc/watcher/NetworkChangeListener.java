/*
 * Turns network monitor callbacks into watcher event 3, and ignores them entirely while the
 * watcher is not watching.
 */
package com.netease.LSMediaCapture.dc.watcher;

import com.netease.LSMediaCapture.dc.watcher.network.NetworkEnums;
import com.netease.LSMediaCapture.dc.watcher.network.NetworkMonitor;
import com.netease.LSMediaCapture.dc.watcher.network.NetworkUtils;

final class NetworkChangeListener implements NetworkMonitor.Callback2 {
    final DCWatcher watcher;

    NetworkChangeListener(DCWatcher watcher) {
        this.watcher = watcher;
    }

    @Override // com.netease.LSMediaCapture.dc.watcher.network.NetworkMonitor.Callback2
    public final void onNetworkEvent(NetworkEnums.Event event) {
        if (!DCWatcher.isWatching(this.watcher)) {
            return;
        }
        // Only availability or change events count, and only while NetworkUtils reports a
        // connection, so a change to a disconnected network posts nothing.
        if ((event == NetworkEnums.Event.NETWORK_AVAILABLE || event == NetworkEnums.Event.NETWORK_CHANGE) && NetworkUtils.isConnected(this.watcher.context)) {
            DCWatcher.postEvent(this.watcher, 3);
        }
    }
}
