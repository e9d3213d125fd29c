/*
 * Covers what a launch of the splash does besides moving on to the main screen: reporting the
 * device, downloading a published patch and showing a cover ad. Both tests launch the splash
 * twice. The first launch fetches and stores something, and the second uses it: the patch goes to
 * the patch service, the cached ad is shown. Data on the server side is read and written through
 * parts of StandIns.state() while holding its lock.
 */
package com.tortemex.hystyle.misc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.cache.StoreFactory;
import com.tortemex.hystyle.misc.model.LAdCover;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.AdHandler;
import standin.Hosts;
import standin.MiscApiHandler;

/** What the splash does on a launch besides leading to the main screen (ProgramStart). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each call launches the manifest's launcher activity again, as a new start of the app would.
     */
    private static Activity launch() {
        return Launch.launcher().get();
    }

    /** A launch reports the device, and a patch published for the app's version is downloaded and handed to Tinker on the next launch. */
    @Test
    public void reportsLaunchAndFetchesPatch() throws Exception {
        // Any bytes will do: the downloaded file is compared to them byte for byte.
        byte[] zip = {'P', 'K', 3, 4, 1, 2, 3};
        synchronized (StandIns.state()) {
            // Publishes the patch under "1.0" and "1"; the device report below must carry soft_ver
            // "1.0".
            StandIns.state().part(MiscApiHandler.Misc.class).publishPatch("1.0", "1", zip);
        }
        Activity splash = launch();
        // The splash moves on to the main screen while the report and the download go on.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Wait.forCall("DeviceEdit");
        synchronized (StandIns.state()) {
            // The server keys its reported devices by the client id that DeviceInfo gives for this
            // app.
            Map<String, String> device = StandIns.state().part(MiscApiHandler.Misc.class).devices.get(DeviceInfo.getClientId(splash));
            assertEquals("1.0", device.get("soft_ver"));
        }

        // The stored patch path stays empty until the download has been written to a file.
        Wait.until(() -> !"".equals(PreferenceUtils.get(splash, "patchFile", "patchPath", "")));
        File patch = new File((String) PreferenceUtils.get(splash, "patchFile", "patchPath", ""));
        assertArrayEquals(zip, Files.readAllBytes(patch.toPath()));

        // The second launch finds the stored patch and starts the patch service, which the test
        // reads from the started services.
        launch();
        Intent patching = Launch.startedService(TinkerPatchService.class);
        assertNotNull(patching);
    }

    /** A cover ad served on one launch is downloaded and shown on the next, with its skip countdown, and its exposure is reported. */
    @Test
    public void coverAdShowsOnNextLaunch() {
        // duration "5" becomes the skip label "跳过 5"; adId and adPositionId come back in the
        // exposure report as adId and pid.
        JSONObject ad = JSON.parseObject("{\"duration\":\"5\",\"adPositionId\":\"10018469\","
                + "\"link\":{\"type\":\"web\",\"url\":\"http://h5.example/ad\"},\"adAction\":{\"adId\":\"77\",\"pvurl\":[]}}");
        // The image lives on the AD host, so the cover download goes to the same server the test
        // watches.
        ad.put("detailImage", StandIns.url(Hosts.AD) + "image/spring.gif");
        synchronized (StandIns.state()) {
            StandIns.state().part(AdHandler.Ads.class).covers.add(ad);
        }
        Activity first = launch();
        // No cover is cached yet, so the first launch keeps the skip label invisible.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_splash_skip).getVisibility());
        Wait.until(() -> {
            // The cover counts as ready only once the CACHE store holds it under "adcoverfile"
            // with a local path set, which means the image has been downloaded.
            LAdCover saved = (LAdCover) StoreFactory.create(StoreFactory.StoreType.CACHE).get("adcoverfile");
            return saved != null && saved.localPath != null;
        });

        Activity second = launch();
        TextView skip = (TextView) second.findViewById(R.id.tv_splash_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过 5", skip.getText().toString());
        // The second launch shows the cached image in the gif view.
        assertNotNull(((ImageView) second.findViewById(R.id.gif_splash)).getDrawable());
        // The "stat" parameter is JSON text; the test checks it by substring.
        String exposed = Wait.forCall("exposure").param("stat");
        assertTrue(exposed, exposed.contains("\"adId\":\"77\"") && exposed.contains("\"pid\":\"10018469\""));
    }
}
