/*
 * A Tinker application shell whose lifecycle is delegated to TApplicattionLike, named by string in
 * its constructor. On create it initializes LitePal in every process. Only in the main process
 * does it set up Fresco, the environment from manifest meta-data, push, ads, the upgrade check,
 * stats, Baidu location and AppState. As an AppState listener it reports how long the app stayed
 * in front, in seconds, whenever it goes to the background or the screen turns off. Both callbacks
 * share mTiming and the start time kept in AppState, so one open interval is reported once.
 */
package com.tortemex.hystyle;

import android.os.Process;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.ad.LocationReceiver;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.ipush.client.Ipush;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.TimeRecord;
import com.tortemex.ultrafresco.memory.pipeline.PipelineFactory;
import com.tortemex.upgrade.UpgradeManager;
import com.tortemex.upgrade.exception.UpgradeCheckException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.litepal.LitePal;

public class StyleApplication extends TinkerApplication implements AppState.AppStateListener {

    private String TAG = "TApplicationLike";
    private LocationClient mLocationClient = null;
    private BDLocationListener mLocationListener = null;
    /**
     * True while a foreground interval is open. A background event that follows a screen-off, or
     * the reverse, finds it false and reports nothing a second time.
     */
    private boolean mTiming = false;

    public StyleApplication() {
        // The delegate name must match TApplicattionLike's fully qualified name exactly, including
        // its spelling, because Tinker loads the class by reflection. TINKER_ENABLE_ALL enables
        // every patch type, and the final false turns off load-time verification.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.tortemex.hystyle.TApplicattionLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }
    @Override
    public void onCreate() {
        // super.onCreate runs first so the delegate is set up, and GlobalConfig has already been
        // filled during base-context attachment.
        super.onCreate();
        initParam();
    }

    @Override
    public void onAppForegroundChange(AppState.ForegroundState foregroundState) {
        if (foregroundState == AppState.ForegroundState.FOREGROUND) {
            mTiming = true;
            Logger.log("AppForegroundUtils", "BackGround-->Foreground-->setStart");
            // The start time is kept in AppState, so a screen-off event can close an interval that
            // a foreground event opened.
            AppState.INSTANCE.setStartTime(System.currentTimeMillis());
        } else {
            Logger.log("AppForegroundUtils", "Foreground-->BackGround-->setEnd");
            // 上报前台时长
            AppState.INSTANCE.setEndTime(System.currentTimeMillis());
            // The end time is stored even when no interval is open; this return only skips the
            // report.
            if (!mTiming) {
                return;
            }
            mTiming = false;
            long startTime = AppState.INSTANCE.getStartTime();
            long endTime = System.currentTimeMillis();
            // Truncates to whole seconds, for example 90,500 ms elapsed gives 90.
            long time = (endTime - startTime) / 1000;

            TimeRecord timeRecord = new TimeRecord();
            timeRecord.setDuration("" + time);

            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(this, timeRecord);

            StatsReporter.report(this, commonInfo);
        }

    }

    @Override
    public void onScreenStateChange(AppState.ScreenState screenState) {
        if (screenState == AppState.ScreenState.ON) {// 亮屏
            mTiming = true;
            Logger.log("AppForegroundUtils", "BackGround-->Foreground-->setStart");
            AppState.INSTANCE.setStartTime(System.currentTimeMillis());
        } else {
            // Unlike the foreground callback, this check comes before the end time is stored, so a
            // second close leaves the stored end time unchanged.
            if (!mTiming) {
                return;
            }
            mTiming = false;
            Logger.log("AppForegroundUtils", "Foreground-->BackGround-->setEnd");
            AppState.INSTANCE.setEndTime(System.currentTimeMillis());
            long startTime = AppState.INSTANCE.getStartTime();
            long endTime = System.currentTimeMillis();

            long time = (endTime - startTime) / 1000;

            TimeRecord timeRecord = new TimeRecord();
            timeRecord.setDuration("" + time);

            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(this, timeRecord);

            StatsReporter.report(this, commonInfo);
        }
    }

    private void initParam() {
        // 数据库加载
        LitePal.initialize(this);

        // 只在主进程初始化
        final String packageName = DeviceUtils.getProcessName(this, Process.myPid());
        // Compares the current process name with the package name, so the app's other processes
        // skip all the setup below and crash reporting.
        if (packageName.equals("com.tortemex.hystyle")) {
            settingGloableParams();
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * Description : 全局设置
     */
    private void settingGloableParams() {

        // Fresco is initialized with a custom image pipeline before any view can load images.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, PipelineFactory.getImagePipeline(this));

        // 识别环境
        String mode = DeviceUtils.getMetaData(this, "mode");
        // When the mode meta-data is missing or empty, switchEnvironment, push init and push tags
        // are all skipped.
        if (StringUtils.isNotEmpty(mode)) {
            ApiAddresses.switchEnvironment(mode);
            // Only release raises both log levels and uses Ipush.init. debug, dev10 and appTest
            // use initDebug. Any other non-empty mode still switches the environment and sets
            // tags, but initializes no push.
            if ("debug".equals(mode)) {
                Logger.log(TAG, "=======mode=debug");
                Ipush.initDebug(this);
            } else if ("release".equals(mode)) {
                Logger.setLevel(7);
                com.tortemex.loginsharesdk.log.Logger.setLevel(7);
                Logger.log(TAG, "=======mode=release");
                Ipush.init(this);
            } else if ("dev10".equals(mode)) {
                Logger.log(TAG, "=======mode=dev10");
                Ipush.initDebug(this);
            } else if ("appTest".equals(mode)) {
                Logger.log(TAG, "=======mode=appTest");
                Ipush.initDebug(this);
            }
            Ipush.setTags(this, DeviceUtils.getPushTags(this));
        } else {
            Logger.log(TAG, "=======mode=null");
        }
        AdManager.init();

        // 升级SDK
        try {
            // Runs after switchEnvironment, so it uses that environment's apiUrl. A failed check
            // is only logged and does not stop startup.
            UpgradeManager.checkUpgrade(this, 24, ApiAddresses.apiUrl);
        } catch (UpgradeCheckException e) {
            Logger.logError("upgrade", e);
        }

        // 统计
        StatsReporter.init(this, ApiAddresses.statisticsUrl);

        // 百度定位
        mLocationClient = new LocationClient(this);
        // The receiver gets the client as well as the listener registration, so it can act on the
        // same client.
        mLocationListener = new LocationReceiver(this, mLocationClient);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Options are set before start so the first fix already uses high accuracy and includes an
        // address.
        mLocationClient.start();

        // 前后台及亮屏状态监听
        AppState.INSTANCE.init(this);

        // Registered after AppState.init, from then on the two callbacks above receive foreground
        // and screen changes.
        AppState.INSTANCE.registerListener(this);
    }
}
