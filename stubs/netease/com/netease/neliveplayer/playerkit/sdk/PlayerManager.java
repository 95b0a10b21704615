/*
 * Stand-in for the NetEase player kit's PlayerManager: builds a live player for a stream URL.
 */
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

public class PlayerManager {
    public static LivePlayer buildLivePlayer(Context context, String url, VideoOptions options) {
        return new LivePlayer(url, options == null ? new VideoOptions() : options);
    }
}
