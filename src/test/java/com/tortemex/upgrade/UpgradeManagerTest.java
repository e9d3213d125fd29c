/*
 * Tests the upgrade check against the API host from StandIns. publish() sets the release the
 * server offers, and UpgradeManager asks checkUpdate. A newer version starts
 * UpgradeAppDownloadService, which the test then runs itself. Outcomes are read through
 * Robolectric shadows: the next started activity, the posted notification and the latest toast.
 */
package com.tortemex.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.upgrade.service.UpgradeAppDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.Call;
import standin.UpgradeHandler;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void publish(int versionCode, String versionName) {
        // The server reads this state too, so it is changed only under its lock.
        synchronized (StandIns.state()) {
            StandIns.state().part(UpgradeHandler.Release.class).publish(versionCode, versionName, "新版本", false);
        }
    }

    /** The start asks checkUpdate as version 24; a newer APK is downloaded and offered for install. */
    @Test
    public void startCheckDownloadsNewerVersion() throws Exception {
        // Waits for the check made at app start, before this test publishes anything.
        Call asked = Wait.forCall("checkUpdate");
        assertEquals("24", asked.param("vc"));
        assertEquals("2", asked.param("platform"));
        // Version 25 is above the asked 24, so the following check leads to a download.
        publish(25, "2.5.0");

        UpgradeManager.checkUpgrade(app, 24, StandIns.url(standin.Hosts.API));
        Wait.until(() -> Launch.startedService(UpgradeAppDownloadService.class) != null);
        Intent order = Launch.startedService(UpgradeAppDownloadService.class);
        // Robolectric only records a started service, so it is run here with the recorded intent.
        Launch.service(UpgradeAppDownloadService.class, order);

        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek waits without taking the intent; get then takes it.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName(), apk.length() > 0);
        // The download service's notification is looked up under id 8080.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(8080);
        assertEquals("晴衣新版下载完成", shadowOf(shown).getContentTitle());
    }

    /** The main screen's check asks as the installed version, the one the start asks as. */
    @Test
    public void mainScreenChecksAsTheStartsVersion() {
        PreferenceUtils.put(app, "guide", "guide", "1");
        Launch.next(Launch.launcher().get());
        Wait.advance(500);
        // Two checkUpdate calls, the start's and the main screen's; both must ask with the same
        // vc.
        List<Call> asked = Wait.forCalls("checkUpdate", 2);
        assertEquals(asked.get(0).param("vc"), asked.get(1).param("vc"));
    }

    /** Only a version above the installed one is downloaded; an asked check says it is up to date. */
    @Test
    public void sameVersionIsNotDownloaded() throws Exception {
        publish(24, "2.4.0");
        // The published and asked versions are both 24, so nothing is newer.
        UpgradeManager.check(app, "24", "2", "2.4.0", false);
        Wait.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Launch.startedService(UpgradeAppDownloadService.class));
    }
}
