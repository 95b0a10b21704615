/*
 * Stand-in for the NetEase capture SDK's lsMessageHandler: how lsMediaCapture reports to its
 * screen, with the messages the anchor screen reads.
 */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    int MSG_START_LIVESTREAMING_ERROR = 2;
    int MSG_START_LIVESTREAMING_FINISHED = 10;
    int MSG_STOP_LIVESTREAMING_FINISHED = 11;

    void handleMessage(int msg, Object object);
}
