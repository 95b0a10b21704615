/*
 * Stand-in for the NetEase capture SDK's DCProtocol, its exchange with the maker's
 * data-collection server. There is no such server here: fetchStrategy answers with the default
 * strategy (collection on, retry after 30 s) and report() only logs what would be sent.
 */
package com.netease.LSMediaCapture.dc.protocol;

import com.netease.LSMediaCapture.dc.common.log.Logger;

public class DCProtocol {
    public interface Callback2 {
        void onSuccess(Object result);

        void onFailure(int code, String message);
    }

    public static void fetchStrategy(Callback2 callback) {
        callback.onSuccess(new DCStrategy(true, 30000));
    }

    public static void report(String event) {
        Logger.info("report " + event);
    }
}
