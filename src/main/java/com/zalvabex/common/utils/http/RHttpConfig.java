/*
 * Process-wide settings of RHttp: the one base URL that every relative path is joined to
 * (default: system property server.url, else http://127.0.0.1:8089/) and the common headers that
 * RHeadersUtil sets and every request carries.
 */
package com.zalvabex.common.utils.http;

import android.util.ArrayMap;

public class RHttpConfig {
    private static String baseUrl = withSlash(System.getProperty("server.url", "http://127.0.0.1:8089/"));
    private static ArrayMap<String, String> headers = new ArrayMap<>();
    /** The address the app's code names for its own server; what it names there is asked of the base URL. */
    private static final String APP_SERVER = "http://203.0.113.7:8091/";

    public static void setBaseUrl(String url) {
        baseUrl = withSlash(url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Replaces the common headers as a whole. */
    public static void setHeader(ArrayMap<String, String> header) {
        headers = header == null ? new ArrayMap<String, String>() : header;
    }

    public static ArrayMap<String, String> getHeader() {
        return headers;
    }

    /**
     * A relative path such as "persons/info" gets the base URL in front, and so does a path on
     * APP_SERVER; any other full URL stays.
     */
    public static String url(String path) {
        if (path.startsWith(APP_SERVER)) {
            path = path.substring(APP_SERVER.length());
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String withSlash(String url) {
        if (url == null || url.isEmpty()) {
            url = "http://127.0.0.1:8089/";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
