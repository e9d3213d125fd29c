package com.tortemex.hystyle.misc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.OnClick;
import butterknife.OnTouch;

import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.fragment.BuyFragment;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.find.fragment.FindFragment;
import com.tortemex.hystyle.handarticle.activity.HandArticleActivity;
import com.tortemex.hystyle.home.fragment.NewHomeFragment;
import com.tortemex.hystyle.home.listener.HomeItemClickListener;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.misc.callback.OnStateChangedListener;
import com.tortemex.hystyle.misc.publish.BlurPublishDialog;
import com.tortemex.hystyle.own.fragment.OwnNewFragment;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.tortemex.hystyle.publish.activity.PublishActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.ksplayer.intf.ISimpleListVideoListener;
import com.tortemex.ksplayer.intf.IVideoTopBackListener;
import com.tortemex.ksplayer.media.KSMediaPlayer;
import com.tortemex.ksplayer.widget.SimpleListVideoController;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.CameraHelper;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.InRecord;
import com.tortemex.stats.model.PageRecord;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Main screen hosting four tab fragments (0 home, 1 own, 2 find, 3 buy) plus a publish entry. It
 * keeps the unread-message dot in step with the server and plays home-list videos in an overlay
 * container.
 */
public class MainActivity extends BaseMainActivity implements HomeItemClickListener, OnStateChangedListener {

    /**
     * Holds only the latest own-info request; each loadOwnData call replaces it, and onDestroy
     * unsubscribes whichever is current.
     */
    private Subscription subscription2;

    private OwnApi ownApi;

    @OnClick(R.id.frame_user_guide_cover_container) public void clickUerGuideCover(View v) {
        hideGuideViews(mRelativeUserGuideActiveContainer, mFrameUserGuideCoverContainer);
    }

    /**
     * The tab is switched and refreshListener called only on a real switch, but the message count
     * is re-fetched on every tap, including re-taps of home.
     */
    @OnClick(R.id.main_tab_home) public void tabHome(View view) {
        if (currentTab != 0) {
            selectTab(0);
            currentTab = 0;
            if (refreshListener != null) refreshListener.refresh();
        }

        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
        Logger.debug("OwnFragment", "========tabHome===e=uid=" + uid);
        // Both sid and uid must be present to query; otherwise the dot is cleared locally without
        // a request.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) updateMessageCount("0");
        else {
            loadOwnData(uid);
        }
    }

    /**
     * The login gate runs on every tap. Request code 401 is matched in onActivityResult, which
     * calls this method again after a successful login.
     */
    @OnClick(R.id.main_tab_own) public void tabOwn(View view) {
        // 每次点击时，判断是否已登录，如未登录，直接跳转到登录页面。
        if (!UserCache.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, new Bundle(), 401);
        } else {
            if (currentTab != 1) {
                selectTab(1);
                currentTab = 1;

                String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
                String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
                Logger.debug("OwnFragment", "========tabOwn===e=uid=" + uid);
                if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
                    updateMessageCount("0");
                } else {
                    // Offline, the count is left as it was rather than reset to "0".
                    if (NetworkUtils.isConnected(this)) loadOwnData(uid);
                }
            }
        }
    }

    @OnClick(R.id.main_tab_find) public void tabFind(View view) {
        if (currentTab != 2) {
            selectTab(2);
            currentTab = 2;

            // The skip flag suppresses exactly one page report and is cleared here, so the next
            // switch to this tab reports again.
            if (AppState.INSTANCE.isSkipPageRecord()) {
                AppState.INSTANCE.setSkipPageRecord(false);
            } else {
                PageRecord pageRecord = new PageRecord();
                pageRecord.setPageId("list_discover");
                pageRecord.setType("list");
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }
        }

        // The list is reset and reloaded on every tap, even when find is already showing.
        if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
            ((FindFragment) tabFragments[2]).resetSearch();
            ((FindFragment) tabFragments[2]).requestFindHome();
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    @OnClick(R.id.main_tab_buy) public void tabBuy(View view) {
        if (currentTab != 3) {
            selectTab(3);
            currentTab = 3;

            if (AppState.INSTANCE.isSkipPageRecord()) {
                AppState.INSTANCE.setSkipPageRecord(false);
            } else {
                PageRecord pageRecord = new PageRecord();
                pageRecord.setPageId("list_purchase");
                pageRecord.setType("list");
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }

            ((BuyFragment) tabFragments[3]).refreshOnFirstShow();
        }
    }

    /**
     * Only sid is checked here, unlike the other tabs, which also require uid.
     */
    @OnClick(R.id.main_tab_add) public void tabAdd(View view) {
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        if (TextUtils.isEmpty(sid)) {
            openActivity(LoginActivity.class, new Bundle());
        } else {
            alphaQuickIn(mViewPublishCover);
            final BlurPublishDialog dialog = new BlurPublishDialog();
            dialog.show(getSupportFragmentManager(), "publishBlurDialog");
            dialog.setListener(new BlurPublishDialog.OnItemSelectListener() {
                @Override public void onItemSelected(int positon) {
                    // The cover fades out for every position, including 0 and unknown ones.
                    // Positions 1 to 3 open an editor with REQUEST_CODE_PUBLISH, so its result
                    // reaches the home list.
                    alphaQuickOut(mViewPublishCover);
                    switch (positon) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            openActivityForResult(PublishActivity.class, null, REQUEST_CODE_PUBLISH);
                            break;
                        case 2:
                            dialog.dismiss();
                            openActivityForResult(LongArticleEditActivity.class, null, REQUEST_CODE_PUBLISH);
                            break;
                        case 3:
                            dialog.dismiss();
                            openActivityForResult(HandArticleActivity.class, null, REQUEST_CODE_PUBLISH);
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @OnTouch(R.id.layout_cover) public boolean cover(View view, MotionEvent event) {
        Logger.debug("hahaa", "点击了");
        if (mCoverLayout.getVisibility() == View.VISIBLE) mCoverLayout.setVisibility(View.GONE);
        if (mPublishLayout.getVisibility() == View.VISIBLE) {
            translateQuickOut(mPublishLayout);
        }
        // The return value of the activity's own onTouchEvent decides whether this touch counts as
        // consumed.
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.tv_publish_cancel) public void publishCancel(View v) {
        if (mCoverLayout.getVisibility() == View.VISIBLE) mCoverLayout.setVisibility(View.GONE);
        if (mPublishLayout.getVisibility() == View.VISIBLE) {
            translateQuickOut(mPublishLayout);
        }
    }

    @OnClick(R.id.tv_publish_takephoto) public void publishTakePhoto(View v) {
        // Kept in a field because onActivityResult reads the captured file path from this same
        // helper.
        photoPickerHelper = new CameraHelper(this);
        try {
            startActivityForResult(photoPickerHelper.createCaptureIntent(), REQUEST_CODE_CAMERA);
        } catch (IOException e) {
            // If creating the capture intent fails, the camera is not started and no result comes
            // back.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_publish_album) public void publishAlbum(View v) {
        Intent intent = new Intent(this, DirectoriesActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate always receives null, so views and fragments are built fresh rather than
        // restored from saved state.
        savedInstanceState = savedInstanceState != null ? null : savedInstanceState;
        super.onCreate(savedInstanceState);

        ((NewHomeFragment) tabFragments[0]).setHomeItemListener(this);

        ((NewHomeFragment) tabFragments[0]).setMainListener(this);

        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");

        Logger.debug("OwnFragment", "========onCreate===e=sid=============" + sid);

        // Created before loadOwnData can run; loadOwnData repeats the null check because it is
        // also reached from tab clicks.
        if (ownApi == null) ownApi = ApiClient.createService(OwnApi.class);

        //已登录
        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
            loadOwnData(uid);
        } else {
            updateMessageCount("0");
        }

        // Entry stats are sent only in non-debug builds. A non-empty channel reports an "h5" entry
        // referring to it, with contentId as id or url when contentId is empty. Otherwise a
        // "direct" entry is sent. Status is "on" only when a uid is stored.
        if (!GlobalConfig.isDebugBuild) {
            if (!TextUtils.isEmpty(channel)) {
                InRecord inRecord = new InRecord();
                inRecord.setType("h5");
                inRecord.setRef(channel);

                if (!TextUtils.isEmpty(contentId)) inRecord.setId(contentId);
                else inRecord.setId(url);

                String uidPPVH =
                        (String) PreferenceUtils.get(MainActivity.this, "user", "uid", "");
                if (TextUtils.isEmpty(uidPPVH)) {
                    inRecord.setStatus("off");
                } else {
                    inRecord.setStatus("on");
                }
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), inRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            } else {
                InRecord inRecord = new InRecord();
                inRecord.setType("direct");
                String uidPP =
                        (String) PreferenceUtils.get(MainActivity.this, "user", "uid", "");
                if (TextUtils.isEmpty(uidPP)) {
                    inRecord.setStatus("off");
                } else {
                    inRecord.setStatus("on");
                }
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), inRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }
        }

        setTabsEnabled(true);

        if (!NetworkUtils.isConnected(GlobalConfig.getContext())) {
            setTabsEnabled(true);
        }
    }

    /**
     * Runs after onCreate too, so a fresh launch queries the message count twice.
     */
    @Override public void onResume() {
        super.onResume();

        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");

        Logger.debug("OwnFragment", "========onResume===e=sid================" + sid);

        //已登录
        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
            loadOwnData(uid);
        } else {
            updateMessageCount("0");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (subscription2 != null && !subscription2.isUnsubscribed()) subscription2.unsubscribe();

        // The "net" preference file is emptied whenever this activity is destroyed.
        PreferenceUtils.clear(GlobalConfig.getContext(), "net");
    }

    /**
     * tab must be 0 to 3. All four fragments are hidden and the chosen one shown in a single
     * transaction, so exactly one is visible afterwards.
     */
    private void selectTab(int tab) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(tabFragments[0])
                .hide(tabFragments[1])
                .hide(tabFragments[2])
                .hide(tabFragments[3]);

        fragmentTransaction.show(tabFragments[tab]).commit();

        for (int i = 0; i < 4; i++) {
            tabIcons[i].setImageResource(normalTabIcons[i]);
            // Opaque ARGB colours: every title is reset to grey, then the selected one is set to
            // yellow.
            tabTitles[i].setTextColor(0xffd2d2d2);
        }

        tabIcons[tab].setImageResource(selectedTabIcons[tab]);
        tabTitles[tab].setTextColor(0xfffcd000);

        // Leaving the find tab notifies FindFragment so it can stop work tied to being visible.
        if (tab != 2) {
            ((FindFragment) tabFragments[2]).resetSearch();
            ((FindFragment) tabFragments[2]).showHotTagPanel(true);
        }
    }

    private void loadOwnData(String uid) {
        if (ownApi == null) ownApi = ApiClient.createService(OwnApi.class);

        subscription2 = ownApi.getUserData(uid).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<OwnResultObject, Boolean>() {
                    @Override public Boolean call(OwnResultObject reportWordsObject) {
                        Logger.error("see",
                                "=================-==reportWordsObject.getC()="
                                        + reportWordsObject.getC());
                        // A 2001 code triggers the login-status handling and still passes the
                        // filter. Only codes "0" and "2001" reach onNext; any other code is
                        // dropped and leaves the dot unchanged.
                        if ("2001".equals(reportWordsObject.getC().toString())) {
                            attachContext(MainActivity.this);
                        }
                        return ("0".equals(reportWordsObject.getC().toString())
                                || "2001".equals(reportWordsObject.getC().toString()));
                    }
                })
                .subscribe(new Observer<OwnResultObject>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                        Logger.error("see", "========reportWords===e=" + e);
                        // A failed request hides the dot rather than keeping a stale count.
                        updateMessageCount("0");
                    }

                    @Override public void onNext(OwnResultObject ownResultObjects) {
                        OwnResultData data = ownResultObjects.getD();
                        // A response without data leaves the dot and the own tab untouched.
                        if (data != null) {
                            String newMessage = data.getMessageNewCountAll();
                            Logger.debug("see", "===========newMessage=-------" + newMessage);
                            updateMessageCount(newMessage);
                        }
                    }
                });
    }

    /**
     * newMessage must be null, empty or a decimal integer string. Null or empty hides the dot, as
     * does a value of 0 or less, e.g. "3" shows it and "0" hides it.
     */
    private void updateMessageCount(String newMessage) {
        if (mImageNewsMesageDots != null) {
            if (!TextUtils.isEmpty(newMessage)) {
                if (Integer.parseInt(newMessage) > 0) {
                    mImageNewsMesageDots.setVisibility(View.VISIBLE);
                } else {
                    mImageNewsMesageDots.setVisibility(View.GONE);
                }
            } else {
                mImageNewsMesageDots.setVisibility(View.GONE);
            }
        }

        // The count is forwarded to the own fragment only while that tab is current.
        if (currentTab == 1) {
            ((OwnNewFragment) tabFragments[1]).updateMessageCount(newMessage);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("MainActivity", "onActivityResult==requestCode=" + requestCode);
        // Results for 103 and 104 belong to the home fragment, which is passed them directly.
        if (requestCode == 103 || requestCode == 104) {
            tabFragments[0].onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
            if (data != null) {
                // The album's result intent is reused and retargeted, so the selection extras it
                // carries reach PublishActivity unchanged.
                data.setClass(this, PublishActivity.class);
                startActivityForResult(data, REQUEST_CODE_PUBLISH);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (null != photoPickerHelper) {
                photoPickerHelper.scanCurrentPhoto();
                String filepath = photoPickerHelper.getCurrentPhotoPath();

                ArrayList<String> list = new ArrayList<String>();
                list.add(filepath);
                // The single captured path is sent both as a string list and as a Photo list. The
                // Photo id is derived from the path's hashCode.
                Photo photo = new Photo(filepath.hashCode(), filepath);
                ArrayList<Photo> photoList = new ArrayList<Photo>();
                photoList.add(photo);
                Intent it = new Intent(this, PublishActivity.class);
                it.putExtra("SELECTED_PHOTOS_STRING", list);
                it.putExtra("SELECTED_PHOTOS", photoList);
                startActivityForResult(it, REQUEST_CODE_PUBLISH);
            } else {
                Logger.debug("haha", "captureManager == null");
            }
        }

        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == Activity.RESULT_OK) {
            // With extras, the new post is built from the "temp" item plus its picture, tag and
            // body lists and inserted locally. Without extras, the home list is refreshed from
            // scratch.
            if (data != null && data.getExtras() != null) {
                Bundle b = data.getExtras();
                HomeItem hItem = b.getParcelable("temp");
                ArrayList picture = b.getParcelableArrayList("tempPicture");

                ArrayList tags = b.getParcelableArrayList("tempTags");

                ArrayList contentJs = b.getParcelableArrayList("tempBody");

                hItem.setPictures(picture);
                hItem.setTags(tags);
                hItem.setContentJ(contentJs);

                ((NewHomeFragment) tabFragments[0]).publishItem(hItem);
            } else {
                Logger.debug("haha", "currentThread" + Thread.currentThread().getName());
                ((NewHomeFragment) tabFragments[0]).refresh();
            }
        }

        // 登录成功,更新界面
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            // The view argument is unused by tabOwn, so null is acceptable here.
            tabOwn(null);
        }

        // A 202 result code from any request switches back to the home tab.
        if (resultCode == 202) {
            tabHome(null);
        }

        // Every returning result leaves the cover and publish sheet hidden.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }

        if (mPublishLayout.getVisibility() == View.VISIBLE) {
            mPublishLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The guide logic only runs once the "guide" preference is "1". The stored versionCode
     * defaults to 0, so any real version code differs from it until it is first saved.
     */
    @Override public void onChanged(boolean isShow) {
        if (isShow) {
            String guide = String.valueOf(PreferenceUtils.get(this, "guide", "guide", ""));
            if ("1".equals(guide)) {
                int versionCode = (Integer) PreferenceUtils.get(this, "app", "versionCode", 0);
                int appCode = DeviceUtils.getVersionCode(GlobalConfig.getContext());
                Logger.debug(this.getClass().getName(), "versionCode=====" + versionCode);
                Logger.debug(this.getClass().getName(), "versionCode===appVersionCode==" + appCode);
                // On a version mismatch only the upgrade check runs. The guide views are hidden,
                // and the version saved, only when the versions match.
                if (versionCode != appCode) {
                    checkUpgrade();
                } else {
                    mFrameUserGuideCoverContainer.setVisibility(View.GONE);
                    mFrameUserGuideHomeContainer.setVisibility(View.GONE);
                    PreferenceUtils.put(this, "app", "versionCode", DeviceUtils.getVersionCode(this));
                    setTabsEnabled(true);
                    checkUpgrade();
                }
            }
        } else {
            setTabsEnabled(true);
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back-key press (ACTION_DOWN) is handled. Returning true consumes it so the
        // activity does not close.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab == 0) {
                // needsReset is false once a home video has been opened, so back releases that
                // video instead of leaving.
                if (!needsReset) {
                    releaseVideo();
                    return true;
                }
            } else if (currentTab == 2) {
                if (tabFragments[2] != null &&
                        ((FindFragment) tabFragments[2]).handleBackKey(event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override public void onHomeItemClick(View view, HomeItem homeItem, int viewWidth,
            int viewHeight) {
        needsReset = false;
        mLinearStyleVideoContainer.setVisibility(View.VISIBLE);
        // Any previous player is removed first, so the container never holds more than one.
        if (mLinearStyleVideoContainer.getChildCount() > 0) {
            mLinearStyleVideoContainer.removeAllViews();
        }

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        videoPlayer = new KSMediaPlayer(this);
        listVideoController = new SimpleListVideoController(this);
        videoPlayer.setSimpleListVideoController(listVideoController);
        mLinearStyleVideoContainer.addView(videoPlayer, params);

        String videoID = homeItem.getTid();
        // Example: with version name "3.1.0" and tid "123", the URL is urlWatchUrl +
        // "?platform=2&soft_ver=3.1.0&b=123".
        String playUrl = ApiAddresses.urlWatchUrl
                + "?platform=2&soft_ver="
                + DeviceUtils.getVersionName(GlobalConfig.getContext())
                + "&b="
                + videoID;
        playVideo(playUrl, viewWidth, viewHeight);
    }

    private void playVideo(String url, int width, int height) {
        // Runs before the new player is configured.
        expandVideoContainer();

        // The player is sized to the tapped item's view, as passed from onHomeItemClick.
        videoPlayer.setCustomSize(true, width, height);
        listVideoController.setFull(true);
        listVideoController.setWidgetVisible(true);
        videoPlayer.setVideoPath(url);

        listVideoController.setOnVideoTopBackListener(new IVideoTopBackListener() {
            @Override public void onVideoTopBack(int full) {
                // The back control releases the video in both states 1 and 0; any other value is
                // ignored.
                if (full == 1) {
                    releaseVideo();
                } else if (full == 0) {
                    releaseVideo();
                }
            }
        });

        listVideoController.setOnSimpleListVideoListener(new ISimpleListVideoListener() {
            @Override public void play() {
            }

            @Override public void pause() {
            }

            @Override public void stop() {
            }

            // The player is released once playback completes; play, pause and stop need no action
            // here.
            @Override public void complete() {
                releaseVideo();
            }
        });
    }
}
