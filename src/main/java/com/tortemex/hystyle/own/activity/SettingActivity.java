/*
 * Runs a settings screen. It shows the cache size and app version, clears the cache, checks for
 * upgrades, opens the about and feedback screens and an app-store rating page, and switches push
 * on or off with a stats report. onCreate fills in versionName and deviceId, creates loginApi and
 * sets the exit button's visibility from the stored sid and uid. exit later uses deviceId and
 * loginApi to sign out of the third-party platforms, clear local state, notify the server,
 * broadcast the change and finish. onDestroy cancels any logout request that is still pending.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tortemex.commons.utils.CacheUtils;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.home.cache.HomeItemStore;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.LoginOutObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.ipush.client.Ipush;
import com.tortemex.loginsharesdk.share.ShareHelper;
import com.tortemex.loginsharesdk.login.third.ThirdLoginManager;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.upgrade.UpgradeManager;
import com.tortemex.upgrade.exception.UpgradeCheckException;
import com.tortemex.upgrade.exception.UpgradeDownloadException;

import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class SettingActivity extends BaseStyleActivity {

    @Bind(R.id.textview_setting_clearcrash_num)
    TextView mTextSettingClearcrashNum;
    @Bind(R.id.button_own_setting_exit_app)
    Button mButtonExit;
    @Bind(R.id.Switch_own_setting)
    SwitchCompat mSwitchCompat;
    @Bind(R.id.relative_own_top_setting_evaluation)
    RelativeLayout mRelativeEvaluation;
    @Bind(R.id.text_own_top_setting_update)
    TextView mTextSettingUpdate;
    @Bind(R.id.toolBar_top)
    Toolbar mToolbarTop;
    @Bind(R.id.textView_top_middle_title)
    TextView mTextTopTititle;
    /**
     * Initialised when the object is built, as the activity itself. It is only used from callbacks
     * that run after onCreate.
     */
    private Context context = this;
    private Subscription logoutSubscription;
    private OwnApi loginApi;
    private boolean loggedIn = false;
    /**
     * exit walks through every name in this list. For each one it logs out of the platform,
     * disables sharing and removes the ShareSDK account.
     */
    private String[] platformNames = new String[]{
            "QQ",
            "Wechat",
            "WechatMoments",
            "SinaWeibo"};
    private String versionName = "";
    /**
     * Stays empty until onCreate reads the device id. exit passes it to the server logout.
     */
    private String deviceId = "";

    @OnClick(R.id.relative_own_top_setg)
    public void clearCrash(View v) {
        // The label is set straight to "0B" instead of measuring the cache again with
        // refreshCrashSize.
        CacheUtils.clearCache(context);
        mTextSettingClearcrashNum.setText("0B");
        showToast("缓存已清空");

    }

    @OnClick(R.id.relative_own_top_setting_update)
    public void update(View v) {
        try {
            // The first check passes the version code as a string, the literal "2", the version
            // name and false.
            UpgradeManager.checkUpgrade(context, DeviceUtils.getVersionCode(context) + "",
                    "2", DeviceUtils.getVersionName(context), false);
        } catch (UpgradeDownloadException e) {
            try {
                // Runs only when the first check throws UpgradeDownloadException, and retries
                // through the other overload. A failure of this retry is logged, and the first
                // exception is logged afterwards in either case.
                UpgradeManager.checkUpgrade(context, 24, ApiAddresses.apiUrl);
            } catch (UpgradeCheckException e1) {
                Logger.logError("upgrade", e1);
            }
            Logger.logError("upgrade", e);
        }
    }

    @OnClick(R.id.relative_own_top_setting_about)
    public void about(View v) {
        openActivity(AboutOwnActivity.class, null);
    }

    @OnClick(R.id.relative_own_top_setting_feedback)
    public void feedback(View v) {
        openActivity(MyFeedbackActivity.class, null);
    }

    @OnClick(R.id.relative_own_top_setting_evaluation)
    public void evaluation(View v) {
        Intent cIntent = new Intent(Intent.ACTION_VIEW);
        cIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no app can handle the intent. Checking it before
        // startActivity avoids an ActivityNotFoundException. The market: scheme is tried first,
        // then the https store page, and a toast is shown if neither resolves.
        if (cIntent.resolveActivity(getPackageManager()) != null)
            startActivity(cIntent);
        else {
            cIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (cIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(cIntent);
            } else {
                showToast("您没安装应用市场，连浏览器也没有");
            }
        }


    }

    @OnClick(R.id.button_own_setting_exit_app)
    public void exit(View v) {
        // thirdPlatformName, sid and uid are read before PreferenceUtils.clear below wipes the
        // preferences, because uid is still needed for the server logout.
        String thirdPlatformName = (String) PreferenceUtils.get(context,
                "user", "thirdPlatformName", "");
        String sid = (String) PreferenceUtils.get(context, "user",
                "sid", "");
        String uid = (String) PreferenceUtils.get(context, "user",
                "uid", "");
        // Platform "shizhuang" is skipped here. A name that is also in platformNames is logged out
        // again by the loop.
        if (thirdPlatformName != null
                && !"shizhuang".equals(thirdPlatformName)) {
            ThirdLoginManager.logout(context, thirdPlatformName);
        }
        for (int i = 0; i < platformNames.length; i++) {

            ThirdLoginManager.logout(context, platformNames[i]);
            ShareHelper.setPlatformEnabled(context, platformNames[i], false);

            Platform platform = cn.sharesdk.framework.ShareSDK
                    .getPlatform(platformNames[i]);
            platform.removeAccount(true);

        }
        PreferenceUtils.clear(context);
        // Result code 202 is set before finish, so the caller receives it.
        setResult(202);
        // The request is sent asynchronously, and the screen finishes without waiting for its
        // answer.
        logout(uid, deviceId);
        //清除用户信息的缓存
        UserCache.clearUserCache();
        //将sid置为空
        PreferenceUtils.put(context, "user", "sid", "");
        // Any receiver registered for this action gets flag 2 as the login-status change.
        Intent intent = new Intent("LOGIN_STATUS_CHANGE_ACTION");
        intent.putExtra("flag", 2);
        sendBroadcast(intent);
        finish();
        showToast("退出登录");
        HomeItemStore.deleteHomeItems("关注", "关注");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All bound views are used only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("设置");
        refreshCrashSize();
        versionName = DeviceUtils.getVersionName(context);
        deviceId = DeviceInfo.getDeviceId(context);
        Logger.logDebug("----------->loginOut=======-=deviceid=" + deviceId);
        // TextUtils.isEmpty is also true for null, so setText never receives null.
        if (TextUtils.isEmpty(versionName))
            versionName = "";
        mTextSettingUpdate.setText(versionName);
        if (loginApi == null) {
            loginApi = ApiClient.createService(OwnApi.class);
        }
        // Initialises ShareSDK before exit can call ShareSDK.getPlatform.
        ShareSDK.initSDK(context);
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        String uid = String.valueOf(PreferenceUtils.get(this, "user", "uid", ""));
        Logger.logDebug("SettingActivity", "========sid==" + sid);
        Logger.logDebug("SettingActivity", "========uid==" + uid);
        // The exit button is shown only when both sid and uid are non-empty. INVISIBLE keeps its
        // space in the layout.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            loggedIn = false;
            mButtonExit.setVisibility(View.INVISIBLE);
        } else {
            loggedIn = true;
            mButtonExit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception from measuring the cache is logged, and the label keeps whatever text it had.
     */
    private void refreshCrashSize() {
        try {
            String crashSize = CacheUtils.getCacheSize(context);
            Logger.logInfo("SettingActivity", "========crashSize==" + crashSize);
            mTextSettingClearcrashNum.setText(crashSize);
        } catch (Exception e) {
            Logger.logError("SettingActivity", "Exception", e);
        }
    }

    private void logout(String uid, String deviceId) {
        // The null check lets logout create the service even if onCreate did not.
        if (loginApi == null) {
            loginApi = ApiClient.createService(OwnApi.class);
        }
        // The request runs on the io scheduler and is observed on the main thread. onNext and
        // onCompleted do nothing with the result, and errors are only printed.
        logoutSubscription = loginApi
                .logout(uid, deviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<LoginOutObject, Boolean>() {
                    @Override
                    public Boolean call(LoginOutObject searchObject) {
                        Logger.logInfo("see", "=================-==searchObject.getC()=" + searchObject.getC());
                        // Only responses whose code reads "0" or "2001" pass the filter. For
                        // example, code 2001 reaches onNext, while code 1 ends silently.
                        return "0".equals(searchObject.getC().toString()) || "2001".equals(searchObject.getC().toString());
                    }
                }).subscribe(new Observer<LoginOutObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(LoginOutObject searchObject) {
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the Observer from being called after the activity has been
        // destroyed.
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }

    @OnCheckedChanged(R.id.Switch_own_setting)
    public void toggle(CompoundButton view, boolean on) {
        // Off stops the push service and on resumes it. Each change reports "pushoff" or "pushon"
        // respectively.
        if (!on) {
            Logger.logInfo("stop push service");
            Ipush.stopService(context);
            recordAction("pushoff");
        } else {
            Logger.logInfo("resume push service");
            Ipush.resumeService(context);
            recordAction("pushon");
        }
    }

    /**
     * Builds an action record carrying the given type and wraps it in CommonInfo tagged with the
     * app name. CommonInfo.fromRecord fills it in using the global context, and StatsReporter then
     * sends it.
     */
    private void recordAction(String actionType) {
        ActionRecord record = new ActionRecord();
        record.setType(actionType);
        CommonInfo info = new CommonInfo();
        info.setApp(ApiAddresses.appName);
        info.fromRecord(GlobalConfig.getContext(), record);
        StatsReporter.report(GlobalConfig.getContext(), info);
    }
}
