/*
 * Checks application start-up under Robolectric. The running Application must be StyleApplication
 * and be published in GlobalConfig, and Tinker and Fresco must be initialised. An update check
 * must go out with vc 24, and the push service, once run, must register with the device's push
 * tags wrapped in commas.
 */
package com.tortemex.hystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.protocol.model.ReportMsgPacket;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application the manifest names, started in the main process in the manifest's debug
 * mode: Tinker's delegate, Fresco, the push client, the upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleApplicationTest {

    @Test
    public void startSetsUpTheAppParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StyleApplication);
        assertSame(app, GlobalConfig.application);
        assertTrue(Tinker.isTinkerInstalled());
        assertNotNull(Fresco.getImagePipeline());

        // The check request is made during start-up, so it is looked up here, not triggered.
        assertEquals("24", Wait.forCall("checkUpdate").param("vc"));
        // Launch.startedService gives the intent the application started PushService with, and
        // Launch.service then runs the service with that intent.
        Launch.service(PushService.class, Launch.startedService(PushService.class));
        ReportMsgPacket registered = StandIns.push().awaitReport(Wait.TIMEOUT_MS);
        assertNotNull(registered);
        // The tags are reported with a comma on each side; tags "a,b" would be sent as ",a,b,".
        assertEquals("," + DeviceUtils.getPushTags(app) + ",", registered.getTags());
    }
}
