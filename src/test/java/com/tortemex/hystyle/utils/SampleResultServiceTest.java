/*
 * Tests the result service Tinker starts after a patch merge: the service always deletes the
 * downloaded patch file, and only for a merged patch does it wait for the screen to go off before
 * killing the process. Each test writes a small patch file, puts its path in a PatchResult and
 * passes it to deliver. deliver asks Tinker to start SampleResultService and then runs the
 * recorded start intent. Wait.until polls for the file to disappear and, for a merged patch, for a
 * new screen-off receiver. ShadowProcess.wasKilled then shows whether the restart happened.
 */
package com.tortemex.hystyle.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Wait;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Tinker's patch result, as its patch service hands it over. */
@RunWith(RobolectricTestRunner.class)
public class SampleResultServiceTest {

    /**
     * The Robolectric application whose registered receivers and started services the tests
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private File rawPatch() throws IOException {
        // FileOutputStream throws FileNotFoundException if StorageUtils.getPatchsDir() does not
        // exist yet, so that folder must already be there.
        File file = new File(StorageUtils.getPatchsDir(), "patch-1.0-1.zip");
        FileOutputStream out = new FileOutputStream(file);
        // The file only needs to exist with some content, here the zip signature, because the
        // tests only check that the service removes it.
        out.write(new byte[]{'P', 'K', 3, 4});
        out.close();
        return file;
    }

    /** The receivers registered for the screen going off. */
    private int screenOffReceivers() {
        // Receivers are counted rather than just detected, because others for the same action may
        // already be registered; the merged-patch test compares against a count taken before
        // delivery.
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                count++;
            }
        }
        return count;
    }

    private void deliver(PatchResult result) {
        // runResultService only records a start intent; Launch.service then runs the service's
        // lifecycle with that intent, since Robolectric does not run started services by itself.
        AbstractResultService.runResultService(app, result, SampleResultService.class.getName());
        Launch.service(SampleResultService.class, Launch.startedService(SampleResultService.class));
    }

    /** A patch that merged: the downloaded file goes, and the app restarts into it once the screen goes off. */
    @Test
    public void mergedPatchRestartsWhenScreenGoesOff() throws IOException {
        // The flag is reset so the later wait shows that the service set it, not a value left over
        // from an earlier test.
        GlobalConfig.isInitialized = false;
        // This is the baseline count; a receiver the service registers shows up as a rise above
        // it.
        int listening = screenOffReceivers();
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.rawPatchFilePath = rawPatch().getAbsolutePath();
        deliver(result);
        Wait.until(() -> !new File(result.rawPatchFilePath).exists());
        Wait.until(() -> GlobalConfig.isInitialized && screenOffReceivers() > listening);
        // Until the screen goes off, a merged patch must leave the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast reaches the service's receiver, which kills the process so the
        // app restarts into the patch.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A patch that failed to merge: its file is deleted and nothing restarts. */
    @Test
    public void failedPatchIsDeleted() throws IOException {
        PatchResult result = new PatchResult();
        result.isSuccess = false;
        result.rawPatchFilePath = rawPatch().getAbsolutePath();
        deliver(result);
        // A failed merge still removes the downloaded file.
        Wait.until(() -> !new File(result.rawPatchFilePath).exists());
        Launch.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A failed patch leaves nothing waiting on the screen, so the broadcast leaves the process
        // alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
