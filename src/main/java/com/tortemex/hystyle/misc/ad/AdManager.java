/*
 * Keeps the app's two ads, a cover ad and a refresh ad, as static objects loaded from the cache
 * store by init, and replaces them through fetchCoverAd and fetchRefreshAd. Both fetches build a
 * query string, request and parse the ad JSON on RxJava IO threads, download the ad image, then
 * write the result under the keys "adcoverfile" or "adrefreshfile". The builders turn the
 * downloaded refresh file into a view or GIF, falling back to a bundled GIF. Reporting pings
 * tracking URLs with GET and posts a JSON exposure record, and openLink turns an ad's link type
 * and URL into an Intent.
 */
package com.tortemex.hystyle.misc.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.cache.Store;
import com.tortemex.hystyle.core.cache.StoreFactory;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.misc.activity.SplashActivity;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.misc.model.AdCoverModle;
import com.tortemex.hystyle.misc.model.AdGifModle;
import com.tortemex.hystyle.misc.model.LAdCover;
import com.tortemex.hystyle.misc.model.LAdRefresh;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.utils.FileDownloader;
import com.tortemex.hystyle.utils.StorageUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

import rx.functions.Func1;
import rx.Subscriber;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class AdManager {
    /**
     * These are initial values; init overwrites the three URLs and both ids only when the manifest
     * mode is "release".
     */
    public static String logUrl = "http://deliver.example/LogReceiver/savelogApiTest";
    public static String coverAdUrl = "http://newad.example/coverAdversApiTest";
    public static String clientAdUrl = "http://newad.example/ClientAdverApiTest";
    public static String coverAdId = "10018469";
    public static String refreshAdId = "10018479";
    public static String adExposureUrl = "http://adexposure.example/ad/adExposure.php";

    /**
     * In-memory copies of the cached ads, null until init runs; most methods below read them
     * without calling init themselves.
     */
    public static LAdCover coverAd = null;
    public static LAdRefresh refreshAd = null;

    /**
     * One Gson instance shared by both response parsers.
     */
    private static Gson gson = new Gson();

    /**
     * Reads the "mode" meta-data, picks endpoints, then loads both ads from the cache store; after
     * it returns neither static ad is null.
     */
    public static void init() {
        String mode = DeviceUtils.getMetaData(GlobalConfig.getContext(), "mode");
        if (StringUtils.isNotEmpty(mode)) {
            // Any mode other than "release", or a missing one, leaves the field initializers in
            // use.
            if ("release".equals(mode)) {
                logUrl = "http://deliver.example/LogReceiver/savelog";
                coverAdUrl = "http://exp.example/coverShiZhuangAdversApi";
                clientAdUrl = "http://newad.example/ClientAdversApi1508";
                coverAdId = "10018469";
                refreshAdId = "10018479";
            }
        }
        // The store returns plain objects, so the casts rely on fetchCoverAd and fetchRefreshAd
        // writing only LAdCover and LAdRefresh under these keys.
        Store store = StoreFactory.create(StoreFactory.StoreType.CACHE);
        coverAd = (LAdCover) store.get("adcoverfile");
        refreshAd = (LAdRefresh) store.get("adrefreshfile");

        // An empty ad object (all fields null) stands in when nothing is cached, so callers can
        // read fields without null checks.
        if (coverAd == null) {
            coverAd = new LAdCover();
        }

        if (refreshAd == null) {
            refreshAd = new LAdRefresh();
        }
    }

    /**
     * 获取封面广告
     *
     * @return 返回封面广告对象
     */
    public static LAdCover getCoverAd() {
        // Lazy path: init runs only when coverAd is still null, so a later fetch does not show up
        // here until init reloads the store.
        if (coverAd == null) {
            init();
        }
        return coverAd;
    }

    /**
     * 创建刷新的动态背景
     *
     * @return AdBackModle
     */
    public static AdBackModle buildRefreshBackground(Context context) {
        // Uses the downloaded refresh file if there is one, else the bundled style_refresh GIF;
        // any exception while building the file-based result drops to that fallback.
        AdBackModle backModle = new AdBackModle();
        try {
            if (refreshAd != null && !TextUtils.isEmpty(refreshAd.localPath)) {
                // Files saved by fetchRefreshAd are always named with ".gif", so those take this
                // branch; other extensions get a centered ImageView on a white layout.
                if (refreshAd.localPath.endsWith(".gif")) {
                    backModle.isGif = true;
                    backModle.objView = new GifDrawable(refreshAd.localPath);
                    return backModle;
                } else {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    ImageView imageView = new ImageView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setMinimumHeight(400);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    imageView.setImageURI(Uri.fromFile(new File(refreshAd.localPath)));
                    relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    backModle.isGif = false;
                    backModle.objView = relativeLayout;
                    return backModle;
                }
            }
        } catch (Exception e) {

        }
        // A null refreshAd or an empty localPath also ends here; if the resource fails to decode,
        // objView is left unset.
        try {
            GifDrawable drawable = new GifDrawable(GlobalConfig.getContext().getResources(), R.drawable.style_refresh);
            // Plays the bundled refresh animation at 1.5 times its normal speed.
            drawable.setSpeed(1.5f);
            backModle.isGif = true;
            backModle.objView = drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return backModle;
    }

    /**
     * 创建loading的动态背景
     *
     * @return AdBackModle
     */
    public static AdBackModle buildLoadingBackground(Context context) {
        AdBackModle backModle = new AdBackModle();
        try {
            // There is no null check on refreshAd itself; a null refreshAd throws inside this try
            // and is caught, ending in the loading_more fallback.
            if (refreshAd.localPath != null && !TextUtils.isEmpty(refreshAd.localPath)) {
                if (refreshAd.localPath.endsWith(".gif")) {
                    backModle.isGif = true;
                    backModle.objView = new GifDrawable(refreshAd.localPath);
                    return backModle;
                } else {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    ImageView imageView = new ImageView(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setMinimumHeight(400);
                    imageView.setLayoutParams(params);
                    relativeLayout.addView(imageView);
                    File file = new File(refreshAd.localPath);
                    // Unlike the refresh builder, a missing file here falls through to the bundled
                    // GIF instead of returning an empty image.
                    if (file.exists()) {
                        imageView.setImageURI(Uri.fromFile(file));
                        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        backModle.isGif = false;
                        backModle.objView = relativeLayout;
                        return backModle;
                    }
                }
            }
        } catch (Exception e) {

        }
        try {
            GifDrawable drawable = new GifDrawable(GlobalConfig.getContext().getResources(), R.drawable.loading_more);
            backModle.isGif = true;
            backModle.objView = drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return backModle;
    }

    /**
     * 拉取封面页广告
     */
    public static void fetchCoverAd() {
        // 拼接请求地址
        final StringBuilder builder = new StringBuilder();
        // Query carries SDK level, screen size as width x height, version name, device id and
        // product; e.g. os=android_23&screen=1080x1920&gv=...&uid=...&proid=shizhuang.
        builder.append(coverAdUrl).append("?").append("os=android_" + Build.VERSION.SDK_INT)
                .append("&screen=" + DisplayUtils.getScreenWidth(GlobalConfig.getContext()) + "x" + DisplayUtils.getScreenHeight(GlobalConfig.getContext()))
                .append("&gv=" + DeviceUtils.getVersionName(GlobalConfig.getContext())).append("&uid=" + DeviceInfo.getDeviceId(GlobalConfig.getContext())).append("&proid=shizhuang");

        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs when subscribed, on an IO thread, with a blocking execute.
                Request request = new Request.Builder().url(builder.toString()).build();

                String resultBody;
                try {
                    resultBody = ApiClient.loggingClient.newCall(request).execute().body().string();
                    subscriber.onNext(resultBody);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // After an onError this extra onCompleted is dropped by RxJava's SafeSubscriber
                // wrapper, so the observer sees exactly one terminal event.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, AdCoverModle>() {
                    @Override
                    public AdCoverModle call(String s) {
                        return parseCoverAd(s);
                    }

                    // Expects a JSON array and keeps only its first element; an empty array gives
                    // null, which saveCoverAd treats as a failure.
                    public AdCoverModle parseCoverAd(String adCoverJson) {
                        com.google.gson.reflect.TypeToken<List<AdCoverModle>> typeToken = new com.google.gson.reflect.TypeToken<List<AdCoverModle>>() {
                        };
                        Type type = typeToken.getType();
                        // A malformed body throws here, and RxJava's map routes that exception to
                        // onError, so bad JSON clears the cached ad just like a network error.
                        List<AdCoverModle> modles = gson.fromJson(adCoverJson, type);
                        if (modles != null && modles.size() > 0) {
                            return modles.get(0);
                        }
                        return null;
                    }
                })
                .subscribe(new rx.Observer<AdCoverModle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears every field of the cover ad and stores that empty object, so the
                        // next init finds no cover ad to show.
                        if (coverAd == null) {
                            coverAd = new LAdCover();
                        }
                        coverAd.localPath = null;
                        coverAd.adAction = null;
                        coverAd.duration = null;
                        coverAd.positionId = null;
                        coverAd.link = null;
                        StoreFactory.create(StoreFactory.StoreType.CACHE).put("adcoverfile", coverAd);
                    }

                    @Override
                    public void onNext(AdCoverModle adCoverModle) {
                        saveCoverAd(adCoverModle);
                    }


                    // Downloads the ad's detailImage and stores the ad only after the file is on
                    // disk.
                    public void saveCoverAd(final AdCoverModle modle) {
                        if (modle != null) {
                            Log.e("lastadtype", "  = " + modle.link.type);
                            String localUrl = StorageUtils.getAdDataDir() + File.separator
                                    + modle.detailImage.substring(modle.detailImage.lastIndexOf("/") + 1);

                            FileDownloader task = new FileDownloader(modle.detailImage, localUrl);
                            task.setCallback(new FileDownloader.DownloadCallback() {
                                @Override
                                public void onSuccess(String path) {
                                    // Builds a fresh LAdCover instead of updating the static
                                    // coverAd, so the new ad reaches memory only at the next init.
                                    LAdCover lAdCover = new LAdCover();
                                    lAdCover.localPath = path;
                                    lAdCover.adAction = modle.adAction;
                                    lAdCover.duration = modle.duration;
                                    lAdCover.positionId = modle.adPositionId;
                                    lAdCover.link = modle.link;

                                    StoreFactory.create(StoreFactory.StoreType.CACHE).replace("adcoverfile", lAdCover);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("tag", "downLoad  faild");
                                    // A failed download is handled like a failed request: the
                                    // cover ad is cleared and stored.
                                    onError(null);
                                }
                            });
                            task.start();
                        } else {
                            this.onError(null);
                        }
                    }

                });

    }

    /**
     * 拉取刷新广告
     */
    public static void fetchRefreshAd(String adIds) {

        // Location values are the ones LocationReceiver saves in the "location" preferences;
        // coordinates default to "0".
        String country = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "country", "");
        String province = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "province", "");
        String city = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "city", "");
        String slat = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "lat", "0");
        String slon = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "lon", "0");
        double lat = 0, lon = 0;
        // Coordinates stay 0 unless both strings are non-empty; a non-numeric string makes
        // parseDouble throw before any request is made.
        if (!TextUtils.isEmpty(slat) && !TextUtils.isEmpty(slon)) {
            lat = Double.parseDouble(slat);
            lon = Double.parseDouble(slon);
        }
        // lastTime is the millisecond timestamp of the last saved fix, defaulting to "0".
        String lastTime = (String) PreferenceUtils.get(GlobalConfig.getContext(), "location", "lastTime", "0");
        long last = 0;
        if (lastTime != null)
            last = Long.parseLong(lastTime);
        try {
            // Names are URL-encoded as UTF-8 before they go into the query string.
            country = URLEncoder.encode(country, "utf-8");
            province = URLEncoder.encode(province, "utf-8");
            city = URLEncoder.encode(city, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A fix older than one hour (3,600,000 ms) blanks the place names while lat and lon are
        // still sent; with the default lastTime of 0 the names are always blanked.
        if (System.currentTimeMillis() - last > 1000 * 60 * 60) {
            country = "";
            province = "";
            city = "";
        }


        // 拼接请求地址
        final StringBuilder builder = new StringBuilder();
        builder.append(clientAdUrl).append("?").append("os=android_" + Build.VERSION.SDK_INT)
                .append("&screen=" + DisplayUtils.getScreenWidth(GlobalConfig.getContext()) + "x" + DisplayUtils.getScreenHeight(GlobalConfig.getContext()))
                .append("&gv=" + DeviceUtils.getVersionName(GlobalConfig.getContext())).append("&uid=" + DeviceInfo.getDeviceId(GlobalConfig.getContext()))
                .append("&adids=" + adIds).append("&gv=" + DeviceUtils.getVersionName(GlobalConfig.getContext())).append("&proid=shizhuang")
                .append("&network=" + NetworkUtils.getNetworkType(GlobalConfig.getContext()))
                .append("&country=" + country)
                .append("&province=" + province)
                .append("&city=" + city)
                .append("&lat=" + lat)
                .append("&lon=" + lon)
                .append("&t=" + System.currentTimeMillis() / 1000);

        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Request request = new Request.Builder().url(builder.toString()).build();

                String resultBody;
                try {
                    resultBody = ApiClient.loggingClient.newCall(request).execute().body().string();
                    subscriber.onNext(resultBody);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, AdGifModle>() {
                    @Override
                    public AdGifModle call(String s) {
                        return parseGifAd(s);
                    }

                    // Expects a single JSON object; null or malformed input ends in onError, with
                    // a null result handled by downloadRefreshAd.
                    public AdGifModle parseGifAd(String gifAdJson) {
                        AdGifModle modle = gson.fromJson(gifAdJson, AdGifModle.class);
                        return modle == null ? null : modle;
                    }
                })
                .subscribe(new rx.Observer<AdGifModle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the refresh ad to empty and stores it, so the builders fall back
                        // to the bundled GIFs.
                        if (refreshAd == null) {
                            refreshAd = new LAdRefresh();
                        }
                        refreshAd.localPath = null;
                        refreshAd.positionId = null;
                        refreshAd.adMaterial = null;
                        StoreFactory.create(StoreFactory.StoreType.CACHE).put("adrefreshfile", refreshAd);
                    }

                    @Override
                    public void onNext(AdGifModle modle) {
                        downloadRefreshAd(modle);
                    }


                    // Only the first material is used; a response with no materials counts as a
                    // failure.
                    public void downloadRefreshAd(final AdGifModle modle) {
                        if (modle != null && modle.adMaterials != null && modle.adMaterials.size() > 0) {
                            String gifUrl = modle.adMaterials.get(0).imageURL;
                            // An empty or missing image URL does nothing: the stored refresh ad is
                            // neither replaced nor cleared.
                            if (gifUrl != null && !gifUrl.equals("")) {
                                // Each download gets a new timestamped file name, so old files
                                // pile up until clearOldCache removes them.
                                String localUrl = StorageUtils.getAdDataDir() + File.separator + System.currentTimeMillis() + ".gif";
                                FileDownloader task = new FileDownloader(gifUrl, localUrl);
                                task.setCallback(new FileDownloader.DownloadCallback() {
                                    @Override
                                    public void onSuccess(String path) {
                                        if (refreshAd == null) {
                                            refreshAd = new LAdRefresh();
                                        }

                                        // Unlike the cover ad, the static refreshAd is updated in
                                        // place, so the new image is used without another init.
                                        refreshAd.localPath = path;
                                        refreshAd.positionId = modle.adPositionId;
                                        refreshAd.adMaterial = modle.adMaterials.get(0);
                                        StoreFactory.create(StoreFactory.StoreType.CACHE).put("adrefreshfile", refreshAd);
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.e("tag", "download errr");
                                        onError(null);
                                    }
                                });
                                task.start();
                            }
                        } else {
                            this.onError(null);
                        }

                    }

                });

    }

    /**
     * 清空没用的广告图资源
     */
    public static void clearOldCache() {
        // Deletes every file in the ad directory except the two files the in-memory ads point to.
        File files = new File(StorageUtils.getAdDataDir() + File.separator);
        // Runs only when both ads have a local file; if either path is null nothing is deleted.
        // Expects init to have run, since both ads are read without null checks.
        if (coverAd.localPath != null && refreshAd.localPath != null) {
            if (files.exists()) {
                String[] filestr = files.list();
                for (int i = 0; i < filestr.length; i++) {
                    String path = files.getAbsolutePath() + File.separator + filestr[i];
                    if (!path.equals(coverAd.localPath) && !path.equals(refreshAd.localPath)) {
                        File file = new File(files.getAbsolutePath() + File.separator + filestr[i]);
                        if (file.exists()) {
                            file.delete();// 删除文件
                        }
                    }
                }
            }
        }
    }

    /**
     * 上报广告
     */
    public static void reportUrls(List<String> pvurls) {
        // Null or empty lists are ignored; each URL gets its own asynchronous GET.
        if (pvurls == null || pvurls.size() == 0)
            return;
        for (int i = 0; i < pvurls.size(); i++) {
            sendGetRequest(pvurls.get(i));
        }
    }

    /**
     * Expects init to have run. Sends the refresh ad's tracking pings plus one exposure record
     * with value 1, and does nothing if the ad has no material or action.
     */
    public static void reportExposure(boolean skipPv) {
        if (refreshAd.adMaterial != null && refreshAd.adMaterial.adAction != null) {
            // skipPv suppresses only the pvurl list; adpvurl pings are sent either way.
            if (!skipPv) {
                reportUrls(refreshAd.adMaterial.adAction.pvurl);
            }
            reportUrls(refreshAd.adMaterial.adAction.adpvurl);

            String startTime = "" + System.currentTimeMillis() / 1000;
            String endTime = startTime;
            String adid = refreshAd.adMaterial.adId;
            String pid = refreshAd.positionId;
            sendAdExposure(startTime, endTime, 1, adid, pid);
        }
    }

    /**
     * Fire-and-forget: the response and any failure are ignored.
     */
    private static void sendGetRequest(String url) {
        Log.e("adexposure", url);
        Request request = new Request.Builder().url(url).build();
        okhttp3.Call call = ApiClient.loggingClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call requestCall, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call requestCall, Response response) throws IOException {
            }
        });
    }

    /**
     * Nothing is sent without an adId; an empty or null pid is sent as "".
     */
    public static void sendAdExposure(String startTime, String endTime, int value, String adId, String pid) {
        if (TextUtils.isEmpty(pid))
            pid = "";
        if (!TextUtils.isEmpty(adId)) {
            // 封装请求
            String time = "" + System.currentTimeMillis() / 1000;
            final Request request = new Request.Builder().url(buildExposureUrl()).post(buildExposureBody(time, time, value, adId, pid)).build();
            okhttp3.Call call = ApiClient.loggingClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call requestCall, Response response) throws IOException {
                    Log.e("tag", "adExposureResult=" + response.body().string());

                }

                @Override
                public void onFailure(okhttp3.Call requestCall, IOException e) {
                    Log.e("tag", "adExposureResult=" + "  errrr");
                }
            });

        }
    }

    /**
     * Device details go in the query string, the exposure record goes in the POST body.
     */
    private static String buildExposureUrl() {
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(adExposureUrl).append("?").append("uid=" + DeviceInfo.getDeviceId(GlobalConfig.getContext())).append("&pid=").append("&av=" + DeviceUtils.getVersionName(GlobalConfig.getContext())).append("&proid=shizhuang")
                .append("&df=android").append("&os=android_" + Build.VERSION.SDK_INT).append("&screen=" + DisplayUtils.getScreenWidth(GlobalConfig.getContext()) + "x" + DisplayUtils.getScreenHeight(GlobalConfig.getContext()));

        return urlBuilder.toString();
    }

    /**
     * Builds a form with one field "stat" holding e.g.
     * {"adExposure":[{"startTime":"1700000000","endTime":"1700000000","value":"1","adId":"...","pid":"...","wifiInfo":""}]};
     * value is sent as a string.
     */
    private static RequestBody buildExposureBody(String startTime, String endTime, int value, String adId, String pid) {
        final JsonObject expObj = new JsonObject();
        expObj.addProperty("startTime", startTime);
        expObj.addProperty("endTime", endTime);
        expObj.addProperty("value", value + "");
        expObj.addProperty("adId", adId);
        expObj.addProperty("pid", pid);
        expObj.addProperty("wifiInfo", "");

        com.google.gson.JsonArray expArray = new com.google.gson.JsonArray();
        expArray.add(expObj);

        JsonObject statObj = new JsonObject();
        statObj.add("adExposure", expArray);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("stat", statObj.toString());

        return builder.build();
    }

    /**
     * Maps linkType to an Intent; a null type or URL, or an unknown type, starts nothing.
     */
    public static void openLink(final Activity context, final String linkType, final String linkUrl) {
        if (linkType == null || linkUrl == null)
            return;
        Intent intent = null;
        if (linkType.equals("topic")) {
            try {
                String url = URLDecoder.decode(linkUrl, "utf-8");
                // The id is whatever follows the first "id=" in the decoded URL, e.g.
                // "detail?id=42" gives "42"; without "id=" indexOf returns -1 and the URL minus
                // its first two characters is used.
                final String tId = url.substring(url.indexOf("id=") + 3);
                intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("tid", tId);
                intent.putExtra("flag", 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (linkType.equals("live")) {
            try {
                String url = URLDecoder.decode(linkUrl, "utf-8");
                final String tId = url.substring(url.indexOf("id=") + 3);
                intent = new Intent(context, LiveNewDetailActivity.class);
                intent.putExtra("tid", tId);
                intent.putExtra("flag", 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (linkType.equals("tags")) {
            try {
                String url = URLDecoder.decode(linkUrl, "utf-8");
                // The tag is everything after the first "searchKey=", whose 10 characters are
                // skipped.
                final String tag = url.substring(url.indexOf("searchKey=") + 10);
                intent = new Intent(context, SearchTagResultActivity.class);
                intent.putExtra("content", tag);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (linkType.equals("browser")) {
            // Leaves the URL to any app that handles ACTION_VIEW, with no URL decoding.
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(linkUrl);
            intent.setData(content_url);
        } else if (linkType.equals("webfull")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("h5Type", 2);
            intent.putExtra("path", linkUrl);
            intent.putExtra("from", "");
        }

        if (intent != null) {
            // From the splash screen, navigateToMain runs before the target starts, and the splash
            // activity is finished afterwards.
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).navigateToMain();
                context.startActivity(intent);
                context.finish();
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * 处理广告点击事件，上报点击并打开广告链接
     */
    public static void handleAdClick(final Activity context, HomeItem item) {
        // Acts only when the item carries an async_click list; click URLs are reported before the
        // link is opened.
        if (item != null && item.getAdData() != null && item.getAdData().adAction != null && item.getAdData().adAction.async_click != null) {
            AdManager.reportUrls(item.getAdData().adAction.async_click);
            AdManager.openLink(context, item.getAdData().adAction.type, item.getAdData().adAction.url);
        }
    }

}
