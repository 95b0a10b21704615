/*
 * Stand-in for the NetEase capture SDK's NetworkMonitor: while started, tells its callback when
 * the network comes up (NETWORK_AVAILABLE), switches to another kind (NETWORK_CHANGE) or goes
 * (NETWORK_UNAVAILABLE), from the system's connectivity broadcasts.
 */
package com.netease.LSMediaCapture.dc.watcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkMonitor {
    public interface Callback2 {
        void onNetworkEvent(NetworkEnums.Event event);
    }

    private final Context context;
    private final Callback2 callback;
    private int lastType = -1;
    private boolean started;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = NetworkUtils.type(context);
            if (type == lastType) return;
            NetworkEnums.Event event = type < 0 ? NetworkEnums.Event.NETWORK_UNAVAILABLE
                    : lastType < 0 ? NetworkEnums.Event.NETWORK_AVAILABLE : NetworkEnums.Event.NETWORK_CHANGE;
            lastType = type;
            callback.onNetworkEvent(event);
        }
    };

    public NetworkMonitor(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        if (started) return;
        started = true;
        lastType = NetworkUtils.type(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (!started) return;
        started = false;
        context.unregisterReceiver(receiver);
    }
}
