/*
 * Callback with a typed payload on success, or a code and message on failure.
 */
package com.zalvabex.common.utils.http;

public interface RCallback<T> {
    public void onSuccess(T t);

    public void onFailure(int code, String msg);
}
