/*
 * Receives Tinker's result after a patch has been applied. It first stops Tinker's patch service
 * process, then handles success or failure. On success it deletes the raw patch file, sets
 * GlobalConfig.isInitialized and, if checkIfNeedKill says a restart is needed, kills the app
 * process either now or at the next screen-off. On failure it has Tinker clean its patch state and
 * deletes the raw patch file.
 */
package com.tortemex.hystyle.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.login.support.PatchDownloader;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class SampleResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(PatchResult result) {

        // A null result is only logged; no cleanup or restart happens for it.
        if (result == null) {
            TinkerLog.e("Tinker.SampleResultService", "SampleResultService received null result!!!!");
            return;
        }

        TinkerLog.i("Tinker.SampleResultService", "SampleResultService receive result: %s", result.toString());
        // Runs before the success and failure handling, for every non-null result.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if(result.isSuccess) {
            File file = new File(result.rawPatchFilePath);
            if(file.exists()) {
                TinkerLog.i("Tinker.SampleResultService", "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(file);
            }

            // Set before the restart decision, so it is true even when the process is killed right
            // after.
            GlobalConfig.isInitialized=true;

            //not like TinkerResultService, I want to restart just when I am at background!
            if (checkIfNeedKill(result)) {
                // When Switches.isEnabled() is true the process ends right away. Otherwise the
                // kill waits until the screen turns off, through a receiver that outlives this
                // call.
                if (Switches.isEnabled()) {
                    TinkerLog.i("Tinker.SampleResultService", "it is in background, just restart process");
                    killQuietly();
                } else {
                    TinkerLog.i("Tinker.SampleResultService", "tinker wait screen to restart process");
                    new ScreenOffRestarter(getApplicationContext(), new ScreenOffRestarter.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killQuietly();
                        }
                    });
                }
            } else {
                TinkerLog.i("Tinker.SampleResultService", "I have already install the newly patch version!");
            }
        }
        // Exactly one of the two branches runs, since this tests the same flag the other way
        // round.
        if(!result.isSuccess) {
            //补丁合并失败后，tinker清除补丁文件
            Tinker.with(getApplicationContext()).cleanPatch();
            //删除patch文件
            PatchDownloader.deleteFile(result.rawPatchFilePath);
        }
    }
    /**
     * Ends this app's own process at once; nothing after this call runs.
     */
    private void killQuietly(){
        TinkerLog.i("Tinker.SampleResultService", "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Registers a one-shot receiver for ACTION_SCREEN_OFF on the given context. On the first
     * screen-off it unregisters itself, then calls the listener, so the listener is called at most
     * once.
     */
    static class ScreenOffRestarter {
        ScreenOffRestarter(Context context, final OnScreenOffListener listener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // A null intent becomes an empty action string, which never matches
                            // screen-off and so is ignored.
                            String action = intent == null ? "" : intent.getAction();
                            TinkerLog.i(
                                    "Tinker.SampleResultService", "ScreenReceiver action [%s] ", action);
                            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                                // Unregistered before the listener is called; once killQuietly
                                // runs, it would be too late to unregister.
                                context.unregisterReceiver(this);
                                if (listener != null) {
                                    listener.onScreenOff();
                                }
                            }
                        }
                    },
                    filter);
        }

        interface OnScreenOffListener {
            void onScreenOff();
        }
    }
}
