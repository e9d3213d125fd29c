/*
 * The application delegate that Tinker creates from the class name given in StyleApplication. When
 * the base context is attached, it installs MultiDex, stores the real Application in GlobalConfig
 * and installs Tinker. Tinker is set up with default load and patch reporters, the default patch
 * listener, an UpgradePatch processor and SampleResultService as the service that receives patch
 * results. Because the delegate is not itself an Application, it forwards activity lifecycle
 * registration to the real one.
 */
package com.tortemex.hystyle;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tortemex.hystyle.utils.SampleResultService;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class TApplicattionLike extends DefaultApplicationLike {

    public TApplicattionLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * install multidex before install tinker
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);

        // Filled here, before StyleApplication.onCreate runs initParam, so GlobalConfig.getContext
        // is already non-null there.
        GlobalConfig.application = getApplication();
        GlobalConfig.context = getApplication();

        DefaultLoadReporter loadReporter = new DefaultLoadReporter(getApplication());
        DefaultPatchReporter patchReporter = new DefaultPatchReporter(getApplication());
        DefaultPatchListener patchListener = new DefaultPatchListener(getApplication());
        UpgradePatch upgradePatchProcessor = new UpgradePatch();
        AbstractPatch repairPatchProcessor = new AbstractPatch() {
            @Override
            public boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult) {
                return false;
            }
        };

        // After this call Tinker uses the default reporters and listener, and finished patch
        // results go to SampleResultService.
        TinkerInstaller.install(this,
                loadReporter,
                patchReporter,
                patchListener,
                SampleResultService.class,
                upgradePatchProcessor);
    }

    /**
     * 所有android 4.0+版本使用
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Forwards to the real Application, which actually delivers the activity lifecycle events.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
