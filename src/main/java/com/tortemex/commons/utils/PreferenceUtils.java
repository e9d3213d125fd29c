/*
 * Every call opens the named file in private mode through prefs and acts at once. Each write uses
 * its own editor and is applied asynchronously, and a read right after put sees the in-memory
 * value. The clear overloads without a file name all empty the "user" file.
 */
package com.tortemex.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in SharedPreferences by file and key, stored as their own type (String, Integer, Boolean,
 * Long, Float; anything else as its string) and read back as stored, or the default when absent.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        // Reads through getAll so the stored object comes back in its own type, with no cast to an
        // expected type.
        Object value = prefs(context, file).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static Object getValue(Context context, String file, String key, Object defaultValue) {
        return get(context, file, key, defaultValue);
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        // String.valueOf turns any stored type into text: a stored Integer 5 gives "5", and a null
        // default with no stored value gives "null".
        return String.valueOf(get(context, file, key, defaultValue));
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // The order of instanceof checks decides the stored type; a Double 1.5 falls to the string
        // branch, is stored as "1.5", and get later returns it as a String.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public static void clear(Context context, String file) {
        prefs(context, file).edit().clear().apply();
    }

    /** Logout: drops the signed-in user's file. */
    public static void clear(Context context) {
        clear(context, "user");
    }

    /**
     * clearLogin, clearPreferences and clearUserInfo all reach clear(context) and empty the same
     * "user" file.
     */
    public static void clearLogin(Context context) {
        clear(context);
    }

    public static void clearPreferences(Context context) {
        clear(context);
    }

    public static void clearUserInfo(Context context) {
        clear(context);
    }
}
