/*
 * Guard against double taps: isFastClick() is true for a tap that may go ahead, that is the first
 * one, or one at least 500 ms after the last accepted tap; a quicker repeat gets false.
 */
package com.project.zalvabex.Util;

import android.os.SystemClock;

public class ClickEventUtil {
	private static final long MIN_DELAY_TIME = 500;
	private static long lastClickTime = -MIN_DELAY_TIME;

	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// a clock behind the last tap (a restarted process clock) lets the tap through too
		if (now - lastClickTime >= MIN_DELAY_TIME || now < lastClickTime) {
			lastClickTime = now;
			return true;
		}
		return false;
	}
}
