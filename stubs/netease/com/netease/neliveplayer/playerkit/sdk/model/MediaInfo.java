/*
 * Stand-in for the NetEase player kit's MediaInfo: what the player reports about the stream once
 * prepared (the app only logs it).
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class MediaInfo {
    private final String url;
    private final boolean hardwareDecode;

    public MediaInfo(String url, boolean hardwareDecode) {
        this.url = url;
        this.hardwareDecode = hardwareDecode;
    }

    @Override
    public String toString() {
        return "MediaInfo{url=" + url + ", decoder=" + (hardwareDecode ? "hardware" : "software") + "}";
    }
}
