/*
 * Classifies the active connection into one of the five constants using the system
 * ConnectivityManager. It checks in order: no connection, Wi-Fi, mobile, then anything else.
 */
package com.smart.smartplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型：0 无网络，1 其他网络，2 移动网络（2G/3G），3 WIFI，4 4G
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_OTHER = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_4G = 4;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the LTE subtype counts as 4G; every other mobile subtype, for example UMTS,
            // gives NETWORK_MOBILE.
            return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? NETWORK_4G : NETWORK_MOBILE;
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, end here.
        return NETWORK_OTHER;
    }
}
