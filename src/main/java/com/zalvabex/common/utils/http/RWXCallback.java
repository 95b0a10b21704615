/*
 * Typed result callback with the same success and failure shape as RCallback.
 */
package com.zalvabex.common.utils.http;

public interface RWXCallback<T> {

    public void onSuccess(T t);

    public void onFailure(int code,String msg);
}
