/*
 * Stand-in for the NetEase capture SDK's NetworkEnums: the network events the monitor reports.
 */
package com.netease.LSMediaCapture.dc.watcher.network;

public class NetworkEnums {
    public enum Event { NETWORK_AVAILABLE, NETWORK_CHANGE, NETWORK_UNAVAILABLE }
}
