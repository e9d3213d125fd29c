/*
 * Static Android helpers for device and app data, a running-service check, network state and
 * notifications. getDeviceID prefers the telephony device ID but returns a generated ID when that
 * ID is missing or fails the plausibility checks. The generated ID is kept in the shared
 * "com.tortemex.ipush" preferences, so it is created once and then reused. The remaining methods
 * read Build fields, PackageManager, ActivityManager or ConnectivityManager, or post one
 * notification.
 */
package com.tortemex.ipush.client.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AndroidHelper {

    private static final String TAG = "AndroidHelper";

    /**
     * Device ID values that getDeviceID refuses, in favour of the generated ID.
     */
    private static Set<String> blackList = null;

    static {
        blackList = new HashSet<String>();
        blackList.add("0");
        blackList.add("111111111111111");
        blackList.add("004999010640000");
        blackList.add("353867052181927");
        blackList.add("352751019523267");
        blackList.add("358673013795895");
        blackList.add("353163056681595");
        blackList.add("352273017386340");
        blackList.add("353627055437761");
        blackList.add("351869058577423");
        blackList.add("12345678");
    }

    public static String getDeviceID(final Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both fallback branches use the same preferences key, so one device keeps a single
        // generated ID whichever check sent it there.
        String deviceID = tm.getDeviceId();
        if (deviceID == null || deviceID.equals("")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush", Context.MODE_PRIVATE);
            deviceID = sharedPreferences.getString("PUSH_DEVICE_ID", "");
            if ("".equals(deviceID)) {
                // The ID is "IP-" plus the first 12 characters of a random UUID, which span 8 hex
                // digits, a hyphen and 3 more, giving a 15-character string.
                deviceID = "IP-" + UUID.randomUUID().toString().substring(0, 12);
                Editor editor = sharedPreferences.edit();
                editor.putString("PUSH_DEVICE_ID", deviceID);
                // commit writes synchronously, so the stored ID is on disk before it is returned.
                editor.commit();
            }
        // IDs made of one repeated character, too short, blacklisted or sequential are replaced by a generated one
        } else if (deviceID.matches("^(.)\\1*$") || deviceID.length() < 8 || blackList.contains(deviceID) || deviceID.contains("123456789")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.tortemex.ipush", Context.MODE_PRIVATE);
            deviceID = sharedPreferences.getString("PUSH_DEVICE_ID", "");
            if ("".equals(deviceID)) {
                deviceID = "IP-" + UUID.randomUUID().toString().substring(0, 12);
                Editor editor = sharedPreferences.edit();
                editor.putString("PUSH_DEVICE_ID", deviceID);
                editor.commit();
            }
        }

        return deviceID;
    }

    /**
     * Returns the SDK level as an int; getSystemVersionInfo returns the release string.
     */
    public static int getSystemVersion(Context context) {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getSystemVersionInfo(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return android.os.Build.MODEL;
    }

    public static String getBrand(Context context) {
        return android.os.Build.BRAND;
    }

    public static String getCurrentAppID(final Context context) {
        return context.getPackageName();
    }

    /**
     * Returns "" when the package cannot be found; PushHelper.checkFirstRun compares this value
     * with the stored version.
     */
    public static String getCurrentVersion(final Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            return "";
        }
        return pinfo.versionName;
    }

    /**
     * Scans every running service, since the limit is Integer.MAX_VALUE, for PushService by class
     * name. It also requires this app's package, so a copy of the service running in another app
     * does not count.
     */
    public static boolean checkService(Context context) {
        boolean isOnline = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if ("com.tortemex.ipush.client.service.PushService".equals(runningService.get(i).service.getClassName().toString()) && context.getPackageName().equals(runningService.get(i).service.getPackageName())) {
                isOnline = true;
                break;
            }
        }
        Log.d(TAG, "checkService result : " + isOnline);
        return isOnline;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivity.getActiveNetworkInfo();
        // Reports whether an active network exists and is available, which is not the same as
        // being connected.
        return ni != null && ni.isAvailable();
    }

    /**
     * Returns a ConnectivityManager type constant, or -1 when there is no usable network.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return info.getType();
        }
        return -1;
    }

    public static void sendNotification(Context context, int num, String title, String text, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the app's own icon and an empty ticker text.
        Notification notification = new Notification(context.getApplicationInfo().icon, "", System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, text, pendingIntent);
        notification.defaults = Notification.DEFAULT_ALL;
        // Assignment replaces any other flags, so tapping clears the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The tag is the package name and num the id, so a later call with the same num replaces
        // the earlier notification.
        notificationManager.notify(getCurrentAppID(context), num, notification);
    }
}
