/*
 * Measures and empties the app's internal and external cache folders, walking each folder tree
 * recursively.
 */
package com.tortemex.commons.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's internal and external cache folders.
 */
public class CacheUtils {

    private static File[] dirs(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable; size and delete
        // both skip nulls.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static void clearCache(Context context) {
        for (File dir : dirs(context)) {
            // Passing false keeps the cache folders themselves and deletes everything inside them.
            delete(dir, false);
        }
    }

    /** Total size, e.g. "0B", "512B", "3.4KB", "12.0MB". */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : dirs(context)) {
            size += size(dir);
        }
        // Below 1024 bytes the count is exact, for example 512B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit remains. 3482 bytes
        // gives 3.4KB and 12582912 gives 12.0MB; beyond GB the number just grows.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on every device.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles is null for a plain file, so files add their length and folders add their
        // children's sizes.
        long total = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void delete(File file, boolean self) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            // Runs after the children are gone, because a folder must be empty to be deleted; a
            // failed delete is ignored.
            file.delete();
        }
    }
}
