/*
 * Drives the personal-center screen, which shows either a logged-out placeholder or the user's
 * profile header and counters, and sends taps to the matching activity or to login. The display is
 * first drawn from the "user" preferences, then refreshed from the server through requestOwnInfo,
 * whose payload applyOwnResult both renders and writes back to those preferences. loadNewMessages
 * drives the red dot and the words icon. A server code of "2001" makes fetchOwnInfo try a silent
 * re-login through LoginClient, after which updateUserProfile refreshes the profile and stores the
 * new sid and uid. The isLogin flag decides whether each tap opens a feature or the login screen.
 */
package com.tortemex.hystyle.own;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.DeviceInfo;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.login.model.UserEditObject;
import com.tortemex.hystyle.own.activity.ModifyPersonalProfileActivity;
import com.tortemex.hystyle.own.activity.MyCollectActivity;
import com.tortemex.hystyle.own.activity.MyCommentsActivity;
import com.tortemex.hystyle.own.activity.MyFollowActivity;
import com.tortemex.hystyle.own.activity.MyFollowedActivity;
import com.tortemex.hystyle.own.activity.MyNotificationsActivity;
import com.tortemex.hystyle.own.activity.MyTopicsActivity;
import com.tortemex.hystyle.own.activity.MyWordsActivity;
import com.tortemex.hystyle.own.activity.SettingActivity;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.inforeport.InfoReportData;
import com.tortemex.hystyle.own.model.inforeport.InfoReportObject;
import com.tortemex.hystyle.own.model.newmessage.NewMessageData;
import com.tortemex.hystyle.own.model.newmessage.NewMessageObject;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortemex.images.bitmap.CircleTransformation;
import com.tortemex.loginsharesdk.login.api.LoginCallback;
import com.tortemex.loginsharesdk.login.api.LoginClient;
import com.tortemex.loginsharesdk.login.api.LoginResult;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OwnFragment extends LiveBase {
    @Bind(R.id.textview_fragment_own_title)
    TextView mTextOwnTitle;

    @Bind(R.id.frame_own_avatar_container)
    FrameLayout mFrameOwnAvatar;

    @Bind(R.id.image_own_my_words)
    ImageView mImageOwnWords;

    @Bind(R.id.linear_own_info)
    LinearLayout mLinearOwnInfo;

    @Bind(R.id.text_own_info_location)
    TextView mTextOwnInfoLocation;

    @Bind(R.id.text_own_info_constellation)
    TextView mTextOwnInfoConstellation;

    @Bind(R.id.text_own_info_signature)
    TextView mTextOwnInfoSignature;

    @Bind(R.id.image_own_info_sex)
    ImageView mImageOwnSex;

    @Bind(R.id.image_own_info_identity)
    ImageView mImageOwnIdentity;

    @Bind(R.id.image_own_info_avatar)
    ImageView mImageOwnInfoAvatar;

    @Bind(R.id.text_own_followed_num)
    TextView mTextOwnFollowedNum;

    @Bind(R.id.text_own_follow_num)
    TextView mTextOwnFollowNum;

    @Bind(R.id.text_own_mymessages_num)
    TextView mTextOwnMyMessageNum;

    @Bind(R.id.text_own_mytopics_num)
    TextView mTextOwnMyTopicsNum;

    @Bind(R.id.text_own_mycollections_num)
    TextView mTextOwnMyCollectionsNum;

    @Bind(R.id.text_own_mycomment_num)
    TextView mTextOwnMyCommentNum;

    /**
     * Its clickable flag is switched by showCounts, so the row responds only while the followed
     * count is non-zero.
     */
    @Bind(R.id.linear_own_followed_container)
    LinearLayout mLinearOwnFollowedContauner;

    @Bind(R.id.linear_own_follow_container)
    LinearLayout mLinearOwnFollowContauner;

    @Bind(R.id.news_message_dots)
    ImageView mImageMessageDots;

    /**
     * Application context taken from GlobalConfig in onViewCreated; every preference read and
     * write through it assumes onViewCreated has already run.
     */
    protected Context context;
    /**
     * Gates every click handler, where false sends the tap to LoginActivity; showOwnInfoHeader
     * also reads it to choose the signature text.
     */
    public boolean isLogin = false;
    private OwnApi ownApi;
    private UserApi userApi;
    /**
     * Holds only the most recently started request, because loadNewMessages, requestOwnInfo,
     * updateUserProfile and reportInfo each overwrite it; onDestroy unsubscribes whichever one it
     * holds then.
     */
    private Subscription subscription;
    /**
     * Observer built by the latest fetchOwnInfo call; the shown code only hands it to
     * requestOwnInfo.
     */
    public Observer<OwnResultData> ownInfoSubscriber;
    /**
     * Null until thirdPartyLogin first runs.
     */
    private LoginClient loginClient;
    /**
     * Shared text code. The filters in loadNewMessages, requestOwnInfo and reportInfo each write
     * the latest c code here, and fetchOwnInfo's applyResult reads it to tell "0" from "2001". It
     * therefore holds the code of whichever filter ran most recently.
     */
    private String resultCode = null;
    /**
     * Loaded from preferences just before the silent re-login and written back in
     * updateUserProfile's onCompleted.
     */
    private String phone, password;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_own;
    }

    /**
     * When logged out, opens LoginActivity with flag 0 under request code 200, and
     * onActivityResult acts on its result. When logged in, opens ModifyPersonalProfileActivity
     * under 214, a code onActivityResult ignores, so changes show up through the reload in
     * onResume.
     */
    @OnClick(R.id.image_own_info_avatar)
    public void openPersonalProfile(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            openActivity(ModifyPersonalProfileActivity.class, null, 214);
        }
    }

    /**
     * Opens regardless of login state; a result of 202 for request code 203 makes onActivityResult
     * switch the screen to logged out.
     */
    @OnClick(R.id.image_own_info_setting)
    public void openSetting(View v) {
        openActivity(SettingActivity.class, null, 203);
    }

    /**
     * Uses the same login gate as the other handlers; when logged in it also hides
     * mTextOwnMyMessageNum before opening MyTopicsActivity without a request code.
     */
    @OnClick(R.id.linear_own_mytopics)
    public void openMyTopic(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            mTextOwnMyMessageNum.setVisibility(View.INVISIBLE);
            openActivity(MyTopicsActivity.class, null);
        }

    }

    @OnClick(R.id.linear_own_mycollections)
    public void openMyCollections(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyCollectActivity.class, null);
        }
    }

    /**
     * Fires only while the followed row is clickable, which showCounts turns off for an empty or
     * "0" count.
     */
    @OnClick(R.id.linear_own_followed_container)
    public void openMyFollowed(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyFollowedActivity.class, null);
        }
    }

    /**
     * Like openMyFollowed, this fires only while showCounts has left the follow row clickable.
     */
    @OnClick(R.id.linear_own_follow_container)
    public void openMyFollow(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyFollowActivity.class, null);
        }
    }

    @OnClick(R.id.linear_own_mycomment)
    public void openMyComment(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyCommentsActivity.class, null);
        }
    }

    /**
     * Resetting the icon to the plain words selector clears the new-words look that updateRedDots
     * set before the list opens; the null check covers a tap after unbind.
     */
    @OnClick(R.id.image_own_my_words)
    public void openMyWords(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            if (mImageOwnWords != null) {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_personal_words_selector);
                mImageOwnWords.setImageDrawable(drawable);
            }
            openActivity(MyWordsActivity.class, null);
        }
    }

    /**
     * Hides the red dot on entry; it returns only when a later loadNewMessages call reports "1"
     * again.
     */
    @OnClick(R.id.linear_own_mymessages)
    public void openMyMessages(View v) {
        if (!isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivity(LoginActivity.class, bundle, 200);
        } else {
            if (mImageMessageDots != null && mImageMessageDots.getVisibility() == View.VISIBLE) {
                mImageMessageDots.setVisibility(View.GONE);
            }
            openActivity(MyNotificationsActivity.class, null);
        }
    }

    /**
     * Repeats the onViewCreated start-up each time the fragment becomes visible. Without a stored
     * sid or uid the screen goes logged out with both indicators off. Otherwise the cached profile
     * is drawn and, only with a network, refreshed from the server along with the message flags.
     * Because it reads context and touches bound views, it relies on onViewCreated having run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String sid = (String) PreferenceUtils.get(context, "user",
                    "sid", "");
            String uid = (String) PreferenceUtils.get(context, "user",
                    "uid", "");
            Logger.d("OwnFragment", "========setUserVisibleHint===e=");
            if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
                showLoggedOut();
                // Passing "0" for both flags hides the dot and restores the plain words icon.
                updateRedDots("0", "0");
            } else {
                // Cached values are drawn first, so the screen is filled even offline;
                // fetchOwnInfo overwrites them when the server answers.
                loadUserInfoFromPrefs();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    fetchOwnInfo(sid, uid);
                    loadNewMessages();
                }
            }
        }
    }

    /**
     * context and ownApi are set first because every later method reads preferences through
     * context and sends requests through ownApi.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = GlobalConfig.getContext();
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        String sid = (String) PreferenceUtils.get(context, "user",
                "sid", "");
        String uid = (String) PreferenceUtils.get(context, "user",
                "uid", "");
        Logger.d("OwnFragment", "========onViewCreated===e=uid=" + uid);
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            showLoggedOut();
            updateRedDots("0", "0");
        } else {
            loadUserInfoFromPrefs();
            if (NetworkUtils.isNetworkAvailable(context)) {
                fetchOwnInfo(sid, uid);
                loadNewMessages();
            }
        }

    }

    /**
     * Follows the same flow as onViewCreated but does not poll for new messages. The indicators
     * are therefore refreshed only where loadNewMessages is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        String sid = (String) PreferenceUtils.get(context, "user",
                "sid", "");
        String uid = (String) PreferenceUtils.get(context, "user",
                "uid", "");
        Logger.d("OwnFragment", "========onResume===e=sid=");
        Logger.d("OwnFragment", "========onResume===e=uid=" + uid);
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            showLoggedOut();
            updateRedDots("0", "0");
        } else {
            loadUserInfoFromPrefs();
            if (NetworkUtils.isNetworkAvailable(context)) {
                fetchOwnInfo(sid, uid);
            }
        }
    }

    /**
     * Unsubscribing a still-running request stops its main-thread callbacks from touching the
     * fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Requests the new-message flags on an io thread and handles the reply on the main thread. The
     * filter records the c code in resultCode and passes only "0" or "2001"; any other code
     * completes the stream with no onNext and leaves the indicators as they were. A null c makes
     * the filter throw, which ends in onError.
     */
    private void loadNewMessages() {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        subscription = ownApi.hasNewMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<NewMessageObject, Boolean>() {
                    @Override
                    public Boolean call(NewMessageObject reportWordsObject) {
                        Logger.i("MyFollowedAdapter", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                        resultCode = reportWordsObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .subscribe(new Observer<NewMessageObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because of the isAttached check, a late error cannot touch views after
                        // detach; an error turns both indicators off.
                        if (isAttached) {
                            Logger.i("MyFollowedAdapter", "========reportWords===e=" + e);
                            updateRedDots("0", "0");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NewMessageObject reportWordsObject) {
                            applyMessage(reportWordsObject);
                    }

                    // getNewMessage from the d payload drives the dot and getNewWord drives the
                    // words icon; a null object or payload leaves both unchanged.
                    private void applyMessage(NewMessageObject object) {
                        if (!isAttached) return;
                        if (object == null) return;
                        NewMessageData reportWordsData = object.getD();
                        if (reportWordsData != null) {
                            String isFollow = reportWordsData.getNewMessage();
                            String isFan = reportWordsData.getNewWord();
                            Logger.d("MyFollowedAdapter", "========reportWords===isFollow=-------" + isFollow);
                            Logger.d("MyFollowedAdapter", "========reportWords===isFan=----------" + isFan);
                            updateRedDots(isFollow, isFan);
                        }
                    }
                });
    }

    /**
     * Only the exact string "1" turns an indicator on; null, "0" or any other text turns it off.
     * Example: ("1", "0") shows mImageMessageDots and sets the plain words selector.
     */
    public void updateRedDots(String isFollow, String isFan) {
        if ("1".equals(isFollow)) {

        } else {

        }
        if ("1".equals(isFan)) {

        } else {

        }
        if (mImageMessageDots != null) {
            if ("1".equals(isFollow)) {
                mImageMessageDots.setVisibility(View.VISIBLE);
            } else {
                mImageMessageDots.setVisibility(View.GONE);
            }
        }
        if (mImageOwnWords != null) {
            if ("1".equals(isFan)) {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_personal_newwords_selector);
                mImageOwnWords.setImageDrawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_personal_words_selector);
                mImageOwnWords.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Redraws the screen from the "user" preferences alone, with no network. A stored status of
     * "0" wins: the screen goes logged out, the preferences are cleared through
     * PreferenceUtils.clear and a toast is shown, so the next start finds no sid or uid. A missing
     * sid or uid gives the plain logged-out view. Otherwise showLoggedIn runs before
     * showOwnInfoHeader, so the header sees isLogin true and shows the intro.
     */
    private void loadUserInfoFromPrefs() {
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        String nick = String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
        String sex = String.valueOf(PreferenceUtils.get(context, "user", "sex", ""));
        // This key must stay spelled exactly as applyOwnResult and applyProfile write it, or the
        // cached value is never found.
        String constellation = String.valueOf(PreferenceUtils.get(context, "user", "constelltion", ""));
        String intro = String.valueOf(PreferenceUtils.get(context, "user", "intro", ""));
        String head = String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
        String province = String.valueOf(PreferenceUtils.get(context, "user", "province", ""));
        String city = String.valueOf(PreferenceUtils.get(context, "user", "city", ""));
        String street = String.valueOf(PreferenceUtils.get(context, "user", "street", ""));
        String level = String.valueOf(PreferenceUtils.get(context, "user", "level", ""));
        String messageCount = String.valueOf(PreferenceUtils.get(context, "user", "messageCount", ""));
        String followCount = String.valueOf(PreferenceUtils.get(context, "user", "followCount", ""));
        String followedCount = String.valueOf(PreferenceUtils.get(context, "user", "followedCount", ""));
        String topicCount = String.valueOf(PreferenceUtils.get(context, "user", "topicCount", ""));
        String favorCount = String.valueOf(PreferenceUtils.get(context, "user", "favorCount", ""));
        String commentCount = String.valueOf(PreferenceUtils.get(context, "user", "commentCount", ""));
        String status = String.valueOf(PreferenceUtils.get(context, "user", "status", ""));
        Logger.i("LoginActivity", "========sid=====");
        Logger.i("LoginActivity", "========uid===" + uid);
        if ("0".equals(status)) {
            showLoggedOut();
            PreferenceUtils.clear(context);
            showToast("由于用户举报 您的账户暂时被冻结");
        } else if(TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            showLoggedOut();
        } else {
            showLoggedIn();
            showOwnInfoHeader(nick, sex, constellation, head, intro, province, city, street, level);
            showCounts(followedCount, followCount, messageCount, topicCount,
                    favorCount, commentCount);
        }
    }

    /**
     * Fetches the profile for uid on an io thread and delivers it to subscriber on the main
     * thread. The filter passes only c codes "0" and "2001" and stores the code in resultCode for
     * the subscriber to tell them apart; any other code completes with no onNext. map then unwraps
     * the d payload, and applyResult guards against it being null.
     */
    public void requestOwnInfo(Observer<OwnResultData> subscriber, final String sid, final String uid) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        subscription = ownApi.getUserData(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<OwnResultObject, Boolean>() {
                    @Override
                    public Boolean call(OwnResultObject ownResultObject) {
                        resultCode = ownResultObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .map(new Func1<OwnResultObject, OwnResultData>() {
                    @Override
                    public OwnResultData call(OwnResultObject ownResultObject) {
                        return ownResultObject.getD();
                    }
                })
                .doOnNext(new Action1<OwnResultData>() {
                    @Override
                    public void call(OwnResultData ownResultData) {
                        applyData(ownResultData);
                    }
                    private void applyData(OwnResultData data) {
                    }
                })
                .subscribe(subscriber);

    }

    /**
     * Builds the observer for one profile reply, keeps it in ownInfoSubscriber and starts the
     * request with it. Errors are only logged, so the cached display stays in place.
     */
    public void fetchOwnInfo(String sid, String uid) {
        ownInfoSubscriber = new Observer<OwnResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("see", "===================---==onError==" + e);
                e.printStackTrace();
            }

            @Override
            public void onNext(OwnResultData data) {
                applyResult(data);
            }

            // Reads resultCode as left by the filter step that passed this item. For "2001" the
            // payload is ignored. Unless the stored platform name is the one thirdPartyLogin
            // passes to updateUserProfile, all preferences are cleared and the view goes logged
            // out; otherwise applyOwnResult renders and caches a non-null payload.
            private void applyResult(OwnResultData data) {
                if (!isAttached) return;
                if ("2001".equals(resultCode)) {
                    // code 2001: log in again with the saved phone account, if there is one
                    String thirdPlatformName = String.valueOf(PreferenceUtils.get(context, "user", "thirdPlatformName", ""));
                    if ("shizhuang".equals(thirdPlatformName)) {
                        phone = String.valueOf(PreferenceUtils.get(context, "user", "mPhone", ""));
                        password = String.valueOf(PreferenceUtils.get(context, "user", "mPassword", ""));
                        Logger.d("see", "======login=============---==mPhone==" + phone);
                        Logger.d("see", "======login=============---==mPassword==");
                        // thirdPartyLogin must run first, because it creates loginClient and
                        // registers the callback that handles the result. The login call is
                        // skipped when either credential is empty, which leaves the screen
                        // unchanged.
                        thirdPartyLogin();
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && loginClient != null) {
                            loginClient.login(phone, password, "", "30");
                        }
                    } else {
                        PreferenceUtils.clear(context);
                        showLoggedOut();
                    }
                } else {
                    if (data != null) {
                        applyOwnResult(data);
                    }
                }

            }
        };
        requestOwnInfo(ownInfoSubscriber, sid, uid);
    }

    /**
     * Replaces loginClient with a fresh one on each call. A login flag of 1 takes the new token
     * and guid as sid and uid and passes them, with the cached nick, sex and head, to
     * updateUserProfile. Any other flag clears the preferences and shows the logged-out view.
     */
    public void thirdPartyLogin() {
        loginClient = new LoginClient();
        loginClient.setListener(new LoginCallback() {
            @Override
            public void onResult(LoginResult loginResult) {
                if (loginResult.getLoginFlag() == 1) {
                    String sid = loginResult.getLoginToken();
                    String uid = loginResult.getLoginGuid();
                    String nick = String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
                    String sex = String.valueOf(PreferenceUtils.get(context, "user", "sex", ""));
                    String head = String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
                    Logger.d("see", "======loginResult=============---==sid==");
                    updateUserProfile(sid, uid, nick, sex, head, phone, "shizhuang");
                } else {
                    PreferenceUtils.clear(context);
                    showLoggedOut();
                }
            }
        });
    }

    /**
     * Sends the profile edit, and on a "0" reply fetches the profile again with the new sid and
     * uid. On a "0" reply to that, it unwraps the d payload for the observer below. Any other code
     * drops the item at its filter so later steps never run, and a null c makes a filter throw and
     * end in onError.
     */
    public void updateUserProfile(final String sid, final String uid, final String nick, String sex, final String head, final String intro, final String thirdPlatformName) {
        String deviceid = DeviceInfo.getDeviceId(context);
        String imei = DeviceUtils.getImei(context);
        // Maps the listed spellings to "M" or "F", the letters showOwnInfoHeader tests. For
        // example "m" becomes "M" and "女性" becomes "F", while "M", "F" or any other value passes
        // unchanged.
        if ("男".equals(sex) || "男性".equals(sex) || "m".equals(sex)) {
            sex = "M";
        } else if("女".equals(sex) || "女性".equals(sex) || "f".equals(sex)) {
            sex = "F";
        }
        String country = "";
        String province = String.valueOf(PreferenceUtils.get(context, "user", "province", ""));
        String city = String.valueOf(PreferenceUtils.get(context, "user", "city", ""));
        String street = String.valueOf(PreferenceUtils.get(context, "user", "street", ""));
        String isEditer = "0";
        if (userApi == null) {
            userApi = ApiClient.createService(UserApi.class);
        }
        subscription = userApi.editUser(sid, uid, nick, nick, head, "", intro, sex,
                country, province, city, street, isEditer, deviceid, imei)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<UserEditObject, Boolean>() {
                    @Override
                    public Boolean call(UserEditObject userEditObject) {
                        Logger.i("see", "onError=====" + userEditObject.getC().toString());
                        return "0".equals(userEditObject.getC().toString().trim());
                    }
                })
                .doOnNext(new Action1<UserEditObject>() {
                    @Override
                    public void call(UserEditObject userEditObject) {
                        consume(userEditObject);
                    }

                    private void consume(UserEditObject object) {
                    }

                })

                .flatMap(new Func1<UserEditObject, Observable<OwnResultObject>>() {
                    // The second request sits inside flatMap, so it starts only after a successful
                    // edit and uses the sid and uid from the login result rather than the stored
                    // ones.
                    @Override
                    public Observable<OwnResultObject> call(UserEditObject userEditObject) {
                        return userApi.getUserData(sid, uid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }


                })
                .filter(new Func1<OwnResultObject, Boolean>() {
                    @Override
                    public Boolean call(OwnResultObject userData) {
                        Logger.i("see", "onError=====" + userData.getC().toString());
                        return "0".equals(userData.getC().toString().trim());
                    }

                })
                .flatMap(new Func1<OwnResultObject, Observable<OwnResultData>>() {
                    @Override
                    public Observable<OwnResultData> call(OwnResultObject ownResultObject) {
                        return Observable.just(ownResultObject.getD());
                    }

                })
                .subscribe(new Observer<OwnResultData>() {
                    // Runs when the chain completes, including when a filter dropped the item, but
                    // not after onError. The new sid, uid and platform name are stored here, and
                    // the credentials only when both are non-empty.
                    @Override
                    public void onCompleted() {
                        PreferenceUtils.put(context, "user", "sid", sid);
                        PreferenceUtils.put(context, "user", "uid", uid);
                        PreferenceUtils.put(context, "user", "thirdPlatformName", thirdPlatformName);
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                            PreferenceUtils.put(context, "user", "mPhone", phone);
                            PreferenceUtils.put(context, "user", "mPassword", password);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("see", "onError===", e);
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(OwnResultData ownResultData) {
                        applyProfile(ownResultData);
                    }

                    // Writes the refreshed profile under the "user" keys that
                    // loadUserInfoFromPrefs reads, using getActivity() as the context; the screen
                    // shows these values at the next loadUserInfoFromPrefs call.
                    private void applyProfile(OwnResultData userData) {
                        Logger.d("see","head==login="+userData.getHead());
                        Logger.d("see","nick==login="+userData.getNick());
                        PreferenceUtils.put(getActivity(), "user", "id", userData.getTid());
                        PreferenceUtils.put(getActivity(), "user", "nick", userData.getNick());
                        PreferenceUtils.put(getActivity(), "user", "defaultNick", userData.getDefaultNick());
                        PreferenceUtils.put(getActivity(), "user", "sex", userData.getSex());
                        PreferenceUtils.put(getActivity(), "user", "head", userData.getHead());
                        PreferenceUtils.put(getActivity(), "user", "constelltion", userData.getConstelltion());
                        PreferenceUtils.put(getActivity(), "user", "messageCount", userData.getMessageCount());
                        PreferenceUtils.put(getActivity(), "user", "followCount", userData.getFollowCount());
                        PreferenceUtils.put(getActivity(), "user", "topicCount", userData.getTopicCount());
                        PreferenceUtils.put(getActivity(), "user", "favorCount", userData.getFavorCount());
                        PreferenceUtils.put(getActivity(), "user", "commentCount", userData.getCommentCount());
                        PreferenceUtils.put(getActivity(), "user", "country", userData.getCountry());
                        PreferenceUtils.put(getActivity(), "user", "province", userData.getProvince());
                        PreferenceUtils.put(getActivity(), "user", "city", userData.getCity());
                        PreferenceUtils.put(getActivity(), "user", "street", userData.getStreet());
                        PreferenceUtils.put(getActivity(), "user", "status", userData.getStatus());
                        PreferenceUtils.put(getActivity(), "user", "level", userData.getLevel());
                        PreferenceUtils.put(getActivity(), "user", "nospeak", userData.getNospeak());
                        PreferenceUtils.put(getActivity(), "user", "isEditer", userData.getIsEditer());
                        PreferenceUtils.put(getActivity(), "user", "hasNick", userData.getHasNick());
                    }
                });
    }

    /**
     * Draws and caches one server profile. showLoggedIn runs first, so the header takes the
     * logged-in branch and showCounts, which runs after it, has the final say on the messages
     * badge. The values then go to the "user" keys that loadUserInfoFromPrefs reads, so the next
     * cached draw matches this one; sid and uid are not touched here.
     */
    public void applyOwnResult(OwnResultData data) {
        String tid = data.getTid();
        String nick = data.getNick();
        String defaultNick = data.getDefaultNick();
        String sex = data.getSex();
        String phone = data.getPhone();
        String constelltion = data.getConstelltion();
        String head = data.getHead();
        String intro = data.getIntro();
        String country = data.getCountry();
        String province = data.getProvince();
        String city = data.getCity();
        String street = data.getStreet();
        String level = data.getLevel();
        showLoggedIn();
        showOwnInfoHeader(nick, sex, constelltion, head, intro, province, city, street, level);
        String status = data.getStatus();
        String nospeak = data.getNospeak();
        String isEditer = data.getIsEditer();
        String hasNick = data.getHasNick();
        String isFollow = data.getIsFollow();
        String isFan = data.getIsFan();
        String favorCount = data.getFavorCount();
        String topicCount = data.getTopicCount();
        String followCount = data.getFollowCount();
        String followedCount = data.getFollowedCount();
        String commentCount = data.getCommentCount();
        String messageCount = data.getMessageCount();
        String wordsCount = data.getWordsCount();
        showCounts(followedCount, followCount, messageCount, topicCount,
                favorCount, commentCount);
        PreferenceUtils.put(context, "user", "id", tid);
        PreferenceUtils.put(context, "user", "nick", nick);
        PreferenceUtils.put(context, "user", "defaultNick", defaultNick);
        PreferenceUtils.put(context, "user", "phone", phone);
        PreferenceUtils.put(context, "user", "constelltion", constelltion);
        PreferenceUtils.put(context, "user", "sex", sex);
        PreferenceUtils.put(context, "user", "head", head);
        PreferenceUtils.put(context, "user", "intro", intro);
        PreferenceUtils.put(context, "user", "province", province);
        PreferenceUtils.put(context, "user", "city", city);
        PreferenceUtils.put(context, "user", "street", street);
        PreferenceUtils.put(context, "user", "status", status);
        PreferenceUtils.put(context, "user", "level", level);
        PreferenceUtils.put(context, "user", "nospeak", nospeak);
        PreferenceUtils.put(context, "user", "isEditer", isEditer);
        PreferenceUtils.put(context, "user", "hasNick", hasNick);
        PreferenceUtils.put(context, "user", "isFollow", isFollow);
        PreferenceUtils.put(context, "user", "isFan", isFan);
        PreferenceUtils.put(context, "user", "topicCount", topicCount);
        PreferenceUtils.put(context, "user", "favorCount", favorCount);
        PreferenceUtils.put(context, "user", "followCount", followCount);
        PreferenceUtils.put(context, "user", "followedCount", followedCount);
        PreferenceUtils.put(context, "user", "messageCount", messageCount);
        PreferenceUtils.put(context, "user", "commentCount", commentCount);
    }

    /**
     * Fills the header from plain strings and uses fixed texts for empty ones. Sex "F" picks the
     * woman icon, and every other value, empty included, picks the man icon. The signature shows
     * intro only when isLogin is already true, which is why callers run showLoggedIn first.
     */
    public void showOwnInfoHeader(String nick, String sex, String constelltion, String head, String intro, String province, String city, String street, String level) {
        Logger.i("OwnFragment", "showOwnInfoTop==nick===" + nick);
        Logger.i("OwnFragment", "showOwnInfoTop==head===" + head);
        if (!TextUtils.isEmpty(nick)) {
            mTextOwnTitle.setText(nick);
        } else {
            mTextOwnTitle.setText("识装用户");
        }
        if("F".equals(sex)) {
            mImageOwnSex.setImageResource(R.drawable.icon_woman);
        } else {
            mImageOwnSex.setImageResource(R.drawable.icon_man);
        }

        // An empty level counts as "0". "-1", "1" and "2" each show their own identity badge,
        // while "0" and any other value hide it; for example "3" hides the badge.
        if (StringUtils.isEmpty(level)) {
            level = "0";
        }
        if ("-1".equals(level)) {
            mImageOwnIdentity.setVisibility(View.VISIBLE);
            mImageOwnIdentity.setImageResource(R.drawable.icon_guan_geren);
        } else if ("0".equals(level)) {
            mImageOwnIdentity.setVisibility(View.GONE);
        } else if ("1".equals(level)) {
            mImageOwnIdentity.setVisibility(View.VISIBLE);
            mImageOwnIdentity.setImageResource(R.drawable.icon_xing_geren);
        } else if ("2".equals(level)) {
            mImageOwnIdentity.setVisibility(View.VISIBLE);
            mImageOwnIdentity.setImageResource(R.drawable.icon_hong_geren);
        } else {
            mImageOwnIdentity.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(constelltion)) {
            mTextOwnInfoConstellation.setText(constelltion);
        } else {
            mTextOwnInfoConstellation.setText("处女座");
        }
        if (isLogin) {
            mTextOwnInfoSignature.setText(intro);
        } else {
            mTextOwnInfoSignature.setText("点击头像登录");
        }
        // Glide crops to the view's centre and then applies CircleTransformation. An empty head
        // and a failed load both end on img_user_default.
        if (!TextUtils.isEmpty(head)) {
            Glide.with(getActivity())
                    .load(head)
                    .transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity()))
                    .placeholder(R.drawable.img_user_default)
                    .error(R.drawable.img_user_default)
                    .into(mImageOwnInfoAvatar);
        } else {
            Glide.with(getActivity()).load(R.drawable.img_user_default)
                    .transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity()))
                    .placeholder(R.drawable.img_user_default)
                    .error(R.drawable.img_user_default)
                    .into(mImageOwnInfoAvatar);
        }
        // The profile location is used only when both province and city are present. Otherwise the
        // stored "location" values are tried, and reportInfo runs every time that fallback
        // succeeds, for example on each onResume while the profile has no city.
        if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city)) {
            showLocation(province, city, street);
        } else {
            // fall back to the located position and report it
            String p = String.valueOf(PreferenceUtils.get(context, "location", "province", ""));
            String c = String.valueOf(PreferenceUtils.get(context, "location", "city", ""));
            String s = String.valueOf(PreferenceUtils.get(context, "location", "street", ""));
            if (StringUtils.isNotEmpty(p) && StringUtils.isNotEmpty(c)) {
                showLocation(p, c, s);
                reportInfo(nick, head, constelltion, sex, p, c, s, intro);
            }
            else {
                mTextOwnInfoLocation.setText("时髦星");
            }
        }
    }

    /**
     * Trims suffixes off province, city and street and writes the result into
     * mTextOwnInfoLocation. setText writes the province first, then append adds a space plus ss,
     * which itself starts with a space, so two spaces separate the parts. Example: "广东省" and "深圳市"
     * become "广东" and "深圳", shown as "广东  深圳". city must be non-null whenever province is
     * non-empty, since it is trimmed without a check.
     */
    public void showLocation(String province, String city, String street) {
        // administrative suffixes are cut off before display
        String p = province;
        if (StringUtils.isNotEmpty(p)) {
            // The checks run in sequence on the already-trimmed string, so a later check can cut
            // again. "香港特别行政区" matches only the five-character check and becomes "香港". A name
            // ending in "自治区" loses three characters and is then tested against the one-character
            // suffixes.
            if (p.endsWith("自治")) {
                p = p.substring(0, p.length() - 2);
            }
            if (p.endsWith("自治区") || p.endsWith("自治州")) {
                p = p.substring(0, p.length() - 3);
            }
            if (p.endsWith("特别行政")) {
                p = p.substring(0, p.length() - 4);
            }
            if (p.endsWith("特别行政区")) {
                p = p.substring(0, p.length() - 5);
            }
            if (p.endsWith("市") || p.endsWith("省") || p.endsWith("区")) {
                p = p.substring(0, p.length() - 1);
            }

            mTextOwnInfoLocation.setText(p);

            String c = city;
            if (c.endsWith("自治")) {
                c = c.substring(0, c.length() - 2);
            }
            if (c.endsWith("自治区") || c.endsWith("自治州")) {
                c = c.substring(0, c.length() - 3);
            }
            if (c.endsWith("特别行政")) {
                c = c.substring(0, c.length() - 4);
            }
            if (c.endsWith("特别行政区")) {
                c = c.substring(0, c.length() - 5);
            }
            if (c.endsWith("市") || c.endsWith("省")  || c.endsWith("区")) {
                c = c.substring(0, c.length() - 1);
            }

            // The street loses only a trailing 区, and it is shown only for the municipalities
            // below.
            String s = street;
            if (StringUtils.isNotEmpty(s)) {
                if (s.endsWith("区")) {
                    s = s.substring(0, s.length() - 1);
                }
            }

            if (StringUtils.isNotEmpty(c)) {
                String ss = "";
                // A second one-character cut runs here. For example, a city "X市区" lost 区 above and
                // now loses 市, leaving "X".
                if (c.endsWith("市") || c.endsWith("省")  || c.endsWith("区")) {
                    c = c.substring(0, c.length() - 1);
                }

                // for the municipalities the street is shown instead of the city
                if ("北京".equals(c) || "天津".equals(c) || "上海".equals(c) || "重庆".equals(c) || "Beijing".equals(c) || "Tianjin".equals(c) || "Shanghai".equals(c) || "Chongqing".equals(c)) {
                    // Example: "北京市", "北京市", "朝阳区" gives "北京  朝阳". With an empty street only "北京"
                    // followed by one space remains.
                    if (StringUtils.isNotEmpty(s)) {
                        ss = " " + s;
                    } else {
                        ss = "";
                    }
                } else {
                    ss = " " + c;
                }

                mTextOwnInfoLocation.append(" " + ss);
            }
            else {
                mTextOwnInfoLocation.setText("时髦星");
            }
        }
        else {
            mTextOwnInfoLocation.setText("时髦星");
        }
    }

    /**
     * Each non-empty count goes through Integer.parseInt, so non-numeric text throws
     * NumberFormatException; empty is treated as zero. Values above 9999 are capped to "9999+", so
     * "12345" shows as "9999+".
     */
    public void showCounts(String followedCount, String followCount, String messageCount,
                           String topicCount, String favorCount, String commentCount) {
        // For the followed and follow counts, "0" or empty dims the number to translucent grey and
        // makes the row unclickable, so its handler cannot fire. Any other value, negative
        // included, is shown as given in opaque black with the row clickable. The zero test
        // compares text, so "00" counts as non-zero.
        if (!TextUtils.isEmpty(followedCount)) {
            if (Integer.parseInt(followedCount) > 9999) {
                mLinearOwnFollowedContauner.setClickable(true);
                mTextOwnFollowedNum.setTextColor(0xFF000000);
                mTextOwnFollowedNum.setText("9999+");
            } else if ("0".equals(followedCount)) {
                mLinearOwnFollowedContauner.setClickable(false);
                mTextOwnFollowedNum.setTextColor(0xEF999999);
                mTextOwnFollowedNum.setText("0");
            } else {
                mLinearOwnFollowedContauner.setClickable(true);
                mTextOwnFollowedNum.setTextColor(0xFF000000);
                mTextOwnFollowedNum.setText(followedCount);
            }
        } else {
            mLinearOwnFollowedContauner.setClickable(false);
            mTextOwnFollowedNum.setTextColor(0xEF999999);
            mTextOwnFollowedNum.setText("0");
        }

        if (!TextUtils.isEmpty(followCount)) {
            if (Integer.parseInt(followCount) > 9999) {
                mLinearOwnFollowContauner.setClickable(true);
                mTextOwnFollowNum.setTextColor(0xFF000000);
                mTextOwnFollowNum.setText("9999+");
            } else if ("0".equals(followCount)) {
                mLinearOwnFollowContauner.setClickable(false);
                mTextOwnFollowNum.setTextColor(0xEF999999);
                mTextOwnFollowNum.setText("0");
            } else {
                mLinearOwnFollowContauner.setClickable(true);
                mTextOwnFollowNum.setTextColor(0xFF000000);
                mTextOwnFollowNum.setText(followCount);
            }
        } else {
            mLinearOwnFollowContauner.setClickable(false);
            mTextOwnFollowNum.setTextColor(0xEF999999);
            mTextOwnFollowNum.setText("0");
        }

        // The messages count is a badge: a positive value gets a leading "+", so "5" shows as
        // "+5". Zero or a negative value hides it with INVISIBLE, which keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(messageCount)) {
            int messageNum = Integer.parseInt(messageCount);
            if (messageNum > 9999) {
                mTextOwnMyMessageNum.setVisibility(View.VISIBLE);
                mTextOwnMyMessageNum.setText("9999+");
            } else {
                if (messageNum > 0) {
                    mTextOwnMyMessageNum.setVisibility(View.VISIBLE);
                    mTextOwnMyMessageNum.setText("+" + messageCount);
                } else {
                    mTextOwnMyMessageNum.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mTextOwnMyMessageNum.setVisibility(View.INVISIBLE);
        }
        // Topic, collection and comment counts show their text as given, with no special zero case
        // and no change to clickability.
        if (!TextUtils.isEmpty(topicCount)) {
            if (Integer.parseInt(topicCount) > 9999) {
                mTextOwnMyTopicsNum.setText("9999+");
            } else {
                mTextOwnMyTopicsNum.setText(topicCount);
            }
        } else {
            mTextOwnMyTopicsNum.setText("0");
        }

        if (!TextUtils.isEmpty(favorCount)) {
            if (Integer.parseInt(favorCount) > 9999) {
                mTextOwnMyCollectionsNum.setText("9999+");
            } else {
                mTextOwnMyCollectionsNum.setText(favorCount);
            }
        } else {
            mTextOwnMyCollectionsNum.setText("0");
        }

        if (!TextUtils.isEmpty(commentCount)) {
            if (Integer.parseInt(commentCount) > 9999) {
                mTextOwnMyCommentNum.setText("9999+");
            } else {
                mTextOwnMyCommentNum.setText(commentCount);
            }
        } else {
            mTextOwnMyCommentNum.setText("0");
        }

    }

    /**
     * Sends the located profile to the server along with uid from preferences and this device's
     * id. It then stores the returned nospeak, status and hasNick values. A stored status of "0"
     * makes the next loadUserInfoFromPrefs clear the preferences and show the logged-out view. Its
     * filter also writes resultCode, the field fetchOwnInfo's applyResult reads.
     */
    public void reportInfo(String nick, String sex, String constellation, String head, String intro, String province, String city, String street){
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        String deviceid = DeviceInfo.getDeviceId(context);
        subscription = ownApi.editUser(uid, nick, sex, constellation, "", head, "", intro, province, city, street, "1", deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<InfoReportObject, Boolean>() {
                    @Override
                    public Boolean call(InfoReportObject reportWordsObject) {
                        Logger.i("MyFollowedAdapter", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                        resultCode = reportWordsObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .subscribe(new Observer<InfoReportObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.i("MyFollowedAdapter", "========reportWords===e=" + e);
                    }

                    @Override
                    public void onNext(InfoReportObject reportWordsObject) {
                        applyReportInfo(reportWordsObject);
                    }

                    private void applyReportInfo(InfoReportObject object) {
                        InfoReportData reportWordsData = object.getD();
                        if (reportWordsData != null) {
                            String nospeak = reportWordsData.getNospeak();
                            String status = reportWordsData.getStatus();
                            String hasNick = reportWordsData.getHasNick();
                            Logger.d("MyFollowedAdapter", "========reportWords===nospeak=-------" + nospeak);
                            Logger.d("MyFollowedAdapter", "========reportWords===status=-------" + status);
                            Logger.d("MyFollowedAdapter", "========reportWords===hasNick=----------" + hasNick);
                            PreferenceUtils.put(context, "user", "nospeak", nospeak);
                            PreferenceUtils.put(context, "user", "status", status);
                            PreferenceUtils.put(context, "user", "hasNick", hasNick);
                        }
                    }
                });
    }

    /**
     * Resets the logged-out look: isLogin false, fixed title and prompt texts, default avatar. The
     * follow numbers use GONE, so their space collapses, while the other counters use INVISIBLE
     * and keep their space; showLoggedIn makes all of them VISIBLE again.
     */
    public void showLoggedOut() {
        isLogin = false;
        mTextOwnTitle.setText("个人中心");
        mTextOwnInfoSignature.setText("点击头像登录");
        Glide.with(context).load(R.drawable.img_user_default)
                .transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity()))
                .placeholder(R.drawable.img_user_default)
                .error(R.drawable.img_user_default)
                .into(mImageOwnInfoAvatar);
        mLinearOwnInfo.setVisibility(View.GONE);
        mTextOwnFollowedNum.setVisibility(View.GONE);
        mTextOwnFollowNum.setVisibility(View.GONE);
        mTextOwnMyCollectionsNum.setVisibility(View.INVISIBLE);
        mTextOwnMyCommentNum.setVisibility(View.INVISIBLE);
        mTextOwnMyTopicsNum.setVisibility(View.INVISIBLE);
        mTextOwnMyMessageNum.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets isLogin and reveals the info row and counters, but leaves the title, avatar and numbers
     * unchanged; callers follow it with showOwnInfoHeader and showCounts to fill them.
     */
    public void showLoggedIn() {
        isLogin = true;
        mLinearOwnInfo.setVisibility(View.VISIBLE);
        mTextOwnInfoSignature.setVisibility(View.VISIBLE);
        mTextOwnFollowedNum.setVisibility(View.VISIBLE);
        mTextOwnFollowNum.setVisibility(View.VISIBLE);
        mTextOwnMyCollectionsNum.setVisibility(View.VISIBLE);
        mTextOwnMyCommentNum.setVisibility(View.VISIBLE);
        mTextOwnMyTopicsNum.setVisibility(View.VISIBLE);
        mTextOwnMyMessageNum.setVisibility(View.VISIBLE);
    }

    /**
     * The resultCode parameter hides the field of the same name inside this method. Only two pairs
     * act. Request 200 with result 201 reads sid and uid from the extras, marks the user logged in
     * and, with a non-empty sid, fetches the profile, whose applyOwnResult then switches the view.
     * Request 203 with result 202 shows the logged-out view, and every other pair, request 214
     * included, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 200 || requestCode == 203)
                && (resultCode == 201 || resultCode == 202)) {
            if (requestCode == 200 && resultCode == 201) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // isLogin flips before the profile arrives, so taps already open features
                    // while the header still shows the logged-out look.
                    isLogin = true;
                    String sid = extras.getString("sid");
                    String uid = extras.getString("uid");
                    Logger.i("OwnFragment", "onActivityResult==sid=");
                    Logger.i("OwnFragment", "onActivityResult==uid=" + uid);
                    if (!TextUtils.isEmpty(sid)) {
                        fetchOwnInfo(sid, uid);
                    }
                }

            }
            if (requestCode == 203 && resultCode == 202) {
                showLoggedOut();
            }
        }
    }

}
