/*
 * Posts Runnables to the main looper's queue, either at once or after a delay, so work started on
 * other threads can run on the UI thread.
 */
package com.zalvabex.common.utils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * desc: 线程切换
 */
public class ThreadUtils  {

    /**
     * 延时操作（主线程）
     *
     * @param task     任务
     * @param uiTimeMS 任务延时毫秒
     */
    public static void runMainThread(Runnable task, long uiTimeMS) {
        // A new Handler is made on each call and not returned, so a posted task cannot be removed
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(task, uiTimeMS);
    }

    /**
     * 放主线程操作
     *
     * @param task 任务
     */
    public static void runMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
