/*
 * Stand-in for the NetEase player kit's VideoOptions: the options the app sets on a new player.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {
    public boolean hardwareDecode;
    /** Keep playing while the activity is in the background. */
    public boolean isPlayLongTimeBackground;
    public VideoBufferStrategy bufferStrategy;
}
