package com.tortemex.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写；值的类型由默认值/写入值决定
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String name, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, name);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }

    /**
     * 清除用户信息（退出登录）
     */
    public static void clear(Context context) {
        prefs(context, "user").edit().clear().apply();
    }
}
