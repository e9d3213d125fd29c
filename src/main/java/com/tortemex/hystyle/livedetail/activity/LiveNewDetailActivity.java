/*
 * Shows one live broadcast: a header with title, time, description and praise count, a live page
 * and a chat page in a pager, and a bottom bar, inside a pull-to-refresh container. onCreate reads
 * the topic id from extras or a VIEW deep link, builds both fragments and starts an auto refresh
 * whose handler calls loadTopData. The response fills the header and feeds both fragments; on the
 * first load it also sizes the player and reports a page view. The fragments call back through the
 * implemented listeners to close refreshes, update chat counts and dots, start replies and copy
 * menus, and hand over players.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.adapter.CommentListMenuAdapter;
import com.tortemex.hystyle.detail.componnet.CommentInput;
import com.tortemex.hystyle.detail.listener.OnItemClickListener;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorData;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorObject;
import com.tortemex.hystyle.home.cache.HomeItemStore;
import com.tortemex.hystyle.home.listener.LoadCallback;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.livedetail.adapter.LiveViewPagerAdapter;
import com.tortemex.hystyle.livedetail.anim.TitlePraiseAnimator;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.listener.LoadStateListener;
import com.tortemex.hystyle.livedetail.listener.PlayerListener;
import com.tortemex.hystyle.livedetail.fragment.ChatNewFragment;
import com.tortemex.hystyle.livedetail.fragment.LiveNewNewFragment;
import com.tortemex.hystyle.livedetail.model.LiveDetailChatAddData;
import com.tortemex.hystyle.livedetail.model.LiveDetailChatAddObject;
import com.tortemex.hystyle.livedetail.model.LiveVideoPraiseObject;
import com.tortemex.hystyle.livedetail.model.livedetail.ExtContent;
import com.tortemex.hystyle.livedetail.model.livedetail.Extra;
import com.tortemex.hystyle.livedetail.model.livedetail.LiveDetailTopData;
import com.tortemex.hystyle.livedetail.model.livedetail.LiveDetailTopObject;
import com.tortemex.hystyle.livedetail.view.PagerSlidingTab;
import com.tortemex.hystyle.livedetail.view.sticky.BGAStickyNavLayout;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.loginsharesdk.listener.ShareListener;
import com.tortemex.pulltorefresh.PtrClassGifFrameLayout;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.smart.smartplayer.player.live.SmartLivePlayer;
import com.smart.smartplayer.player.vod.SmartVodPlayer;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements five listener interfaces so both fragments and the copy menu adapter can call back
 * into the activity. onCreate registers this instance with each of them.
 */
public class LiveNewDetailActivity extends BaseStyleActivity implements OnItemClickListener, LoadCallback, LoadStateListener, PlayerListener, ItemActionListener {
    /**
     * Pull-to-refresh container around the page. onRefreshBegin starts the loads, and onLoaded,
     * onFailed, the top-data error path and the offline branches call refreshComplete on it.
     */
    @Bind(R.id.home_ptr_frameLayout)
    public PtrClassGifFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.live_sticky_nav_layout)
    BGAStickyNavLayout mStickyNavLayout;
    @Bind(R.id.linear_live_sticky_container)
    LinearLayout mLinearLiveStickyContainer;
    @Bind(R.id.home_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.home_top_container)
    LinearLayout mHomeTopContainer;
    @Bind(R.id.text_live_detail_chat_num)
    TextView mTextLiveDetailChatNum;
    @Bind(R.id.linear_live_detail_bottom_container)
    LinearLayout mLinearLiveBottomContainer;
    @Bind(R.id.text_live_detail_title)
    TextView mTextLiveTitle;
    @Bind(R.id.text_live_detail_time)
    TextView mTextLiveTime;
    @Bind(R.id.text_live_detail_description)
    TextView mTextLiveDescription;
    @Bind(R.id.text_live_detail_praise_num)
    TextView mTextLivePraiseNum;
    @Bind(R.id.image_live_detail_bottom_praise)
    ImageButton mImgBtnLivePraise;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContainer;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    /**
     * Overlay shown while the long-press copy menu is open. Touching it (cover) or pressing cancel
     * hides both the overlay and the menu.
     */
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;
    @Bind(R.id.pagerSlidingTab)
    PagerSlidingTab pagerSlidingTab;
    @Bind(R.id.linear_comment_list_menu_container)
    LinearLayout mLinearCommentListMenuContainer;
    @Bind(R.id.recyclerView_comment_list_menu)
    RecyclerView mRecyclerViewCommentListMenu;
    /**
     * Host for a player view handed over by onPlayerReady. onConfigurationChanged empties and
     * hides it when the device returns to portrait.
     */
    @Bind(R.id.relative_live_full_screen)
    RelativeLayout mRelativeLiveFullScreen;

    private Context context;
    /**
     * Network API for the topic, praise, favor and chat calls. onCreate creates it through
     * ApiClient only if it is still null.
     */
    protected LiveDetailApi liveRepository;
    private ArrayList<Fragment> fragments;
    /**
     * Holds only the most recently started praise, chat-send or top-data request; each new call
     * overwrites it, and onDestroy unsubscribes whatever it holds at that moment.
     */
    private Subscription subscription;
    private String[] tabTitles;
    private LiveNewNewFragment liveFragment;
    private ChatNewFragment chatFragment;
    private DraweeController loadingController;
    private LiveViewPagerAdapter pagerAdapter;
    /**
     * Latest header data, set from a server response or from a cached HomeItem. clickTopRight will
     * not open the share dialog until its tid is non-empty.
     */
    private LiveDetailTopData topData;

    private CommentInput commentInputPanel;
    private ArrayList<String> menuItems;
    private CommentListMenuAdapter commentMenuAdapter;
    /**
     * Index of the selected pager page: 0 for the live page and 1 for the chat page.
     * onPageSelected keeps it in sync, and refresh, scroll-to-top and activity results are routed
     * by it.
     */
    private int currentPosition = 0;
    /**
     * Praise count as a decimal string. It is replaced by the server value, or reset to "0" when
     * that value does not parse as an int.
     */
    private String praiseCount = "";
    private String liveTid;
    private String recommend;
    /**
     * Live id taken from the top data's ExtContent. Praise, chat sends, stats ids and onResume's
     * page report depend on it, and it stays null until header data arrives.
     */
    private String liveId;
    /**
     * True until the first successful top-data response has set up the player. onRefreshBegin asks
     * the fragments to reload their lists only once it is false.
     */
    private boolean firstLoad = true;
    /**
     * Favor flag as text: "1" means favored and "0" means not. It is read from top data and
     * rewritten from toggleFavor's reply.
     */
    private String favorState = "0";

    private boolean fromDeepLink = false;
    /**
     * Set when a chat item starts a reply, so that tapping the input bar keeps replyType and
     * replyTo. A successful send resets it.
     */
    private boolean replyingToComment = false;
    /**
     * Reply type sent to the chat API: "*" for a plain message, or "live" when replying to chat
     * types "1" or "3".
     */
    private String replyType = "*";
    private String replyTo = "";
    /**
     * Text captured by the last long press on a chat item; onItemClick copies it to the clipboard.
     */
    private String copyText = "";
    /**
     * Entry channel, from the "ref" extra or the deep link's sz_ch parameter. Page reports turn it
     * into "h5" when it is one of GlobalConfig.shareChannels.
     */
    private String referrer;
    /**
     * Value of the "flag" extra. Only the value 7 lets the offline path fill the header from
     * HomeItemStore.
     */
    private int entryFlag = 0;
    /**
     * False only until the first refresh. It is passed to AdManager.reportExposure and then set to
     * true.
     */
    private boolean statsSent = false;
    /**
     * True while the screen has had no network since start. In that state the connectivity
     * receiver stays registered, and the value is passed to the live fragment.
     */
    private boolean offlineMode = false;
    private NetworkReceiver networkReceiver;

    public void setTopData(LiveDetailTopData topData) {
        this.topData = topData;
    }

    @OnTouch(R.id.layout_cover)
    public boolean cover(View view, MotionEvent event) {
        // Hides the overlay and slides the copy menu out on any touch. It then returns the
        // activity's default onTouchEvent result, which decides whether the overlay consumes the
        // touch.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.text_comment_list_menu_cancel)
    public void commentMenuCancel(View view) {
        // Same dismissal as cover, for the menu's cancel button; there is no touch event to pass
        // on.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
    }

    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        // Retry from the no-network panel. With a network it switches to the loading panel,
        // restarts the loading GIF and reloads top data; without one it keeps the panel visible
        // and stops the GIF one second later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContainer.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable anim = loadingController.getAnimatable();
                if (anim != null) {
                    anim.start();
                }
            }
            loadTopData();
        } else {
            showToast(getString(R.string.without_network));
            mLinearNotNetContainer.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingController != null) {
                        Animatable animation = loadingController.getAnimatable();
                        if (animation != null && animation.isRunning()) {
                            animation.stop();
                        }
                    }
                }
            }, 1000);
        }
    }

    @OnClick({R.id.text_live_detail_chat_num, R.id.image_live_detail_top, R.id.image_live_detail_bottom_praise, R.id.text_live_detail_input})
    public void clickView(View v) {
        // One handler serves four views, and the view id picks the action.
        switch (v.getId()) {
            case R.id.text_live_detail_chat_num:
                // Tapping the chat count jumps to the chat page and runs selectTab(1), which hides
                // that tab's new-message dot.
                mViewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.image_live_detail_top:
                // Scrolls the sticky layout to the header's height, then scrolls the current
                // page's list back to its top.
                int height = DisplayUtils.getHeight(mHomeTopContainer);
                mStickyNavLayout.scrollTo(0, height);
                if (chatFragment != null && currentPosition == 1) {
                    chatFragment.scrollToTop();
                } else if (liveFragment != null && currentPosition == 0) {
                    liveFragment.scrollToTop();
                }
                break;
            case R.id.image_live_detail_bottom_praise:
                if (NetworkUtils.isNetworkAvailable(LiveNewDetailActivity.this)) {
                    // The praise shows at once, before the server answers: the icon is switched
                    // and the local count is raised by one and animated. Examples: "12" becomes
                    // 13, "-3" is clamped to 0 and becomes 1, an empty value becomes 1, and a
                    // value that is not an int, such as "1.2k", resets to "0" without the
                    // increment.
                    mImgBtnLivePraise.setImageResource(R.drawable.btn_titlebar_praise_yes);
                    if (StringUtils.isEmpty(praiseCount)) {
                        praiseCount = "0";
                    }
                    try {
                        int num = Integer.parseInt(praiseCount);
                        if (num < 0) {
                            num = 0;
                        }
                        num += 1;
                        praiseCount = num + "";
                    } catch (Exception e) {
                        praiseCount = "0";
                    }
                    mTextLivePraiseNum.setText(CountFormatter.formatCount(praiseCount));
                    TitlePraiseAnimator.playPraise(this, mImgBtnLivePraise, R.drawable.btn_titlebar_praise_yes);

                    // Sent only when liveId is known. The reply's count replaces praiseCount only
                    // if it parses as an int; otherwise the local count stays, and errors are
                    // ignored.
                    if (StringUtils.isNotEmpty(liveId)) {
                        // The request runs on the io scheduler and results arrive on the main
                        // thread, where the TextView can be updated.
                        subscription = liveRepository.getVideoPraise(liveId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<LiveVideoPraiseObject>() {
                                    @Override
                                    public void onNext(LiveVideoPraiseObject liveVideoPraiseObject) {
                                        handlePraise(liveVideoPraiseObject);
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }

                                    public void handlePraise(LiveVideoPraiseObject data) {
                                        if (data != null) {
                                            String praise = data.getD();
                                            try {
                                                Integer.parseInt(praise);
                                                praiseCount = praise;
                                                mTextLivePraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    showToast(getString(R.string.without_network));
                }
                break;
            case R.id.text_live_detail_input:
                if (NetworkUtils.isNetworkAvailable(LiveNewDetailActivity.this)) {
                    // A non-empty stored uid is the logged-in check; without one the login screen
                    // opens instead of the input dialog.
                    String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
                    if (StringUtils.isNotEmpty(uid)) {
                        // A tap on the bar starts a plain message, unless a reply started from a
                        // chat item is still pending.
                        if (!replyingToComment) {
                            replyType = "*";
                            replyTo = "";
                        }
                        showCommentInput("说点什么吧~(1-220个字)");
                    } else {
                        openActivity(LoginActivity.class, null);
                    }
                } else {
                    showToast(getString(R.string.without_network));
                }
                break;
        }
    }

    //右上角按钮的操作事件,分享和收藏的具体内容
    @Override
    public void clickTopRight(View v) {
        super.clickTopRight(v);
        // Checks, in order, for a network, a logged-in uid and loaded topData with a non-empty
        // tid. Each failed check shows its own message or opens login.
        if (NetworkUtils.isNetworkAvailable(LiveNewDetailActivity.this)) {
            String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
            if (StringUtils.isNotEmpty(uid)) {
                if (topData != null && topData.getTid() != null && !"".equals(topData.getTid())) {
                    Logger.log("see", "===rightMenu================-------------------====" + topData.getTid());
                    ShareDialog dialog = new ShareDialog(LiveNewDetailActivity.this);
                    dialog.setPlatformListener(shareListener);
                    String title = topData.getTitle();
                    String desc = topData.getTitle2();
                    // The share link is the topic share base URL with the tid appended. The share
                    // title falls back to the second title when the main title is empty.
                    String url = ApiAddresses.shareTopicUrl + topData.getTid();
                    String imgUrl = topData.getSharePic();
                    String type = topData.getRecommend();
                    String contenttype = topData.getContenttype();
                    String shareTitle = (StringUtils.isEmpty(title) ? desc : title);
                    dialog.setShareContent(shareTitle, desc, url, imgUrl, contenttype, type);
                    // An empty state counts as "0". Any value other than "0" or "1" leaves the
                    // dialog's collected flag at its default.
                    if (StringUtils.isEmpty(favorState)) {
                        favorState = "0";
                    }
                    if ("0".equals(favorState)) {
                        dialog.setCollected(false);
                    } else if ("1".equals(favorState)) {
                        dialog.setCollected(true);
                    }
                    String id = topData.getTid();
                    dialog.prepareShare(type, topData.getUserId(), id, new ShareDialog.ShareResultListener() {
                        @Override
                        public void onDeleteResult(boolean success, String msg) {

                        }

                        @Override
                        public void onActionResult(boolean success, String msg) {
                            // When the dialog reports that its action did not succeed, the favor
                            // toggle is run here through toggleFavor, with the same tid and type.
                            if (!success) {
                                toggleFavor(id, type);
                            }
                        }
                    });
                    dialog.createDialog().show();
                } else {
                    showToast("数据异常");
                    Logger.log("see", "===rightMenu================-------------------==数据异常==");
                }
            } else {
                openActivity(LoginActivity.class, null);

            }
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    public void toggleFavor(String tid, String type) {
        // Flips the favor state on the server. Without a stored sid it opens login with request
        // code 300 instead. Otherwise it asks for the opposite of favorState and updates
        // favorState from the reply. Nothing happens while offline.
        if (NetworkUtils.isNetworkAvailable(context)) {
            String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
            if (StringUtils.isEmpty(sid)) {
                Bundle data = new Bundle();
                data.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, data, 300);
            } else {
                // The requested state is the opposite of the current one: "1" becomes "0", and
                // anything else, including "0", becomes "1".
                String shouldCollectStatus = "1".equals(favorState) ? "0" : "1";
                String id = tid;
                JSONArray tidJsonArray = new JSONArray();
                tidJsonArray.put(id);
                // Topic type "1" is sent only when the share type is "4"; every other type sends
                // "0".
                String topictype = "4".equals(type) ? "1" : "0";
                liveRepository.favorTopic(tidJsonArray.toString(), shouldCollectStatus, topictype)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .filter(new Func1<TopicFavorObject, Boolean>() {
                            @Override
                            public Boolean call(TopicFavorObject topicFavorObject) {
                                return isSuccess(topicFavorObject);
                            }

                            public Boolean isSuccess(TopicFavorObject topicFavorObject) {
                                return "0".equals(topicFavorObject.getC().toString());
                            }
                        })
                        .flatMap(new Func1<TopicFavorObject, Observable<TopicFavorData>>() {
                            @Override
                            public Observable<TopicFavorData> call(TopicFavorObject topicFavorObject) {
                                return toFavorData(topicFavorObject);
                            }

                            public Observable<TopicFavorData> toFavorData(TopicFavorObject topicFavorObject) {
                                return Observable.just(topicFavorObject.getD());
                            }
                        })
                        .subscribe(new Subscriber<TopicFavorData>() {
                            @Override
                            public void onNext(TopicFavorData topicFavorData) {
                                handleFavorData(topicFavorData);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            public void handleFavorData(TopicFavorData data) {
                                // Skipped unless the base activity's isActive is set. favorState
                                // ends as "1" only when the reply's flag is "1", and as "0" for
                                // any other value.
                                if (isActive && data != null) {
                                    String favored = data.getF();
                                    favorState = favored;
                                    Logger.log("LiveNewDetailActivity", "onNext==collect=" + favorState);
                                    if ("1".equals(favored)) {
                                        favorState = "1";
                                        showToast("收藏成功√");
                                    } else {
                                        favorState = "0";
                                        showToast("取消收藏");
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTopRightEnabled(false);
        setTopRightIcon(R.drawable.icon_more);
        // Preferences, network checks and the clipboard use the context from GlobalConfig rather
        // than this activity.
        context = GlobalConfig.getContext();
        Bundle bundle = getIntent().getExtras();
        // Extras take priority, and any launch with extras reads tid, recommend, ref, title and
        // flag from them. Only a launch without extras, with a VIEW action and a data URI, is
        // treated as a deep link, and that link fixes recommend to "5".
        if (bundle != null) {
            liveTid = bundle.getString("tid");
            recommend = bundle.getString("recommend");
            referrer = bundle.getString("ref");

            String title = bundle.getString("title");
            entryFlag = bundle.getInt("flag");
            setActionBarTitle(title);
        } else {
            Logger.log("LiveNewDetailActivity", "bundle=====null");
            Intent intent = getIntent();
            String action = intent.getAction();
            if ("android.intent.action.VIEW".equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    liveTid = uri.getQueryParameter("tid");
                    recommend = "5";
                    referrer = uri.getQueryParameter("sz_ch");
                    Logger.log("LiveNewDetailActivity", "bundle=====null==tid=" + liveTid);
                    Logger.log("LiveNewDetailActivity", "bundle=====null==ref=" + referrer);
                    fromDeepLink = true;
                    setActionBarTitle("直播详情");
                }
            }
        }
        Logger.log("LiveNewDetailActivity", "bundle=====--====================tid=-------" + liveTid);

        if (liveRepository == null) {
            liveRepository = ApiClient.createService(LiveDetailApi.class);
        }

        // Starts with the loading panel visible. The GIF controller plays automatically and is
        // kept so that the later delayed Runnables can stop its animation.
        mLinearNotNetContainer.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        loadingController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);

        // Horizontal swipes go to the pager instead of starting a pull refresh.
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        tabTitles = new String[]{"直播", "聊天"};
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        fragments.clear();
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();
        // The copy menu has one entry, so onItemClick only handles position 0.
        menuItems.add("复制");
        FullyLinearLayoutManager comment_order_menu_layoutManager = new FullyLinearLayoutManager(this);
        mRecyclerViewCommentListMenu.setLayoutManager(comment_order_menu_layoutManager);
        commentMenuAdapter = new CommentListMenuAdapter(menuItems);
        mRecyclerViewCommentListMenu.setAdapter(commentMenuAdapter);
        commentMenuAdapter.setItemClickListener(this);

        liveFragment = LiveNewNewFragment.newInstance();
        chatFragment = ChatNewFragment.newInstance();
        // The order of the fragments fixes the page indices used throughout: 0 is the live
        // fragment and 1 is the chat fragment, matching tabTitles.
        fragments.add(liveFragment);
        fragments.add(chatFragment);
        pagerAdapter = new LiveViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        pagerSlidingTab.setViewPager(mViewPager);
        pagerSlidingTab.setOnTabSelectListener(tabSelectListener);
        pagerSlidingTab.setTabTextStyle(0, 16, 0);
        pagerSlidingTab.setTabTextStyle(1, 11, 0);
        mViewPager.setCurrentItem(0);
        currentPosition = 0;
        // An offscreen limit of 2 is at least the page count, so the fragments of both pages stay
        // created while either page is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Both fragments are wired to this activity before the first refresh is scheduled, because
        // the refresh and top-data handlers call into them.
        liveFragment.setLoadCallback(this);
        liveFragment.setDetailListener(this);
        liveFragment.setDataCallback(this);
        liveFragment.setFullScreenListener(this);
        chatFragment.setHeaderCallback(this);
        chatFragment.setItemActionListener(this);
        chatFragment.setPageListener(this);
        AdBackModle adBackModle = AdManager.buildRefreshBackground(this);

        // The pull header background comes from AdManager and may be a GIF.
        mPtrClassicFrameLayout.setPullGifDrawabl(adBackModle.objView, adBackModle.isGif);
        //设置下拉刷新
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {

            //当前页可下拉且顶部区域完全展开时才允许刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the current page says it can refresh and the
                // header's top is at or below the status bar plus the title bar, that is, the
                // sticky header is fully expanded. Example: a 72 px status bar and a 144 px title
                // bar give 216, so a header top at 216 allows the pull and one at 100 does not.
                boolean pull = false;
                int statusHeight = getStatusBarHeight();
                int titleBarHeight = DisplayUtils.getHeight(mLinearTopContainer);
                int topHeight = DisplayUtils.getHeight(mHomeTopContainer);
                Logger.log("LiveNewDetailActivity", "home==statusHeight=" + statusHeight);
                int[] loc = DisplayUtils.getLocationOnScreen(mHomeTopContainer);
                int barHeight = statusHeight + titleBarHeight;
                Logger.log("LiveNewDetailActivity", "home==loc[1]=" + loc[1]);
                if (currentPosition == 0) {
                    pull = liveFragment.canRefresh();
                } else if (currentPosition == 1) {
                    pull = chatFragment.canPullDown();
                }
                Logger.log("LiveNewDetailActivity", "home==canPull=" + pull);
                Logger.log("LiveNewDetailActivity", "home==pull=" + (pull && loc[1] >= barHeight));
                if (pull && loc[1] >= barHeight) {
                    return true;
                } else {
                    return false;
                }
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With a network, each refresh reloads top data and leaves offline mode, which
                // hides the no-network panel and drops the connectivity receiver. Without a
                // network it closes the refresh at once.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadTopData();
                    if (offlineMode) {
                        offlineMode = false;
                        mLinearNotNetContainer.setVisibility(View.GONE);
                        unregisterNetworkReceiver();
                    }
                } else {
                    mPtrClassicFrameLayout.refreshComplete();
                }
                Logger.log("LiveNewDetailActivity", "onRefreshBegin==mCurrentPos=" + currentPosition);
                // The first refresh loads only top data, and that handler sets up the fragments.
                // Later refreshes also reload the current page's list with the argument "0".
                if (!firstLoad) {
                    if (currentPosition == 0) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            liveFragment.requestList("0");
                        } else {
                            showToast(getString(R.string.without_network));
                            mPtrClassicFrameLayout.refreshComplete();
                        }
                    } else if (currentPosition == 1) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            chatFragment.loadChats("0");
                        } else {
                            showToast(getString(R.string.without_network));
                            mPtrClassicFrameLayout.refreshComplete();
                        }
                    }
                }
                // The exposure report gets false on the first refresh and true on every later one.
                AdManager.reportExposure(statsSent);
                statsSent = true;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager and tells both fragments which page
                // is now showing.
                currentPosition = position;
                liveFragment.onVisibilityChange(position);
                if (liveFragment != null && chatFragment != null) {
                    liveFragment.setRefreshMode(position);
                    chatFragment.setRefreshMode(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Online: an auto refresh runs 500 ms later, which calls onRefreshBegin and so
        // loadTopData. Offline: the connectivity receiver is registered, and 800 ms later the
        // cached item is tried; the no-network panel appears only when no cached item is found.
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            offlineMode = false;
            mPtrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrClassicFrameLayout.autoRefresh(true);
                }
            }, 500);
        } else {
            offlineMode = true;
            registerNetworkReceiver();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean loaded = false;
                    // Cached data is tried only for entryFlag 7. The first HomeItem stored for the
                    // tid fills the header through loadFromHomeItem.
                    if (entryFlag == 7) {
                        List<HomeItem> list = HomeItemStore.loadHomeItemsByTid(liveTid);
                        if (list != null && list.size() > 0) {
                            HomeItem homeItem = list.get(0);
                            loadFromHomeItem(homeItem);
                            loaded = true;
                        }
                    }
                    if (!loaded) {
                        mLinearNotNetContainer.setVisibility(View.VISIBLE);
                        mLinearLoadingContainer.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingController != null) {
                                    Animatable anim = loadingController.getAnimatable();
                                    if (anim != null && anim.isRunning()) {
                                        anim.stop();
                                    }
                                }
                            }
                        }, 500);
                    }
                }
            }, 800);

        }

        commentInputPanel = new CommentInput(this);
        // The dialog sends with the stored uid, nick and head plus the current replyType and
        // replyTo, so those fields must be set before the dialog opens.
        commentInputPanel.setSendListener(new CommentInput.SendListener() {
            @Override
            public void onSend(String msg) {
                String uid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
                String uname = String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
                String uimg = String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
                if (NetworkUtils.isNetworkAvailable(context)) {
                    sendChatMessage(uid, uname, uimg, replyType, msg, replyTo);
                } else {
                    showToast(getString(R.string.without_network));
                }
            }
        });

    }

    /**
     * Copies a cached HomeItem into a LiveDetailTopData field by field, converting between the two
     * ExtContent types and parsing the extra JSON string with fastjson. It then binds the result
     * like a server response.
     */
    private void loadFromHomeItem(HomeItem item) {
        LiveDetailTopData data = new LiveDetailTopData();
        data.setIsFavor(item.getIsFavor());
        data.setVideoPraise(item.getVideoPraise());
        data.setRecommend(item.getRecommend());
        ExtContent ext = new ExtContent();
        com.tortemex.hystyle.home.model.ExtContent extContent = item.getExtContent();
        ext.setDescription(extContent.getDescription());
        ext.setIsStart(extContent.getIsStart());
        ext.setName(extContent.getName());
        ext.setStartDate(extContent.getStartDate());
        ext.setLiveid(extContent.getLiveid());
        ext.setOnlineNum(extContent.getOnlineNum());
        ext.setFullscreenrefreshtime(extContent.getFullscreenrefreshtime());
        ext.setRefreshtime(extContent.getRefreshtime());
        ext.setExtra(JSON.parseObject(item.getExtraToString(), Extra.class));
        data.setExtContent(ext);
        bindTopData(data);
    }

    /**
     * Offline counterpart of handleTopData. It fills the action bar title, the header texts and
     * the praise count, and passes the live fields to the live fragment with an extra "local"
     * argument. It does not initialise the chat fragment, resize views or send a page report.
     */
    private void bindTopData(LiveDetailTopData topData) {
        if (topData != null) {
            setTopData(topData);
            favorState = topData.getIsFavor();
            setTopRightEnabled(true);
            String isStart = "";
            ExtContent extContent = topData.getExtContent();
            String praise = topData.getVideoPraise();
            if (extContent != null) {
                recommend = topData.getRecommend();
                isStart = extContent.getIsStart();
                // A missing isStart counts as "2". "0", "1" and "2" each select a different action
                // bar title, and any other value keeps the current title.
                if (StringUtils.isEmpty(isStart)) {
                    isStart = "2";
                }
                if ("0".equals(isStart)) {
                    setActionBarTitle("未开始");
                } else if ("1".equals(isStart)) {
                    setActionBarTitle("正在直播");
                } else if ("2".equals(isStart)) {
                    setActionBarTitle("已结束");
                }
                String title = extContent.getName();
                String desc = extContent.getDescription();
                String startDate = extContent.getStartDate();
                liveId = extContent.getLiveid();
                mTextLiveTitle.setText(title);
                mTextLiveDescription.setText(desc);
                mTextLiveTime.setText(startDate);
                Extra extra = extContent.getExtra();
                if (extra != null) {

                    String livesrc = extra.getVideoLive();
                    String vpic = extra.getVpic();
                    String online = extContent.getOnlineNum();
                    String fullRefreshTime = extContent.getFullscreenrefreshtime();
                    String refreshTime = extContent.getRefreshtime();
                    String isback = extra.getIsback();
                    liveFragment.setLiveData(
                            liveTid,
                            livesrc,
                            vpic,
                            online,
                            liveId,
                            fullRefreshTime,
                            refreshTime,
                            isStart,
                            isback,
                            offlineMode,
                            "local");
                } else {
                    String fullRefreshTime = extContent.getFullscreenrefreshtime();
                    String refreshTime = extContent.getRefreshtime();
                    liveFragment.setLiveData(
                            liveTid,
                            "",
                            "",
                            "0",
                            liveId,
                            fullRefreshTime,
                            refreshTime,
                            isStart,
                            "1",
                            offlineMode,
                            "local");
                }
            }
            // praiseCount keeps the raw value if it parses as an int; a null or non-numeric value
            // makes both the field and the shown count "0".
            praiseCount = praise;
            try {
                Integer.parseInt(praise);
            } catch (Exception e) {
                praise = "0";
                praiseCount = "0";
            }
            mTextLivePraiseNum.setText(CountFormatter.formatCount(praise));
            // Hides the loading panel at once, but stops the GIF animation one second later on the
            // main thread.
            mLinearLoadingContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingController != null) {
                        Animatable anim = loadingController.getAnimatable();
                        if (anim != null && anim.isRunning()) {
                            anim.stop();
                        }
                    }
                }
            }, 1000);
        }
    }


    private void showCommentInput(String hint) {
        // Sets the hint, shows the dialog and then focuses its input. The hint is either the bar's
        // default text or the reply hint from a chat item.
        if (commentInputPanel != null) {
            commentInputPanel.setHintText(hint);
            commentInputPanel.showDialog().show();
        }
        commentInputPanel.focusInput();
    }

    //发送消息
    private void sendChatMessage(String uid, String uname, String uimg, String replyType, String msg, String replyTo) {
        // Posts the message with action "add" and the current liveId. Both subscribe and observe
        // run on io, so the success path does not touch views directly; instead it sends what 19
        // to publishHandler, which runs on the main thread.
        subscription = liveRepository.addLiveChatAction("add", uid, liveId, uname, uimg, replyType, msg, replyTo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<LiveDetailChatAddObject, Observable<LiveDetailChatAddData>>() {
                    @Override
                    public Observable<LiveDetailChatAddData> call(LiveDetailChatAddObject liveDetailChatAddObject) {
                        return toChatData(liveDetailChatAddObject);
                    }

                    public Observable<LiveDetailChatAddData> toChatData(LiveDetailChatAddObject object) {
                        return Observable.just(object.getD());
                    }
                })
                .subscribe(new Subscriber<LiveDetailChatAddData>() {
                    @Override
                    public void onNext(LiveDetailChatAddData liveDetailChatAddData) {
                        handleChatData(liveDetailChatAddData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure sends only a "no" action report; no toast is shown.
                        reportChatAction(false);
                    }

                    public void handleChatData(LiveDetailChatAddData data) {
                        if (data != null) {
                            String chatId = data.getChatid();
                            // Any non-null reply ends reply mode, so the next tap on the input bar
                            // starts a plain message.
                            replyingToComment = false;
                            Message message = new Message();
                            message.what = 19;
                            publishHandler.sendMessage(message);
                        }
                    }
                });

    }

    public int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension id by reflection and converts
        // it to pixels. Any failure is logged and yields 0, and the pull check then compares
        // against the title bar height alone.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Logger.log("get status bar height fail", e);
        }
        return statusBarHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_new_detail;
    }

    //这个是选中tab的handler
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. When obj is present it is the chat count, shown as "(n)".
            // what 17 shows and 18 hides the new-message dot on tab arg1; other codes only update
            // the count.
            int flag = msg.what;
            if (msg.obj != null) {
                String count = String.valueOf(msg.obj);
                // The chat count view is looked up again by id when the field is null, for example
                // after unbind has cleared it.
                if (mTextLiveDetailChatNum == null) {
                    mTextLiveDetailChatNum = (TextView) findViewById(R.id.text_live_detail_chat_num);
                }
                mTextLiveDetailChatNum.setText("(" + count + ")");
            }
            Logger.debug("see", "----------->==onDetailDataReceived==flag=--*****-" + flag);
            switch (flag) {
                case 17:
                    int postion = msg.arg1;
                    pagerSlidingTab.showNewMessageDot(postion);
                    break;
                case 18:
                    postion = msg.arg1;
                    pagerSlidingTab.hideNewMessageDot(postion);
                    break;
                default:
                    break;
            }

        }
    };

    private Handler publishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives what 19 from sendChatMessage's io thread and shows the success toast and
            // report on the main thread.
            int flag = msg.what;
            switch (flag) {

                case 19:
                    ToastUtils.show(LiveNewDetailActivity.this, "发布成功√");
                    reportChatAction(true);
                    break;
            }
        }
    };

    private PagerSlidingTab.OnTabSelectListener tabSelectListener = new PagerSlidingTab.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Selecting a tab and reselecting it do the same thing.
            Logger.log("LiveNewDetailActivity", "========initParms====onTabSelect========position=" + position);
            selectTab(position);
        }

        @Override
        public void onTabReselect(int position) {
            Logger.log("LiveNewDetailActivity", "========initParms====onTabReselect========position=" + position);
            selectTab(position);
        }
    };

    private void selectTab(int position) {
        // Acts only when the tab view is visible. It shows the current page's held-back content
        // and posts what 18 to hide the dot on the given tab. The content branch follows
        // currentPosition, not position.
        View contentView = pagerSlidingTab.getTabView(position);
        if (contentView.getVisibility() == View.VISIBLE) {
            if (liveFragment != null && currentPosition == 0) {
                liveFragment.applyCachedContents();
            } else if (chatFragment != null && currentPosition == 1) {
                chatFragment.showPendingChats();
            }
            Message message = new Message();
            message.arg1 = position;
            message.what = 18;
            tabHandler.sendMessage(message);
        }
    }

    private void loadTopData() {
        // Fetches the topic by liveTid. A reply passes on only when it is non-null with code "0",
        // and its d field becomes the LiveDetailTopData handled on the main thread. A reply with
        // any other code ends the stream without onNext or onError.
        subscription = liveRepository.getTopicData(liveTid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new Func1<LiveDetailTopObject, Boolean>() {
                    @Override
                    public Boolean call(LiveDetailTopObject liveDetailTopObject) {
                        return isSuccess(liveDetailTopObject);
                    }

                    public Boolean isSuccess(LiveDetailTopObject topData) {
                        if (topData != null) {
                            String code = topData.getC();
                            if ("2001".equals(code)) {
                            }
                            if ("0".equals(code))
                                return true;
                            else
                                return false;
                        } else {
                            return false;
                        }
                    }
                }).flatMap(new Func1<LiveDetailTopObject, Observable<LiveDetailTopData>>() {
                    @Override
                    public Observable<LiveDetailTopData> call(LiveDetailTopObject liveDetailTopObject) {
                        return toTopData(liveDetailTopObject);
                    }

                    public Observable<LiveDetailTopData> toTopData(LiveDetailTopObject object) {
                        return Observable.just(object.getD());
                    }
                })
                .subscribe(new Subscriber<LiveDetailTopData>() {
                    @Override
                    public void onNext(LiveDetailTopData data1) {
                        handleTopData(data1);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, and only while active, the no-network panel is shown and the
                        // refresh closed.
                        if (isActive) {
                            mLinearNotNetContainer.setVisibility(View.VISIBLE);
                            mPtrClassicFrameLayout.refreshComplete();
                        }
                    }

                    public void handleTopData(LiveDetailTopData data1) {
                        // Performs the same header binding as bindTopData, but uses the online
                        // setLiveData overload and also calls chatFragment.initInteraction. It
                        // then resizes the text views and, on the first load only, reports and
                        // sets up the player.
                        if (isActive) {
                            if (data1 != null) {
                                setTopData(data1);
                                favorState = data1.getIsFavor();
                                setTopRightEnabled(true);
                                String isStart = "";
                                ExtContent extContent = data1.getExtContent();
                                String praise = data1.getVideoPraise();
                                if (extContent != null) {
                                    recommend = data1.getRecommend();
                                    isStart = extContent.getIsStart();
                                    if (StringUtils.isEmpty(isStart)) {
                                        isStart = "2";
                                    }
                                    if ("0".equals(isStart)) {
                                        setActionBarTitle("未开始");
                                    } else if ("1".equals(isStart)) {
                                        setActionBarTitle("正在直播");
                                    } else if ("2".equals(isStart)) {
                                        setActionBarTitle("已结束");
                                    }
                                    String title = extContent.getName();
                                    String desc = extContent.getDescription();
                                    String startDate = extContent.getStartDate();
                                    liveId = extContent.getLiveid();
                                    mTextLiveTitle.setText(title);
                                    mTextLiveDescription.setText(desc);
                                    mTextLiveTime.setText(startDate);
                                    Extra extra = extContent.getExtra();
                                    if (extra != null) {
                                        String livesrc = extra.getVideoLive();
                                        String vpic = extra.getVpic();
                                        String online = extContent.getOnlineNum();
                                        String fullRefreshTime = extContent.getFullscreenrefreshtime();
                                        String refreshTime = extContent.getRefreshtime();
                                        String isback = extra.getIsback();
                                        liveFragment.setLiveData(
                                                liveTid,
                                                livesrc,
                                                vpic,
                                                online,
                                                liveId,
                                                fullRefreshTime,
                                                refreshTime,
                                                isStart,
                                                isback,
                                                offlineMode);

                                        chatFragment.initInteraction(liveId, refreshTime);

                                    } else {
                                        String fullRefreshTime = extContent.getFullscreenrefreshtime();
                                        String refreshTime = extContent.getRefreshtime();
                                        liveFragment.setLiveData(
                                                liveTid,
                                                "",
                                                "",
                                                "0",
                                                liveId,
                                                fullRefreshTime,
                                                refreshTime,
                                                isStart,
                                                "1",
                                                offlineMode);
                                        chatFragment.initInteraction(liveId, refreshTime);
                                    }
                                }
                                praiseCount = praise;
                                try {
                                    Integer.parseInt(praise);
                                } catch (Exception e) {
                                    praise = "0";
                                    praiseCount = "0";
                                }
                                mTextLivePraiseNum.setText(CountFormatter.formatCount(praise));
                            }
                            //动态设置高度
                            int titleHeight = measureTextHeight(mTextLiveTitle);
                            int descHeight = measureTextHeight(mTextLiveDescription);
                            Logger.log("LiveNewDetailActivity", "onNext====height==titleHeight=" + titleHeight);
                            Logger.log("LiveNewDetailActivity", "onNext====height==descHeight=" + descHeight);
                            // Setting each height to the measured text height sizes the header to
                            // the title and description just set.
                            ViewGroup.LayoutParams titleParams = mTextLiveTitle.getLayoutParams();
                            titleParams.height = titleHeight;
                            mTextLiveTitle.setLayoutParams(titleParams);
                            ViewGroup.LayoutParams descParams = mTextLiveDescription.getLayoutParams();
                            descParams.height = descHeight;
                            mTextLiveDescription.setLayoutParams(descParams);

                            // Runs once per activity. A set skip flag in AppState suppresses the
                            // report and is cleared; otherwise page "live_<tid>" is reported with
                            // ref "h5" for share channels, the referrer itself, or "list_live"
                            // when there is none.
                            if (firstLoad) {
                                if (AppState.INSTANCE.isSkipReport()) {
                                    AppState.INSTANCE.setSkipReport(false);
                                } else {
                                    PageRecord pageRecord = new PageRecord();
                                    pageRecord.setPageId("live_" + liveTid);
                                    pageRecord.setType("live");
                                    if (!TextUtils.isEmpty(referrer)) {
                                        if (Arrays.asList(GlobalConfig.shareChannels).contains(referrer)) {
                                            pageRecord.setRef("h5");
                                        } else {
                                            pageRecord.setRef(referrer);
                                        }
                                    } else {
                                        pageRecord.setRef("list_live");
                                    }
                                    CommonInfo info = new CommonInfo();
                                    info.setApp(ApiAddresses.appName);
                                    info.fromRecord(GlobalConfig.getContext(), pageRecord);
                                    StatsReporter.report(GlobalConfig.getContext(), info);
                                }

                                int screenHeight = DisplayUtils.getScreenHeight(LiveNewDetailActivity.this);
                                int statusHeight = getStatusBarHeight();
                                // Player height is the screen minus the sticky tab strip, the
                                // title bar, the status bar and twice the bottom bar. Example:
                                // 1920 − 150 − 144 − 72 − 2×120 = 1314 px.
                                int playerHeight = screenHeight -
                                        DisplayUtils.getHeight(mLinearLiveStickyContainer) -
                                        DisplayUtils.getHeight(mLinearTopContainer)
                                        - statusHeight - DisplayUtils.getHeight(mLinearLiveBottomContainer) * 2;
                                liveFragment.setupLive(liveTid, liveId, "0", true, playerHeight);
                                chatFragment.setLiveParams(liveTid, liveId, "0", playerHeight);
                                // Clearing firstLoad keeps the setup to one run, and it also
                                // switches onRefreshBegin to reloading the page lists.
                                firstLoad = false;
                            }
                        }
                    }
                });
    }

    private int measureTextHeight(TextView view) {
        // The top of the line after the last one is the height of the text block, and adding the
        // compound top and bottom padding gives the view height. Example: three 40 px lines give
        // 120, plus 8 and 8 padding, 136. The view must already be laid out so that getLayout
        // returns a layout.
        Layout layout = view.getLayout();
        return layout.getLineTop(view.getLineCount())
                + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
    }

    //处理加载中动画
    private void hideLoadingViews() {
        // Hides whichever of the no-network and loading panels is showing. If the loading panel
        // was hidden, it stops the GIF a second later. The refresh is closed in every case.
        if (mLinearNotNetContainer != null && mLinearNotNetContainer.getVisibility() == View.VISIBLE) {
            mLinearNotNetContainer.setVisibility(View.GONE);
        }
        if (mLinearLoadingContainer != null && mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingController != null) {
                        Animatable anim = loadingController.getAnimatable();
                        if (anim != null && anim.isRunning()) {
                            anim.stop();
                        }
                    }
                }
            }, 1000);
        }
        mPtrClassicFrameLayout.refreshComplete();
    }


    @Override
    public void onLoaded(Object object, int type) {
        // A fragment finished loading, so the refresh and loading views close. Type 1 with a value
        // also updates the chat count text.
        mPtrClassicFrameLayout.refreshComplete();
        hideLoadingViews();
        if (type == 1 && object != null) {
            String count = String.valueOf(object);
            mTextLiveDetailChatNum.setText("(" + count + ")");
        }
    }

    @Override
    public void onFailed(Throwable e) {
        mPtrClassicFrameLayout.refreshComplete();
        hideLoadingViews();
    }


    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the live fragment reports that no video is playing;
        // otherwise the press is consumed here without finishing.
        boolean playing = liveFragment.isPlayingVideo();
        if (!playing) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recently stored request and drops the connectivity receiver if it is
        // still registered.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        firstLoad = true;
        unregisterNetworkReceiver();
    }

    /**
     * Reports the share outcome as a toast for complete, error and cancel.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onComplete(Platform platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(Platform platform) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
            showToast("分享取消");
        }
    };

    @Override
    public void onChatItemAction(RecyclerView.ViewHolder holder, View v, int action, String... param) {
        // Either chat container id starts a reply. param holds, in order, the hint, the reply
        // target, the chat type and the chat tid. Types "1" and "3" reply with type "live", and
        // all others with "*".
        switch (action) {
            case R.id.linear_item_live_detail_chat_container:
                if (param.length > 0) {
                    String replyHint = param[0];
                    String replyTo = param[1];
                    String chatType = param[2];
                    String chatTid = param[3];
                    if ("1".equals(chatType) || "3".equals(chatType)) {
                        this.replyType = "live";
                    } else {
                        this.replyType = "*";
                    }
                    this.replyTo = replyTo;
                    replyingToComment = true;
                    showCommentInput(replyHint);
                }
                break;
            case R.id.frame_item_live_chat_container:
                if (param.length > 0) {
                    String replyHint = param[0];
                    String replyTo = param[1];
                    String chatType = param[2];
                    String chatTid = param[3];
                    if ("1".equals(chatType) || "3".equals(chatType)) {
                        replyType = "live";
                    } else {
                        replyType = "*";
                    }
                    this.replyTo = replyTo;
                    replyingToComment = true;
                    showCommentInput(replyHint);
                }
                break;
        }
    }

    @Override
    public void onChatItemLongPress(RecyclerView.ViewHolder holder, View v, int action, String... param) {
        // A long press on either container stores param[1] as the text to copy, shows the overlay
        // and slides the menu in if it is hidden.
        switch (action) {
            case R.id.linear_item_live_detail_chat_container:
                if (param.length > 0) {
                    String content = param[0];
                    copyText = param[1];
                    mCoverLayout.setVisibility(View.VISIBLE);
                    if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                        translateQuickIn(mLinearCommentListMenuContainer);
                    }
                }
                break;
            case R.id.frame_item_live_chat_container:
                if (param.length > 0) {
                    String content = param[0];
                    copyText = param[1];
                    mCoverLayout.setVisibility(View.VISIBLE);
                    if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                        translateQuickIn(mLinearCommentListMenuContainer);
                    }
                }
                break;
        }
    }


    @Override
    public void onLoadStateChanged(int position, boolean hasNewMessage, String... chatCount) {
        Logger.debug("see", "----------->==onDetailDataReceived==position=-------" + position);
        Logger.debug("see", "----------->==onDetailDataReceived==isHasNewMessage=-------" + hasNewMessage);
        Logger.debug("see", "----------->==onDetailDataReceived==pagerSlidingTab=-------" + pagerSlidingTab);
        // Passes a fragment's state to tabHandler: what 17 for a new message, 18 otherwise, arg1
        // the tab position and obj the first chat count if given. Going through the handler keeps
        // the view work on the main thread.
        Message message = new Message();
        message.arg1 = position;
        if (chatCount.length > 0) {
            message.obj = chatCount[0];
        }
        if (hasNewMessage) {
            Logger.debug("see", "----------->==onDetailDataReceived==position=--*****-" + position);
            message.what = 17;
            tabHandler.sendMessage(message);
        } else {
            message.what = 18;
            tabHandler.sendMessage(message);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0, the menu's only entry, puts copyText on the clipboard as plain text labelled
        // "commentCopy", shows a toast and closes the menu.
        switch (position) {
            case 0:
                String text = copyText;
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (text != null) {
                    if (cmb != null) {
                        ClipData clip = ClipData.newPlainText("commentCopy", text);
                        cmb.setPrimaryClip(clip);
                    }
                }
                ToastUtils.show(this, "已复制");
                mCoverLayout.setVisibility(View.GONE);
                if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                    translateQuickOut(mLinearCommentListMenuContainer);
                }
                break;
        }
    }

    private void reportChatAction(boolean isSuccess) {
        // Sends a chat_detail action with id "live_<liveId>" and action "yes" or "no".
        ActionRecord actionRecord = new ActionRecord();
        actionRecord.setType("chat_detail");
        actionRecord.setActionId(isSuccess ? "yes" : "no");
        actionRecord.setId("live_" + liveId);

        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);

        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("LiveNewDetailActivity", "onActivityResult==requestCode==" + requestCode);
        // Only request code 109, and only while the live page is current, is passed on to the live
        // fragment.
        if (currentPosition == 0 && requestCode == 109) {
            liveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set skip flag suppresses one report and is cleared. liveId is empty until top data
        // arrives, so no report is sent here on the first resume, and handleTopData sends it
        // instead.
        if (AppState.INSTANCE.isSkipReport()) {
            AppState.INSTANCE.setSkipReport(false);
        } else if (!TextUtils.isEmpty(liveId)) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("live_" + liveTid);
            pageRecord.setType("live");
            if (!TextUtils.isEmpty(referrer)) {
                if (Arrays.asList(GlobalConfig.shareChannels).contains(referrer)) {
                    pageRecord.setRef("h5");
                } else {
                    pageRecord.setRef(referrer);
                }
            } else {
                pageRecord.setRef("list_live");
            }
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Returning to portrait empties and hides the full-screen host. Its system UI flags are
        // reset to layout-only ones, without the hide flags, so the system bars show again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRelativeLiveFullScreen.setVisibility(View.GONE);
            mRelativeLiveFullScreen.removeAllViews();
            final int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mRelativeLiveFullScreen.setSystemUiVisibility(flag);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlayerReady(SmartLivePlayer livePlayer, SmartVodPlayer vodPlayer, boolean live, boolean fromCache, boolean fullScreen, String src) {
        // Full screen: the live or VOD player goes into the host and the immersive flags hide the
        // system bars. Not full screen with a source: the player is added and starts playing src.
        // Other combinations, such as full screen with a null player, do nothing.
        if (live && fullScreen && livePlayer != null) {
            mRelativeLiveFullScreen.addView(livePlayer);
            mRelativeLiveFullScreen.setVisibility(View.VISIBLE);
            mRelativeLiveFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (!live && fullScreen && vodPlayer != null) {
            mRelativeLiveFullScreen.addView(vodPlayer);
            mRelativeLiveFullScreen.setVisibility(View.VISIBLE);
            mRelativeLiveFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (!fullScreen && src != null) {
            if (live) {
                mRelativeLiveFullScreen.addView(livePlayer);
                mRelativeLiveFullScreen.setVisibility(View.VISIBLE);
                livePlayer.playVideo(src);
            } else {
                mRelativeLiveFullScreen.addView(vodPlayer);
                mRelativeLiveFullScreen.setVisibility(View.VISIBLE);
                vodPlayer.playVideo(src);
            }
        }
    }

    public void registerNetworkReceiver() {
        // Registers for connectivity broadcasts, creating the receiver on first use.
        // unregisterNetworkReceiver nulls it, so a later register creates a new one.
        IntentFilter connectFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (networkReceiver == null) {
            networkReceiver = new LiveNewDetailActivity.NetworkReceiver();
        }
        registerReceiver(networkReceiver, connectFilter);
    }

    public void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * While offlineMode is set, network type 3, 2 or 4 schedules an auto refresh 500 ms later.
     * That refresh clears offlineMode and unregisters this receiver once online. Type 1 and all
     * other values do nothing.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (com.smart.smartplayer.util.NetworkUtils.getNetworkType(LiveNewDetailActivity.this) == 3) {
                if (offlineMode) {
                    mPtrClassicFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrClassicFrameLayout.autoRefresh(true);
                        }
                    }, 500);
                }
            } else if (com.smart.smartplayer.util.NetworkUtils.getNetworkType(LiveNewDetailActivity.this) == 2 || com.smart.smartplayer.util.NetworkUtils.getNetworkType(LiveNewDetailActivity.this) == 4) {
                if (offlineMode) {
                    mPtrClassicFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrClassicFrameLayout.autoRefresh(true);
                        }
                    }, 500);
                }
            } else if (com.smart.smartplayer.util.NetworkUtils.getNetworkType(LiveNewDetailActivity.this) == 1) {
            }
        }
    }
}
