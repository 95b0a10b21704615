/*
 * Stand-in for the NetEase capture SDK's ThreadManager: one started HandlerThread per name.
 */
package com.netease.LSMediaCapture.dc.common.thread;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Map<String, HandlerThread> threads = new HashMap<>();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized HandlerThread getHandlerThread(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread;
    }
}
