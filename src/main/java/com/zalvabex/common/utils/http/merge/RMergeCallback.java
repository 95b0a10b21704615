/*
 * Success delivers two typed values; failure reports tag, error number and message.
 */
package com.zalvabex.common.utils.http.merge;

public interface RMergeCallback<T, K> {
	void onSuccess(T info, K k);

	void onFailure(int tag, int errorNo, String strMsg);
}
