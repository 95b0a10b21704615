/*
 * Stand-in for the NetEase capture SDK's watcher settings: one shared store of values by key
 * (StrategyFetchCallback keeps the time of the last strategy fetch there).
 */
package com.netease.LSMediaCapture.dc.watcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WatcherConfig {
    final Map<String, Object> store = new ConcurrentHashMap<>();

    static final class Holder {
        static final WatcherConfig INSTANCE = new WatcherConfig();
    }
}
