/*
 * Checks a server for a newer app version and starts a download service when one is offered. The
 * static upgradeApi is built by the int-version checkUpgrade, which always checks quietly. The
 * other overloads and check reuse it and throw if it was never built, and each new build replaces
 * the earlier server. The network call runs on an IO thread and its result is handled on the main
 * thread. There an offered url starts UpgradeAppDownloadService, and for non-quiet checks a
 * failure or a no-update reply shows a toast.
 */
package com.tortemex.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortemex.commons.utils.Logger;
import com.tortemex.upgrade.api.UpgradeApi;
import com.tortemex.upgrade.exception.UpgradeCheckException;
import com.tortemex.upgrade.exception.UpgradeDownloadException;
import com.tortemex.upgrade.model.UpgradeInfo;
import com.tortemex.upgrade.service.UpgradeAppDownloadService;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server's checkUpdate whether a newer version exists and, if so, downloads it with
 * UpgradeAppDownloadService.
 */
public class UpgradeManager {
    private static UpgradeApi upgradeApi;

    /**
     * Sets the server to ask (apiUrl, ending in '/') and checks quietly as version code
     * versionCode.
     */
    public static void checkUpgrade(Context context, int versionCode, String apiUrl) throws UpgradeCheckException {
        try {
            // Retrofit throws for a URL it cannot use as a base, such as one not ending in '/';
            // that is rethrown as a checked exception that carries the url.
            upgradeApi = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(UpgradeApi.class);
        } catch (RuntimeException e) {
            throw new UpgradeCheckException("bad apiUrl: " + apiUrl);
        }
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package still sends the request, with an empty version name.
            versionName = "";
        }
        // Sends the version code as text with the platform value 2, and checks quietly.
        request(context, "" + versionCode, "2", versionName, true);
    }

    /**
     * Checks with the server set by checkUpgrade(Context, int, String); without one it throws.
     * A quiet check shows nothing unless a download starts.
     */
    public static void checkUpgrade(Context context, String vc, String platform, String softVer, boolean quiet)
            throws UpgradeDownloadException {
        if (upgradeApi == null) {
            throw new UpgradeDownloadException("no upgrade server set");
        }
        request(context, vc, platform, softVer, quiet);
    }

    public static void check(Context context, String vc, String platform, String softVer, boolean quiet)
            throws UpgradeDownloadException {
        // Behaves exactly like the five-argument checkUpgrade.
        checkUpgrade(context, vc, platform, softVer, quiet);
    }

    private static void request(Context context, String vc, String platform, String softVer, final boolean quiet) {
        // The subscriber keeps only the application context, so the passed Context is not
        // referenced once the request is sent.
        final Context appContext = context.getApplicationContext();
        // The request runs on Schedulers.io and the result is delivered on the main thread, where
        // Toast and startService are called.
        upgradeApi.requestUpgradeInfo(vc, platform, softVer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are always logged; the toast appears only for non-quiet checks.
                        Logger.error("upgrade", e);
                        if (!quiet) {
                            Toast.makeText(appContext, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(UpgradeInfo info) {
                        UpgradeInfo.Data d = info.getD();
                        // A download starts only when d exists, update is 1 and url is non-empty;
                        // a missing d, an update of 0 or an empty url all count as up to date.
                        if (d != null && d.getUpdate() == 1 && !TextUtils.isEmpty(d.getUrl())) {
                            Intent intent = new Intent(appContext, UpgradeAppDownloadService.class);
                            // The service gets the download address as the url extra.
                            intent.putExtra("url", d.getUrl());
                            appContext.startService(intent);
                        } else if (!quiet) {
                            Toast.makeText(appContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
