/*
 * Collects the common fields sent with one stats report and wraps a single record into a session
 * string. Getters return null until fromRecord has run, and fromRecord never fills app, so callers
 * must also call setApp before the query is complete.
 */
package com.tortemex.stats.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Collections;
import java.util.Date;

/**
 * The query of one stats report: app, device and user fields plus the session string of one
 * record.
 */
public class CommonInfo {

    private String app;
    private String os;
    private String version;
    private String channel;
    private String userId;
    private String deviceId;
    private String ua;
    private String network;
    private String session;

    /**
     * Fills every field but app from the device, the app's package, its "user" preferences and
     * the record.
     */
    public void fromRecord(Context context, IRecord record) {
        // The OS field is a fixed prefix plus the release string, for example android_9 when the
        // release is 9.
        os = "android_" + Build.VERSION.RELEASE;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data for the application, so the
            // channel falls back to an empty string instead of throwing.
            channel = metaData == null ? "" : metaData.getString("channel", "");
        } catch (PackageManager.NameNotFoundException e) {
            // Both package lookups share this fallback, so a failed lookup leaves version and
            // channel empty rather than null.
            version = "";
            channel = "";
        }
        // An empty uid means no user id has been stored in the private user preferences.
        userId = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the device model when the http.agent system property is not set.
        ua = System.getProperty("http.agent", Build.MODEL);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network is reported as none; otherwise the connection's type name is used.
        network = info == null ? "none" : info.getTypeName();
        // The session holds only this record, stamped with the time fromRecord ran, and is kept as
        // Session's string form.
        Session s = new Session();
        s.setOperationTime(new Date());
        s.setRecordList(Collections.singletonList(record));
        session = s.toString();
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOs() {
        return os;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUa() {
        return ua;
    }

    public String getNetwork() {
        return network;
    }

    public String getSession() {
        return session;
    }
}
