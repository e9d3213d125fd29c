/*
 * Runs an older launch screen. After checking for a hot-fix patch and registering the device, it
 * waits one second, then either shows a cached start picture for splashDuration or moves on at
 * once; navigateToMain picks MainActivity or GuideActivity from stored launch flags. Meanwhile
 * requestStartPic asks the server for a picture sized to the screen density and downloads it only
 * when its URL changed or the cached file is gone. Handler messages 0 and 1 drive the timing and
 * are removed in onDestroy. versionName lives in the launchInfo preferences, while picture data
 * lives in the separate lauchInfo ones.
 */
package com.tortemex.hystyle.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.login.support.PatchDownloader;
import com.tortemex.hystyle.misc.api.MiscApi;
import com.tortemex.hystyle.misc.model.EmptyObject;
import com.tortemex.hystyle.misc.model.PatchVerObject;
import com.tortemex.hystyle.misc.model.StartPics;
import com.tortemex.hystyle.misc.model.StartPicsObject;
import com.tortemex.photopicker.utils.StoragePaths;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class SplashActivity_back extends FragmentActivity {
    private SharedPreferences prefs;
    ImageView splashImage;
    MiscApi apiService;

    /**
     * Density in dpi, read in onCreate before requestStartPic uses it to pick the picture size.
     */
    int screenDensity;
    /**
     * Cached picture path read from lauchInfo in onCreate; message 0 checks it.
     */
    String startPicPath;
    private Context context;
    /**
     * Milliseconds the picture stays up; a server reply that arrives before message 0 runs
     * replaces it.
     */
    private int splashDuration = 3000;
    /**
     * Directory for downloaded start pictures; it is deleted whole when the server offers no
     * picture.
     */
    String picDir = StoragePaths.picPathDir + "splashPic/";

    @Bind(R.id.tv_version_num)
    TextView mTextVersionNum;

    /**
     * Message 0 decides whether to show the cached picture and message 1 ends the splash; both are
     * handled on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    File file = new File(startPicPath);
                    prefs = getSharedPreferences("launchInfo", 0);
                    String curVerName = prefs.getString("versionName", "");
                    // The picture is shown only when the path is set, the file exists and
                    // launchInfo already records version 2.3.0. On a first launch versionName is
                    // empty, so the picture is skipped until navigateToMain has stored 2.3.0.
                    if (startPicPath != null && !"".equals(startPicPath) && file.exists() && "2.3.0".equals(curVerName)) {
                        Logger.debug("hahay", "加载本地的广告图 = " + startPicPath);
                        mTextVersionNum.setVisibility(View.GONE);
                        Glide.with(GlobalConfig.getContext()).load(startPicPath).centerCrop().into(splashImage);
                        // Message 1 then navigates, for example 3000 ms later by default, or 5000
                        // ms if the server sent a time of 5.
                        handler.sendEmptyMessageDelayed(1, splashDuration);
                        Logger.debug("hahaha", "splashtime = " + splashDuration);
                    } else {
                        Logger.debug("haha", "本地没有广告图片");
                        navigateToMain();
                    }
                    break;
                case 1:
                    navigateToMain();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        GlobalConfig.isInitialized = false;
        // Creates apiService, so it must run before the editDevice call below.
        checkPatch();
        ButterKnife.bind(this);
        String versionName = DeviceUtils.getVersionName(this);
        // The version label stays visible until a picture is displayed, which hides it.
        mTextVersionNum.setText("F I N D  V" + versionName);
        context = this;
        setupFullscreen();

        String clientId = DeviceInfo.getClientId(this);
        String prdId = "";
        String deviceName = DeviceUtils.getVersionName(this);
        String os = DeviceInfo.getOs(this);
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
        // Device registration; the reply goes to an empty handler and errors are ignored.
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

        screenDensity = DisplayUtils.getDisplayMetrics(this).densityDpi;
        //从本地获取启动页广告图片
        startPicPath = (String) PreferenceUtils.get(GlobalConfig.getContext(), "lauchInfo", "startPicPath", "");
        // One-second pause before deciding; the server request below runs during it.
        handler.sendEmptyMessageDelayed(0, 1000);
        //从服务端获取广告图
        requestStartPic();
    }

    private static Handler uiHandler;

    private void setupFullscreen() {
        uiHandler = new Handler();
        uiHandler.post(hideSystemUiRunnable);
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
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    };

    public void navigateToMain() {
        Intent intent = new Intent();
        // versionName is stamped as 2.3.0 before the choice, so later launches see it. The guide
        // opens when isFirst is true (its default) or the previous version was not 2.3.0; an empty
        // previous version after install, for example, leads to GuideActivity.
        prefs = getSharedPreferences("launchInfo", 0);
        boolean isFirst = prefs.getBoolean("isFirst", true);
        String preVersion = prefs.getString("versionName", "");
        // commit writes synchronously, so the new value is stored before the next activity starts.
        prefs.edit().putString("versionName", "2.3.0").commit();
        if (!isFirst && "2.3.0".equals(preVersion)) {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }

    }

    //请求启动广告图片
    public void requestStartPic() {

        // Offline there is no request at all, and the cached picture, if any, is still used.
        if (NetworkUtils.isConnected(context)) {
            String curVer = DeviceUtils.getVersionName(this);
            String wh = "";
            // Density buckets: up to 240 dpi asks for 480_800, 241 to 320 for 720_1280, and above
            // 320 for 1080_1920. So 320 dpi gets 720_1280 and 480 dpi gets 1080_1920.
            if (screenDensity <= 240) {
                wh = "480_800";
            } else if (screenDensity > 240 && screenDensity <= 320) {
                wh = "720_1280";
            } else if (screenDensity > 320) {
                wh = "1080_1920";
            }
            Logger.debug("haha", "screenDensity = " + screenDensity + ",wh = " + wh);
            apiService.getStartPics(wh, curVer)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onNext(Object o) {
                            onStartPics((StartPicsObject) o);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Logger.debug("hahay", "从接口获取url失败 error = " + e.getMessage());
                        }

                        public void onStartPics(StartPicsObject vo) {
                            int c = vo.getC();
                            String localStartPicPath = (String) PreferenceUtils.get(GlobalConfig.getContext(), "lauchInfo", "startPicPath", "");
                            // Code 0 with data carries the display time and picture list. Any
                            // other code, or missing data, means the server has no picture, and
                            // the local picture directory is deleted.
                            if (c == 0) {
                                StartPics start = vo.getD();
                                if (start != null) {
                                    String second = start.getTime();
                                    if (second != null) {
                                        // time is a count of seconds as text and must parse as an
                                        // integer; "4" gives 4000 ms.
                                        int splashSecond = Integer.parseInt(second);
                                        splashDuration = splashSecond * 1000;
                                        Logger.debug("haha", "second = " + splashSecond);
                                    }
                                    // Only the first picture is used, so the list must be
                                    // non-empty.
                                    String startPicUrl = start.getPictures().get(0).getUrl();
                                    // The URL of the last successful download, saved under
                                    // startpic, is what the server's URL is compared against.
                                    String localUrl = (String) PreferenceUtils.get(SplashActivity_back.this, "lauchInfo", "startpic", "");

                                    Logger.debug("hahay", "startPic___startPicUrl = " + startPicUrl);
                                    Logger.debug("hahay", "startPic___localUrl = " + localUrl);
                                    File localStartPicFile = new File(localStartPicPath);
                                    //服务端和本地的广告图都没更新，并且本地的文件存在，那么就不下载了
                                    if (localUrl.equals(startPicUrl) && localStartPicFile.exists()) {
                                        Logger.debug("hahay", "服务端未更新广告图，且本地有，不用下载新的");
                                        return;
                                    } else {
                                        try {
                                            Logger.debug("haha", "download");
                                            // Any exception while starting the download is logged
                                            // and otherwise ignored, and the cached picture stays
                                            // in use.
                                            downloadSplashPic(startPicUrl);
                                        } catch (Exception e) {
                                            Logger.error("haha", "Exception", e);
                                        }
                                    }
                                } else {
                                    if (start == null) {
                                        StoragePaths.deleteRecursively(picDir);
                                        Logger.debug("haha", "d == null,后端没有给广告图了");
                                    }
                                }
                            } else {
                                //c != 0
                                Logger.debug("hahay", "c!=0 c = " + c + ",后端没有给广告图");
                                StoragePaths.deleteRecursively(picDir);
                            }
                        }
                    });
        }
    }


    /**
     * Downloads to a new file named StartPic_<millis>.jpg in picDir, so the file that startPicPath
     * currently points to is not overwritten while it may be on screen.
     */
    public void downloadSplashPic(final String url) throws Exception {

        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

        long timeMillis = System.currentTimeMillis();
        final String startPicName = "StartPic_" + timeMillis + ".jpg";
        final String picPath = picDir + startPicName;
        File localFile = new File(picPath);

        com.loopj.android.http.FileAsyncHttpResponseHandler handler =
                new com.loopj.android.http.FileAsyncHttpResponseHandler(localFile) {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, File file) {
                        // Only a 200 reply updates the preferences: the URL goes to startpic and
                        // the new path to startPicPath, which later launches display and compare
                        // against.
                        if (statusCode == 200) {
                            String preStartPicPath = (String) PreferenceUtils.get(SplashActivity_back.this, "lauchInfo", "startPicPath", "");
                            PreferenceUtils.put(SplashActivity_back.this, "lauchInfo", "startpic", url);
                            PreferenceUtils.put(GlobalConfig.getContext(), "lauchInfo", "startPicPath", picPath);
                            if (preStartPicPath != null && !"".equals(preStartPicPath)) {
                                File artPicFile = new File(preStartPicPath);
                                artPicFile.exists();
                            }
                            Logger.debug("haha", "保存在本地的path = " + file.getAbsolutePath());
                        } else {
                            Logger.debug("haha", "下载保存图片失败 statusCode = " + statusCode);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, File file) {
                        // A failure only logs; the preferences keep the old URL and path, so the
                        // next differing server URL triggers another download.
                        Logger.debug("haha", "下载保存图片失败statusCode = " + statusCode);
                    }
                };
        client.get(url, handler);
    }


    /**
     * 补丁相关
     */

    private void checkPatch() {
        // Also creates apiService, which onCreate and requestStartPic use afterwards.
        apiService = ApiClient.createSessionService(MiscApi.class, 60);
        final PatchDownloader patchDownloader = new PatchDownloader();
        String savedPath = patchDownloader.getDownloadedPatchPath();
        String patchPath = (String) PreferenceUtils.get(GlobalConfig.getContext(), "patchFile", "patchPath", "");
        // With no stored patch or downloaded file, the server is queried off the main thread. A
        // reply with code 0 and data downloads patch_url under its last path segment; anything
        // else, or an error, clears the patch directory.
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
                    PatchDownloader.clearPatchDir();
                }

                @Override
                public void onNext(Object o) {
                    PatchVerObject vo = (PatchVerObject) o;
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
                // Otherwise Tinker is initialised, any installed patch is cleaned, and the stored
                // patch file is applied.
                Tinker.with(GlobalConfig.getContext());
                if (Tinker.isTinkerInstalled()) {
                    TinkerInstaller.cleanPatch(getApplication());
                }
                TinkerInstaller.onReceiveUpgradePatch(getApplication(), patchPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending show and navigate messages so navigateToMain cannot run after destruction.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }
}
