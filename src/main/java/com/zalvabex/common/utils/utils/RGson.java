/*
 * JSON helpers on fastjson: text to bean, text to list, object to text, and one field as text.
 */
package com.zalvabex.common.utils.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class RGson {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> getArray(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static String toJson(Object o) {
        return JSON.toJSONString(o);
    }

    /**
     * The value of key in the JSON object text json, as text (an object or array as its JSON);
     * "" when the key is missing or null, or json is not an object, so callers may call equals.
     */
    public static String getString(String json, String key) {
        try {
            String v = JSONObject.parseObject(json).getString(key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
