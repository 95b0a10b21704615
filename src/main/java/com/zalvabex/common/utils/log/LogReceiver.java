/*
 * Broadcast receiver that turns RLog output on or off from the "isOpenLog" extra, defaulting to
 * off when absent, then logs the new setting.
 */
package com.zalvabex.common.utils.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isOpenLog = intent.getBooleanExtra("isOpenLog", false);
		intent.getBooleanExtra("isOpenSQLite", false);
		RLog.setIsOutLog(isOpenLog);
		RLog.i("core", "LogReceiver's isOpenLog=" + isOpenLog);
	}
}
