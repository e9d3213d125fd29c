/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: every
 * check goes through activeInfo, and a missing manager, no active network or a network not yet
 * connected all count as offline. The boolean methods reduce to one of two checks, and
 * getNetworkType folds the same facts into a short label. getMacAddress reads WifiManager instead
 * of the active network.
 */
package com.tortemex.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state from ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * Uses the application context so callers may pass any Context; it returns null both when the
     * service is missing and when no network is active, and callers treat the two alike.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Alias of isNetworkAvailable, as are isNetworkConnected and isAvailable.
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Being connected is not enough here: a connected mobile network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        return isMobile(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }

    /** "wifi", "mobile", another connected type's name in lower case, or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected type falls back to the platform's type name in lower case, so a type
        // named "ETHERNET" gives "ethernet".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName().toLowerCase();
    }

    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Returns an empty string, never null, when there is no WifiManager, no connection info or
        // no address.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
