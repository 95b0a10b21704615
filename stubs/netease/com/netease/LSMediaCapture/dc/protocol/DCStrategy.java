/*
 * Stand-in for the NetEase capture SDK's DCStrategy: whether data collection is on and how long
 * to wait before retrying a report.
 */
package com.netease.LSMediaCapture.dc.protocol;

public class DCStrategy {
    private final boolean enable;
    private final long retryDelay;

    public DCStrategy(boolean enable, long retryDelay) {
        this.enable = enable;
        this.retryDelay = retryDelay;
    }

    public boolean isEnable() {
        return enable;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    @Override
    public String toString() {
        return "DCStrategy{enable=" + enable + ", retryDelay=" + retryDelay + "}";
    }
}
