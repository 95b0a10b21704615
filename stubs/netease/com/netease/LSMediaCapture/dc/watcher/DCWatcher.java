/*
 * Stand-in for the NetEase capture SDK's data-collection watcher: the members the four watcher
 * files of the app call, plus start/stop to reach them. start() fetches the strategy
 * (StrategyFetchCallback), then watches: event 1 at the start, event 3 when the network comes
 * back (NetworkChangeListener), event 2 when a retry is due (RetryStateListener). Each event runs
 * on the "DC_EVENT" thread (EventRunnable) and is reported through DCProtocol, or retried after
 * the strategy's delay while there is no network.
 */
package com.netease.LSMediaCapture.dc.watcher;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.netease.LSMediaCapture.dc.protocol.DCProtocol;
import com.netease.LSMediaCapture.dc.protocol.DCStrategy;
import com.netease.LSMediaCapture.dc.watcher.network.NetworkMonitor;
import com.netease.LSMediaCapture.dc.watcher.network.NetworkUtils;
import com.netease.LSMediaCapture.dc.watcher.retry.RetryScheduler;

public final class DCWatcher {
    static final SparseArray<String> eventNames = new SparseArray<>();

    static {
        eventNames.put(1, "START");
        eventNames.put(2, "RETRY");
        eventNames.put(3, "NETWORK_CHANGE");
    }

    final Context context;
    volatile DCStrategy strategy;
    volatile Handler handler;
    private volatile boolean startPending, watching, stopped;
    private final NetworkMonitor monitor;
    private final RetryScheduler retry = new RetryScheduler(new RetryStateListener(this));

    public DCWatcher(Context context) {
        this.context = context.getApplicationContext();
        monitor = new NetworkMonitor(this.context, new NetworkChangeListener(this));
    }

    public void start() {
        stopped = false;
        if (handler == null) {
            startPending = true;
            DCProtocol.fetchStrategy(new StrategyFetchCallback(this));
        } else {
            startWatching();
        }
    }

    public void stop() {
        stopped = true;
        startPending = false;
        watching = false;
        monitor.stop();
        retry.cancel();
    }

    void startWatching() {
        startPending = false;
        if (watching) return;
        watching = true;
        monitor.start();
        postEvent(this, 1);
    }

    void handleEvent(int eventId) {
        if (!watching) return;
        if (NetworkUtils.isConnected(context)) {
            DCProtocol.report(eventNames.get(eventId));
        } else {
            retry.schedule(strategy.getRetryDelay());
        }
    }

    static boolean isWatching(DCWatcher watcher) {
        return watcher.watching;
    }

    static boolean isStopped(DCWatcher watcher) {
        return watcher.stopped;
    }

    static boolean isStartPending(DCWatcher watcher) {
        return watcher.startPending;
    }

    static void postEvent(DCWatcher watcher, int eventId) {
        Handler handler = watcher.handler;
        if (handler != null) handler.post(new EventRunnable(watcher, eventId));
    }
}
