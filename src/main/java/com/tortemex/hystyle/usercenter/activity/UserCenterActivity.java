/*
 * Shows one user's profile page: a header with the user's info, followed by that user's topics,
 * loaded over the network with pull-to-refresh and load-more. loadData chains a user-info request
 * into a first-page topic request and rebuilds userCenters so that index 0 holds the info entry
 * and index 1 the topic list; loadMore appends later pages to index 1 using pageCursor, the tid of
 * the last loaded topic. Adapter callbacks reach onAction and onItemClick2, which read those same
 * two entries to open detail pages, toggle praise, share, follow and open related screens. Rewards
 * pass through onReward, requestPay, payHandler and startWeChatPay, ending in a WeChat pay
 * request.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.awards.AwardsDialogFragment;
import com.tortemex.awards.AwardsPeople;
import com.tortemex.awards.AwardsPrice;
import com.tortemex.awards.PayInfoListener;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.model.reward.Price;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.home.api.HomeApi;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.activity.ChatActivity;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.adapter.UserCenterListAdapter;
import com.tortemex.hystyle.usercenter.api.UserCenterApi;
import com.tortemex.hystyle.usercenter.model.UserCenter;
import com.tortemex.hystyle.usercenter.model.info.UserInfoData;
import com.tortemex.hystyle.usercenter.model.info.UserInfoObject;
import com.tortemex.hystyle.usercenter.model.list.UserTopicData;
import com.tortemex.hystyle.usercenter.model.list.UserTopicList;
import com.tortemex.hystyle.usercenter.model.list.UserTopicObject;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeData;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import pl.droidsonroids.gif.GifDrawable;

public class UserCenterActivity extends BaseStyleActivity implements ItemClickListener, ShareDialog.RewardListener, UserCenterListAdapter.UserInfoHeaderListener,ProfileActionListener {
    /**
     * Application context taken from GlobalConfig, not this activity; loadData, loadMore and
     * onAction fill it again if it is still null before reading preferences.
     */
    private Context context;
    /**
     * Index of the topic last chosen for sharing, set in the share branch of onAction.
     */
    int clickedPosition;
    UserCenterListAdapter adapter;
    PullableRecyclerView recyclerView;
    @Bind(R.id.pullToRefreshLayout_user_center)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Backing list shared with the adapter. After a full load, index 0 is the user-info entry and
     * index 1 the topic-list entry, and code throughout reads get(0) and get(1) by those fixed
     * positions, so the order in which loadData adds them matters.
     */
    private ArrayList<UserCenter> userCenters;
    /**
     * Id of the profile being shown, taken from the intent extras. It is sent with every user and
     * topic request and compared with the signed-in uid to tell the user's own profile apart.
     */
    private String uid = "";
    /**
     * Id sent to followUser when following or unfollowing; copied from uid only when uid is
     * non-empty.
     */
    private String followIds;
    /**
     * Set back to "0" before every full load. Once a page arrives it becomes that page's last tid;
     * for example, a page whose last topic has tid "t9" makes the next load-more request send "t9"
     * as its cursor.
     */
    private String pageCursor = "0";// 翻页游标
    /**
     * 0 means not following and 1 means following. It decides whether the next SUBSCRIBE action
     * sends "1" or "0", and the follow reply updates it.
     */
    private int followState;
    private String nickName;
    /**
     * ref, row and column feed the page-view record in onResume; from and pos decide whether, and
     * with which pos, the follow result is returned to the caller.
     */
    private String ref = "";
    private String from = "";
    private String pos="";
    private String row="";
    private String column="";
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.linear_no_user_container)
    LinearLayout mLinearNoUserContainer;
    /**
     * Topic chosen for the share dialog. onDeleteResult removes this same object from the topic
     * list, so it must be the instance stored in entry 1.
     */
    private UserTopicList currentTopic;
    /**
     * Controller of the loading GIF. It is kept so that reloads can start its Animatable and the
     * delayed tasks can stop it.
     */
    private DraweeController loadingController;
    private UserCenterApi userCenterApi;
    private HomeApi homeApi;
    /**
     * Each new request replaces the stored Subscription; onDestroy unsubscribes whichever one is
     * stored at that time.
     */
    private Subscription subscription;
    private  IWXAPI wxApi;
    /**
     * False until the first pull. Each pull passes the current value to AdManager.reportExposure
     * and then sets it to true, so the first pull reports false and later pulls report true.
     */
    private boolean initialLoadDone = false;

    public void setCurrentTopic(UserTopicList topic) {
        this.currentTopic = topic;
    }

    /**
     * A session id is needed first. Without one, LoginActivity opens with flag 300 and request
     * code 300; onActivityResult reloads when that returns result code 301. With a session, the
     * head, uid and nick of the info entry at index 0 are passed to ChatActivity. While
     * userCenters is still empty nothing happens.
     */
    @OnClick(R.id.imageButton_top_right)
    public void openPrivateMsg() {
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        if (TextUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            if (userCenters != null && userCenters.size() != 0) {
                UserInfoData uicenter = userCenters.get(0).getUserInfoData();
                UserInfoData userInfoData = uicenter;
                String menu = userInfoData.getHead();
                String menu2 = userInfoData.getUid();
                String menu3 = userInfoData.getNick();
                Intent it = new Intent(UserCenterActivity.this, ChatActivity.class);
                it.putExtra("touid", menu2);
                it.putExtra("head",menu);
                it.putExtra("nick",menu3);
                startActivity(it);
            }
        }
    }

    /**
     * Tapping the no-network panel retries. When online, it swaps to the loading panel, restarts
     * the loading animation and reloads from page one. When still offline, the panel stays and the
     * animation is stopped one second later.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkConnected(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            pageCursor = "0";
            loadData();
        } else {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            // The stop runs one second later on a Handler bound to the calling thread. The
            // isRunning check means only a playing animation gets stopped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingController != null) {
                        Animatable animatable = loadingController.getAnimatable();
                        if (animatable != null && animatable.isRunning()) {
                            animatable.stop();
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Builds the page before any data exists: services, intent extras, refresh header and footer,
     * list and adapter, and the loading GIF. It then starts the first load, or shows the
     * no-network panel when offline. mPullToRefreshLayout and the other bound views are used here,
     * so the base onCreate must already have bound them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service, the context and the list are created only when absent; loadData,
        // loadMore and onAction repeat the same checks.
        if (homeApi == null) {
            homeApi = ApiClient.createService(HomeApi.class);
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        ShareSDK.initSDK(this);
        // A missing extra gives null from getString, so uid keeps its "" default only when there
        // are no extras at all. followIds is set only for a non-empty uid.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
            ref = bundle.getString("ref");
            from = bundle.getString("from");
            pos = bundle.getString("pos");
            row = bundle.getString("row");
            column = bundle.getString("column");
            if (!TextUtils.isEmpty(uid)) {
                followIds = uid;
            }
        }
        //获得自己的uid
        String myuid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
        if (!"".equals(myuid)){
        }


        if (userCenterApi == null) {
            userCenterApi = ApiClient.createService(UserCenterApi.class);
        }
        if (userCenters == null) {
            userCenters = new ArrayList<>();
        }
        // Starts with an empty list, so the adapter built below shows nothing until loadData fills
        // it.
        userCenters.clear();
        // AdManager supplies either a GIF drawable or a plain View for the pull header and for the
        // load-more footer. isGif picks the matching PullToRefreshLayout setter, because objView
        // is cast to that setter's type and the other cast would throw.
        AdBackModle adbackRefresh = AdManager.buildRefreshBackground(this);
        AdBackModle adBackModleLoading = AdManager.buildLoadingBackground(this);

        if (adbackRefresh.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) adbackRefresh.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) adbackRefresh.objView);
        }
        if (adBackModleLoading.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adBackModleLoading.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) adBackModleLoading.objView);
        }
        setToolbarVisible(false);
        // The scrolling list belongs to the refresh layout, so it is fetched from there and cast
        // to PullableRecyclerView instead of being bound by id.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        // The adapter is given this same userCenters list, so every notifyDataSetChanged after a
        // change to the list redraws from its new contents. The profile uid is handed over here
        // and again in onResume.
        adapter = new UserCenterListAdapter(this, userCenters, 0);
        adapter.setHeaderListener(this);
        adapter.setCurrentUid(uid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Start state: no-user and no-network panels hidden and the loading panel shown until a
        // request finishes.
        mLinearNoUserContainer.setVisibility(View.GONE);
        mLinearNotNetContaienr.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // The loading GIF comes from the app's assets and plays on its own once attached. The
        // controller is kept so that later code can restart and stop its animation.
        loadingController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);
        adapter.setTopicClickListener(this);
        adapter.setUserActionListener(this);
        // Both pull callbacks ignore events while isAttached is false. Offline, they end the pull
        // at once with state 0 and show a no-network toast. Online, refresh resets the cursor to
        // "0" and reloads both info and topics, while load-more requests only the next page.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!isAttached) {
                    return;
                }
                if (NetworkUtils.isNetworkConnected(context)) {
                    pageCursor = "0";
                    loadData();
                } else {
                    mPullToRefreshLayout.refreshFinish(0);
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.without_network));
                }
                // On the first pull this passes false and on later pulls true, because the flag is
                // set only after the call.
                AdManager.reportExposure(initialLoadDone);
                initialLoadDone = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (!isAttached) {
                    return;
                }
                if (NetworkUtils.isNetworkConnected(context)) {
                    loadMore();
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.without_network));
                }
                AdManager.reportExposure(initialLoadDone);
                initialLoadDone = true;
            }
        });
        // The first load always starts from page one.
        pageCursor = "0";
        if (NetworkUtils.isNetworkConnected(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadData();
        } else {
            // userCenters was cleared above, so an offline start shows the no-network panel, and
            // the loading animation is stopped a second later.
            if (userCenters == null || userCenters.size() == 0) {
                mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                mLinearLoadingContainer.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingController != null) {
                            Animatable animatable = loadingController.getAnimatable();
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }, 1000);
            }
        }
        // startWeChatPay uses this API object; when it is null, startWeChatPay falls back to the
        // messages for an unusable client.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Full reload: it fetches the profile, and on success clears the list, adds the info entry,
     * then fetches the topic page at pageCursor and appends it as entry 1. Callers set pageCursor
     * to "0" first, so the reload starts at page one. The refresh indicator is finished in onNext,
     * onError or onCompleted, depending on how far the chain gets.
     */
    private void loadData() {
        if (userCenterApi == null) {
            userCenterApi = ApiClient.createService(UserCenterApi.class);
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        // sid is the stored session id, "" when logged out, and soft_ver carries the device id
        // from DeviceUtils. Both are final because the nested topic request in flatMap reuses
        // them.
        final String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        final String soft_ver = DeviceUtils.getDeviceId(context);
        // The request runs on the io scheduler and delivers on the main thread, so the filter and
        // doOnNext below can touch views. The returned Subscription replaces any earlier one in
        // the field.
        subscription = userCenterApi.getUserData(uid, sid, soft_ver).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).filter(new Func1<UserInfoObject, Boolean>() {
            @Override
            public Boolean call(UserInfoObject userInfoObject) {
                // Only an attached activity with a non-null reply passes. A reply with data passes
                // only when its code is "0". A reply without data shows the no-user panel and
                // stops here, so the topic request is never made and only onCompleted runs.
                if (!isAttached || userInfoObject == null) {
                    return false;
                }
                if (userInfoObject.getD() != null) {
                    return "0".equals(userInfoObject.getC());
                } else {
                    mLinearNoUserContainer.setVisibility(View.VISIBLE);
                    return false;
                }
            }
        }).doOnNext(new Action1<UserInfoObject>() {
            @Override
            public void call(UserInfoObject userInfoObject) {
                if (!isAttached) {
                    return;
                }
                // Clearing happens only after a good info reply, so a refresh that fails earlier
                // keeps the old list on screen. The info entry is then added first, which gives it
                // index 0 before topics follow at index 1.
                userCenters.clear();
                if (userInfoObject != null) {
                    Logger.debug("UserCenterActivity","requestData==info=c=" + userInfoObject.getC());
                    Logger.debug("UserCenterActivity","requestData==info=d=" + userInfoObject.getD());
                    UserInfoData userInfoData = userInfoObject.getD();
                    // The filter above already required code "0" and non-null data, so this block
                    // runs for every reply that reaches this step.
                    if ("0".equals(userInfoObject.getC()) && userInfoData != null) {
                        String userInfoNick = userInfoData.getNick();
                        String defaultNick = userInfoData.getDefaultNick();
                        // Shows the nick, falling back to the default nick and then to "", so the
                        // fans and followed screens always get a non-null name.
                        nickName = StringUtils.isNotEmpty(userInfoNick) ? userInfoNick : StringUtils.isNotEmpty(defaultNick) ? defaultNick : "";
                        String isFollow = userInfoData.getIsFollow();
                        Logger.debug( "UserCenterActivity","subscribe=follow=" + isFollow);
                        // An empty isFollow counts as not following. Values other than "0" and "1"
                        // leave followState as it was.
                        if (!StringUtils.isEmpty(isFollow)) {
                            if ("0".equals(isFollow)) {
                                followState = 0;
                            } else if ("1".equals(isFollow)) {
                                followState = 1;
                            }
                        } else {
                            followState = 0;
                        }
                    }
                    UserCenter userCenter = new UserCenter();
                    userCenter.setUserInfoData(userInfoData);
                    userCenters.add(userCenter);
                    adapter.notifyDataSetChanged();
                }
            }
        }).flatMap(new Func1<UserInfoObject, Observable<UserTopicObject>>() {
            @Override
            public Observable<UserTopicObject> call(UserInfoObject userInfoObject) {
                // pageCursor is read when this function runs, after the callers have reset it, so
                // a full load asks for the first page. The nested request gets its own io and
                // main-thread schedulers.
                return userCenterApi.getUserTopicList(uid, sid, pageCursor, soft_ver).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }).filter(new Func1<UserTopicObject, Boolean>() {
            @Override
            public Boolean call(UserTopicObject userTopicObject) {
                // Only topic replies with code "0" pass. A rejected reply leaves the list with
                // just the info entry, and onCompleted then ends the refresh.
                if (userTopicObject != null) {
                    return "0".equals(userTopicObject.getC());
                } else {
                    return false;
                }
            }
        }).flatMap(new Func1<UserTopicObject, Observable<UserTopicData>>() {
            @Override
            public Observable<UserTopicData> call(UserTopicObject userTopicObject) {
                return Observable.just(userTopicObject.getD());
            }
        }).subscribe(new Observer<UserTopicData>() {
            // Hides the loading view and stops the animation a second later. The pull indicator is
            // also finished here, for a reply the filters dropped.
            @Override
            public void onCompleted() {
                if (!isAttached) {
                    return;
                }
                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.refreshFinish(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingController != null) {
                            Animatable animatable = loadingController.getAnimatable();
                            if (animatable != null && animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }, 1000);
            }

            // A failure in either request ends up here. The no-network panel appears only when
            // nothing is loaded yet, so a failed refresh over an existing list just hides the
            // loading panel and ends the pull.
            @Override
            public void onError(Throwable e) {
                if (!isAttached) {
                    return;
                }

                Logger.error("UserCenterActivity","onError==", e);
                mLinearLoadingContainer.setVisibility(View.GONE);
                if (userCenters.size() == 0) {
                    mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                }
                mPullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onNext(UserTopicData userTopicData) {
                if (!isAttached) {
                    return;
                }
                // Appends the topic entry after the info entry, giving it index 1. The last
                // topic's tid becomes pageCursor; an empty first page leaves the cursor at "0".
                // For example, topics with tids "a", "b" and "c" set the cursor to "c".
                Logger.debug("UserCenterActivity","requestData==topic=numFound=" + userTopicData.getNumFound());
                UserCenter userCenter = new UserCenter();
                ArrayList<UserTopicList> topicList = userTopicData.getTopicList();
                Logger.debug("UserCenterActivity","requestData==topic=topicList=" + topicList.toString());
                userCenter.setUserTopicLists(topicList);
                userCenters.add(userCenter);
                adapter.notifyDataSetChanged();
                if (topicList != null && topicList.size() > 0) {
                    pageCursor = topicList.get(topicList.size() - 1).getTid();
                }
                mPullToRefreshLayout.refreshFinish(0);
            }
        });
    }

    /**
     * Fetches the page after pageCursor and appends its topics to the list inside entry 1, so it
     * relies on loadData having built that entry. This chain has no code filter, so the reply's
     * data goes straight to onNext. An empty page shows a no-more-content toast and keeps the
     * cursor, so the next pull asks for the same page again.
     */
    private void loadMore() {
        if (userCenterApi == null) {
            userCenterApi = ApiClient.createService(UserCenterApi.class);
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String soft_ver = DeviceUtils.getDeviceId(context);
        subscription = userCenterApi.getUserTopicList(uid, sid, pageCursor, soft_ver).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).flatMap(new Func1<UserTopicObject, Observable<UserTopicData>>() {
            @Override
            public Observable<UserTopicData> call(UserTopicObject userTopicObject) {
                return Observable.just(userTopicObject.getD());
            }
        }).subscribe(new Observer<UserTopicData>() {
            // Nothing is needed on completion, because onNext and onError both end the load-more
            // indicator.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isAttached) {
                    return;
                }
                Logger.error("UserCenterActivity","onError==", e);
                mPullToRefreshLayout.loadmoreFinish(0);
            }

            @Override
            public void onNext(UserTopicData userTopicData) {
                if (!isAttached) {
                    return;
                }
                ArrayList<UserTopicList> topicList = userTopicData.getTopicList();
                if (topicList != null && topicList.size() > 0) {
                    ((UserCenter) userCenters.get(1)).getUserTopicLists().addAll(topicList);
                    adapter.notifyDataSetChanged();
                    pageCursor = topicList.get(topicList.size() - 1).getTid();
                } else {
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.no_more_content));
                }
                mPullToRefreshLayout.loadmoreFinish(0);
            }
        });
    }

    /**
     * Unsubscribing stops any response still in flight for the stored request from reaching views
     * after destruction.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    /**
     * When the shown profile is the signed-in user's own, the adapter's current uid is set again.
     * Unless AppState asks to skip one record, a page view is then reported. The skip flag is
     * cleared when used, so only a single resume goes unrecorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String myselfUid = (String) PreferenceUtils.get(context, "user", "uid", "");
        if (StringUtils.isNotEmpty(myselfUid) && myselfUid.equals(uid) && adapter != null) {
            adapter.setCurrentUid(uid);
        }

        if (AppState.INSTANCE.isSkipRecord()) {
            AppState.INSTANCE.setSkipRecord(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            Logger.debug("row_column_","column="+column+",row="+row);
            // With both row and column from the intent, the page id is "person_" plus uid and the
            // tag joins them; for example, row "2" and column "3" give tag "2_3". Otherwise the
            // fixed list_personalspace id is used without a tag.
            if(!TextUtils.isEmpty(row) && !TextUtils.isEmpty(column)){
                pageRecord.setPageId("person_" + uid);
                pageRecord.setType("list");
                pageRecord.setTag(row+"_"+column);
                pageRecord.setRef(ref);
            }else{
                pageRecord.setPageId("list_personalspace");
                pageRecord.setType("list");
                pageRecord.setRef(ref);
            }
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }

    /**
     * Opens the tapped topic's page, chosen by contentstyle. Styles 1, 3, 8, 14 and 11 open
     * TopicDetailActivity, 6 and 7 open WebViewActivity, 12 opens LiveNewDetailActivity and 13
     * opens LongArticleDetailActivity. Style 0 and unlisted styles do nothing. position is used
     * directly as the index into entry 1's topic list.
     */
    @Override
    public void onItemClick2(View view, int position) {
        UserCenter userCenter = userCenters.get(1);
        if (userCenter != null) {
            ArrayList<UserTopicList> userTopicLists = userCenter.getUserTopicLists();
            if (userTopicLists != null && userTopicLists.size() > 0) {
                UserTopicList userTopicList = userTopicLists.get(position);
                String style = userTopicList.getContentstyle();
                String contentType = userTopicList.getContenttype();
                switch (style) {
                    case "0":
                    break;
                    case "1":
                    case "3":
                    case "8":
                    case "14":
                    {
                        String tid = userTopicList.getTid();
                        String source = userTopicList.getRecommend();
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("pos", position + "");
                        bundle.putString("recommend", source);
                        bundle.putString("ref", "list_personalspace");

                        // The flag sent is 1 when online and 6 when offline; style 11 below sends
                        // 5 offline instead.
                        if (NetworkUtils.isNetworkConnected(context)) {
                            bundle.putInt("flag", 1);
                        } else {
                            bundle.putInt("flag", 6);
                        }
                        bundle.putString("comeFrom", "center");
                        bundle.putString("contentType", contentType);
                        // Request code 105 makes onActivityResult read back the praise, comment
                        // and follow changes made on the detail page.
                        openActivityForResult(TopicDetailActivity.class, bundle, 105);
                    }
                    break;
                    case "6":
                    case "7": {
                        ExtContent extContent = userTopicList.getExtContent();
                        if (extContent != null) {
                            Bundle bundle = new Bundle();
                            // Style 6 builds the watch URL from urlWatchUrl with platform=2, the
                            // device id and the tid as b, with h5Type 1. Style 7 uses the url of
                            // extContent and sets h5Type 3 when isTopic is "1" or 2 when it is
                            // "2"; other isTopic values add no h5Type. A topic without extContent
                            // opens nothing.
                            if ("6".equals(style)) {
                                String tuid = userTopicList.getTid();
                                bundle.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getDeviceId(GlobalConfig.getContext()) + "&b=" + tuid);
                                bundle.putInt("h5Type", 1);
                                bundle.putString("id", userTopicList.getTid());
                            } else if ("7".equals(style)) {
                                bundle.putString("path", extContent.getUrl());
                                String isTopic = userTopicList.getIsTopic();
                                if ("1".equals(isTopic)) {
                                    bundle.putInt("h5Type", 3);
                                } else if ("2".equals(isTopic)) {
                                    bundle.putInt("h5Type", 2);
                                }
                                bundle.putString("id", userTopicList.getTid());
                            }
                            String title = userTopicList.getTitle();
                            String title2 = userTopicList.getTitle2();
                            // The title falls back to title2 and then to "", so mTitle is never
                            // null.
                            title = StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "";
                            bundle.putString("mTitle", title);
                            bundle.putInt("from", 2);
                            bundle.putString("isPraise", userTopicList.getIsPraise());
                            bundle.putString("isFavor", userTopicList.getIsFavor());
                            bundle.putString("title2", userTopicList.getTitle2());
                            bundle.putString("sharePic", userTopicList.getSharePic());
                            bundle.putString("recommend", userTopicList.getRecommend());
                            bundle.putString("contentType", userTopicList.getContenttype());
                            openActivity(WebViewActivity.class, bundle);
                        }
                    }
                    break;
                    case "11":
                    {
                        String tid = userTopicList.getTid();
                        String source = userTopicList.getRecommend();
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("pos", position + "");
                        bundle.putString("recommend", source);
                        bundle.putString("ref", "list_personalspace");

                        if (NetworkUtils.isNetworkConnected(context)) {
                            bundle.putInt("flag", 1);
                        } else {
                            bundle.putInt("flag", 5);
                        }
                        bundle.putString("comeFrom", "center");
                        bundle.putString("contentType", contentType);
                        openActivityForResult(TopicDetailActivity.class, bundle, 105);
                    }
                    break;
                    case "12": {
                        String tid = userTopicList.getTid();
                        String source = userTopicList.getRecommend();
                        ExtContent extContent = userTopicList.getExtContent();
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("pos", position + "");
                        bundle.putString("recommend", source);
                        bundle.putString("contentType", contentType);
                        bundle.putString("ref", "list_personalspace");
                        if (extContent != null) {
                            String isStart = extContent.getIsStart();
                            // A missing isStart is treated as "2". The values "0", "1" and "2"
                            // each add their own title; any other value adds none.
                            isStart = StringUtils.isEmpty(isStart) ? "2" : isStart;
                            if ("0".equals(isStart)) {
                                //未开始
                                bundle.putString("title", "未开始");
                            } else if ("1".equals(isStart)) {
                                //正在直播
                                bundle.putString("title", "正在直播");
                            } else if ("2".equals(isStart)) {
                                //已结束
                                bundle.putString("title", "已结束");
                            }
                        }
                        openActivityForResult(LiveNewDetailActivity.class, bundle, 105);
                        break;
                    }
                    // Unlike the topic branches, the long-article page gets no comeFrom, and its
                    // network check uses the GlobalConfig context.
                    case "13": {
                        String tid = userTopicList.getTid();
                        String source = userTopicList.getRecommend();
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("pos", position + "");
                        bundle.putString("recommend", source);
                        if (NetworkUtils.isNetworkConnected(GlobalConfig.getContext())) {
                            bundle.putInt("flag", 1);
                        } else {
                            bundle.putInt("flag", 6);
                        }
                        bundle.putString("ref", "list_personalspace");
                        bundle.putString("contentType", contentType);
                        openActivityForResult(LongArticleDetailActivity.class, bundle, 105);
                    }
                    break;
                }

            }
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Dispatches every adapter action. Session and device ids are read once for the branches that
     * need them. Topic actions look up the topic in entry 1 using the "pos" value in metaData,
     * which is unboxed by a cast and so must be an Integer.
     */
    @Override
    public void onAction(final RecyclerView.ViewHolder holder, View view, ProfileAction action, HashMap<String, Object> metaData) {
        if (userCenterApi == null) {
            userCenterApi = ApiClient.createService(UserCenterApi.class);
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        final String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        final String soft_ver = DeviceUtils.getDeviceId(context);
        switch (action) {
            case LIST_MENU_COMMENT: {
                if (metaData != null) {
                    int pos = (int) metaData.get("pos");
                    UserCenter userCenter = userCenters.get(1);
                    if (userCenter != null) {
                        ArrayList<UserTopicList> userTopicLists = userCenter.getUserTopicLists();
                        if (userTopicLists != null && userTopicLists.size() > 0) {
                            UserTopicList userTopicList = userTopicLists.get(pos);
                            String style = userTopicList.getContentstyle();
                            String contentType = userTopicList.getContenttype();
                            int type = -1;
                            // map the content style to the target page kind
                            switch (style) {
                                case "0": {
                                    type = 0;
                                }
                                break;
                                case "1": {
                                    type = 1;
                                }
                                break;
                                case "3": {
                                    type = 2;
                                }
                                break;
                                case "8": {
                                    type = 3;
                                }
                                break;
                                case "14": {
                                    type = 4;
                                }
                                break;
                                case "11": {
                                    type = 7;
                                }
                                break;
                                case "12": {
                                    type = 8;
                                }
                                break;
                                case "13": {
                                    type = 9;
                                }
                                break;
                                case "6":
                                case "7": {
                                    type = 5;
                                }

                            }
                            // A style missing from the mapping leaves type at -1, which matches no
                            // case, so nothing opens. Unlike onItemClick2, the topic-detail and
                            // long-article branches here also send pushType 2.
                            switch (type) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    String tid = userTopicList.getTid();
                                    String source = userTopicList.getRecommend();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tid", tid);
                                    bundle.putString("pos", pos + "");
                                    bundle.putInt("pushType", 2);
                                    bundle.putString("recommend", source);
                                    bundle.putString("ref", "list_personalspace");

                                    if (NetworkUtils.isNetworkConnected(context)) {
                                        bundle.putInt("flag", 1);
                                    } else {
                                        bundle.putInt("flag", 6);
                                    }
                                    bundle.putString("comeFrom", "center");
                                    bundle.putString("contentType", contentType);
                                    openActivityForResult(TopicDetailActivity.class, bundle, 105);
                                    break;
                                case 5:
                                case 6:
                                    ExtContent extContent = userTopicList.getExtContent();
                                    if (extContent != null) {
                                        Bundle bundle1 = new Bundle();
                                        if ("6".equals(style)) {
                                            String tuid = userTopicList.getTid();
                                            // Builds the same style 6 and 7 web-page bundle as
                                            // onItemClick2, so changes to one are usually needed
                                            // in the other.
                                            bundle1.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getDeviceId(GlobalConfig.getContext()) + "&b=" + tuid);
                                            bundle1.putInt("h5Type", 1);
                                            bundle1.putString("id", userTopicList.getTid());
                                        } else if ("7".equals(style)) {
                                            bundle1.putString("path", extContent.getUrl());
                                            String isTopic = userTopicList.getIsTopic();
                                            if ("1".equals(isTopic)) {
                                                bundle1.putInt("h5Type", 3);
                                            } else if ("2".equals(isTopic)) {
                                                bundle1.putInt("h5Type", 2);
                                            }
                                            bundle1.putString("id", userTopicList.getTid());
                                        }
                                        String title = userTopicList.getTitle();
                                        String title2 = userTopicList.getTitle2();
                                        title = StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "";
                                        bundle1.putString("mTitle", title);
                                        bundle1.putInt("from", 2);
                                        bundle1.putString("isPraise", userTopicList.getIsPraise());
                                        bundle1.putString("isFavor", userTopicList.getIsFavor());
                                        bundle1.putString("title2", userTopicList.getTitle2());
                                        bundle1.putString("sharePic", userTopicList.getSharePic());
                                        bundle1.putString("recommend", userTopicList.getRecommend());
                                        bundle1.putString("contentType", userTopicList.getContenttype());
                                        openActivity(WebViewActivity.class, bundle1);
                                    }
                                    break;
                                case 7: {
                                    String tid1 = userTopicList.getTid();
                                    String source1 = userTopicList.getRecommend();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("tid", tid1);
                                    bundle1.putString("pos", pos + "");
                                    bundle1.putInt("pushType", 2);
                                    bundle1.putString("recommend", source1);
                                    bundle1.putString("ref", "list_personalspace");

                                    if (NetworkUtils.isNetworkConnected(context)) {
                                        bundle1.putInt("flag", 1);
                                    } else {
                                        bundle1.putInt("flag", 5);
                                    }
                                    bundle1.putString("comeFrom", "center");
                                    bundle1.putString("contentType", contentType);
                                    openActivityForResult(TopicDetailActivity.class, bundle1, 105);

                                }
                                break;
                                case 8: {
                                    String tid2 = userTopicList.getTid();
                                    String source2 = userTopicList.getRecommend();
                                    ExtContent extContent1 = userTopicList.getExtContent();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("tid", tid2);
                                    bundle2.putString("pos", pos + "");
                                    bundle2.putString("recommend", source2);
                                    bundle2.putString("contentType", contentType);
                                    bundle2.putString("ref", "list_personalspace");
                                    if (extContent1 != null) {
                                        String isStart = extContent1.getIsStart();
                                        isStart = StringUtils.isEmpty(isStart) ? "2" : isStart;
                                        if ("0".equals(isStart)) {
                                            //未开始
                                            bundle2.putString("title", "未开始");
                                        } else if ("1".equals(isStart)) {
                                            //正在直播
                                            bundle2.putString("title", "正在直播");
                                        } else if ("2".equals(isStart)) {
                                            //已结束
                                            bundle2.putString("title", "已结束");
                                        }
                                    }
                                    openActivityForResult(LiveNewDetailActivity.class, bundle2, 105);
                                }
                                    break;
                                case 9: {
                                    String tid2 = userTopicList.getTid();
                                    String source2 = userTopicList.getRecommend();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("tid", tid2);
                                    bundle2.putString("pos", pos + "");
                                    bundle2.putInt("pushType", 2);
                                    bundle2.putString("recommend", source2);
                                    if (NetworkUtils.isNetworkConnected(GlobalConfig.getContext())) {
                                        bundle2.putInt("flag", 1);
                                    } else {
                                        bundle2.putInt("flag", 6);
                                    }
                                    bundle2.putString("ref", "list_personalspace");
                                    bundle2.putString("contentType", contentType);
                                    openActivityForResult(LongArticleDetailActivity.class, bundle2, 105);
                                }
                                break;
                            }

                        }
                    }
                }
            }
            break;
            case LIST_MENU_PRAISE: {
                if (metaData != null) {
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle, 300);
                    } else {
                        // Praise needs a session, so a logged-out user is sent to login instead.
                        // The cast holds only for the topic row holders that the adapter passes
                        // with this action.
                        UserCenterListAdapter.UserTopicViewHolder viewHolder = (UserCenterListAdapter.UserTopicViewHolder) holder;
                        int pos = (int) metaData.get("pos");
                        UserCenter userCenter = userCenters.get(1);
                        if (userCenter != null) {
                            ArrayList<UserTopicList> userTopicLists = userCenter.getUserTopicLists();
                            if (userTopicLists != null && userTopicLists.size() > 0) {
                                UserTopicList userTopicList = userTopicLists.get(pos);
                                String tid = userTopicList.getTid();
                                String isPraise = userTopicList.getIsPraise();
                                String praiseCount = userTopicList.getPraiseCount();
                                // Sends "0" when the topic is already praised and "1" otherwise,
                                // so each tap toggles. The tid goes as a one-element JSON array
                                // string; tid "t1" becomes ["t1"]. The stored praise count is
                                // passed along for updatePraise to adjust.
                                String type = "1".equals(isPraise) ? "0" : "1";
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(tid);
                                updatePraise(viewHolder, jsonArray.toString(), pos, type, praiseCount);
                            }
                        }
                    }

                }
            }
            break;
            case LIST_MENU_SHARE: {
                String source = "";
                String contentType = "";
                if (metaData != null) {
                    int pos = (int) metaData.get("pos");
                    // The topic becomes currentTopic before the login check, and the dialog below
                    // reads only from currentTopic.
                    clickedPosition = pos;
                    UserCenter userCenter = userCenters.get(1);
                    if (userCenter != null) {
                        ArrayList<UserTopicList> userTopicLists = userCenter.getUserTopicLists();
                        if (userTopicLists != null && userTopicLists.size() > 0) {
                            setCurrentTopic(userTopicLists.get(pos));
                            UserTopicList item = userTopicLists.get(pos);
                            source = item.getRecommend();
                            contentType = item.getContenttype();
                        }
                    }
                    Logger.debug("UserCenterActivity","recommend==" + source);
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle, 300);
                    } else {
                        ShareDialog shareDialog = new ShareDialog(this);
                        String title = currentTopic.getTitle();
                        String desc = currentTopic.getTitle2();
                        // An empty title falls back to title2. The share URL is shareTopicUrl
                        // followed by the tid.
                        title = StringUtils.isEmpty(title) ? desc : title;
                        shareDialog.setShareContent(title, desc, ApiAddresses.shareTopicUrl + currentTopic.getTid(), currentTopic.getSharePic(), contentType, source);
                        String tid = currentTopic.getTid();
                        // The reward choice is offered only for topics that carry a reward;
                        // picking it calls onReward with pos.
                        if(currentTopic.getReward() != null){
                            shareDialog.setRewardListener(this,pos);
                        }
                        shareDialog.prepareShare(source, currentTopic.getUserId(), tid, new ShareDialog.ShareResultListener() {
                            @Override
                            public void onActionResult(boolean result, String msg) {

                            }

                            @Override
                            public void onDeleteResult(boolean result, String msg) {
                                // A successful delete removes currentTopic from entry 1 and
                                // redraws the list; the size check makes sure entry 1 exists
                                // first.
                                if(result && userCenters != null && userCenters.size() > 1){
                                    userCenters.get(1).getUserTopicLists().remove(currentTopic);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        shareDialog.createDialog().show();
                    }

                }

            }
            break;
            case SUBSCRIBE:
                // The holder is cast to the info-row holder because the subscribe button lives in
                // the header row.
                final UserCenterListAdapter.UserInfoViewHolder viewHolder = (UserCenterListAdapter.UserInfoViewHolder) holder;
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 300);
                    openActivityForResult(LoginActivity.class, bundle, 300);
                } else {
                    // The button stays disabled while the request runs and is enabled again only
                    // in onCompleted. followState 0 sends "1" to follow and 1 sends "0" to
                    // unfollow.
                    viewHolder.mTextSubscribe.setEnabled(false);
                    Logger.debug("UserCenterActivity","subscribe=sid=" + sid);
                    Logger.debug("UserCenterActivity","subscribe=fids=" + followIds);
                    Logger.debug("UserCenterActivity","subscribe=subscribe=" + followState);
                    String subscribe = "";
                    if (followState == 0) {
                        subscribe = "1";
                    } else if (followState == 1) {
                        subscribe = "0";
                    }
                    subscription = userCenterApi.followUser(sid, followIds, subscribe, soft_ver).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).flatMap(new Func1<SubscribeObject, Observable<SubscribeData>>() {
                        @Override
                        public Observable<SubscribeData> call(SubscribeObject subscribeObject) {
                            return Observable.just(subscribeObject.getD());
                        }
                    }).subscribe(new Observer<SubscribeData>() {
                        @Override
                        public void onCompleted() {
                            if (!isAttached) {
                                return;
                            }
                            viewHolder.mTextSubscribe.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.warn("UserCenterActivity","subscribe==e=" + e);
                        }

                        @Override
                        public void onNext(SubscribeData subscribeData) {
                            if (!isAttached || subscribeData==null) {
                                return;
                            }
                            // The reply's isFollow sets the state: "0" means unfollowed and "1"
                            // means followed. The follower count is read from the header text and
                            // moved by one, and a decrease never goes below zero, so "0" stays
                            // "0". The new state and count are also written into the info entry,
                            // so a redraw keeps them.
                            String subscribe = subscribeData.getIsFollow();
                            if ("0".equals(subscribe)) {
                                ToastUtils.show(UserCenterActivity.this, "已取消");
                                followState = 0;
                                viewHolder.mTextSubscribe.setText("关注");
                                int num = Integer.parseInt(viewHolder.mTextFollowedNum.getText().toString().trim());
                                num--;
                                if (num < 0) {
                                    num = 0;
                                }
                                viewHolder.mTextFollowedNum.setText(num + "");
                                userCenters.get(0).getUserInfoData().setIsFollow(subscribe);
                                userCenters.get(0).getUserInfoData().setFollowedCount(num + "");
                            } else if ("1".equals(subscribe)) {
                                ToastUtils.show(UserCenterActivity.this, "关注成功");
                                followState = 1;
                                viewHolder.mTextSubscribe.setText("已关注");

                                int num = Integer.parseInt(viewHolder.mTextFollowedNum.getText().toString().trim());
                                num++;

                                viewHolder.mTextFollowedNum.setText(num + "");
                                userCenters.get(0).getUserInfoData().setIsFollow(subscribe);
                                userCenters.get(0).getUserInfoData().setFollowedCount(num + "");
                            }
                            adapter.notifyDataSetChanged();
                            Logger.debug("from=" + from);
                            // When opened from a detail or user page, the new follow state and the
                            // caller's pos are returned through setResult, so the caller can
                            // update its own row.
                            if (StringUtils.isNotEmpty(from) && ("detail".equals(from) || "user".equals(from))) {
                                Intent intent1 = new Intent();
                                Bundle bundle = new Bundle();
                                if (!TextUtils.isEmpty(pos)) {
                                    bundle.putString("pos", pos);
                                }
                                bundle.putString("follow", subscribe);
                                intent1.putExtras(bundle);
                                setResult(RESULT_OK, intent1);
                            }
                        }
                    });

                }
                break;
            case FANS:
                // Type 0 is passed for the signed-in user's own profile and 1 for anyone else's;
                // the same rule holds for the followed list below.
                Bundle bundle = new Bundle();
                String currentUid = (String) PreferenceUtils.get(context, "user", "uid", "");
                if (currentUid.equals(uid)) {
                    bundle.putInt("type", 0);
                } else {
                    bundle.putInt("type", 1);
                }
                bundle.putString("uid", uid);
                bundle.putString("nickName", nickName);
                openActivity(FansActivity.class, bundle);
                break;
            case FOLLOW:
                bundle = new Bundle();
                String id = (String) PreferenceUtils.get(context, "user", "uid", "");
                if (id.equals(uid)) {
                    bundle.putInt("type", 0);
                } else {
                    bundle.putInt("type", 1);
                }
                bundle.putString("uid", uid);
                bundle.putString("nickName", nickName);
                openActivity(FollowedActivity.class, bundle);
                break;
            case MESSAGE:
                String nospeak = (String) PreferenceUtils.get(context, "user", "nospeak", "");
                // A stored nospeak of "0" blocks messaging with a toast. Otherwise a logged-out
                // user goes to login and a signed-in one opens CommentActivity in message mode for
                // this uid.
                if ("0".equals(nospeak)) {
                    ToastUtils.show(this,"由于用户举报，你已被禁言。");
                } else {
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle1, 300);
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("uid", uid);
                        bundle1.putString("flag", "message");
                        openActivity(CommentActivity.class, bundle1);
                    }
                }
                break;
        }
    }

    /**
     * The last parameter receives the topic's current praise count from onAction. Only replies
     * with code "0" reach onNext, and errors are ignored. The returned p decides the new state:
     * "1" plays the praise animation and shows count + 1. Any other value shows count − 1, with
     * the count raised to 1 first so the result stays at least zero; a count of "0" shows "0".
     * Both the view and the stored topic are updated, so a redraw keeps the number.
     */
    private void updatePraise(final UserCenterListAdapter.UserTopicViewHolder viewHolder, String topicIds, final int pos, String praiseType, final String commentCount) {
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        String softVer = DeviceUtils.getDeviceId(context);
        subscription = userCenterApi.praiseTopic(sid, topicIds, praiseType, softVer).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).filter(new Func1<TopicPraiseObject, Boolean>() {
            @Override
            public Boolean call(TopicPraiseObject topicPraiseObject) {
                return "0".equals(topicPraiseObject.getC().toString());
            }
        })
                .flatMap(new Func1<TopicPraiseObject, Observable<TopicPraiseData>>() {
                    @Override
                    public Observable<TopicPraiseData> call(TopicPraiseObject topicPraiseObject) {
                        return Observable.just(topicPraiseObject.getD());
                    }
                }).subscribe(new Observer<TopicPraiseData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopicPraiseData topicPraiseData) {
                        if (!isAttached || topicPraiseData==null) {
                            return;
                        }
                        String isPraise = topicPraiseData.getP();
                        int count = Integer.parseInt(commentCount);
                        userCenters.get(1).getUserTopicLists().get(pos).setIsPraise(isPraise);

                        if ("1".equals(isPraise)) {
                            PraiseAnimator.play(UserCenterActivity.this, viewHolder.mImagePraiseIcon, viewHolder.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);
                            viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(count + 1 + ""));
                            userCenters.get(1).getUserTopicLists().get(pos).setPraiseCount((count+1)+"");
                        } else {
                            //点击取消
                            viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                            count = count < 1 ? 1 : count;
                            viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(count - 1 + ""));
                            userCenters.get(1).getUserTopicLists().get(pos).setPraiseCount((count-1)+"");
                        }

                    }
                });


    }

    /**
     * Handles returns from login (request 300) and from detail pages (request 105);
     * super.onActivityResult runs only for results this branch accepts. A login that returns 301
     * reloads from page one. A detail result with isTopicDel "yes" stops here. Otherwise a follow
     * value updates the info entry. When pos is present, the topic at that index gets the returned
     * praise state, praise count and comment count, in both the stored item and its view holder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 300 || resultCode == 301 || requestCode == 105) {
            if (requestCode == 300 && resultCode == 301) {
                pageCursor = "0";
                loadData();
            }
            Logger.debug("hahaha","详情返回个人中心");
            if (requestCode == 105 && data != null && data.getExtras() != null) {
                String isTopicDeleted = data.getStringExtra("isTopicDel");
                if("yes".equals(isTopicDeleted)){
                    return;
                }else{
                    Logger.debug("hahaha","isTopicDel = "+isTopicDeleted);
                }
                Bundle bundle = data.getExtras();
                String follow = bundle.getString("follow");
                if (StringUtils.isNotEmpty(follow) && userCenters.size() > 0) {
                    userCenters.get(0).getUserInfoData().setIsFollow(follow);
                    adapter.notifyDataSetChanged();
                }
                String pos = bundle.getString("pos");
                String praise = bundle.getString("praise");
                String praiseCount = bundle.getString("praiseCount");
                String commentCount = bundle.getString("commentCount");
                int pcount = Integer.parseInt(praiseCount);
                // A negative praise count is shown as "0"; for example, "-1" becomes "0" and "5"
                // stays "5".
                praiseCount = pcount < 0 ? "0" : praiseCount;
                Logger.debug("UserCenterActivity","onActivityResult==pos=" + (pos == null ? "null" : pos));
                Logger.debug("UserCenterActivity","onActivityResult==praiseCount=" + praiseCount);
                Logger.debug("UserCenterActivity","onActivityResult==praise=" + praise);
                Logger.debug("UserCenterActivity","onActivityResult==commentCount=" + commentCount);
                if (StringUtils.isNotEmpty(pos)) {
                    //刷新单个item
                    int position = Integer.parseInt(pos);
                    UserCenterListAdapter.UserTopicViewHolder viewHolder = adapter.getTopicViewHolder(position);
                    userCenters.get(1).getUserTopicLists().get(position).setIsPraise(praise);
                    userCenters.get(1).getUserTopicLists().get(position).setCommentCount(commentCount);
                    viewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));
                    if ("1".equals(praise)) {
                        viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                        viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                        userCenters.get(1).getUserTopicLists().get(position).setPraiseCount(praiseCount);
                    } else {
                        viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                        viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                        userCenters.get(1).getUserTopicLists().get(position).setPraiseCount(praiseCount);
                    }
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the reward dialog for the topic at position in entry 1. A logged-out user, meaning an
     * empty sid or uid, is sent to login. A topic owned by the signed-in user gets a toast
     * instead, and a topic without a reward opens nothing.
     */
    @Override
    public void onReward(final int position) {
        final UserCenter userCenter = userCenters.get(1);
        if(userCenter != null){
            ArrayList<UserTopicList> userTopicLists = userCenter.getUserTopicLists();
            if(isNotEmpty(userTopicLists)){
                UserTopicList topicList = userTopicLists.get(position);
                if(topicList != null){
                    String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
                    if(StringUtils.isEmpty(sid)){
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle, 300);
                    }else{
                        String uid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
                        if(StringUtils.isEmpty(uid)){
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 300);
                            openActivityForResult(LoginActivity.class, bundle, 300);
                        }else if(uid.equals(topicList.getUserId())){
                            ToastUtils.show(this,"自己不能给自己打赏");
                        }else{
                            Reward reward = topicList.getReward();
                            if(reward != null){
                                ArrayList<AwardsPrice> priceList = new ArrayList<AwardsPrice>();
                                AwardsPeople awPeople = new AwardsPeople();
                                awPeople.setUserId(topicList.getUserId());
                                awPeople.setHead(topicList.getHead());
                                awPeople.setNick(topicList.getNick());
                                String rewardDesc = reward.getContent();
                                ArrayList<Price> prices = reward.getPrice();
                                if(prices!=null && prices.size()>0){
                                    for (int i = 0; i < prices.size(); i++) {
                                        AwardsPrice awPrice = new AwardsPrice();
                                        Price price = prices.get(i);
                                        DecimalFormat df=new DecimalFormat("0.00");
                                        // Prices are in hundredths: "199" becomes 199 / 100 = 1.99
                                        // and is formatted with two decimals as "1.99". Each
                                        // description gets the reward prefix when it does not
                                        // already start with it.
                                        String priceStr = df.format(Float.valueOf(price.getPrice())/100f);
                                        awPrice.setPrice(priceStr);
                                        String desc = price.getDesc();
                                        if (!desc.startsWith("打赏")){
                                            desc = "打赏" + desc;
                                        }
                                        awPrice.setDesc(desc);
                                        priceList.add(awPrice);
                                    }
                                }

                                AwardsDialogFragment dialog = new AwardsDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("awardDesc",rewardDesc);
                                bundle.putParcelableArrayList("price", priceList);
                                bundle.putParcelable("awards", awPeople);
                                dialog.setArguments(bundle);
                                dialog.show(getSupportFragmentManager(), "awardDialogFragment");

                                // Tapping the tips link simply closes the dialog.
                                dialog.setTipsListener(new AwardsDialogFragment.TipsClickListener() {
                                    @Override
                                    public void onTipsClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setPayInfoListener(new PayInfoListener(){

                                    @Override
                                    public void onPayInfo(String money) {
                                        // The chosen amount goes back to hundredths. Rounding
                                        // absorbs float error: "1.99" × 100 gives
                                        // 198.99999999999997, which rounds to 199, and is sent as
                                        // "199.0".
                                        String priceStr = String.valueOf((double) Math.round(Double.valueOf(money)*100));
                                        requestPay(topicList.getTid(),topicList.getUserId(),priceStr);
                                    }
                                });
                            }
                        }
                    }
                }

            }
        }

    }

    private boolean isNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Sends the tid, amount, recipient, payer uid and sid to the pay endpoint. Results are passed
     * through payHandler, so that startWeChatPay and the failure toast run on the thread that
     * created the handler.
     */
    private void requestPay(String tid,String touid,String amount){
        String selfuid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
        String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
        PayRequest.send(ApiAddresses.wxPayUrl, tid, amount, touid, selfuid, sid, new PayRequest.PayCallback() {
            @Override
            public void onPayResult(boolean result, int stateCode, PayInfo info) {
                //result 请求是否成功  stateCode 出错原因
                if(result){
                    Message message = payHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pay",info);
                    message.setData(bundle);
                    message.what = 0;
                    payHandler.sendMessage(message);
                }else{
                    // On failure stateCode becomes the message's what; any code other than 0 leads
                    // to the failure toast.
                    payHandler.sendEmptyMessage(stateCode);
                }
            }
        });
    }


    /**
     * what 0 carries the PayInfo under "pay" and starts the payment; any other what shows the
     * failure toast.
     */
    private Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                Bundle bundle = msg.getData();
                PayInfo info = bundle.getParcelable("pay");
                startWeChatPay(info);
            }else{
                ToastUtils.show(UserCenterActivity.this, "此次打赏暂时无法完成，金主请稍后再试~");
            }
        }
    };

    /**
     * Needs a WeChat client whose supported API level is at least the threshold shown. It then
     * copies the fields from PayInfo into a PayReq and sends it. Otherwise ShareSDK's Wechat
     * platform tells whether a client is installed, which picks between the unsupported-version
     * toast and the not-installed toast.
     */
    public void startWeChatPay(PayInfo info){
        if (wxApi != null && wxApi.getWXAppSupportAPI() >= 570425345) {
            PayReq request = new PayReq();

            request.appId = info.getAppId();

            request.partnerId = info.getPartnerId();

            request.prepayId = info.getPrepayId();

            request.nonceStr = info.getNonceStr();

            request.timeStamp = info.getTimeStamp();

            request.packageValue = info.getPackageValue();

            request.sign = info.getSign();

            request.extData = "";
            wxApi.sendReq(request);

        }else{
            Platform platform2 = ShareSDK.getPlatform("Wechat");
            if(platform2 != null && platform2.isClientValid()) {
                ToastUtils.show(UserCenterActivity.this, "当前微信版本不支持支付");
            }else{
                ToastUtils.show(UserCenterActivity.this, "您未安装微信客户端");
            }
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The header's private-message button reuses openPrivateMsg, including its login check.
     */
    @Override
    public void onSiXinClick() {
        openPrivateMsg();
    }
}
