/*
 * Reads the app's own package info and manifest meta-data, the device's identifiers and the list
 * of running processes. Each getter turns a lookup failure into a neutral value, "" or 0, instead
 * of throwing, so callers can put the result straight into a report. The device id prefers
 * ANDROID_ID and falls back to a random UUID stored once in the preferences, so it stays the same
 * across launches.
 */
package com.tortemex.commons.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

/**
 * The app's package and process facts and the device's identity.
 */
public class DeviceUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            // null stands for the NameNotFoundException case, and each caller maps it to "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName can be null inside the package info, so both a missing package and a missing
        // name give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info is missing.
        return info == null ? 0 : info.versionCode;
    }

    /** A string meta-data value of the application, or "" when it has none. */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(name);
            // toString also covers values that are not strings, such as numbers given in the
            // manifest.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getValue(Context context, String name) {
        return getMetaData(context, name);
    }

    public static String getChannel(Context context) {
        // The channel meta-data, or "" when the manifest has none.
        return getMetaData(context, "channel");
    }

    public static String getMarket(Context context) {
        return getChannel(context);
    }

    /** ANDROID_ID, or the kept random id where the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty is treated like null, so a device without ANDROID_ID still gets an id that does
        // not change.
        return id == null || id.isEmpty() ? getDeviceUuid(context) : id;
    }

    /** A random id made once and kept in the preferences. */
    public static String getDeviceUuid(Context context) {
        // The cast expects the stored value to be a String, and "" is the default when nothing has
        // been kept.
        String uuid = (String) PreferenceUtils.get(context, "device", "uuid", "");
        // The first call makes and saves the UUID and later calls read it back, so the value
        // changes only if the preferences are cleared.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.put(context, "device", "uuid", uuid);
        }
        return uuid;
    }

    public static String getImei(Context context) {
        try {
            // Reading the IMEI needs the phone-state permission; without it the SecurityException
            // becomes "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null when there is no telephony service, and getDeviceId can return null; both
            // give "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static String getNetworkState(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getPushTags(Context context) {
        // The push tags are just the version name.
        return getVersionName(context);
    }

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, and both callers treat null as no processes.
        return am == null ? null : am.getRunningAppProcesses();
    }

    /** The name of the process with that pid, or "" when it is not running. */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The first process with a matching pid wins; if none matches the result is "".
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static String getProcessName(Context context) {
        // Process.myPid() makes this the name of the process the code runs in.
        return getProcessName(context, Process.myPid());
    }

    public static boolean isProcessRunning(Context context, String processName) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Names are compared exactly, including case.
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
