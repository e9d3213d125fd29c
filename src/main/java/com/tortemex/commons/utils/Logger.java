/*
 * Every level name funnels into out. out drops calls below the set level, splits the arguments
 * into tag, message parts and an optional Throwable, and writes one entry with Log.println.
 */
package com.tortemex.commons.utils;

import android.util.Log;

/**
 * Log output with one level threshold. Each call takes an optional tag first (a single argument
 * is the message), then the message parts; a trailing Throwable is logged with its stack trace.
 */
public class Logger {

    private static final String TAG = "hystyle";
    /**
     * Compared against the android.util.Log priority constants: VERBOSE lets every call through,
     * and ERROR keeps only error calls.
     */
    private static int level = Log.VERBOSE;

    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    public static void d(Object... args) { out(Log.DEBUG, args); }
    public static void debug(Object... args) { out(Log.DEBUG, args); }
    public static void logDebug(Object... args) { out(Log.DEBUG, args); }
    public static void i(Object... args) { out(Log.INFO, args); }
    public static void info(Object... args) { out(Log.INFO, args); }
    public static void log(Object... args) { out(Log.INFO, args); }
    public static void logInfo(Object... args) { out(Log.INFO, args); }
    public static void logMessage(Object... args) { out(Log.INFO, args); }
    public static void print(Object... args) { out(Log.INFO, args); }
    public static void w(Object... args) { out(Log.WARN, args); }
    public static void warn(Object... args) { out(Log.WARN, args); }
    public static void e(Object... args) { out(Log.ERROR, args); }
    public static void error(Object... args) { out(Log.ERROR, args); }
    public static void errorUntagged(Object... args) { out(Log.ERROR, args); }
    public static void logError(Object... args) { out(Log.ERROR, args); }

    private static void out(int priority, Object[] args) {
        if (priority < level || args == null || args.length == 0) {
            return;
        }
        int end = args.length;
        // The Throwable is taken off the end first, so ("Tag", e) leaves one argument, which
        // becomes the message under the default tag.
        Throwable t = args[end - 1] instanceof Throwable ? (Throwable) args[--end] : null;
        // Only two or more remaining arguments give a tag: ("Net", "code ", 404) logs "code 404"
        // under Net, while ("hi") logs "hi" under TAG.
        String tag = end > 1 ? String.valueOf(args[0]) : TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = end > 1 ? 1 : 0; i < end; i++) {
            // Parts are joined with no separator, and a null part appends "null".
            msg.append(args[i]);
        }
        if (t != null) {
            msg.append('\n').append(Log.getStackTraceString(t));
        }
        // An empty tag falls back to TAG, while a null first argument becomes the tag "null".
        Log.println(priority, tag.isEmpty() ? TAG : tag, msg.toString());
    }
}
