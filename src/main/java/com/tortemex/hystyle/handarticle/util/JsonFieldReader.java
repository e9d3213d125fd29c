/*
 * Typed reads from fastjson objects that never throw on a null object, a missing key or a wrong
 * type. The overload is picked by the fallback's type, so read(obj, "w", 0f) yields a float and
 * read(obj, "w", 0) yields an int.
 */
package com.tortemex.hystyle.handarticle.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads one value of the hand article JSON, giving the fallback when the object is null, the key
 * is missing or the value has another type.
 */
public class JsonFieldReader {

    public static int read(JSONObject object, String key, int fallback) {
        Object value = object == null ? null : object.get(key);
        // Any Number is accepted and narrowed. For example, 3.7 read as an int gives 3, and a long
        // beyond int range wraps.
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public static long read(JSONObject object, String key, long fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    public static float read(JSONObject object, String key, float fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    public static String read(JSONObject object, String key, String fallback) {
        Object value = object == null ? null : object.get(key);
        // There is no conversion: a numeric value such as 5 under this key yields the fallback,
        // not "5".
        return value instanceof String ? (String) value : fallback;
    }

    public static JSONObject read(JSONObject object, String key, JSONObject fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof JSONObject ? (JSONObject) value : fallback;
    }

    public static JSONArray read(JSONObject object, String key, JSONArray fallback) {
        Object value = object == null ? null : object.get(key);
        return value instanceof JSONArray ? (JSONArray) value : fallback;
    }

    public static JSONObject readItem(JSONArray array, int index) {
        // Unlike the reads above, array must not be null and index must be within its size,
        // because List.get throws otherwise. A non-object item, such as a string, gives null.
        Object value = array.get(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
