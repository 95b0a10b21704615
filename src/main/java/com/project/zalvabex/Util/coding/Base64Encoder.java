/*
 * Base64 text of bytes, on one line; "" for null.
 */
package com.project.zalvabex.Util.coding;

import android.util.Base64;

public class Base64Encoder {

	public String encode(byte[] data) {
		return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
