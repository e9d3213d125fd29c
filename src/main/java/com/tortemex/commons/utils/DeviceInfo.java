/*
 * A thin layer that gathers device and app facts from DeviceUtils, NetworkUtils and Build under
 * the names the server payloads use. Some values appear under two names: the device id and the
 * client id, and the SDK and system version.
 */
package com.tortemex.commons.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent to the servers (feedback, launch reports, H5 pages).
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // ANDROID_ID, or the random id DeviceUtils keeps when that is empty.
        return DeviceUtils.getDeviceId(context);
    }

    public static String getClientId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getImei(Context context) {
        return DeviceUtils.getImei(context);
    }

    public static String getOs(Context context) {
        return "android";
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static int getSystemVersion(Context context) {
        // The API level number, not the release name.
        return Build.VERSION.SDK_INT;
    }

    /** The app's version on Android (H5 pages read it as androidVer). */
    public static String getAndroidVersion(Context context) {
        // The app's versionName, or "" when it can't be found.
        return DeviceUtils.getVersionName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
