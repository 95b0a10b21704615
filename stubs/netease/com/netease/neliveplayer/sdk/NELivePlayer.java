/*
 * Stand-in for the NetEase live player SDK's NELivePlayer: the app names only its raw frame
 * types, in the observer's frame-filter callbacks. The stand-in player decodes no frames, so it
 * never hands any out.
 */
package com.netease.neliveplayer.sdk;

public abstract class NELivePlayer {
    /** One decoded video frame. */
    public static class NEVideoRawData {
    }

    /** One decoded piece of audio. */
    public static class NEAudioRawData {
    }
}
