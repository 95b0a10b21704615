/*
 * Keeps process-wide header values (store id, user id, location, experience flag) in static fields
 * and rebuilds the whole header map whenever one of them changes, handing it to
 * RHttpConfig.setHeader. getIntance must be called first, because setHeaders reads the static
 * context saved there and would fail on a null context. Each setter overwrites its fields and then
 * calls setHeaders, so the map sent always reflects the latest value of every field.
 */
package com.zalvabex.common.utils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.ArrayMap;

import com.zalvabex.common.utils.http.RHttpConfig;

/**
 * desc: 公用参数设定
 */

public class RHeadersUtil {

    private static RHeadersUtil headersUtil;
    private static Context context;
    private static boolean isExperience;
    private static String rsId = "";
    private static String userId = "";
    /**
     * Location starts as "0.0" and the ids start empty, so the headers carry a value even before
     * the user logs in or a location is known.
     */
    private static String lat = "0.0";
    private static String lng = "0.0";

    private RHeadersUtil() {
    }

    /**
     * Only the Context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static synchronized RHeadersUtil getIntance(Context context) {
        if (headersUtil == null) {
            headersUtil = new RHeadersUtil();
            RHeadersUtil.context = context;
        }
        return headersUtil;
    }

    /**
     * 配置app启动后公用header
     */
    public void setAPPHeaders() {
        setHeaders();
    }

    /**
     * 配置所登录用户在该门店id
     * 及用户id
     *
     * @param rsID   门店id
     * @param userId 用户id
     */
    public void setUserHeaders(String rsID, String userId) {
        RHeadersUtil.rsId = rsID;
        RHeadersUtil.userId = userId;
        setHeaders();
    }

    public void setLocationHeaders(String lng, String lat) {
        RHeadersUtil.lng = lng;
        RHeadersUtil.lat = lat;
        setHeaders();
    }

    public void setExperience(boolean isExperience) {
        RHeadersUtil.isExperience = isExperience;
        setHeaders();
    }

    /**
     * 配置所要上传的后台header
     */
    public static void setHeaders() {
        String deviceId = "w_" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // If the package lookup below fails, this empty string is what gets sent as app_id.
        String packageName = new String();
        try {
            packageName = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fresh map is built on every call, so only the keys put here are sent; any header from
        // an earlier call is dropped.
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("rsid", rsId);//该处参数名一定要正确
        headers.put("user_id", userId);//该处参数名一定要正确
        headers.put("device_id", deviceId);
        headers.put("app_id", packageName);
        headers.put("lng", lng);
        headers.put("lat", lat);
        headers.put("device_version", BasicUtils.getVersionName(context));
        // When the flag is off, the experience key is left out entirely rather than sent as
        // "false".
        if (isExperience) {
            headers.put("experience", "true");
        }
        RHttpConfig.setHeader(headers);
    }
}
