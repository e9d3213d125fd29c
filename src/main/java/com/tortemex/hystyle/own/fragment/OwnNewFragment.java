/*
 * Drives a profile page. It decides from the stored sid and uid whether the user is logged in,
 * then draws the header, counters and a five-row menu from cached "user" preferences, and
 * refreshes them from the server when a network is available. Server profiles flow through
 * subscribeOwnInfo into loadOwnInfo's subscriber and then into applyUserData, which redraws the
 * page through showLoggedIn, showOwnInfoTop and showCounts and writes the values back to
 * preferences for the next cached draw. A "2001" response may lead to a silent re-login through
 * loginThirdParty and submitLogin. Every click is gated on loggedIn, and the login and settings
 * screens report back through onActivityResult.
 */
package com.tortemex.hystyle.own.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.api.UserApi;
import com.tortemex.hystyle.login.model.UserEditObject;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.own.activity.ModifyPersonalProfileActivity;
import com.tortemex.hystyle.own.activity.MyCollectActivity;
import com.tortemex.hystyle.own.activity.MyCommentsActivity;
import com.tortemex.hystyle.own.activity.MyDraftsActivity;
import com.tortemex.hystyle.own.activity.MyFollowActivity;
import com.tortemex.hystyle.own.activity.MyFollowedActivity;
import com.tortemex.hystyle.own.activity.MyMessagesActivity;
import com.tortemex.hystyle.own.activity.MyPointsActivity;
import com.tortemex.hystyle.own.activity.MyTopicsActivity;
import com.tortemex.hystyle.own.activity.SettingActivity;
import com.tortemex.hystyle.own.adapter.OwnMyAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.misc.PopupAnimator;
import com.tortemex.hystyle.own.model.OwnMyModel;
import com.tortemex.hystyle.own.model.inforeport.InfoReportData;
import com.tortemex.hystyle.own.model.inforeport.InfoReportObject;
import com.tortemex.hystyle.own.model.own.MessageCountArr;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.tortemex.hystyle.own.model.sign.SignData;
import com.tortemex.hystyle.own.model.sign.SignObject;
import com.tortemex.hystyle.utils.BlurUtils;
import com.tortemex.hystyle.utils.UserCache;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortemex.images.bitmap.CircleTransformation;
import com.tortemex.loginsharesdk.login.api.LoginCallback;
import com.tortemex.loginsharesdk.login.api.LoginClient;
import com.tortemex.loginsharesdk.login.api.LoginResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 个人中心
 */
public class OwnNewFragment extends LiveBase implements OnItemClickListener {

    /**
     * The view fields below are assigned by the view binder after inflation and nulled by its
     * unbind, so they are null before the view exists and after it is released.
     */
    @Bind(R.id.textview_fragment_own_title)
    TextView mTextOwnTitle;
    @Bind(R.id.frame_own_avatar_container)
    FrameLayout mFrameOwnAvatar;
    @Bind(R.id.image_own_modify)
    ImageView mImageOwnModif;

    @Bind(R.id.linear_own_info_lc)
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
    @Bind(R.id.text_own_points_num)
    TextView mTextOwnPiontsNum;
    @Bind(R.id.text_own_follow_num)
    TextView mTextOwnFollowNum;

    /**
     * showCounts toggles the clickability of these three containers from their counts.
     */
    @Bind(R.id.linear_own_followed_container)
    LinearLayout mLinearOwnFollowedContauner;
    @Bind(R.id.linear_own_follow_container)
    LinearLayout mLinearOwnFollowContauner;
    @Bind(R.id.linear_own_points_container)
    LinearLayout mLinearOwnPointsContainer;

    @Bind(R.id.recyclerview_own_my)
    RecyclerView mRecyclerOwnMy;
    @Bind(R.id.scroll_own_container)
    ScrollView mScrollView;

    // 未登录
    public boolean loggedIn = false;

    /**
     * onViewCreated and every request method create this when it is still null, so whichever runs
     * first creates it and later callers reuse it.
     */
    private OwnApi ownApi;
    /**
     * Menu rows behind the recycler. onViewCreated rebuilds them from itemIcons and itemTitles,
     * and onItemClick indexes them by position.
     */
    private ArrayList<OwnMyModel> ownMyModels;
    private OwnMyAdapter ownMyAdapter;

    /**
     * Set from GlobalConfig in onViewCreated and used for almost every preference read and write;
     * it stays null until then.
     */
    protected Context context;
    /**
     * Replaced on every loadOwnInfo call, so only the newest subscriber is referenced.
     */
    public Subscriber<OwnResultData> userInfoSubscriber;
    /**
     * Holds only the most recently started request, whichever method started it. onDestroy
     * unsubscribes just that one.
     */
    private Subscription subscription;
    /**
     * Created by loginThirdParty right before it is used for a silent re-login.
     */
    private LoginClient thirdPartyLogin;
    private UserApi loginApi;

    /**
     * Filled from stored preferences in loadOwnInfo's re-login branch. submitLogin's completion
     * reads them and writes them back to preferences.
     */
    private String phone;
    private String password;

    /**
     * Parallel to itemTitles: entry i of both arrays forms menu row i. onViewCreated loops to
     * itemIcons.length while also indexing itemTitles, so the two arrays must keep the same
     * length.
     */
    private int[] itemIcons = {R.drawable.icon_message, R.drawable.icon_topic,
            R.drawable.icon_collect, R.drawable.icon_comment, R.drawable.icon_caogao};
    /**
     * onItemClick matches these titles as strings to pick a screen, so renaming one here needs the
     * same change there.
     */
    private String[] itemTitles = {"消息", "话题", "收藏", "评论", "草稿"};

    @Bind(R.id.text_own_info_sign_number)
    TextView mTextOwnInfoSignNumber;
    @Bind(R.id.text_own_info_sign)
    TextView mTextOwnInfoSign;
    @Bind(R.id.linear_own_sign_number_container)
    LinearLayout mLinearOwnSignNumberContauner;
    @Bind(R.id.linear_own_signed)
    LinearLayout mLinearOwnSigned;
    /**
     * Cover layer passed to the sign-in popup; onViewCreated sets its background color.
     */
    @Bind(R.id.layout_cover)
    LinearLayout mLinearCover;
    @Bind(R.id.linear_header_img_bg)
    LinearLayout mHeadLinearBgContainer;
    @Bind(R.id.user_head_bg)
    ImageView img_user_head_bg;

    /**
     * Response code last seen by any of the three filters that assign it. These filters run after
     * observeOn, so each filter and the onNext after it run on the main thread one item at a time.
     * That lets loadOwnInfo's onNext read the code of its own response.
     */
    private String resultCode = null;


    @OnClick(R.id.image_own_info_setting)
    public void openSetting(View view) {
        // Request code 203 lets onActivityResult switch the page to the logged-out state when
        // settings returns result 202.
        openActivityForResult(SettingActivity.class, null, 203);
    }

    @OnClick({R.id.image_own_info_avatar, R.id.image_own_modify, R.id.linear_own_info_lc, R.id.text_own_info_signature})
    public void openPersonalProfile(View view) {
        // When logged out, login opens with flag 0 under request 200, and a 201 result starts a
        // profile load in onActivityResult. When logged in, the editor opens under 214, which
        // onActivityResult does not handle, so the page refreshes through onResume instead.
        if (!loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivityForResult(LoginActivity.class, bundle, 200);
        } else {
            openActivityForResult(ModifyPersonalProfileActivity.class, null, 214);
        }
    }

    @OnClick(R.id.text_own_info_sign)
    public void sign(View view) {
        // The stored flag is read before the login check. A stored value of "1" makes the tap do
        // nothing; any other value, including an empty one, sends a sign-in request.
        String creditCount = String.valueOf(PreferenceUtils.get(context, "user", "creditCount", ""));
        if (!loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivityForResult(LoginActivity.class, bundle, 200);
        } else {
            if (!"1".equals(creditCount)) {
                signIn();
            }
        }
    }

    @OnClick(R.id.linear_own_followed_container)
    public void openMyFollowed(View view) {
        // Same login gate as openPersonalProfile. When the followed count is 0, showCounts makes
        // this container unclickable, so the handler is never reached.
        if (!loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivityForResult(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyFollowedActivity.class, null);
        }
    }

    @OnClick(R.id.linear_own_points_container)
    public void openMyPoints(View view) {
        if (!loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivityForResult(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyPointsActivity.class, null);
        }
    }

    @OnClick(R.id.linear_own_follow_container)
    public void openMyFollow(View view) {
        if (!loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            openActivityForResult(LoginActivity.class, bundle, 200);
        } else {
            openActivity(MyFollowActivity.class, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_own;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it runs the same session check as onViewCreated and
        // onResume. With both sid and uid present, the cached profile is drawn first and then
        // refreshed over the network if one is available. Otherwise the page shows the logged-out
        // view with a message count of "0".
        if (isVisibleToUser) {
            String sid = (String) PreferenceUtils.get(context, "user", "sid", "");//登录sid
            String uid = (String) PreferenceUtils.get(context, "user", "uid", "");//登录uid
            Logger.debug("OwnFragment", "========setUserVisibleHint===e=");

            if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
                loadLocalUserInfo();
                // Cached data is drawn before the request so the page has content even offline; a
                // successful response later overwrites it through applyUserData.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadOwnInfo(sid, uid);
                }
            } else {
                showLoggedOut();
                updateMessageCount("0");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every preference access in this class goes through this context, so it must be set
        // before the session check below.
        context = GlobalConfig.getContext();
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        if (ownMyModels == null) {
            ownMyModels = new ArrayList<OwnMyModel>();
        }
        // Cleared before refilling because the list outlives the view; without this, recreating
        // the view would add five more rows each time.
        ownMyModels.clear();
        for (int i = 0; i < itemIcons.length; i++) {
            OwnMyModel ownModel = new OwnMyModel();
            ownModel.setmTitle(itemTitles[i]);
            ownModel.setmImageId(itemIcons[i]);
            // Every row gets the same type value; what it selects is decided by the adapter.
            ownModel.setmType(18);
            ownMyModels.add(ownModel);
        }
        mLinearCover.setBackgroundColor(Color.parseColor("#88000000"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerOwnMy.setLayoutManager(linearLayoutManager);
        // The row count never changes after setup, so the recycler may skip re-measuring itself
        // when items change.
        mRecyclerOwnMy.setHasFixedSize(true);
        ownMyAdapter = new OwnMyAdapter(getActivity(), ownMyModels);
        // Row clicks come back to onItemClick through this listener.
        ownMyAdapter.setOnItemClickListener(this);
        mRecyclerOwnMy.setAdapter(ownMyAdapter);

        String sid = (String) PreferenceUtils.get(context, "user", "sid", "");//登录sid
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");//登录uid
        Logger.debug("OwnFragment", "========onViewCreated===e=uid=" + uid);

        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
            loadLocalUserInfo();
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadOwnInfo(sid, uid);
            }
        } else {
            showLoggedOut();
            updateMessageCount("0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String sid = (String) PreferenceUtils.get(context, "user", "sid", "");//登录sid
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");//登录uid
        Logger.debug("OwnFragment", "========onResume===e=sid=" + !TextUtils.isEmpty(sid));
        Logger.debug("OwnFragment", "========onResume===e=uid=" + uid);

        // When UserCache reports no login while the host's current tab is 1, the host switches to
        // its home tab. The cast requires the host activity to be a MainActivity.
        if (!UserCache.isLoggedIn() && ((MainActivity) getActivity()).getCurrentTab() == 1) {

            ((MainActivity) getActivity()).tabHome(null);
        }

        // Same session check as setUserVisibleHint, run on every resume; this is how the page
        // picks up changes made in screens opened from here.
        if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
            loadLocalUserInfo();
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadOwnInfo(sid, uid);
            }
        } else {
            showLoggedOut();
            updateMessageCount("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the newest request is stopped here; any earlier ones started by this fragment are
        // no longer referenced.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Null or empty input is ignored and the last badge count stays. Otherwise the adapter gets
     * the string unchanged and every row is redrawn.
     */
    public void updateMessageCount(String str) {
        if (!TextUtils.isEmpty(str)) {
            ownMyAdapter.setNewsNum(str);
            ownMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the header only from the "user" preferences that applyUserData and submitLogin
     * write, so it works without a network. String.valueOf turns every value into a string, and a
     * missing key gives the empty default.
     */
    private void loadLocalUserInfo() {
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        String nick = String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
        String sex = String.valueOf(PreferenceUtils.get(context, "user", "sex", ""));
        // The key is spelled the same way the writers spell it; changing it here alone would stop
        // finding the stored value.
        String constellation = String.valueOf(PreferenceUtils.get(context, "user", "constelltion", ""));
        String signature = String.valueOf(PreferenceUtils.get(context, "user", "intro", ""));//个性签名
        String head = String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
        String province = String.valueOf(PreferenceUtils.get(context, "user", "province", ""));
        String city = String.valueOf(PreferenceUtils.get(context, "user", "city", ""));
        String street = String.valueOf(PreferenceUtils.get(context, "user", "street", ""));
        String level = String.valueOf(PreferenceUtils.get(context, "user", "level", ""));//等级
        String messageCount = String.valueOf(PreferenceUtils.get(context, "user", "messageCount", ""));
        String followCount = String.valueOf(PreferenceUtils.get(context, "user", "followCount", ""));
        String followedCount = String.valueOf(PreferenceUtils.get(context, "user", "followedCount", ""));
        String topicCount = String.valueOf(PreferenceUtils.get(context, "user", "topicCount", ""));
        String favorCount = String.valueOf(PreferenceUtils.get(context, "user", "favorCount", ""));
        String commentCount = String.valueOf(PreferenceUtils.get(context, "user", "commentCount", ""));
        String status = String.valueOf(PreferenceUtils.get(context, "user", "status", ""));
        String messageNewCountAll = String.valueOf(PreferenceUtils.get(context, "user", "messageNewCountAll", ""));
        String creditCount = String.valueOf(PreferenceUtils.get(context, "user", "creditCount", ""));//用户当天是否签到
        String totalCreditCount = String.valueOf(PreferenceUtils.get(context, "user", "totalCreditCount", ""));//用户总积分
        String creditContinue = String.valueOf(PreferenceUtils.get(context, "user", "creditContinue", ""));//累计签到天数

        Logger.info("LoginActivity", "========sid=====" + !TextUtils.isEmpty(sid));
        Logger.info("LoginActivity", "========uid===" + uid);

        // A stored status of "0" takes priority over a valid session. The page shows the
        // logged-out view, preferences are cleared through PreferenceUtils.clear, and a toast is
        // shown.
        if("0".equals(status)){
            showLoggedOut();
            PreferenceUtils.clear(context);
            showToast("由于用户举报 您的账户暂时被冻结");
        }else if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)) {
            // showLoggedIn must run before showOwnInfoTop, because showOwnInfoTop chooses between
            // the signature and the login prompt from loggedIn.
            showLoggedIn();
            showOwnInfoTop(nick, sex, constellation, head, signature, province, city,
                    street, level);
            showCounts(creditCount, totalCreditCount, creditContinue, followedCount,
                    followCount, messageNewCountAll);
        } else {
            showLoggedOut();
        }
    }

    /**
     * Fetches the profile for uid on an io thread and delivers it on the main thread. Only
     * responses with code "0" or "2001" pass, and map hands on their data part. Any other code is
     * dropped, so the subscriber gets just onCompleted; a failed request reaches onError.
     */
    public void subscribeOwnInfo(Subscriber<OwnResultData> subscriber, String sid, String uid) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        subscription = ownApi.getUserData(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<OwnResultObject, Boolean>() {
                    @Override
                    public Boolean call(OwnResultObject resultObject) {
                        // Kept on the shared field so the subscriber can still tell the two
                        // accepted codes apart after map has unwrapped the response.
                        resultCode = resultObject.getC().toString();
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
                    public void call(OwnResultData resultData) {
                    }
                }).subscribe(subscriber);
    }

    public void loadOwnInfo(String sid, String uid) {
        // Decides what a fresh profile means for the page. With code "0" and data, the page and
        // preferences are refreshed. With "2001", the page either attempts a silent re-login with
        // stored credentials or drops the session.
        userInfoSubscriber = new Subscriber<OwnResultData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("see", "===================---==onError==" + e);
                e.printStackTrace();
            }

            @Override
            public void onNext(OwnResultData resultData) {
                // When attached is false the response is ignored, touching neither views nor
                // preferences.
                if (attached) {
                    if ("2001".equals(resultCode)) {
                        String thirdPlatformName = String.valueOf(PreferenceUtils.get(context, "user",
                                "thirdPlatformName", ""));
                        // Only a session whose stored platform name equals this literal is renewed
                        // silently. Any other name, including an empty one, clears the preferences
                        // and shows the logged-out view.
                        if ("shizhuang".equals(thirdPlatformName)) {
                            phone = String.valueOf(PreferenceUtils.get(context, "user", "mPhone", ""));
                            password = String.valueOf(PreferenceUtils.get(context, "user", "mPassword", ""));
                            Logger.debug("see", "======login=============---==mPhone==" + phone);
                            Logger.debug("see", "======login=============---==mPassword==" + !TextUtils.isEmpty(password));
                            // loginThirdParty must run first, because it creates the client and
                            // installs the callback that receives the login result. When either
                            // stored credential is empty, the login call is skipped and the page
                            // stays as cached.
                            loginThirdParty();
                            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && thirdPartyLogin != null) {
                                thirdPartyLogin.login(phone, password, "", "30");
                            }
                        } else {
                            PreferenceUtils.clear(context);
                            showLoggedOut();
                        }
                    } else {
                        // Code "0" with a null data part changes nothing, so the cached view stays
                        // in place.
                        if (resultData != null) {
                            applyUserData(resultData);
                        }
                    }
                }

            }
        };
        subscribeOwnInfo(userInfoSubscriber, sid, uid);
    }

    /**
     * Each call replaces the client. On a result flag of 1, the returned token and guid become the
     * new sid and uid. They go to submitLogin with the cached nick, sex, head, the phone field and
     * the same platform literal. Any other flag clears the preferences and shows the logged-out
     * view.
     */
    public void loginThirdParty() {
        thirdPartyLogin = new LoginClient();
        thirdPartyLogin.setListener(new LoginCallback() {
            @Override
            public void onResult(LoginResult result) {
                if (result.getLoginFlag() == 1) {
                    String sid = result.getLoginToken();
                    String uid = result.getLoginGuid();
                    String nick = String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
                    String sex = String.valueOf(PreferenceUtils.get(context, "user", "sex", ""));
                    String head = String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
                    Logger.debug("see", "======loginResult=============---==sid==" + !TextUtils.isEmpty(sid));
                    submitLogin(sid, uid, nick, sex, head, phone, "shizhuang");
                } else {
                    PreferenceUtils.clear(context);
                    showLoggedOut();
                }
            }
        });
    }

    /**
     * Pushes the cached profile to the server under the new session, fetches the profile back,
     * caches it, and finally stores the new sid, uid and platform name. flatMap chains the two
     * requests. The fetch starts only if the edit returned code "0", and data is cached only if
     * the fetch also returned "0".
     */
    public void submitLogin(final String sid, final String uid, String nick, String sex, String head, final String phone,
                            final String thirdPlatformName) {
        String deviceId = DeviceInfo.getDeviceId(context);
        String versionName = DeviceUtils.getVersionName(context);

        // Sex values are folded to one letter: "男性" becomes "M" and "f" becomes "F". Anything
        // else, including "M" itself or an empty value, passes through unchanged.
        if ("男".equals(sex) || "男性".equals(sex) || "m".equals(sex)) {
            sex = "M";
        } else if ("女".equals(sex) || "女性".equals(sex) || "f".equals(sex)) {
            sex = "F";
        }
        // Location comes from the cached profile rather than from parameters, so empty stored
        // values are sent as empty strings.
        final String province = String.valueOf(PreferenceUtils.get(context, "user", "province", ""));
        final String city = String.valueOf(PreferenceUtils.get(context, "user", "city", ""));
        final String street = String.valueOf(PreferenceUtils.get(context, "user", "street", ""));

        if (loginApi == null) {
            loginApi = ApiClient.createService(UserApi.class);
        }

        subscription = loginApi.editUser(sid, uid, nick, nick, head, "", phone, sex, "", province, city, street,
                "0", deviceId, versionName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<UserEditObject, Boolean>() {
                    @Override
                    public Boolean call(UserEditObject editObject) {
                        Logger.info("see", "onError=====" + editObject.getC().toString());
                        return "0".equals(editObject.getC().toString().trim());
                    }
                }).doOnNext(new Action1<UserEditObject>() {
                    @Override
                    public void call(UserEditObject result) {
                    }
                }).flatMap(new Func1<UserEditObject, Observable<OwnResultObject>>() {
                    @Override
                    public Observable<OwnResultObject> call(UserEditObject resultObject) {
                        return loginApi.getUserData(sid, uid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .filter(new Func1<OwnResultObject, Boolean>() {
                    @Override
                    public Boolean call(OwnResultObject resultObject) {
                        Logger.info("see", "onError=====" + resultObject.getC().toString());
                        return "0".equals(resultObject.getC().toString().trim());
                    }
                })
                .flatMap(new Func1<OwnResultObject, Observable<OwnResultData>>() {
                    @Override
                    public Observable<OwnResultData> call(OwnResultObject ownResultObject) {
                        return Observable.just(ownResultObject.getD());
                    }
                }).subscribe(new Subscriber<OwnResultData>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error("see", "onError===", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OwnResultData resultData) {
                        if (resultData != null) {
                            Logger.debug("see", "head==login=" + resultData.getHead());
                            Logger.debug("see", "nick==login=" + resultData.getNick());
                            PreferenceUtils.put(getActivity(), "user", "id", resultData.getTid());
                            PreferenceUtils.put(getActivity(), "user", "nick", resultData.getNick());
                            PreferenceUtils.put(getActivity(), "user", "defaultNick", resultData.getDefaultNick());
                            PreferenceUtils.put(getActivity(), "user", "sex", resultData.getSex());
                            PreferenceUtils.put(getActivity(), "user", "head", resultData.getHead());
                            PreferenceUtils.put(getActivity(), "user", "constelltion", resultData.getConstelltion());
                            PreferenceUtils.put(getActivity(), "user", "messageCount", resultData.getMessageCount());
                            PreferenceUtils.put(getActivity(), "user", "followCount", resultData.getFollowCount());
                            PreferenceUtils.put(getActivity(), "user", "topicCount", resultData.getTopicCount());
                            PreferenceUtils.put(getActivity(), "user", "favorCount", resultData.getFavorCount());
                            PreferenceUtils.put(getActivity(), "user", "commentCount", resultData.getCommentCount());
                            PreferenceUtils.put(getActivity(), "user", "country", resultData.getCountry());
                            PreferenceUtils.put(getActivity(), "user", "province", resultData.getProvince());
                            PreferenceUtils.put(getActivity(), "user", "city", resultData.getCity());
                            PreferenceUtils.put(getActivity(), "user", "street", resultData.getStreet());
                            PreferenceUtils.put(getActivity(), "user", "status", resultData.getStatus());
                            PreferenceUtils.put(getActivity(), "user", "level", resultData.getLevel());
                            PreferenceUtils.put(getActivity(), "user", "nospeak", resultData.getNospeak());
                            PreferenceUtils.put(getActivity(), "user", "isEditer", resultData.getIsEditer());
                            PreferenceUtils.put(getActivity(), "user", "hasNick", resultData.getHasNick());
                            PreferenceUtils.put(getActivity(), "user", "messageNewCountAll", resultData.getMessageNewCountAll());
                            PreferenceUtils.put(getActivity(), "user", "creditCount", resultData.getCreditCount());
                            PreferenceUtils.put(getActivity(), "user", "totalCreditCount", resultData.getTotalCredit());
                            PreferenceUtils.put(getActivity(), "user", "creditContinue", resultData.getCreditContinue());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        PreferenceUtils.put(context, "user", "sid", sid);
                        PreferenceUtils.put(context, "user", "uid", uid);

                        PreferenceUtils.put(context, "user", "thirdPlatformName", thirdPlatformName);
                        if (!TextUtils.isEmpty(OwnNewFragment.this.phone) && !TextUtils.isEmpty(password)) {
                            PreferenceUtils.put(context, "user", "mPhone", OwnNewFragment.this.phone);
                            PreferenceUtils.put(context, "user", "mPassword", password);
                        }
                    }
                });
    }


    /**
     * These dates are set by applyUserData and passed to the messages screen by onItemClick. They
     * stay null until a code "0" profile has been applied.
     */
    private String messageSysNewDate;
    private String messageFollowNewDate;

    /**
     * Applies one server profile. Message counters go into fields for the messages screen, the
     * header and counters are redrawn, and the values are written to the "user" preferences so the
     * next loadLocalUserInfo shows the same data.
     */
    public void applyUserData(OwnResultData resultData) {
        String tid = resultData.getTid();
        String nick = resultData.getNick();
        String defaultNick = resultData.getDefaultNick();
        String sex = resultData.getSex();
        String phone = resultData.getPhone();
        String constellation = resultData.getConstelltion();
        String head = resultData.getHead();
        String signature = resultData.getIntro();//个性签名
        String country = resultData.getCountry();
        String province = resultData.getProvince();
        String city = resultData.getCity();
        String street = resultData.getStreet();
        String level = resultData.getLevel();
        String messageNewCountAll = resultData.getMessageNewCountAll();

        messageSysNewCount = resultData.getMessageSysNewCount();//未读官方消息
        messageSysNewDate = resultData.getMessageSysnewDate();
        messagePrivateCount = resultData.getChatNewCount();//未读私信消息

        messageFollowNewDate = resultData.getMessageFollownewDate();
        MessageCountArr messageNewCountArr = resultData.getMessageNewCountArr();//新互动消息数
        // When the interaction counts are missing, the previous praise, comment and follow counts
        // are kept rather than reset.
        if (messageNewCountArr != null) {
            messagePraiseCount = messageNewCountArr.getPraiseCount();
            messageCommentCount = messageNewCountArr.getCommentCount();
            messageFollowCount = messageNewCountArr.getFollowCount();
        }

        Logger.debug("own", "=========--==messageNewCountAll=" + messageNewCountAll);
        Logger.debug("own", "=========--==mMessageNewOfficialCount=" + messageSysNewCount);
        Logger.debug("own", "=========--==mMessageNewPraiseCount=" + messagePraiseCount);
        Logger.debug("own", "=========--==mMessageNewFollowCount=" + messageFollowCount);
        Logger.debug("own", "=========--==mMessageNewCommentCount=" + messageCommentCount);

        // showLoggedIn comes first so showOwnInfoTop sees loggedIn as true and shows the signature
        // instead of the login prompt.
        showLoggedIn();
        showOwnInfoTop(nick, sex, constellation, head, signature, province, city, street, level);

        String status = resultData.getStatus();
        String nospeak = resultData.getNospeak();
        String isEditer = resultData.getIsEditer();
        String hasNick = resultData.getHasNick();
        String isFollow = resultData.getIsFollow();
        String isFan = resultData.getIsFan();
        String favorCount = resultData.getFavorCount();
        String topicCount = resultData.getTopicCount();
        String followCount = resultData.getFollowCount();
        String followedCount = resultData.getFollowedCount();
        String commentCount = resultData.getCommentCount();
        String messageCount = resultData.getMessageCount();
        String wordsCount = resultData.getWordsCount();
        String creditCount = resultData.getCreditCount();//用户当天是否签到
        String totalCreditCount = resultData.getTotalCredit();//用户总积分
        String creditContinue = resultData.getCreditContinue();//累计签到天数

        // The counters are drawn from this response only; the stored values are updated just
        // below.
        showCounts(creditCount, totalCreditCount, creditContinue, followedCount, followCount, messageNewCountAll);

        PreferenceUtils.put(context, "user", "id", tid);
        PreferenceUtils.put(context, "user", "nick", nick);
        PreferenceUtils.put(context, "user", "defaultNick", defaultNick);
        PreferenceUtils.put(context, "user", "phone", phone);
        PreferenceUtils.put(context, "user", "constelltion", constellation);
        PreferenceUtils.put(context, "user", "sex", sex);
        PreferenceUtils.put(context, "user", "head", head);
        PreferenceUtils.put(context, "user", "intro", signature);
        PreferenceUtils.put(context, "user", "province", province);
        PreferenceUtils.put(context, "user", "city", city);
        PreferenceUtils.put(context, "user", "street", street);
        PreferenceUtils.put(context, "user", "status", status);
        PreferenceUtils.put(context, "user", "level", level);
        PreferenceUtils.put(context, "user", "onspeak", nospeak);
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
        PreferenceUtils.put(context, "user", "messageNewCountAll", messageNewCountAll);
        PreferenceUtils.put(context, "user", "creditCount", creditCount);
        PreferenceUtils.put(context, "user", "creditContinue", creditContinue);
    }

    /**
     * Fills the header from the given values, falling back to fixed texts and the default image
     * where a value is empty. It also works out the location line, which may send a location
     * report to the server.
     */
    public void showOwnInfoTop(String nick, String sex, String constellation, String head, String signature, String province,
                               String city, String street, String level) {
        Logger.info("OwnFragment", "showOwnInfoTop==nick===" + nick);
        Logger.info("OwnFragment", "showOwnInfoTop==head===" + head);

        if (!TextUtils.isEmpty(nick)) {
            mTextOwnTitle.setText(nick);
        } else {
            mTextOwnTitle.setText("识装用户");
        }
        // Only "F" selects the female icon; every other value, including an empty one, gets the
        // male icon.
        if ("F".equals(sex)) {
            mImageOwnSex.setImageResource(R.drawable.icon_woman);
        } else {
            mImageOwnSex.setImageResource(R.drawable.icon_man);
        }

        // A missing level counts as "0" and hides the badge. "-1", "1" and "2" each show their own
        // icon, and any other value hides the badge as "0" does.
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


        if (!TextUtils.isEmpty(constellation)) {
            mTextOwnInfoConstellation.setText(constellation);
        } else {
            mTextOwnInfoConstellation.setText("处女座");
        }

        // loggedIn is read at call time, so callers that want the signature shown must call
        // showLoggedIn first.
        if (loggedIn) {
            mTextOwnInfoSignature.setText(signature);
        } else {
            mTextOwnInfoSignature.setText("点击头像登录");
        }

        // The same image is loaded twice. One copy is center-cropped and made round for the
        // avatar. The other is handed as a drawable to BlurUtils, which blurs it into the header
        // background. With no head URL, both use the default image.
        if (!TextUtils.isEmpty(head)) {
            Glide.with(getActivity()).load(head).transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity())).
                    placeholder(R.drawable.img_user_default).error(R.drawable.img_user_default).into(mImageOwnInfoAvatar);
            Glide.with(getActivity()).load(head).placeholder(R.drawable.img_user_default).centerCrop().error(R.drawable.img_user_default).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    BlurUtils.blurInto(BlurUtils.toBitmap(resource), img_user_head_bg);
                }
            });
        } else {
            Glide.with(getActivity()).load(R.drawable.img_user_default).transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity())).
                    placeholder(R.drawable.img_user_default).error(R.drawable.img_user_default).into(mImageOwnInfoAvatar);
            Glide.with(getActivity()).load(R.drawable.img_user_default).placeholder(R.drawable.img_user_default).error(R.drawable.img_user_default).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    BlurUtils.blurInto(BlurUtils.toBitmap(resource), img_user_head_bg);
                }
            });
        }
        // Province and city from the profile must both be non-empty. Otherwise the values stored
        // under the "location" preferences are tried, and if those are also incomplete a fixed
        // placeholder text is shown.
        if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city)) {
            showLocation(province, city, street);
        } else {
            String locationProvince = String.valueOf(PreferenceUtils.get(context, "location", "province", ""));
            String locationCity = String.valueOf(PreferenceUtils.get(context, "location", "city", ""));
            String locationStreet = String.valueOf(PreferenceUtils.get(context, "location", "street", ""));
            if (StringUtils.isNotEmpty(locationProvince) && StringUtils.isNotEmpty(locationCity)) {
                showLocation(locationProvince, locationCity, locationStreet);
                // Reporting happens only on this fallback path, so a profile without a province or
                // city gets the stored location sent to the server as its own.
                reportInfo(nick, head, constellation, sex, locationProvince, locationCity, locationStreet, signature);
            } else {
                mTextOwnInfoLocation.setText("时髦星");
            }
        }
    }

    /**
     * Shortens the province and city names by stripping administrative suffixes and writes them on
     * one line. For example, province "广东省" with city "深圳市" gives "广东" followed by two spaces and
     * "深圳". For the four cities tested below, the district taken from street is shown instead of
     * the city.
     */
    public void showLocation(String province, String city, String street) {
        if (StringUtils.isNotEmpty(province)) {
            // The suffix tests run in a fixed order, with the single-character strip last.
            // "新疆维吾尔自治区" fails the "自治" test, then loses three characters to become "新疆维吾尔".
            // "香港特别行政区" loses five characters to become "香港".
            if (province.endsWith("自治")) {
                province = province.substring(0, province.length() - 2);
            }
            if (province.endsWith("自治区") || province.endsWith("自治州")) {
                province = province.substring(0, province.length() - 3);
            }
            if (province.endsWith("特别行政")) {
                province = province.substring(0, province.length() - 4);
            }
            if (province.endsWith("特别行政区")) {
                province = province.substring(0, province.length() - 5);
            }
            if (province.endsWith("市") || province.endsWith("省") || province.endsWith("区")) {
                province = province.substring(0, province.length() - 1);
            }
            // The province is written with setText first, and the city part is appended to it
            // further down.
            mTextOwnInfoLocation.setText(province);

            if (city.endsWith("自治")) {
                city = city.substring(0, city.length() - 2);
            }
            if (city.endsWith("自治区") || city.endsWith("自治州")) {
                city = city.substring(0, city.length() - 3);
            }
            if (city.endsWith("特别行政")) {
                city = city.substring(0, city.length() - 4);
            }
            if (city.endsWith("特别行政区")) {
                city = city.substring(0, city.length() - 5);
            }
            if (city.endsWith("市") || city.endsWith("省") || city.endsWith("区")) {
                city = city.substring(0, city.length() - 1);
            }

            // streetDeal drops one trailing "区", so "朝阳区" becomes "朝阳"; an empty or null street
            // stays as given.
            String streetDeal = street;
            if (StringUtils.isNotEmpty(street) && street.endsWith("区")) {
                streetDeal = street.substring(0, street.length() - 1);
            }

            if (StringUtils.isNotEmpty(city)) {
                // Runs after the same strip above, so it removes a second trailing suffix
                // character only if one is still left.
                if (city.endsWith("市") || city.endsWith("省") || city.endsWith("区")) {
                    city = city.substring(0, city.length() - 1);
                }
                // 直辖市显示区，其他显示城市
                if ("北京".equals(city) || "天津".equals(city) || "上海".equals(city) || "重庆".equals(city) ||
                        "Beijing".equals(city) || "Tianjin".equals(city) || "Shanghai".equals(city) || "Chongqing".equals(city)) {
                    // For these cities the district takes the city's place. "北京市" with street
                    // "朝阳区" ends as "北京" followed by "朝阳". With no street, only the province
                    // remains, followed by trailing spaces.
                    city = StringUtils.isNotEmpty(streetDeal) ? " " + streetDeal : "";
                } else {
                    city = " " + city;
                }
                // A non-empty city already starts with a space and another is added here, so
                // province and city end up separated by two spaces.
                mTextOwnInfoLocation.append(" " + city);
            } else {
                mTextOwnInfoLocation.setText("时髦星");
            }
        } else {
            mTextOwnInfoLocation.setText("时髦星");
        }
    }

    /**
     * 我的关注 我的粉丝 我的消息 总数显示
     *
     * @param followedCount
     * @param followCount
     * @param newsCount
     */
    public void showCounts(String creditCountFlag, String totalCreditCount, String creditContinue, String followedCount, String followCount, String newsCount) {
        // Each counter follows the same rule. Above 9999 it shows "9999+"; exactly "0" or empty
        // shows "0" and makes its container unclickable; otherwise the value is shown as given. A
        // non-empty value must parse as an int, or parseInt throws. For example, "12000" shows
        // "9999+" and "37" shows "37".
        if (!TextUtils.isEmpty(followedCount)) {
            if (Integer.parseInt(followedCount) > 9999) {
                mLinearOwnFollowedContauner.setClickable(true);
                mTextOwnFollowedNum.setText("9999+");
            } else if ("0".equals(followedCount)) {
                mLinearOwnFollowedContauner.setClickable(false);
                mTextOwnFollowedNum.setText("0");
            } else {
                mLinearOwnFollowedContauner.setClickable(true);
                mTextOwnFollowedNum.setText(followedCount);
            }
        } else {
            mLinearOwnFollowedContauner.setClickable(false);
            mTextOwnFollowedNum.setText("0");
        }
        if (!TextUtils.isEmpty(followCount)) {
            if (Integer.parseInt(followCount) > 9999) {
                mLinearOwnFollowContauner.setClickable(true);
                mTextOwnFollowNum.setText("9999+");
            } else if ("0".equals(followCount)) {
                mLinearOwnFollowContauner.setClickable(false);
                mTextOwnFollowNum.setText("0");
            } else {
                mLinearOwnFollowContauner.setClickable(true);
                mTextOwnFollowNum.setText(followCount);
            }
        } else {
            mLinearOwnFollowContauner.setClickable(false);
            mTextOwnFollowNum.setText("0");
        }


        if (!TextUtils.isEmpty(totalCreditCount)) {
            if (Integer.parseInt(totalCreditCount) > 9999) {
                mLinearOwnPointsContainer.setClickable(true);
                mTextOwnPiontsNum.setText("9999+");
            } else if ("0".equals(totalCreditCount)) {
                mLinearOwnPointsContainer.setClickable(false);
                mTextOwnPiontsNum.setText("0");
            } else {
                mLinearOwnPointsContainer.setClickable(true);
                mTextOwnPiontsNum.setText(totalCreditCount);
            }
        } else {
            mLinearOwnPointsContainer.setClickable(false);
            mTextOwnPiontsNum.setText("0");
        }
        // Only "1" shows the signed state. Any other value, empty included, shows the sign button
        // in its highlight color.
        if ("1".equals(creditCountFlag)) {
            mTextOwnInfoSign.setText("已签到");
            mTextOwnInfoSign.setSelected(true);
            mTextOwnInfoSign.setTextColor(Color.WHITE);
        } else {
            mTextOwnInfoSign.setText("签到");
            mTextOwnInfoSign.setSelected(false);
            mTextOwnInfoSign.setTextColor(Color.parseColor("#fcd000"));
        }
        // An empty value leaves the previous day-count text in place.
        if (!TextUtils.isEmpty(creditContinue)) {
            mTextOwnInfoSignNumber.setText("目前已累计签到" + creditContinue + "天");
        }

        // An empty newsCount leaves the last badge count on the adapter.
        if (!TextUtils.isEmpty(newsCount)) {
            ownMyAdapter.setNewsNum(newsCount);
            ownMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上报用户资料，并保存返回的禁言、状态和昵称标记
     *
     * @param nick
     * @param head
     * @param constellation
     * @param sex
     * @param province
     * @param city
     * @param street
     * @param signature
     */
    public void reportInfo(String nick, String head, String constellation, String sex, String province, String city, String street, String signature) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        // uid is read from preferences, so the report goes out under whatever session is currently
        // stored.
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        String deviceId = DeviceInfo.getDeviceId(context);
        subscription = ownApi.editUser(uid, nick, head, constellation, "", sex, "", province, city, street, signature, "1", deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<InfoReportObject, Boolean>() {
                    @Override
                    public Boolean call(InfoReportObject reportWordsObject) {
                        Logger.info("OwnFragment", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                        // This overwrites the shared resultCode, which loadOwnInfo's subscriber
                        // also reads.
                        resultCode = reportWordsObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .subscribe(new Subscriber<InfoReportObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.info("OwnFragment", "========reportWords===e=" + e);
                    }

                    @Override
                    public void onNext(InfoReportObject infoReportObject) {
                        InfoReportData reportWordsData = infoReportObject.getD();
                        // A null data part leaves the stored flags unchanged.
                        if (reportWordsData != null) {
                            String nospeak = reportWordsData.getNospeak();
                            String status = reportWordsData.getStatus();
                            String hasNick = reportWordsData.getHasNick();
                            Logger.debug("OwnFragment", "========reportWords===nospeak=-------" + nospeak);
                            Logger.debug("OwnFragment", "========reportWords===status=-------" + status);
                            Logger.debug("OwnFragment", "========reportWords===hasNick=----------" + hasNick);
                            PreferenceUtils.put(context, "user", "nospeak", nospeak);
                            PreferenceUtils.put(context, "user", "status", status);
                            PreferenceUtils.put(context, "user", "hasNick", hasNick);
                        }

                    }
                });
    }

    /**
     * 签到
     */
    public void signIn() {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        // sign calls this only while loggedIn is true, and the uid again comes from preferences.
        subscription = ownApi.sign(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SignObject, Boolean>() {
                    @Override
                    public Boolean call(SignObject reportWordsObject) {
                        Logger.info("OwnFragment", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                        // This also overwrites the shared resultCode.
                        resultCode = reportWordsObject.getC().toString();
                        return "0".equals(resultCode) || "2001".equals(resultCode);
                    }
                })
                .subscribe(new Subscriber<SignObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.info("OwnFragment", "========reportWords===e=" + e);
                    }

                    @Override
                    public void onNext(SignObject signObject) {
                        SignData signData = signObject.getD();
                        if (signData != null) {
                            String countFlag = signData.getCount();
                            String continueDays = signData.getContinueDays();//签到累计
                            Logger.debug("OwnFragment", "========signReport===count=-------" + countFlag);
                            Logger.debug("OwnFragment", "========signReport===continueDays=-------" + continueDays);
                            // Only a returned count of "1" changes anything. The popup shows over
                            // the cover, the button switches to its signed state, and the flag is
                            // stored so the next tap in sign sends nothing. Any other value leaves
                            // the button as it was.
                            if ("1".equals(countFlag)) {
                                PopupAnimator.showPopup(mLinearOwnSigned, mLinearCover, context);
                                mTextOwnInfoSign.setText("已签到");
                                mTextOwnInfoSign.setSelected(true);
                                mTextOwnInfoSign.setTextColor(Color.WHITE);
                                PreferenceUtils.put(context, "user", "creditCount", countFlag);
                                // An empty day count keeps both the displayed text and the stored
                                // value unchanged.
                                if (!TextUtils.isEmpty(continueDays)) {
                                    mTextOwnInfoSignNumber.setText("目前已累计签到" + continueDays + "天");
                                    PreferenceUtils.put(context, "user", "creditContinue", continueDays);
                                }
                            }
                        }

                    }
                });
    }


    public void showLoggedOut() {
        // Every click handler reads this flag and sends the user to login while it is false.
        loggedIn = false;
        mTextOwnTitle.setText("个人中心");
        mTextOwnInfoSignature.setText("点击头像登录");
        // The sign button becomes INVISIBLE and keeps its space, while the sign-day row, info row
        // and counters are removed with GONE. The blurred background and location text are not
        // touched.
        mTextOwnInfoSign.setVisibility(View.INVISIBLE);
        if (mLinearOwnSignNumberContauner.getVisibility() == View.VISIBLE) {
            mLinearOwnSignNumberContauner.setVisibility(View.GONE);
        }
        Glide.with(context).load(R.drawable.img_user_default).transform(new CenterCrop(getActivity()), new CircleTransformation(getActivity())).placeholder(R.drawable.img_user_default).error(R.drawable.img_user_default).into(mImageOwnInfoAvatar);
        mLinearOwnInfo.setVisibility(View.GONE);
        mTextOwnFollowedNum.setVisibility(View.GONE);
        mTextOwnFollowNum.setVisibility(View.GONE);
    }

    public void showLoggedIn() {
        // Only visibility and the flag change here; texts and images come from showOwnInfoTop and
        // showCounts, which callers run next.
        loggedIn = true;
        mLinearOwnInfo.setVisibility(View.VISIBLE);
        mTextOwnInfoSignature.setVisibility(View.VISIBLE);
        mTextOwnFollowedNum.setVisibility(View.VISIBLE);
        mTextOwnFollowNum.setVisibility(View.VISIBLE);

        mTextOwnInfoSign.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isSucess is true only for requests 200 or 203 returning result 201 or 202. For example,
        // request 200 with result 202 passes this test but matches neither branch below.
        boolean isSucess = (requestCode == 200 || requestCode == 203) && (resultCode == 201 || resultCode == 202);
        if (isSucess) {
            if (requestCode == 200 && resultCode == 201) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // loggedIn is set before any profile arrives, so clicks are no longer sent to
                    // login while the request runs.
                    loggedIn = true;
                    String sid = extras.getString("sid");
                    String uid = extras.getString("uid");
                    Logger.info("OwnFragment", "onActivityResult==sid=" + !TextUtils.isEmpty(sid));
                    Logger.info("OwnFragment", "onActivityResult==uid=" + uid);
                    // Without a sid no request is made; the views update on the next onResume
                    // session check.
                    if (!TextUtils.isEmpty(sid)) {
                        loadOwnInfo(sid, uid);
                    }
                }
            }
            if (requestCode == 203 && resultCode == 202) {
                showLoggedOut();
            }
        }
    }

    /**
     * Unread message counters set by applyUserData and forwarded by onItemClick; they are null
     * until a profile has been applied.
     */
    private String messageSysNewCount;
    private String messageCommentCount;
    private String messagePraiseCount;
    private String messageFollowCount;
    private String messagePrivateCount;

    /**
     * recyclerview列表点击
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // position indexes ownMyModels directly, so it must come from the adapter built on this
        // same list.
        if (ownMyModels != null && ownMyModels.size() > 0) {
            String title = ownMyModels.get(position).getmTitle();
            // While logged out, every row opens login under request 200, whatever its title.
            if (!loggedIn) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                openActivityForResult(LoginActivity.class, bundle, 200);
            } else if ("消息".equals(title)) {
                // Passes the counters and dates from the last applied profile, which may be null,
                // to the messages screen under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("mMessageNewPraiseCount", messagePraiseCount);
                bundle.putString("mMessageNewCommentCount", messageCommentCount);
                bundle.putString("mMessageNewFollowCount", messageFollowCount);
                bundle.putString("mMessageNewOfficialCount", messageSysNewCount);
                bundle.putString("mMessageNewOfficialDate", messageSysNewDate);
                bundle.putString("mMessageNewPrivateCount", messagePrivateCount);
                bundle.putString("mMessageNewFollowDate", messageFollowNewDate);
                openActivity(MyMessagesActivity.class, bundle);
            } else if ("积分".equals(title)) {
                openActivity(MyPointsActivity.class, null);
            } else if ("话题".equals(title)) {
                openActivity(MyTopicsActivity.class, null);
            } else if ("收藏".equals(title)) {
                openActivity(MyCollectActivity.class, null);
            } else if ("评论".equals(title)) {
                openActivity(MyCommentsActivity.class, null);
            } else if ("草稿".equals(title)) {
                openActivity(MyDraftsActivity.class, null);
            }
        }
    }
}
