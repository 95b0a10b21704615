/*
 * Small helpers of the screens: text for possibly-null values, date formatting of millisecond
 * times, dp to px, the app's version name, and the nonce and SHA-1 of the SMS request signature.
 */
package com.project.zalvabex.Util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OtherUtils {

	/** "" for null, else the value as text. */
	public static String getNotNullStr(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** The millisecond time formatted with pattern, e.g. "yyyy-MM-dd". */
	public static String getDataFormatString(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * A time sent as text: milliseconds ("1700000000000") or "yyyy-MM-dd HH:mm:ss", formatted with
	 * pattern; other text is returned as it is, null as "".
	 */
	public static String getDataFormatString(String time, String pattern) {
		if (time == null) {
			return "";
		}
		try {
			if (time.matches("\\d+")) {
				return getDataFormatString(Long.parseLong(time), pattern);
			}
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	public static int dip2px(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The installed versionName, or "" when it cannot be read. */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** A random nonce of 16 decimal digits. */
	public static String createRnum() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** SHA-1 of the UTF-8 text as lower-case hex. */
	public static String shaEncode(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
