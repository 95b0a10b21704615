/*
 * Stand-in for the NetEase player kit's VideoScaleMode: the values the app passes.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    NONE, FIT
}
