/*
 * Carries one event id so it can run on the watcher's handler thread, logging the event's name and
 * then passing the id to handleEvent.
 */
package com.netease.LSMediaCapture.dc.watcher;

import com.netease.LSMediaCapture.dc.common.log.Logger;

final class EventRunnable implements Runnable {
    final int eventId;
    final DCWatcher watcher;

    EventRunnable(DCWatcher watcher, int eventId) {
        this.watcher = watcher;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger.info("onEvent " + DCWatcher.eventNames.get(this.eventId));
        this.watcher.handleEvent(this.eventId);
    }
}
