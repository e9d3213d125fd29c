/*
 * Wraps android.util.Log and drops every message while isDebug is false; the one-argument forms
 * use the tag KSPlayer.
 */
package com.tortemex.ksplayer.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "KSPlayer";

    /**
     * Public and mutable, so any caller can switch all of these methods off at once.
     */
    public static boolean isDebug = true;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
