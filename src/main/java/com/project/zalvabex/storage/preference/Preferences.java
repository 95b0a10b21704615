/*
 * Player settings kept in the app's SharedPreferences: the play mode (a PlayModeEnum value,
 * LOOP until one is saved).
 */
package com.project.zalvabex.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.project.zalvabex.Util.PlayModeEnum;
import com.zalvabex.common.utils.BaseApp;

public class Preferences {
	private static final String PLAY_MODE = "play_mode";

	private static SharedPreferences sp() {
		return BaseApp.getInstance().getSharedPreferences("player", Context.MODE_PRIVATE);
	}

	public static int getPlayMode() {
		return sp().getInt(PLAY_MODE, PlayModeEnum.LOOP.value());
	}

	public static void savePlayMode(int mode) {
		sp().edit().putInt(PLAY_MODE, mode).apply();
	}
}
