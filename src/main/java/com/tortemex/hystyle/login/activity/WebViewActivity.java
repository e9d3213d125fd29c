/*
 * Shows a web page inside the app and wraps it in a toolbar, share and favourite actions, network
 * checks and stats reporting. onCreate reads its setup from the intent extras, or from an
 * ACTION_VIEW link's query parameters, then configures the WebView, sets a sid cookie and loads
 * path. The share fields can come from the extras or, for h5Type 4, from loadDetail. clickTopRight
 * feeds those fields into the share dialog, and a favourite toggle from that dialog goes through
 * favorWithLogin and collect. The favourite result is sent back to the caller with setResult.
 * onResume reports the page view, and onDestroy tears down the WebView and the pending request.
 */
package com.tortemex.hystyle.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.widget.h5dialog.H5ShareDialog;
import com.tortemex.hystyle.core.widget.h5dialog.listener.FavorListener;
import com.tortemex.hystyle.core.widget.h5dialog.listener.RefreshListener;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.detail.model.content.DetailObject;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorData;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorObject;
import com.tortemex.hystyle.login.support.FullscreenVideoClient;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

import org.json.JSONArray;

/**
 * Show WebView
 */
public class WebViewActivity extends BaseStyleActivity {

    private static final String TAG = WebViewActivity.class.getName();
    /**
     * 进度条
     */
    @Bind(R.id.webview_progressbar)
    ProgressBar progressBar;
    /**
     * 网页
     */
    @Bind(R.id.webview)
    WebView webView;
    /**
     * 没有网络
     */
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNoNet;
    /**
     * 包含webview
     */
    @Bind(R.id.rl_webview_container)
    RelativeLayout rlContainer;
    /**
     * 关闭
     */
    @Bind(R.id.ib_forget_pwd_close)
    ImageButton ibClose;
    /**
     * 顶部区域布局
     */
    @Bind(R.id.container_top)
    LinearLayout llTop;
    String defaultValue = "";
    String isPraise;
    String isFavor;
    String title;
    String subTitle;
    String sharePic;
    String recommend;
    String contentType;
    String topicId;
    String pos;
    String praiseCount;
    String commentCount;
    String path;
    /**
     * Page kind read from the "h5Type" extra. Values 1 to 4 get the toolbar, 2 also has its share
     * text taken from the page title, and 4 loads its share data through loadDetail.
     */
    private int h5Type = 0;
    /**
     * Taken from the "from" extra and used only to choose the ref of the page-view record in
     * onResume.
     */
    private int fromSource = 0;
    /**
     * Id sent by collect and used in the stats page ids. loadDetail overwrites it with the id it
     * fetched.
     */
    String contentId2 = "";
    /**
     * Set only for ACTION_VIEW launches. It stops onCreate from attaching the sid cookie to the
     * linked path.
     */
    private boolean fromDeepLink = false;
    /**
     * Holds only the latest request, because collect and loadDetail both overwrite it. onDestroy
     * can therefore cancel only the most recent one.
     */
    private Subscription subscription;
    private DetailService detailService;
    private String szChannel;
    private LinearLayout webviewContainer;
    private RelativeLayout fullscreenContainer;

    @OnClick(R.id.ib_forget_pwd_close)
    public void close() {
        // RESULT_OK is set without an intent here, so any result intent that collect set earlier
        // is replaced.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 收藏接口
     */
    public void favorWithLogin(final String flag) {
        // An empty sid is treated as logged out, and the login screen is opened with request code
        // 300 instead of sending the request.
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        DeviceUtils.getDeviceName(this);
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            collect(flag);
        }
    }

    /**
     * Sends the favourite toggle for contentId2 and, on success, stores the new state and returns
     * it to the caller. flag is passed through unchanged, and the third argument is "1" only when
     * recommend is "4", otherwise "0". For example, contentId2 "42" with recommend "4" sends tid
     * ["42"] and type "1".
     */
    public void collect(final String flag) {
        if (detailService == null) {
            detailService = ApiClient.createService(DetailService.class);
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(contentId2);

        String c = "";
        if ("4".equals(recommend)) {
            c = "1";
        } else {
            c = "0";
        }
        Logger.log("hahaha", "collect collect = f = " + flag + ",tid = " + jsonArray.toString() + ",type = " + c);
        // The network call runs on the io scheduler and results come back on the main thread, so
        // onNext can show toasts and call setResult.
        subscription = detailService.favorTopic(jsonArray.toString(), flag, c)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<TopicFavorObject, Boolean>() {
                    @Override
                    public Boolean call(TopicFavorObject topicFavorObject) {
                        // Only responses whose code prints as "0" pass the filter. Any other code
                        // is dropped without an error, so the user gets no toast.
                        return "0".equals(topicFavorObject.getC().toString());
                    }
                })
                .flatMap(new Func1<TopicFavorObject, Observable<TopicFavorData>>() {
                    @Override
                    public Observable<TopicFavorData> call(TopicFavorObject topicFavorObject) {
                        return Observable.just(topicFavorObject.getD());
                    }
                })
                .subscribe(new Observer<TopicFavorData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("hahaha", "收藏 onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(TopicFavorData topicFavorData) {
                        Logger.log("hahaha", "收藏 onNext");
                        // A response without a data part is ignored and leaves isFavor as it was.
                        if (topicFavorData == null) {
                            return;
                        }
                        final String fl = topicFavorData.getF();
                        // Any flag other than "1" is reported as an un-favourite.
                        if ("1".equals(fl)) {
                            showToast("收藏成功√");
                        } else {
                            showToast("取消收藏");
                        }
                        // isFavor is updated so that the next share dialog opens with the new
                        // state.
                        isFavor = fl;

                        Intent mIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("pos", pos);
                        mBundle.putString("praise", isPraise);
                        mBundle.putString("praiseCount", praiseCount);
                        mBundle.putString("commentCount", commentCount);
                        mBundle.putString("isFavor", fl);
                        mIntent.putExtras(mBundle);
                        // Sends the list position and the current counts back with the new
                        // favourite flag, so the calling screen can update its row without
                        // refetching.
                        setResult(RESULT_OK, mIntent);
                    }
                });
    }

    /**
     * 设置右上角图标点击触发事件
     */
    @Override
    public void clickTopRight(View view) {
        super.clickTopRight(view);
        // Same login gate as favorWithLogin: with no sid, the dialog is never built and login
        // opens with request code 300.
        String sid = String.valueOf(PreferenceUtils.get(this, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            H5ShareDialog h5ShareDialog = new H5ShareDialog(this, isFavor);
            if (h5Type == 4) {
                // For detail-backed pages, the favourite item stays hidden until loadDetail has
                // filled in the share fields.
                if (!detailLoaded) {
                    h5ShareDialog.hideCollectItem();
                }
            }
            String url = ApiAddresses.shareTopicUrl + topicId;
            // The share link joins topicId, contentType and recommend with dashes. For example,
            // topicId "12", contentType "1" and recommend "4" give shareTopicUrl + "12-1-4".
            url = url + "-" + contentType + "-" + recommend;
            title = StringUtils.isEmpty(title) ? subTitle : title;
            if (h5Type == 2) {
                if (TextUtils.isEmpty(title)) {
                    title = " ";
                }
                if (TextUtils.isEmpty(subTitle)) {
                    subTitle = " ";
                }
                // The page's own title overwrites title and subTitle, so the blank placeholders
                // above only remain if later code reads them before this line.
                title = subTitle = webView.getTitle();
                h5ShareDialog.setShareContent(title, subTitle
                        , path, sharePic, "0", webView.getUrl());
                h5ShareDialog.setOtherEnabled(false);
            } else {
                h5ShareDialog.setShareContent(title, subTitle, url, sharePic, isFavor, webView.getUrl());
            }
            h5ShareDialog.setRefreshListener(new RefreshListener() {
                @Override
                public void onRefresh() {
                    webView.reload();
                }
            });
            h5ShareDialog.setFavorListener(new FavorListener() {
                @Override
                public void onFavorChanged(String flag) {
                    // The login check runs again when the dialog toggles a favourite, because the
                    // session can change while the dialog is open.
                    favorWithLogin(flag);
                }
            });
            h5ShareDialog.getDialog().show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity. The block below stops the refresh spin on
        // the top-right icon so it does not keep running in the background.
        webView.onPause();
        if (mTopRight != null) {
            Animation animation = mTopRight.getAnimation();
            if (animation != null) {
                animation.cancel();
                mTopRight.clearAnimation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first visibility choice depends on connectivity at launch. onPageProgress later
        // swaps back to the content once a load is under way and the device is online.
        if (NetworkUtils.isConnected(this)) {
            llNoNet.setVisibility(View.GONE);
            rlContainer.setVisibility(View.VISIBLE);
        } else {
            llNoNet.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
        }
        // Tapping the offline view retries: if the device is online it spins the top-right icon
        // and reloads, and the spin stops when progress reaches 100. If still offline it keeps the
        // offline view and shows a toast.
        llNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(WebViewActivity.this)) {
                    mTopRight.clearAnimation();
                    mTopRight.setAnimation(AnimationUtils.loadAnimation(WebViewActivity.this, R.anim.web_refresh_rotate));
                    mTopRight.getAnimation().startNow();
                    webView.reload();
                } else {
                    llNoNet.setVisibility(View.VISIBLE);
                    rlContainer.setVisibility(View.GONE);
                    showToast(getResources().getString(R.string.feedback_nonet_failure));
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            h5Type = extras.getInt("h5Type");
            fromSource = extras.getInt("from");
            contentId2 = extras.getString("id");
            path = extras.getString("path");
            Logger.log("hahaha", "path1111 = " + path);
            int live = extras.getInt("live");
            String mTitle = extras.getString("title");
            // Live pages and h5Type 1 to 4 get the toolbar with the more icon. Every other page
            // hides the toolbar and top area and shows only the close button.
            if (live == 1 || h5Type == 1 || h5Type == 2 || h5Type == 3 || h5Type == 4) {
                setToolbarVisible(true);
                setHomeAsUpEnabled(true);
                setTopRightIcon(R.drawable.icon_more);
                if (h5Type != 2) {
                    if (!TextUtils.isEmpty(mTitle)) {
                        setMiddleTitle(mTitle);
                    } else {
                        setMiddleTitle("");
                    }
                } else {
                    setMiddleTitle("");
                }
            } else {
                setToolbarVisible(false);
                llTop.setVisibility(View.GONE);
                ibClose.setVisibility(View.VISIBLE);
            }
            // h5Type 4 is left out here because its share fields come from loadDetail.
            if (live == 1 || h5Type == 1 || h5Type == 2 || h5Type == 3) {
                isPraise = extras.getString("isPraise");
                isFavor = extras.getString("isFavor");
                subTitle = extras.getString("title2");
                title = extras.getString("mTitle");
                sharePic = extras.getString("sharePic");
                recommend = extras.getString("recommend");
                contentType = extras.getString("contentType");
                topicId = extras.getString("id");
                pos = extras.getString("pos");
                praiseCount = extras.getString("praiseCount");
                commentCount = extras.getString("commentCount");
                if (title != null) {
                    setActionBarTitle(title);
                } else {
                    Logger.log("hahaha", "title == null");
                }
            }
            // The detail request is made only for a non-empty "_id". Without one, the favourite
            // item stays hidden and the share fields stay null.
            if (h5Type == 4) {
                String _id = extras.getString("_id");
                if (_id != null && !"".equals(_id)) {
                    loadDetail(_id);
                }
            }
        } else {
            Logger.log(TAG, "bundle=====null");
            Intent intent = getIntent();
            String action = intent.getAction();
            // With no extras, only an ACTION_VIEW launch with data supplies the topic id, the url
            // to load and the sz_ch value. Any other launch leaves path null, and nothing is
            // loaded.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    topicId = uri.getQueryParameter("tid");
                    path = uri.getQueryParameter("url");
                    szChannel = uri.getQueryParameter("sz_ch");
                    fromDeepLink = true;
                }
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webviewContainer = (LinearLayout) findViewById(R.id.webview_container);
        fullscreenContainer = (RelativeLayout) findViewById(R.id.webview_full_container);

        // The client moves the video between the normal and full-screen containers and reports
        // full-screen changes and load progress to the listener below.
        FullscreenVideoClient fullscreenVideoClient = new FullscreenVideoClient(webviewContainer, fullscreenContainer, webView);
        fullscreenVideoClient.setListener(new FullscreenVideoClient.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                setFullScreen(isFullscreen);
            }

            @Override
            public void onPageProgress(WebView view, int newProgress) {
                // Returns early if any of these views is null, so a progress callback that arrives
                // after they are cleared does nothing.
                if (progressBar == null || mTopRight == null
                        || llNoNet == null || rlContainer == null) {
                    return;
                }
                // At 100 the bar hides and the refresh spin stops. Below 100 the bar is shown
                // again only if it was INVISIBLE, so a bar set to GONE after an earlier load stays
                // hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    Animation animation = mTopRight.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                        mTopRight.clearAnimation();
                    }
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    Logger.log("haha", "progress = " + newProgress);
                    if (NetworkUtils.isConnected(WebViewActivity.this)) {
                        llNoNet.setVisibility(View.GONE);
                        rlContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(fullscreenVideoClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                // password reset finished: close after a short delay
                if (url.equals("http://fashion.example/index/findPassSuccess?client=1&id=4")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, 2000);
                }
                // registration agreement accepted: close at once
                if (url.equals("http://passport.example/muser/register?agree=1&id=4")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                super.onPageStarted(view, url, favicon);
            }
        });

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the new sid cookie is set. With sid "abc" the cookie
        // is "sid=abc", and it is set against path, so path is expected to be set by this point.
        cookieManager.removeSessionCookie();
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String cookieValue = "sid=" + sid;
        if (!fromDeepLink) {
            cookieManager.setCookie(path, cookieValue);
        }
        // Nothing is loaded when path is null or empty, so the WebView stays blank.
        if (path != null && !"".equals(path)) {
            webView.loadUrl(path);
            Logger.log("hahaha", "path = " + path);
        }
    }

    /**
     * Full screen locks the screen to landscape, adds the fullscreen and keep-screen-on flags and
     * dims the system bars. Leaving full screen locks portrait and clears both flags by ANDing
     * them with their complement, so the other window flags are kept.
     */
    private void setFullScreen(boolean isFullscreen) {
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            attr.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setAttributes(attr);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the WebView's history and only leaves the activity when no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // The skip flag is consumed by one resume, which then reports nothing.
        if (AppState.INSTANCE.isSkipRecord()) {
            AppState.INSTANCE.setSkipRecord(false);
        } else {
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            // Only h5Type 1 with from 1, 2 or 3, or h5Type 2 with from 1 or 2, is reported. Every
            // other combination returns before report. For example, h5Type 1, from 3 and
            // contentId2 "42" give page id "live_42" and ref "article_42".
            if (h5Type == 1 && fromSource == 1) {//直播页，来源于轮播图
                PageRecord pageRecord = new PageRecord();

                pageRecord.setPageId("live_" + contentId2);
                pageRecord.setType("live");
                pageRecord.setRef("list_home_banner");
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            } else if (h5Type == 1 && fromSource == 2) {//直播页，来源于首页列表
                PageRecord pageRecord = new PageRecord();

                pageRecord.setPageId("live_" + contentId2);
                pageRecord.setType("live");
                pageRecord.setRef("list_home");
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            } else if (h5Type == 1 && fromSource == 3) {//直播页，来源于文章详情
                PageRecord pageRecord = new PageRecord();

                pageRecord.setPageId("live_" + contentId2);
                pageRecord.setType("live");
                pageRecord.setRef("article_" + contentId2);
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            } else if (h5Type == 2 && fromSource == 1) {//活动页，来源于轮播图
                PageRecord pageRecord = new PageRecord();

                pageRecord.setPageId("ad_" + contentId2);
                pageRecord.setType("ad");
                pageRecord.setRef("list_home_banner");
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            } else if (h5Type == 2 && fromSource == 2) {//活动页，来源于首页列表
                PageRecord pageRecord = new PageRecord();

                pageRecord.setPageId("ad_" + contentId2);
                pageRecord.setType("ad");
                pageRecord.setRef("list_home");
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            } else {
                return;
            }
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before it is destroyed, then set to null. The
        // later null check on webView relies on that.
        if (webView != null) {
            rlContainer.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Cancels the pending request, if any, so its callbacks no longer update this activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Set only by loadDetail's onNext and read by clickTopRight to decide whether to show the
     * favourite item.
     */
    boolean detailLoaded = false;

    /**
     * Fetches the topic's detail, unwraps its data part and, while isActive is true, copies the
     * share and favourite fields into this activity. It also sets topicId and contentId2 to the
     * requested id, so the share URL and collect use it. Errors leave every field unchanged and
     * detailLoaded false.
     */
    public void loadDetail(final String topicId) {
        if (detailService == null) {
            detailService = ApiClient.createService(DetailService.class);
        }
        subscription = detailService.fetchTopicDetail(topicId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new Func1<DetailObject, Observable<DetailData>>() {
                    @Override
                    public Observable<DetailData> call(DetailObject detailObject) {
                        return Observable.just(detailObject.getD());
                    }
                }).subscribe(new Observer<DetailData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive) {

                        }
                    }

                    @Override
                    public void onNext(DetailData detailData) {
                        if (isActive) {
                            isPraise = detailData.getIsPraise();
                            isFavor = detailData.getIsFavor();
                            subTitle = detailData.getTitle2();
                            title = detailData.getTitle();
                            sharePic = detailData.getSharePic();
                            recommend = detailData.getRecommend();
                            contentType = detailData.getContenttype();
                            WebViewActivity.this.topicId = topicId;
                            detailLoaded = true;
                            contentId2 = topicId;
                            // When the detail has no main title, the secondary title is used for
                            // both the action bar and the share text.
                            if (title == null) {
                                title = subTitle;
                            }
                            if (title != null) {
                                setActionBarTitle(title);
                            } else {
                                Logger.log("hahaha", "title == null");
                            }
                        }
                    }
                });
    }
}
