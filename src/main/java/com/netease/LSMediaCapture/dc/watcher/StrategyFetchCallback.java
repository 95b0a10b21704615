/*
 * Takes the result of fetching a DCStrategy through DCProtocol and, when the server enables
 * collection, installs the strategy on the watcher with a Handler bound to the "DC_EVENT" handler
 * thread. It then starts watching if a start was requested earlier. A failed fetch only logs,
 * leaving the watcher with no strategy or handler.
 */
package com.netease.LSMediaCapture.dc.watcher;

import android.os.Handler;

import com.netease.LSMediaCapture.dc.common.log.Logger;
import com.netease.LSMediaCapture.dc.common.thread.ThreadManager;
import com.netease.LSMediaCapture.dc.protocol.DCProtocol;
import com.netease.LSMediaCapture.dc.protocol.DCStrategy;

final class StrategyFetchCallback implements DCProtocol.Callback2 {
    final DCWatcher watcher;

    StrategyFetchCallback(DCWatcher watcher) {
        this.watcher = watcher;
    }

    @Override // com.netease.LSMediaCapture.dc.protocol.DCProtocol.Callback2
    public final void onSuccess(Object result) {
        DCStrategy strategy = (DCStrategy) result;
        Logger.info("fetch dc strategy=" + strategy);
        // The fetch time is stored before the enable check, so a disabled strategy still counts as
        // a refresh.
        WatcherConfig.Holder.INSTANCE.store.put("KEY_REFRESH_STRATEGY", System.currentTimeMillis());
        if (strategy.isEnable()) {
            DCWatcher watcher = this.watcher;
            // Strategy and handler are set before the pending-start check, so startWatching runs
            // with both already in place.
            watcher.strategy = strategy;
            watcher.handler = new Handler(ThreadManager.getInstance().getHandlerThread("DC_EVENT").getLooper());
            Logger.info("watcher inited!");
            if (DCWatcher.isStartPending(this.watcher)) {
                this.watcher.startWatching();
                return;
            }
            return;
        }
        Logger.info("DCServer disable client dc!");
    }

    @Override // com.netease.LSMediaCapture.dc.protocol.DCProtocol.Callback2
    public final void onFailure(int code, String message) {
        Logger.info("unable to start watcher, as fetch strategy from DCServer failed!");
    }
}
