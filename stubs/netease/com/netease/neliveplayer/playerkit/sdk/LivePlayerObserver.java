/*
 * Stand-in for the NetEase player kit's LivePlayerObserver: the callbacks the app implements.
 */
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.sdk.NELivePlayer;

public interface LivePlayerObserver {
    void onPreparing();

    void onPrepared(MediaInfo mediaInfo);

    void onError(int errorCode, int param);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percent);

    void onStateChanged(StateInfo stateInfo);

    void onHttpResponseInfo(int code, String header);

    void onHardwareDecoderOpen();

    void onVideoFrameFilter(NELivePlayer.NEVideoRawData videoFrame);

    void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioFrame);
}
