/*
 * Stand-in for the NetEase player kit's VideoBufferStrategy: the one value the app sets.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    LOW_LATENCY
}
