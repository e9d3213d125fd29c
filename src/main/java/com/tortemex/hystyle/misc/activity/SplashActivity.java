/*
 * Runs the launch screen: it checks for a hot-fix patch, shows a locally cached cover ad with a
 * skip countdown, reports the ad impression and registers the device with the server. When the
 * countdown hits zero or the user taps skip, it opens MainActivity and finishes. checkPatch must
 * run first because it creates apiService, which requestSplashData uses. Immersive mode is
 * re-applied whenever the system bars reappear. The countdown runnable ticks once a second on the
 * main thread and is removed in onDestroy so no tick outlives the activity.
 */
package com.tortemex.hystyle.misc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.support.PatchDownloader;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.api.MiscApi;
import com.tortemex.hystyle.misc.model.EmptyObject;
import com.tortemex.hystyle.misc.model.LAdCover;
import com.tortemex.hystyle.misc.model.PatchVerObject;
import com.tortemex.hystyle.utils.DebugModeUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

/**
 * 开屏页,启动界面
 */
public class SplashActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.gif_splash)
    GifImageView gifImageView;
    @Bind(R.id.tv_splash_skip)
    TextView tvSkip;
    @Bind(R.id.fram_container)
    FrameLayout framBgContainer;
    /**
     * Cover ad returned by AdManager in showSplashAd; reportAdPv and onClick read it.
     */
    private LAdCover adCover = null;
    /**
     * Moment the cached ad image was shown, sent as the exposure start time.
     */
    private long startTime = 0;
    /**
     * Seconds left before navigateToMain; stays 3 when no ad is cached, otherwise it is replaced
     * by the ad's duration.
     */
    private int countdown = 3;


    private static Handler uiHandler;
    private SharedPreferences prefs;
    private MiscApi apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        GlobalConfig.isInitialized = false;
        // Must come before requestSplashData, because checkPatch is where apiService is created.
        checkPatch();
        // Binding has to happen before the listener calls below, which dereference the bound
        // fields.
        ButterKnife.bind(this);
        tvSkip.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        framBgContainer.setOnClickListener(this);
        // In debug mode MainActivity is started and this activity finishes at once, but the rest
        // of onCreate still runs in this same call.
        if (DebugModeUtils.isDebugMode()) {
            // direct to MainActivity
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        showSplashAd();
        setupFullscreen();
        requestSplashData();
    }


    private void setupFullscreen() {
        // A fresh main-thread handler on each call; the visibility listener below posts through it
        // as well.
        uiHandler = new Handler();
        uiHandler.post(hideSystemUiRunnable);
        // The system clears these flags when the user reveals the bars, so every visibility change
        // posts the runnable again to hide them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Re-apply the flags whenever the system bars come back
                        uiHandler.post(hideSystemUiRunnable);
                    }
                });
    }

    Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            // Navigation is always hidden; status-bar hiding and immersive mode need KitKat or
            // later, so they are only added there.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    };

    /**
     * Sends client id, OS and the sid/uid stored in the user preferences (empty by default) to
     * editDevice on an IO thread, delivering on the main thread. The reply goes to an empty
     * handler and errors are ignored, so nothing on screen depends on it.
     */
    private void requestSplashData() {
        String clientId = DeviceInfo.getClientId(this);
        String prdId = "";
        String deviceName = DeviceUtils.getVersionName(this);
        String os = DeviceInfo.getOs(this);
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
        apiService.editDevice(clientId, prdId, deviceName, os, sid, uid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        onSplashData((EmptyObject) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onSplashData(EmptyObject data) {

                    }
                });
    }

    private void showSplashAd() {
        AdManager.init();
        adCover = AdManager.getCoverAd();
        // Only a non-empty cached file path counts as an ad to show; otherwise the skip label is
        // hidden and the default 3-second countdown still runs.
        if (adCover.localPath != null && !TextUtils.isEmpty(adCover.localPath)) {
            gifImageView.setImageURI(Uri.fromFile(new File(adCover.localPath)));
            startTime = System.currentTimeMillis();
            // An ad shorter than 3 seconds hides the skip label; a duration of 2, for example,
            // leaves no visible skip.
            countdown = adCover.getDuration();
            if (countdown < 3) {
                tvSkip.setVisibility(View.INVISIBLE);
            }
            // The label's first number comes from parsing the duration string directly, so that
            // string must be numeric, while the countdown itself comes from getDuration.
            showSkipText(Integer.parseInt(adCover.duration));
            reportAdPv();
        } else {
            tvSkip.setVisibility(View.INVISIBLE);
        }
        // Scheduled whether or not an ad was shown, with the first tick one second from now.
        countdownHandler.postDelayed(countdownRunnable, 1000);
        AdManager.fetchCoverAd();
        AdManager.fetchRefreshAd(AdManager.coverAdId);
    }

    private void reportAdPv() {
        // Reports only when the ad carries impression URLs. Start and stop times are sent as
        // millisecond strings, with the stop time taken at report time.
        if (adCover != null && adCover.adAction.pvurl != null) {
            AdManager.reportUrls(adCover.adAction.pvurl);
            long stopTime = System.currentTimeMillis();
            AdManager.sendAdExposure("" + startTime, "" + stopTime, 1, adCover.adAction.adId, adCover.positionId);
        }
    }


    /**
     * The prefix "跳过 " is three characters, so span 0-3 greys the prefix and span 3-4 colours only
     * the first digit orange. For 3 the text is "跳过 3" with the 3 in orange; for 10 only the 1 is
     * orange.
     */
    private void showSkipText(int duration) {
        SpannableString span = new SpannableString("跳过 " + duration);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa200")), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSkip.setText(span);
    }

    private Handler countdownHandler = new Handler();
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the ticks show 2, then 1, then 0 together with a navigateToMain call.
            // That 0 tick still reposts, and the next tick reaches -1 and stops, unless onDestroy
            // has already removed it.
            countdown--;
            if (countdown == 0) {
                navigateToMain();
            }
            if (countdown >= 0) {
                showSkipText(countdown);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    public void navigateToMain() {
        Intent intent = new Intent();
        // Always opens MainActivity and finishes, whatever the launchInfo preferences hold.
        prefs = getSharedPreferences("launchInfo", 0);
        boolean isFirst = prefs.getBoolean("isFirst", true);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick so it cannot call navigateToMain or touch the label
        // after the activity is gone.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * 补丁相关
     */

    private void checkPatch() {
        // Creates the service object that requestSplashData also uses later in onCreate.
        apiService = ApiClient.createSessionService(MiscApi.class, 60);
        final PatchDownloader patchDownloader = new PatchDownloader();
        String savedPath = patchDownloader.getDownloadedPatchPath();
        String patchPath = (String) PreferenceUtils.get(GlobalConfig.getContext(), "patchFile", "patchPath", "");
        // With no stored patch path or no downloaded file, ask the server for a patch matching the
        // app and current patch versions. Both observeOn and subscribeOn are IO, so these
        // callbacks run off the main thread.
        if (patchPath == null || "".equals(patchPath) || savedPath == null) {
            //无补丁存在
            String appVer = DeviceUtils.getVersionName(GlobalConfig.getContext());
            String patchVer = patchDownloader.getPatchVersion();
            apiService.getPatchVersion(appVer, patchVer).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Observer() {
                @Override
                public void onCompleted() {
                    Log.e("tag", "complete");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("tag", "error ==" + e);
                    // A failed version check clears the patch directory.
                    PatchDownloader.clearPatchDir();
                }

                @Override
                public void onNext(Object o) {
                    onPatchVersion((PatchVerObject) o);
                }

                public void onPatchVersion(PatchVerObject vo) {
                    // Code 0 with data means a patch exists, and the file name is the URL's last
                    // path segment: .../patches/fix2.apk gives fix2.apk. Any other reply clears
                    // the patch directory.
                    if (vo.getC() == 0 && vo.getD() != null) {
                        String url = vo.getD().patch_url;
                        String[] subs = url.split("/");
                        String fileName = subs[subs.length - 1];
                        patchDownloader.download(url, fileName);
                    } else {
                        PatchDownloader.clearPatchDir();
                    }
                }
            });
        } else {
            if (patchPath != null && !"".equals(patchPath) && savedPath != null) {
                Log.e("tag", "patth-----" + patchPath);
                // With both a stored path and a downloaded file, Tinker is initialised, any
                // installed patch is cleaned, and the stored file is handed over as the new patch.
                Tinker.with(GlobalConfig.getContext());
                if (Tinker.isTinkerInstalled()) {
                    TinkerInstaller.cleanPatch(getApplication());
                }
                TinkerInstaller.onReceiveUpgradePatch(getApplication(), patchPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the ad opens its link only when a cached image exists and the ad id is non-empty
        // and not "0". Taps on the background container match no branch and do nothing.
        if (v == gifImageView) {
            if (adCover != null && !TextUtils.isEmpty(adCover.localPath)
                    && adCover.adAction != null && !TextUtils.isEmpty(adCover.adAction.adId)
                    && !"0".equals(adCover.adAction.adId)) {
                AdManager.openLink(this, adCover.link.type, adCover.link.url);
            }
        } else if (v == tvSkip) {
            navigateToMain();
        }
    }
}
