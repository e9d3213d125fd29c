/*
 * Prepares each test's process before Robolectric makes its Application: it waits for the last
 * test's requests to settle, resets the server's state, clears singletons that a new process would
 * start without, and points the app's address fields and the push client at the servers StandIns
 * runs. The order matters: settle comes before reset so late requests land in the old state, and
 * singletons and addresses are set before the Application's startup reads them. Static and
 * instance fields are reached by reflection through field, get and set, which fail with
 * IllegalStateException when a name does not exist.
 */
package com.tortemex.hystyle.testing;

import android.os.Environment;

import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.own.activity.ModifyPersonalProfileActivity;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.ipush.client.service.ProcessThread;
import com.tortemex.ipush.client.service.PushService;
import com.tortemex.loginsharesdk.login.api.LoginClient;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tortemex.transmission.store.TaskStore;
import com.tortemex.transmission.upload.UploadQuota;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import butterknife.internal.DebouncingOnClickListener;

import standin.ApiServer;
import standin.AvatarHandler;
import standin.Hosts;

/**
 * Robolectric runs this before it creates each test's Application (a TestEnvironmentLifecyclePlugin
 * listed in META-INF/services): it starts the stand-in servers, clears their state and points the
 * app's own address settings at them. With the manifest's mode meta-data "debug",
 * StyleApplication's ApiAddresses.switchEnvironment keeps these values.
 */
public class StandInSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ApiServer server = StandIns.server();
        settle(server);
        server.reset();
        newProcess();
        pointApp(server.base());
        // The port of the server that restartPush returns goes into every PushService port.
        pointPush(StandIns.restartPush().port());
        // A device's storage is mounted, and its media player knows every address it is given.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Lets the requests that the last test left in flight arrive (up to a second) before the state
     * is cleared, so none is answered from the next test's state.
     */
    static void settle(ApiServer server) {
        // Example: if a request arrives during the first 50 ms sleep, the count differs from seen
        // and the loop sleeps again; it stops after the first 50 ms with no new request, or after
        // one second.
        long end = System.currentTimeMillis() + 1000;
        for (int seen = -1; seen != server.received() && System.currentTimeMillis() < end; ) {
            seen = server.received();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // On interrupt the flag is set again and the wait ends early, so reset still runs.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Debug mode's gateway address, and both of PushService's ports, at the stand-in gateway. */
    static void pointPush(int port) {
        ProcessThread.debugIp = "127.0.0.1";
        // PORTS is a static int array; filling it in place puts the same port in every slot
        // without replacing the array.
        Arrays.fill((int[]) get(PushService.class, null, "PORTS"), port);
    }

    /**
     * Each test's Application stands for a new process, but the tests share one JVM: the
     * singletons that a process makes once (and that refuse or ignore a second Application) are
     * cleared here.
     */
    static void newProcess() {
        set(Tinker.class, null, "sInstance", null);
        set(Tinker.class, null, "sInstalled", false);
        // AppState registers with the first Application only and keeps its listeners.
        set(AppState.class, AppState.INSTANCE, "initialized", false);
        ((Collection<?>) get(AppState.class, AppState.INSTANCE, "listeners")).clear();
        ((Collection<?>) get(AppState.class, AppState.INSTANCE, "shown")).clear();
        // The transmission store keeps the first Application's preferences, its quota the permits.
        TaskStore.instance = null;
        set(UploadQuota.class, null, "instance", null);
        // UserCache keeps the last session; ButterKnife takes no click until a post of the last ran.
        for (String name : new String[]{"userData", "sid", "uid", "platform", "mobile", "password"}) {
            set(UserCache.class, null, name, null);
        }
        set(DebouncingOnClickListener.class, null, "enabled", true);
        // The cover and refresh ads kept by the last test are dropped.
        AdManager.coverAd = null;
        AdManager.refreshAd = null;
    }

    private static Field field(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on type itself, so each name must belong
            // to the exact class passed, not to a superclass.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            // The message names the class and field, so a missing field is identified in the
            // failure.
            throw new IllegalStateException(type.getName() + "." + name, e);
        }
    }

    private static Object get(Class<?> type, Object owner, String name) {
        try {
            // owner is null for static fields and the instance for instance fields, as with
            // AppState.INSTANCE.
            return field(type, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            field(type, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void pointApp(String base) {
        // Each address is base plus a path; the three lines after apiUrl build on it, so apiUrl
        // must be assigned first.
        ApiAddresses.baseHost = base + "/index.php/";
        ApiAddresses.apiUrl = base + Hosts.API;
        ApiAddresses.orderUrl = base + Hosts.ORDER;
        // TopicReward is appended to the WXPAY path.
        ApiAddresses.wxPayUrl = base + Hosts.WXPAY + "TopicReward";
        ApiAddresses.shareTopicUrl = base + Hosts.SHARE_TOPIC;
        ApiAddresses.statisticsUrl = base + Hosts.STATS;
        ApiAddresses.activityUrl = base + Hosts.ACTIVITY;
        ApiAddresses.siteUrl = base + "/";
        ApiAddresses.rootUrl = base + "/";
        ApiAddresses.watchUrl = ApiAddresses.apiUrl + "watchWatch";
        ApiAddresses.urlWatchUrl = ApiAddresses.apiUrl + "urlWatch";
        ApiAddresses.fontListUrl = ApiAddresses.apiUrl + "GetFontList";
        ApiAddresses.authCodeUrl = base + Hosts.ACCOUNT + "index.php/public/authcode";
        ApiAddresses.sendSmsUrl = base + Hosts.ACCOUNT + "api/sendmsg";
        ApiAddresses.mobileRegisterUrl = base + Hosts.ACCOUNT + "api/mobileregister";
        ApiAddresses.userIdUrl = base + Hosts.UGC + "user/getid";
        LoginClient.accountUrl = base + Hosts.ACCOUNT;
        // The TRANSMISSION path loses its last character before it is joined to base.
        UploadTaskBuilder.serverUrl = base + Hosts.TRANSMISSION.substring(0, Hosts.TRANSMISSION.length() - 1);
        // The avatar upload goes under AvatarHandler.IMAGES rather than under a Hosts path.
        ModifyPersonalProfileActivity.avatarUploadUrl = base + AvatarHandler.IMAGES + "index.php/Index/UploadImg";
        AdManager.logUrl = base + Hosts.AD + "savelog";
        AdManager.coverAdUrl = base + Hosts.AD + "cover";
        AdManager.clientAdUrl = base + Hosts.AD + "client";
        AdManager.adExposureUrl = base + Hosts.AD + "exposure";
    }
}
