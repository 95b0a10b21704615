/*
 * Typed access to one SharedPreferences file ("zalvabex") for the preference classes built on it;
 * a missing string reads as "", a missing flag as false.
 */
package com.project.zalvabex.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreference {
	private final SharedPreferences sp;

	protected BasePreference(Context context) {
		sp = context.getSharedPreferences("zalvabex", Context.MODE_PRIVATE);
	}

	protected void setString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	protected String getString(String key) {
		return sp.getString(key, "");
	}

	protected void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	protected boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void clear() {
		sp.edit().clear().apply();
	}
}
