/*
 * Wraps one process-wide Otto Bus in static methods so any class can register, unregister and post
 * without holding a reference; subscribers always receive posted events on the main thread.
 */
package com.project.zalvabex.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class RBus
{
    private static Bus sBus = new Bus(ThreadEnforcer.ANY);
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private RBus() {}

    public static void register(Object object)
    {
        sBus.register(object);
    }

    public static void unregister(Object object)
    {
        sBus.unregister(object);
    }

    /**
     * Off the main thread the event is queued on the main looper, so post returns before any
     * subscriber runs.
     */
    public static void post(final Object event)
    {
        if(Looper.myLooper() == Looper.getMainLooper())
            sBus.post(event);
        else
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    sBus.post(event);
                }
            });
    }
}
