/*
 * Shows one topic's detail page. onCreate takes the tid from the extras or a VIEW intent's query,
 * then fetches the topic through DetailService or rebuilds it from cached HomeItem or BuyItem
 * rows. applyTopicData flattens it into TopicDetail rows for TopicDetailAdapter, and CommentHelper
 * fills the rows from mCommentStartIndex on with comments. Praise, favorite, follow, vote and
 * comment requests run on RxJava, update rows and counters, and set an Activity result carrying
 * pos, praise and counts. Actions needing a session open LoginActivity for a result, and
 * onActivityResult reloads or refreshes by request code. A single video player moves between the
 * playing row and a full-screen layout.
 */
package com.tortemex.hystyle.detail.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.activity.BuyActivity;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.buy.model.BuyItem;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ReportDialog;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.adapter.CommentListMenuAdapter;
import com.tortemex.hystyle.detail.adapter.TopicDetailAdapter;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.comment.CommentHelper;
import com.tortemex.hystyle.detail.comment.ContentParser;
import com.tortemex.hystyle.detail.componnet.CommentInput;
import com.tortemex.hystyle.detail.componnet.MSwitchButton;
import com.tortemex.hystyle.detail.componnet.vote.VoteView;
import com.tortemex.hystyle.detail.image.ImageSaver;
import com.tortemex.hystyle.detail.listener.OnItemClickListener;
import com.tortemex.hystyle.detail.listener.TopicDataListener;
import com.tortemex.hystyle.detail.model.TopicDetail;
import com.tortemex.hystyle.detail.model.TopicType;
import com.tortemex.hystyle.detail.model.VoteItem;
import com.tortemex.hystyle.detail.model.commentlist.TopicComment;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.detail.model.commentpraise.CommentPraiseData;
import com.tortemex.hystyle.detail.model.commentpraise.CommentPraiseObject;
import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.detail.model.content.DetailObject;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorData;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorObject;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.detail.view.DetailLinearLayoutManager;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.home.cache.HomeItemStore;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.livedetail.listener.ContainerListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.misc.activity.SplashActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.misc.model.DeleteTopicObject;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeData;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.hystyle.utils.event.ContextClickTargetB;
import com.tortemex.hystyle.utils.event.ClickTarget;
import com.tortemex.hystyle.utils.event.ContextClickTargetA;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;
import com.tortemex.loginsharesdk.listener.ShareListener;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.tortemex.stats.model.VideoFailRecord;
import com.tortemex.stats.model.VideoRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.smart.smartplayer.dialog.NetTipsDialogFragment;
import com.smart.smartplayer.player.BaseSmartPlayer;
import com.smart.smartplayer.player.vod.SmartVodPlayer;
import com.smart.smartplayer.player.vod.VodGestureCallback;
import com.smart.smartplayer.provider.PlayerProvider;

import rx.Observer;
import rx.Subscription;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 话题详情页
 */
public class TopicDetailActivity extends BaseStyleActivity implements ItemClickListener, VoteView.VoteSubmitListener, CommentHelper.CommentAddListener, ContentParser.VideoListener, OnItemClickListener, ContainerListener, ProfileActionListener {
    /**
     * Set in onCreate to GlobalConfig.getContext() rather than to this activity. It is used for
     * preference reads, network checks, the device id and clipboard access.
     */
    private Context mContext;
    /**
     * Created in onCreate and again on demand in the request methods. The same instance is handed
     * to CommentHelper.init and to ReportDialog, so comment, report and topic requests share it.
     */
    private DetailService mDetailService;
    /**
     * Topic id from the "tid" extra, or from the "tid" query parameter of a VIEW intent. It keys
     * the detail fetch, the cache lookups and most request bodies built here.
     */
    private String mTid;
    private TopicDetailAdapter mAdapter;
    /**
     * The list the adapter renders. The same instance is passed to TopicDetailAdapter, so it is
     * only cleared and edited in place. Rows before mCommentStartIndex describe the topic; rows
     * from it on are comments supplied by CommentHelper.
     */
    private List<TopicDetail> mTopicDetails;
    /**
     * Maps a row position in mTopicDetails to an index into mPictureUrls and mPictures. A tapped
     * or long-pressed picture row uses it to find its own picture.
     */
    private HashMap<Integer, Integer> mPictureIndexes;
    /**
     * mPictureUrls and mPictures are filled in the same order by applyTopicData and ContentParser.
     * The preview receives both lists whole, with the tapped picture's index.
     */
    private ArrayList<String> mPictureUrls;
    private ArrayList<Pictures> mPictures;
    /**
     * Row-to-index maps handed to ContentParser along with the picture collections, filled as it
     * appends video, vote and extra rows.
     */
    private HashMap<Integer, Integer> mVideoIndexes;
    private HashMap<Integer, Integer> mVoteIndexes;
    private HashMap<Integer, Integer> mExtraIndexes;
    /**
     * Hot/latest comment switch, taken from the adapter's COMMENT_DOUBLECLICK or
     * COMMENT_STATE_CHANGED events; it is null until one of them arrives. A manual comment refresh
     * disables it, and the comment callbacks enable it again when their enable flag is true.
     */
    private MSwitchButton mSwitchButton = null;
    /**
     * Screen metrics read once in onCreate; mScreenWidth sets the video player size in initPlayer.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mStatusBarHeight;
    private int mSmallMargin;
    private int mLargeMargin;
    /**
     * User id of the topic's author, taken from each applied DetailData. followUser targets it,
     * and the avatar action opens its user center.
     */
    private String mAuthorId;
    private String mTestHtml = "Hello <b>World</b>,<br><center>" +
            "<b><h3><font color=\"#FF0000\">AnalysisXmlActivty!</h3></font></b></center>";
    /**
     * Holds only the most recently started request. The request methods overwrite it, and
     * onDestroy unsubscribes whatever it holds at that time.
     */
    private Subscription mSubscription;
    /**
     * Follow, favorite and praise states are kept as the server's "0"/"1" strings and default to
     * "0". The toggles send the opposite value and then adopt whatever value the response returns.
     */
    private String mFollow = "0";
    private String mCollect = "0";
    private String mPraise = "0";
    /**
     * Recommend value from the extras or the topic data. "4" swaps in the buy-style like icon,
     * adds the buy-info row in place of the tag row, shows the buy placeholder and sends favorite
     * type "1".
     */
    private String mRecommend = "0";
    /**
     * Content type from the extras or the topic. "10" selects the alternate page title in
     * onCreate, and the value is passed to the share dialog and the live page.
     */
    private String mContentType = "";
    /**
     * Size of mTopicDetails right after the comment header row is added. The header therefore sits
     * at mCommentStartIndex - 1 and comment rows begin here. Each comment load replaces everything
     * from this index on.
     */
    private int mCommentStartIndex = 0;
    /**
     * Referrer sent with the page-view record: the "ref" extra, or the "sz_ch" query parameter for
     * VIEW intents.
     */
    private String mRef = "";
    /**
     * Push type from the extras, or 1 for VIEW intents. Type 2 makes the first comment load scroll
     * to the comment area. Types 1 and 2 make onResume record a page view even on a return from
     * background. onPause sets -1, so both effects apply only until the page is first paused.
     */
    private int mPushType = 0;
    /**
     * Index of the comment header row, the last body row, set in applyTopicData. Praise counts on
     * that row are updated here, and push navigation scrolls to it or to the row after it.
     */
    private int mPushPosition = 0;
    /**
     * Praise and comment counts as strings. They are returned to the caller in the result bundle
     * after praise, follow, comment and delete actions.
     */
    private String mPraiseCount;
    private String mCommentCount;
    /**
     * The caller's "pos" extra, echoed back unchanged in the result bundles so the caller can find
     * the list entry to update.
     */
    private String mPosition;
    private CommentHelper mCommentHelper;
    /**
     * True only when the page was opened by a VIEW intent. Back and up then open SplashActivity
     * and finish, instead of just closing.
     */
    private boolean mFromScheme = false;
    /**
     * RxBus subscription for clicks inside comment text. It is made in subscribeClickEvents during
     * onCreate and released in onDestroy.
     */
    private Subscription mBusSubscription;
    /**
     * Video id from ContentParser's onVideoParsed or from the row passed to playVideoAt. It is
     * attached to play and failure statistics.
     */
    private String mVideoId = "";
    /**
     * Guards the push-driven scroll so that it happens on the first comment callback only, not on
     * later refreshes.
     */
    private boolean mJumpedToComment = false;
    /**
     * Fresco controller for the animated loading gif. Several paths restart or stop its Animatable
     * directly.
     */
    private com.facebook.drawee.interfaces.DraweeController mLoadingController;
    private PullableRecyclerView mRecyclerView;
    /**
     * Used in onConfigurationChanged to test whether the playing row is still on screen.
     */
    private DetailLinearLayoutManager mLayoutManager;
    private String mStatus;
    /**
     * Set to true when the detail request fails, and back to false when it completes or content is
     * shown.
     */
    private boolean mLoadFailed = false;
    /**
     * Caller's "comeFrom" extra. When it is "center", the result bundles also carry the follow
     * state.
     */
    private String mComeFrom = "";
    /**
     * Labels shown in the comment long-press menu, rebuilt on each long press. onItemClick
     * dispatches on the label text, so the order and presence of items can vary.
     */
    private ArrayList<String> mMenuItems;
    private CommentListMenuAdapter mMenuAdapter;
    /**
     * The comment being replied to or acted on. mSelectedFloor is set only for replies inside a
     * floor, with mSubPosition giving the reply's index in that floor's reply list; otherwise
     * mSelectedFloor is null and mSubPosition is -1.
     */
    private TopicComment mSelectedComment;
    private TopicCommentFloor mSelectedFloor;
    private int mSubPosition;
    /**
     * The topic currently shown, from the network or the cache. Buy, share, live and menu logic
     * read it, so those actions expect a topic to have been applied.
     */
    private DetailData mDetailData;
    /**
     * Row index of the comment last tapped or long-pressed. deleteComment uses it to remove that
     * row.
     */
    private int mSelectedPosition;
    /**
     * Source selector from the extras, or 1 for VIEW intents. 1 fetches from the network when
     * connected and otherwise falls back to the cache; 5, 6 and 7 read only from the cache; other
     * values load nothing. Pull-to-refresh repeats the same choice.
     */
    private int mFlag;
    private CommentInput mCommentInput;
    /**
     * A positive "draftId" extra loads the saved Draft through LitePal. Bundle.getInt returns 0
     * when the key is absent, so -1 and 0 both mean no draft. While mDraft is set, sent comments
     * go through submitDraftComment.
     */
    private int mDraftId = -1;
    private Draft mDraft = null;
    /**
     * True when the applied topic lists videos. The row attach/detach handling does nothing for
     * topics without video.
     */
    private boolean mHasVideo = false;
    /**
     * Passed to AdManager.reportExposure on each refresh or load-more and then set to true. The
     * first call therefore gets false and later calls get true.
     */
    private boolean mAdExposed = false;
    /**
     * Every share outcome shows a toast and resumes the playback that rightMenu paused when the
     * dialog opened.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onSuccess(Platform platform) {
            ToastUtils.show(TopicDetailActivity.this, "分享成功");
            if (mPlayer != null) {
                mPlayer.resumePlayback();
            }
        }

        @Override
        public void onError(Platform platform) {
            ToastUtils.show(TopicDetailActivity.this, "分享失败");
            if (mPlayer != null) {
                mPlayer.resumePlayback();
            }

        }

        @Override
        public void onCancel(Platform platform) {
            ToastUtils.show(TopicDetailActivity.this, "分享取消");
            if (mPlayer != null) {
                mPlayer.resumePlayback();
            }

        }
    };
    /**
     * While false, the item touch listener intercepts every touch on the list, so rows receive
     * none.
     */
    private boolean mCanTouch = true;
    private final Rect mRect = new Rect();
    /**
     * Only the intercept decision has an effect; the other two callbacks just log.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            Logger.d("TopicDetailActivity", "onTouchEvent==!canTouch = " + !mCanTouch);
            return !mCanTouch;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getAction();
            Logger.d("TopicDetailActivity", "onTouchEvent==action = " + action);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            Logger.d("TopicDetailActivity", "onTouchEvent==disallowIntercept = " + disallowIntercept);
        }
    };
    /**
     * Playback position saved when the playing row is detached or playback completes.
     */
    private int mVideoPosition;
    /**
     * Main-looper handler that receives comment-text clicks posted by subscribeClickEvents as what
     * == 1, carrying a ClickTarget.
     */
    private Handler mClickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                ClickTarget clickTarget = (ClickTarget) msg.obj;

                // Only a ViewClickTarget leads to onCommentTagClick. The two context-based targets
                // are received and ignored.
                if (clickTarget instanceof ViewClickTarget) {
                    TopicDetailActivity.this.onCommentTagClick(clickTarget.view, clickTarget.params);
                } else if (clickTarget instanceof ContextClickTargetA) {
                    ContextClickTargetA contextClickTarget = (ContextClickTargetA) clickTarget;
                    //do nothing
                } else if (clickTarget instanceof ContextClickTargetB) {
                    ContextClickTargetB activityClickTarget = (ContextClickTargetB) clickTarget;
                    //do nothing

                }
            }
        }
    };
    /**
     * The one player for all video rows. initPlayer obtains it only for topics with videos, which
     * is why most uses check it for null.
     */
    private SmartVodPlayer mPlayer;
    private int mVideoDuration;
    /**
     * Adapter position of the row that last started playback. Attach/detach handling and
     * orientation changes use it to find where the player belongs.
     */
    private int mPlayingPosition;
    /**
     * Updated on orientation changes. A playing row scrolling off screen stops the player only in
     * portrait, because in landscape the player sits in the full-screen layout rather than in the
     * row.
     */
    private boolean mPortrait = true;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Up from a VIEW-intent launch opens SplashActivity and finishes. Otherwise the case
            // has no break, so it falls into default, which hands the item to the base class.
            case android.R.id.home:
                if (mFromScheme) {
                    openActivity(SplashActivity.class, (Bundle) null);
                    finish();
                    result = true;
                    break;
                }

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment menu, then lets the player leave full screen, and only
        // then leaves the page. A VIEW-intent launch leaves through SplashActivity.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
            return;
        } else {
            // switchToPortrait returning true means the player handled the press, so the page
            // stays.
            if (mPlayer != null && mPlayer.switchToPortrait()) {
                return;
            }
            if (mFromScheme) {
                openActivity(SplashActivity.class, (Bundle) null);
                finish();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Views bound by ButterKnife. onCreate uses them right after super.onCreate, so they have to
     * be bound by the time that call returns.
     */
    @Bind(R.id.frame_detail_bottom_buy_container)
    FrameLayout mFrameDetailBottomBuyContainer;
    @Bind(R.id.imageButton_topic_detail_bottom_favorite)
    ImageButton mImageBottomPraise;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.linear_topic_delete_container)
    LinearLayout mLinearTopicDeleteContainer;
    @Bind(R.id.linear_detail_bottom_container)
    LinearLayout mLinearBottomContainer;
    @Bind(R.id.image_detail_bottom_buy)
    ImageView mImageDetailBottomBuy;

    /**
     * Bottom praise count. It shows empty text instead of "0", and it takes focus when the comment
     * input closes.
     */
    @Bind(R.id.tv_topic_detail_paise_num)
    TextView tvPraiseNum;
    /**
     * Overlay shown behind the comment menu and the report dialog. Its visibility is what
     * onBackPressed and the cancel handlers test to decide whether a menu is open.
     */
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;
    @Bind(R.id.container_top)
    LinearLayout mLinearTopContainer;
    @Bind(R.id.linear_comment_list_menu_container)
    LinearLayout mLinearCommentListMenuContainer;
    @Bind(R.id.recyclerView_comment_list_menu)
    RecyclerView mRecyclerViewCommentListMenu;
    @Bind(R.id.refresh_topic_detail_recyclerView)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.frame_topic_live_container)
    FrameLayout mFrameTopicLiveContainer;
    @Bind(R.id.view_detail_bottom_buy_placeholder)
    View mViewDetailBottomBuyPlaceHolder;
    @Bind(R.id.frame_detail_bottom_buy_placeholder)
    FrameLayout mFrameDetailBottomBuyPlaceHolder;
    @Bind(R.id.relative_topic_detail_full_screen)
    RelativeLayout mRelativeLiveFullScreen;
    @Bind(R.id.tv_topic_detail_bottom_comment)
    TextView tvComment;

    /**
     * 评论列表pop向下平移动画
     */
    @OnClick(R.id.linear_comment_list_menu_cancel)
    public void commentMenuCancel(View view) {
        // Hides the overlay, slides the menu out if it is shown, and resumes the playback paused
        // when the menu opened.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        if (mPlayer != null) {
            mPlayer.resumePlayback();
        }
    }

    /**
     * 举报取消
     */
    @OnClick(R.id.report_cancel)
    public void reportCancel(View view) {
        // Hides the overlay and resumes the playback paused while reporting.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mPlayer != null) {
            mPlayer.resumePlayback();
        }
    }

    /**
     * 记录当前选择的评论
     */
    public void setSelectedComment(TopicComment comment, TopicCommentFloor floor, int subPosition) {
        // Called before opening the reply input or the long-press menu. sendComment,
        // onCommentAdded, onItemClick and deleteComment read the stored values.
        this.mSelectedComment = comment;
        this.mSelectedFloor = floor;
        this.mSubPosition = subPosition;
    }

    /**
     * 根据话题内容显示或隐藏购买提示条
     */
    private void setBuyPlaceholderVisible(boolean visible) {
        // The placeholder view and its frame are shown or hidden together.
        if (visible) {
            mViewDetailBottomBuyPlaceHolder.setVisibility(View.VISIBLE);
            mFrameDetailBottomBuyPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            mViewDetailBottomBuyPlaceHolder.setVisibility(View.GONE);
            mFrameDetailBottomBuyPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到购买界面
     */
    @OnClick(R.id.button_topic_detail_buy_commit)
    public void toBuy(View view) {
        // Records the buy tap in statistics before the login check, so taps by logged-out users
        // are counted too. The first tag's name goes into the record, or "" when the topic has no
        // tags.
        ArrayList<Tags> tagsLists = mDetailData.getTags();
        String tagName = "";
        if (tagsLists != null && tagsLists.size() > 0) {
            tagName = tagsLists.get(0).getName();
        }
        ActionRecord actionRecord = new ActionRecord();
        actionRecord.setType("buy");
        actionRecord.setActionId("yes");
        actionRecord.setId(mTid);
        actionRecord.setLn(tagName);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), actionRecord);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        // A missing sid opens login with request code 108, the same code CommentReplyActivity
        // uses. onActivityResult ignores a 108 result unless it carries a non-negative "pos".
        String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 108);
        } else {
            // With a session, the buy page opens only when the topic has an ExtContent, and it
            // receives that ExtContent's buy url.
            ExtContent extContent = mDetailData.getExtContent();
            if (extContent != null) {
                String buyUrl = extContent.getBuyUrl();
                Bundle bundle = new Bundle();
                bundle.putString("buyUrl", buyUrl);
                openActivity(BuyActivity.class, bundle);
            }
        }
    }

    /**
     * 重新加载网络数据
     */
    @OnClick(R.id.nonet_enble_reload)
    public void noNetReload() {
        // With a connection, this hides the no-network panel, shows and restarts the loading
        // animation, then fetches. Without one, it keeps the panel and stops the animation a
        // second later.
        if (NetworkUtils.isConnected(mContext)) {
            mLinearNotNetContainer.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            if (mLoadingController != null) {
                Animatable animatable = mLoadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadDetail();
        } else {
            mLinearNotNetContainer.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingController != null) {
                        Animatable animatable = mLoadingController.getAnimatable();
                        if (animatable != null) {
                            if (animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * 进入直播
     */
    @OnClick(R.id.image_topic_live_banner)
    public void openLive(View view) {
        // Opens the live page in WebViewActivity with the topic's state. The title falls back from
        // title to title2 to "", so title "" and title2 "Live" give "Live". Request code 300 makes
        // onActivityResult reload the topic on return.
        if (NetworkUtils.isConnected(mContext)) {
            ExtContent extContent = mDetailData.getExtContent();
            String title = mDetailData.getTitle();
            String title2 = mDetailData.getTitle2();
            String liveUrl = extContent.getUrl();
            // Nothing happens when the topic has no live url.
            if (!TextUtils.isEmpty(liveUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("path", liveUrl);
                bundle.putInt("live", 1);
                bundle.putInt("h5Type", 1);
                bundle.putInt("from", 3);
                bundle.putString("id", mDetailData.getTid());
                bundle.putString("title", StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "");
                bundle.putString("isPraise", mPraise);
                bundle.putString("isFavor", mCollect);
                String mTitle = StringUtils.isNotEmpty(title) ? title : StringUtils.isNotEmpty(title2) ? title2 : "";
                bundle.putString("mTitle", mTitle);
                bundle.putString("title2", title2);
                bundle.putString("sharePic", mDetailData.getSharePic());
                bundle.putString("recommend", mRecommend);
                bundle.putString("contentType", mContentType);
                openActivityForResult(WebViewActivity.class, bundle, 300);
            }
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    /**
     * 屏蔽背景点击滑动事件
     */
    @OnTouch(R.id.layout_cover)
    public boolean cover(View view, MotionEvent event) {
        // Any touch on the overlay closes the menu and resumes playback. The event is then given
        // to the activity's own onTouchEvent, whose result is returned.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        if (mPlayer != null) {
            mPlayer.resumePlayback();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 分享话题
     */
    @Override
    public void rightMenu(View view) {
        // Shares the topic, which requires a connection, a session and a loaded topic id. Playback
        // is paused after the dialog or the login screen is opened, and the share listener resumes
        // it.
        super.rightMenu(view);
        if (NetworkUtils.isConnected(mContext)) {
            String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));
            if (StringUtils.isEmpty(sid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                if (mDetailData == null || mDetailData.getTid() == null || "".equals(mDetailData.getTid())) {
                    showToast("数据异常");
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setPlatformListener(mShareListener);
                String title = mDetailData.getTitle();
                String title2 = mDetailData.getTitle2();
                // The title falls back to title2 when empty. The summary is title2, and the link
                // is the share base address followed by the tid.
                String shareTitle = StringUtils.isEmpty(title) ? title2 : title;
                String shareSummary = title2;
                String shareUrl = ApiAddresses.shareTopicUrl
                        + mDetailData.getTid();
                String sharePic = mDetailData.getSharePic();
                shareDialog.setShareContent(shareTitle, shareSummary, shareUrl, sharePic, mContentType, mRecommend);
                shareDialog.setCollected("1".equals(mCollect));
                final String tid = mDetailData.getTid();
                // Whatever its status, onDeleteResult returns isTopicDel "yes" with the caller's
                // position and finishes. A false action result toggles the favorite through
                // requestCollect.
                shareDialog.prepareShare(mRecommend, mDetailData.getUserId(), tid, new ShareDialog.ShareResultListener() {
                    @Override
                    public void onDeleteResult(boolean resultStatus, String msg) {
                        Intent intent = new Intent();
                        intent.putExtra("isTopicDel", "yes");
                        intent.putExtra("position", mPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onActionResult(boolean resultStatus, String msg) {
                        if (!resultStatus) {
                            requestCollect();
                        }
                    }
                });

                shareDialog.createDialog().show();
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pausePlayback();
            }
        } else {
            showToast(getString(R.string.without_network));
        }
    }

    /**
     * 收藏和取消收藏话题
     */
    public void requestCollect() {
        // Toggles the favorite: it sends "0" when mCollect is "1" and "1" otherwise, with type "1"
        // for recommend "4" topics. Without a session it opens login with code 300, so the topic
        // reloads on return. Without a connection nothing happens.
        if (NetworkUtils.isConnected(mContext)) {
            boolean sidEmpty = StringUtils.isEmpty((String) PreferenceUtils.get(mContext, "user", "sid", ""));
            if (sidEmpty) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                if (mDetailService == null) {
                    mDetailService = ApiClient.createService(DetailService.class);
                }
                String collect = "1".equals(mCollect) ? "0" : "1";
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(mTid);
                String type = "4".equals(mRecommend) ? "1" : "0";
                // subscribeOn moves the request to the io scheduler wherever it sits in the chain.
                // observeOn makes filter, flatMap and the observer run on the main thread.
                mSubscription = mDetailService.favorTopic(jsonArray.toString(), collect, type)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .filter(new rx.functions.Func1<TopicFavorObject, Boolean>() {
                            @Override
                            public Boolean call(TopicFavorObject topicFavorObject) {
                                return "0".equals(topicFavorObject.getC().toString());
                            }
                        })
                        .flatMap(new rx.functions.Func1<TopicFavorObject, rx.Observable<TopicFavorData>>() {
                            @Override
                            public rx.Observable<TopicFavorData> call(TopicFavorObject topicFavorObject) {
                                return rx.Observable.just(topicFavorObject.getD());
                            }
                        })
                        .subscribe(new Observer<TopicFavorData>() {
                            @Override
                            public void onCompleted() {
                                //do nothing
                            }

                            @Override
                            public void onError(Throwable e) {
                                //do nothing
                            }

                            @Override
                            public void onNext(TopicFavorData data) {
                                // mCollect takes the returned value and is then normalised: "1"
                                // stays "1" with a success toast, and anything else becomes "0"
                                // with a cancel toast.
                                if (isAttached && data != null) {
                                    String favor = data.getF();
                                    mCollect = favor;
                                    Logger.d("TopicDetailActivity", "onNext==collect=" + mCollect);
                                    if ("1".equals(favor)) {
                                        mCollect = "1";
                                        ToastUtils.show(TopicDetailActivity.this, "收藏成功√");
                                    } else {
                                        mCollect = "0";
                                        ToastUtils.show(TopicDetailActivity.this, "取消收藏");
                                    }
                                }
                            }
                        });

            }
        }
    }

    /**
     * 点赞和取消点赞话题
     */
    @OnClick(R.id.buttob_topic_detail_bottom_favorite)
    public void topicFavorite(View view) {
        // Toggles the topic praise and updates three counters: the bottom text, mDetailData's
        // praise count and the comment header row. The button stays disabled until the request
        // completes or fails, which blocks double taps.
        if (NetworkUtils.isConnected(mContext)) {
            boolean sid = StringUtils.isEmpty((String) PreferenceUtils.get(mContext, "user", "sid", ""));
            if (sid) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                mImageBottomPraise.setEnabled(false);
                if (mDetailService == null) {
                    mDetailService = ApiClient.createService(DetailService.class);
                }
                // Sends the opposite of the current state: "1" becomes "0", and anything else
                // becomes "1".
                String praise = "1".equals(mPraise) ? "0" : "1";
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(mTid);
                mSubscription = mDetailService.praiseTopic(jsonArray.toString(), praise)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .filter(new rx.functions.Func1<TopicPraiseObject, Boolean>() {
                            @Override
                            public Boolean call(TopicPraiseObject topicPraiseObject) {
                                return "0".equals(topicPraiseObject.getC());
                            }
                        })
                        .flatMap(new rx.functions.Func1<TopicPraiseObject, rx.Observable<TopicPraiseData>>() {
                            @Override
                            public rx.Observable<TopicPraiseData> call(TopicPraiseObject topicPraiseObject) {
                                return rx.Observable.just(topicPraiseObject.getD());
                            }
                        })
                        .subscribe(new Observer<TopicPraiseData>() {
                            @Override
                            public void onCompleted() {
                                // This also runs after the filter has dropped a response, so the
                                // button is re-enabled either way.
                                if (isAttached) {
                                    mImageBottomPraise.setEnabled(true);
                                    Logger.d("TopicDetailActivity", "onNext==praise=onCompleted=pos=" + mPosition);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("TopicDetailActivity", "onNext==praise=onError=e" + e);
                                if (isAttached) {
                                    mImageBottomPraise.setEnabled(true);
                                }
                                if ("1".equals(mPraise)) {
                                }
                            }

                            @Override
                            public void onNext(TopicPraiseData data) {
                                if (isAttached) {
                                    Logger.d("TopicDetailActivity", "onNext==praise=onNext=");
                                    if (data != null) {
                                        String p = data.getP();
                                        mPraise = p;
                                        Logger.d("TopicDetailActivity", "onNext==praise=" + mPraise);
                                        // When praised, the bottom text goes from empty or "0" to
                                        // "1". Otherwise the stored count is parsed and
                                        // incremented, so "12" shows and stores "13". Only this
                                        // else branch writes mDetailData's count.
                                        if ("1".equals(p)) {
                                            PraiseAnimator.setPraiseIcon(TopicDetailActivity.this,
                                                    mImageBottomPraise, R.drawable.btn_like_selected);
                                            String text = tvPraiseNum.getText().toString();
                                            if (text == null || "".equals(text) || "0".equals(text)) {
                                                tvPraiseNum.setText("1");
                                            } else {
                                                long num = CountFormatter.parseCount(mDetailData.getPraiseCount());
                                                Logger.d("TopicDetailActivity", "topicFavorite==praise=====================---===num=" + num);

                                                tvPraiseNum.setText(CountFormatter.formatCount((num + 1) + ""));
                                                mDetailData.setPraiseCount((num + 1) + "");
                                            }
                                        } else {

                                            if ("4".equals(mRecommend)) {
                                                mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                                            } else {
                                                mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
                                            }

                                            String text = tvPraiseNum.getText().toString();
                                            // When unpraised, the texts "", "0" and "1" become
                                            // empty. Larger counts are decremented from
                                            // mDetailData's value, so "13" becomes "12".
                                            if (text == null || "".equals(text) || "0".equals(text) || "1".equals(text)) {
                                                tvPraiseNum.setText("");
                                            } else {
                                                long num = CountFormatter.parseCount(mDetailData.getPraiseCount());
                                                tvPraiseNum.setText(CountFormatter.formatCount((num - 1) + ""));
                                                mDetailData.setPraiseCount((num - 1) + "");
                                            }
                                        }
                                        // The header row's own praise count is adjusted
                                        // separately: through the bound holder when it exists, and
                                        // only through the adapter otherwise. On unpraise,
                                        // mPraiseCount is floored at 0, so 0 stays 0.
                                        TopicDetailAdapter.TopicCommentTopViewHolder viewHolder
                                                = mAdapter.getCommentTopHolder();

                                        if (viewHolder != null) {
                                            String temp = mTopicDetails.get(mPushPosition).getPraiseCount();
                                            int num = Integer.parseInt(temp);
                                            if ("1".equals(p)) {
                                                mAdapter.updateCommentCounts(mPushPosition, null, (num + 1) + "");
                                                mPraiseCount = (num + 1) + "";
                                                viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(mPraiseCount));
                                            } else {
                                                mAdapter.updateCommentCounts(mPushPosition, null, (num - 1) + "");
                                                mPraiseCount = ((num < 1 ? 1 : num) - 1) + "";
                                                viewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(mPraiseCount));
                                            }
                                        } else {
                                            String temp = mTopicDetails.get(mPushPosition).getPraiseCount();
                                            int num = Integer.parseInt(temp);
                                            if ("1".equals(p)) {
                                                mPraiseCount = (num + 1) + "";
                                                mAdapter.updateCommentCounts(mPushPosition, null, mPraiseCount);
                                            } else {
                                                mPraiseCount = ((num < 1 ? 1 : num) - 1) + "";
                                                mAdapter.updateCommentCounts(mPushPosition, null, mPraiseCount);
                                            }
                                        }
                                        // Writing mPraiseCount back keeps the header row and the
                                        // field equal, whichever branch ran.
                                        mTopicDetails.get(mPushPosition).setPraiseCount(mPraiseCount);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();

                                        // The result returns the praise state and counts so the
                                        // caller can update its list item. "follow" is added only
                                        // for the "center" caller.
                                        if (StringUtils.isNotEmpty(mComeFrom)
                                                && "center".equals(mComeFrom)) {
                                            bundle.putString("follow", mFollow);
                                        }
                                        bundle.putString("pos", mPosition);
                                        bundle.putString("praise", mPraise);
                                        bundle.putString("praiseCount", mPraiseCount);
                                        bundle.putString("commentCount", mCommentCount);
                                        intent.putExtras(bundle);

                                        setResult(RESULT_OK, intent);
                                    }
                                }
                            }
                        });

            }
        } else {
            showToast(getString(R.string.without_network));
            // Offline, the icon is reset to match the unchanged praise and recommend state.
            if ("1".equals(mPraise)) {
                PraiseAnimator.setPraiseIcon(TopicDetailActivity.this, mImageBottomPraise, R.drawable.btn_like_selected);
            } else if ("4".equals(mRecommend)) {
                PraiseAnimator.setPraiseIcon(TopicDetailActivity.this, mImageBottomPraise, R.drawable.btn_buy_like_default);
            } else {
                PraiseAnimator.setPraiseIcon(TopicDetailActivity.this, mImageBottomPraise, R.drawable.btn_like_normal);
            }
        }
    }

    /**
     * Order matters in onCreate. resetData runs before the adapter is built because the adapter
     * keeps the mTopicDetails instance. The first load may start before initCommentHelper.
     * subscribeClickEvents has to run so that onDestroy can release its subscription.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // contentType "10" gets one title, and any other value or a missing key gets the
            // other. Without extras, no title is set here.
            if (bundle.containsKey("contentType")) {
                String contentType = bundle.getString("contentType");
                if (StringUtils.isNotEmpty(contentType) && "10".equals(contentType)) {
                    setMiddleTitle("手账详情");
                } else {
                    setMiddleTitle("话题详情");
                }
            } else {
                setMiddleTitle("话题详情");
            }
        }
        // The share menu stays disabled until applyTopicData has built a topic.
        setTopRightEnabled(false);
        setTopRightIcon(R.drawable.icon_more);

        // Refresh and load-more headers come from AdManager as either a GifDrawable or a plain
        // View, chosen by isGif.
        AdBackModle adRefreshModle = AdManager.buildRefreshBackground(this);
        AdBackModle adLoadmoreModle = AdManager.buildLoadingBackground(this);

        if (adRefreshModle.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) adRefreshModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) adRefreshModle.objView);
        }
        if (adLoadmoreModle.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adLoadmoreModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) adLoadmoreModle.objView);
        }

        if (mContext == null) {
            this.mContext = GlobalConfig.getContext();
        }
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<String>();
        }
        mMenuItems.clear();
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerViewCommentListMenu.setLayoutManager(linearLayoutManager);
        // The menu adapter renders mMenuItems directly, so editing that list and calling
        // notifyDataSetChanged updates the menu.
        mMenuAdapter = new CommentListMenuAdapter(mMenuItems);
        mRecyclerViewCommentListMenu.setAdapter(mMenuAdapter);
        mMenuAdapter.setItemClickListener(this);
        if (mDetailService == null) {
            mDetailService = ApiClient.createService(DetailService.class);
        }
        // resetData has to come before the adapter constructor, because it creates the
        // mTopicDetails list that the adapter keeps.
        resetData();

        mScreenWidth = DisplayUtils.getScreenWidth(this);
        mScreenHeight = DisplayUtils.getScreenHeight(this);
        mStatusBarHeight = getStatusBarHeight();
        mSmallMargin = DisplayUtils.dip2px(this, 8f);
        mLargeMargin = DisplayUtils.dip2px(this, 16f);

        mAdapter = new TopicDetailAdapter(this, getSupportFragmentManager(), mTopicDetails);
        mAdapter.setItemClickListener(this);
        mAdapter.setUserActionListener(this);
        mAdapter.setVoteListener(this);
        mLinearNotNetContainer.setVisibility(View.GONE);
        mLinearTopicDeleteContainer.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        // The loading gif is played from the assets with autoplay, through the controller kept in
        // mLoadingController.
        Uri uri = Uri.parse("asset:///loading_small.gif");
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true);
        mLoadingController = builder.setUri(uri).build();

        mSimpleDraweeViewLoading.setController(mLoadingController);
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh repeats the initial source choice for mFlag. The header is closed at
                // once rather than after the request, and the ad exposure is reported.
                if (isAttached) {
                    switch (mFlag) {
                        case 1:
                            if (NetworkUtils.isConnected(TopicDetailActivity.this)) {
                                loadDetail();
                            } else {
                                loadFromCache();
                            }
                            break;
                        case 5:
                            loadFromCache();
                            break;
                        case 6:
                            loadFromCache();
                            break;
                        case 7:
                            loadFromCache();
                            break;
                        default:
                            break;
                    }
                    pullToRefreshLayout.refreshFinish(0);
                    AdManager.reportExposure(mAdExposed);
                    mAdExposed = true;
                }
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more waits 500 ms on a main-thread Handler, then asks CommentHelper for the
                // next hot (listType 1) or latest (listType 0) page. showContent closes the footer
                // when the page arrives; this code closes it when offline.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (isAttached) {
                            if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                                if (mCommentHelper.listType == 1) {
                                    mCommentHelper.loadHotPage();
                                } else if (mCommentHelper.listType == 0) {
                                    mCommentHelper.loadLatestPage();
                                }
                            } else {
                                showToast(getString(R.string.without_network));
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                            AdManager.reportExposure(mAdExposed);
                            mAdExposed = true;

                        }
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }
        });
        // The RecyclerView lives inside the pull-to-refresh layout, which supplies it.
        mRecyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        mLayoutManager = new DetailLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
        mAdapter.setVideoClickListener(this);
        // mItemTouchListener blocks touches on rows while mCanTouch is false.
        mRecyclerView.addOnItemTouchListener(mItemTouchListener);
        mCommentInput = new CommentInput(this);
        mCommentInput.setDismissListener(new CommentInput.DismissListener() {
            @Override
            public void onDismiss() {
                // When the input closes, focus moves to the praise count view.
                tvPraiseNum.requestFocus();
            }
        });
        mCommentInput.setSendListener(new CommentInput.SendListener() {
            @Override
            public void onSend(String content) {
                // A loaded draft diverts sends to submitDraftComment. Otherwise the current
                // selection decides the comment type in sendComment.
                if (mDraft == null) {
                    sendComment(content);
                } else {
                    submitDraftComment(content);
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a session, this opens login with code 100, which refreshes comments on
                // return. With a session, the selection is cleared so that the text is posted as a
                // top-level comment.
                String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    openActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    mSelectedComment = null;
                    showCommentInput("说点什么吧~(1-220字)");
                }
            }
        });

        if (bundle != null) {
            mFlag = bundle.getInt("flag");
            mTid = bundle.getString("tid");
            mComeFrom = bundle.getString("comeFrom");
            mRecommend = bundle.getString("recommend");
            mPushType = bundle.getInt("pushType");
            mPosition = bundle.getString("pos");
            mRef = bundle.getString("ref");
            mContentType = bundle.getString("contentType");
            // Set early so the buy-style icon shows before data arrives; applyTopicData sets the
            // icon again from the data.
            if ("4".equals(mRecommend)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
            }
            // Hidden until applyTopicData decides from recommend and the buy data.
            setBuyPlaceholderVisible(false);

            switch (mFlag) {
                case 1:
                    if (NetworkUtils.isConnected(this)) {
                        loadDetail();
                    } else {
                        loadFromCache();
                    }
                    break;
                case 5:
                    loadFromCache();
                    break;
                case 6:
                    loadFromCache();
                    break;
                case 7:
                    loadFromCache();
                    break;
                default:
                    break;
            }
            mFromScheme = false;
            mDraftId = bundle.getInt("draftId");
            if (mDraftId > 0) {
                mDraft = DataSupport.find(Draft.class, mDraftId);
            }
        } else {
            Logger.d("TopicDetailActivity", "bundle=====null");
            // Without extras, only a VIEW intent with data is handled. Its "tid" query parameter
            // is loaded like flag 1 with push type 1. Any other launch leaves the page in its
            // loading state.
            Intent intent = getIntent();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    String tid = data.getQueryParameter("tid");
                    mTid = tid;
                    mFlag = 1;
                    mPushType = 1;
                    mRef = data.getQueryParameter("sz_ch");
                    mFromScheme = true;
                    if (NetworkUtils.isConnected(this)) {
                        loadDetail();
                    } else {
                        loadFromCache();
                    }
                }
            }
        }
        // initCommentHelper runs after the first load has started. The network result arrives
        // later on the main thread, after onCreate returns. The cache path applies data with
        // needRefresh false, which does not touch mCommentHelper. initCommentHelper does read the
        // mDetailData that the cache path set.
        initCommentHelper();
        subscribeClickEvents();
        showDraft();
        // Keeps the shared player tied to the playing row as rows are recycled. Rows coming back
        // get their video widget container shown, and the playing row leaving in portrait stops
        // the player.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mHasVideo && mPlayer != null) {
                    int videoStatus = mPlayer.getVideoStatus();
                    // Only player statuses 3 and 4 are handled; other statuses leave the row as
                    // bound.
                    if (videoStatus == 3 || videoStatus == 4) {
                        int index = mRecyclerView.getChildAdapterPosition(view);
                        if (view.findViewById(R.id.frame_detail_video_widget_container) != null) {
                            view.findViewById(R.id.frame_detail_video_widget_container).setVisibility(View.VISIBLE);
                            // For the playing row, the video container is emptied. The widget
                            // container is hidden again while playing or in status 4. In status 4
                            // the player is also moved from its old parent into this row.
                            if (index == mPlayingPosition) {
                                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_detail_video_container);
                                frameLayout.removeAllViews();
                                if (mPlayer != null && (mPlayer.isPlaying() || mPlayer.getVideoStatus() == 4)) {
                                    view.findViewById(R.id.frame_detail_video_widget_container).setVisibility(View.GONE);
                                }
                                if (mPlayer.getVideoStatus() == 4) {
                                    if (mPlayer.getParent() != null) {
                                        ((ViewGroup) mPlayer.getParent()).removeAllViews();
                                    }
                                    frameLayout.addView(mPlayer);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mHasVideo && mPlayer != null) {
                    int videoStatus = mPlayer.getVideoStatus();
                    // In landscape the player is in the full-screen layout, so a row leaving the
                    // screen must not stop it.
                    if ((videoStatus == 3 || videoStatus == 4) && mPortrait) {
                        int index = mRecyclerView.getChildAdapterPosition(view);
                        if (index == mPlayingPosition) {
                            // The player is stopped, reset and its surface released. It is then
                            // detached from its container, the row's widget container is shown,
                            // and the current position is saved in mVideoPosition.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mPlayer.stopPlayer();
                            mPlayer.replay();
                            mPlayer.releaseSurface();
                            ViewGroup group = (ViewGroup) mPlayer.getParent();
                            if (group != null && group.getChildCount() > 0) {
                                Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                                group.removeAllViews();
                                View itemView = (View) group.getParent();
                                if (itemView != null) {
                                    Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                                    View view1 = itemView.findViewById(R.id.frame_detail_video_widget_container);
                                    if (view1 != null) {
                                        view1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            mVideoPosition = mPlayer.getCurrentPosition();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示草稿内容
     */
    private void showDraft() {
        // Opens the input prefilled with the draft text through setCommentHint.
        if (mDraft != null) {
            setCommentHint(mDraft.getContent());
        }
    }

    /**
     * 初始化评论presenter
     */
    private void initCommentHelper() {
        // CommentHelper receives the current subscription, the service and the tid. Its callbacks
        // replace the comment rows and clear the loading state.
        mCommentHelper = new CommentHelper(this);
        mCommentHelper.setCommentListener(this);
        mCommentHelper.init(mSubscription, mDetailService, mTid, new TopicDataListener() {
            @Override
            public void onTopicsLoaded(List<TopicDetail> topicDetails, boolean enable) {
                if (isAttached) {
                    // The comment switch is re-enabled only when the helper reports enable and a
                    // switch has been captured.
                    if (enable) {
                        if (mSwitchButton != null) {
                            mSwitchButton.setSwitchEnable(true);
                        }
                    }

                    showContent();

                    // Replaces all comment rows. For example, with mCommentStartIndex 6 and 16
                    // rows, rows 6 to 15 are cleared and the new comments are inserted from 6.
                    if (mTopicDetails.size() > mCommentStartIndex) {
                        mTopicDetails.subList(mCommentStartIndex, mTopicDetails.size()).clear();
                    }

                    mTopicDetails.addAll(mCommentStartIndex, topicDetails);
                    mAdapter.notifyDataSetChanged();
                    // A type-2 push scrolls once: to the first comment (header + 1) when comments
                    // exist, and otherwise to the header itself.
                    if ((mPushType == 2) && (!mJumpedToComment)) {
                        mJumpedToComment = true;
                        if (mTopicDetails.size() > mCommentStartIndex) {
                            mRecyclerView.scrollToPosition(mPushPosition + 1);
                        } else {
                            mRecyclerView.scrollToPosition(mPushPosition);
                        }
                    }

                }
            }

            @Override
            public void onTextLoaded(String text, boolean enable) {
                // Called with a message instead of rows. The message is shown only when the helper
                // reports there are no more pages.
                if (isAttached) {
                    if (enable) {
                        if (mSwitchButton != null) {
                            mSwitchButton.setSwitchEnable(true);
                        }
                    }

                    showContent();
                    if (mPushType == 2) {
                        Logger.d("TopicDetailActivity", "========onCommentLoadError==jumpToComment=" + mJumpedToComment);
                        if (!mJumpedToComment) {
                            mJumpedToComment = true;
                            mRecyclerView.scrollToPosition(mPushPosition);
                        }
                    }
                    if (mCommentHelper.isNoMore()) {
                        ToastUtils.show(TopicDetailActivity.this, text);
                    }

                }
            }
        });
        // When a cached topic was already applied in onCreate, the reply target is set now; the
        // network path sets it in loadDetail.
        if (mDetailData != null) {
            if (mDetailData.getTitle() != null) {
                String name = mSelectedComment == null ? "" : mSelectedComment.getNick();
                mCommentHelper.setReplyTarget(mDetailData.getTitle(),
                        name,
                        mDraftId);
            }
        }
    }

    /**
     * 重置显示数据
     */
    private void resetData() {
        // Clears the per-topic collections but keeps the list instances, because the adapter holds
        // mTopicDetails.
        if (mTopicDetails == null) {
            mTopicDetails = new ArrayList<TopicDetail>();
        }
        mTopicDetails.clear();
        if (mPictureIndexes == null) {
            mPictureIndexes = new HashMap<Integer, Integer>();
        }
        mPictureIndexes.clear();
        if (mPictureUrls == null) {
            mPictureUrls = new ArrayList<String>();
        }
        if (mPictures == null) {
            mPictures = new ArrayList<Pictures>();
        }
        mPictureUrls.clear();
        mPictures.clear();
        if (mVideoIndexes == null) {
            mVideoIndexes = new HashMap<Integer, Integer>();
        }
        mVideoIndexes.clear();
        if (mVoteIndexes == null) {
            mVoteIndexes = new HashMap<Integer, Integer>();
        }
        if (mExtraIndexes == null) {
            mExtraIndexes = new HashMap<Integer, Integer>();
        }
        mVoteIndexes.clear();
    }

    /**
     * 加载内容显示，隐藏其他
     */
    private void showContent() {
        // Hides the no-network and loading panels, stops the loading gif a second later, and
        // closes any pending load-more footer. It is called when comments or a message arrive.
        mLoadFailed = false;
        if (mLinearNotNetContainer != null) {
            if (mLinearNotNetContainer.getVisibility() == View.VISIBLE) {
                mLinearNotNetContainer.setVisibility(View.GONE);
            }
        }

        if (mLinearNotNetContainer != null) {
            if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                mLinearLoadingContainer.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingController != null) {
                            Animatable animatable = mLoadingController.getAnimatable();
                            if (animatable != null) {
                                if (animatable.isRunning()) {
                                    animatable.stop();
                                }
                            }
                        }
                    }
                }, 1000);
            }
        }

        mPullToRefreshLayout.loadmoreFinish(0);
    }

    /**
     * 本地搜索缓存数据
     */
    private List<BuyItem> loadBuyItems() {
        // Reads every BuyItem row stored by LitePal; callers scan them for mTid.
        return DataSupport.findAll(BuyItem.class);
    }

    /**
     * 根据传入类型，在缓存中搜索数据，并绑定展示。
     */
    private void loadFromCache() {
        // Rebuilds the page from local data according to mFlag. 5 searches BuyItem rows, 7
        // searches HomeItem rows by tid, and any other value tries HomeItem first and then
        // BuyItem. When nothing matches, the no-network panel replaces the loading one.
        boolean hasTopic = false;
        switch (mFlag) {
            case 5: {
                List<BuyItem> buyItems = loadBuyItems();
                if (buyItems != null && buyItems.size() > 0) {
                    // The loop does not stop at a match, so if several rows share the tid, each is
                    // applied in turn and the last one stays.
                    for (int i = 0; i < buyItems.size(); i++) {
                        BuyItem buyItem = buyItems.get(i);
                        String tid = buyItem.getTid();
                        if (mTid.equals(tid)) {
                            fillFromBuyItem(buyItem);
                            hasTopic = true;
                        }
                    }
                }
                break;
            }
            case 7: {
                List<HomeItem> homeItemFeatureList = HomeItemStore.loadHomeItemsByTid(mTid);
                if (homeItemFeatureList != null && homeItemFeatureList.size() > 0) {
                    fillFromHomeItem(homeItemFeatureList.get(0));
                    hasTopic = true;
                }
                break;
            }
            default: {
                List<HomeItem> list = HomeItemStore.loadHomeItemsByTid(mTid);
                if (list != null && list.size() > 0) {
                    fillFromHomeItem(list.get(0));
                    hasTopic = true;
                }
                if (!hasTopic) {
                    List<BuyItem> buyItems = loadBuyItems();
                    if (buyItems != null && buyItems.size() > 0) {
                        for (int i = 0; i < buyItems.size(); i++) {
                            BuyItem buyItem = buyItems.get(i);
                            String tid = buyItem.getTid();
                            if (mTid.equals(tid)) {
                                fillFromBuyItem(buyItem);
                                hasTopic = true;
                            }
                        }
                    }
                }
                break;
            }
        }
        if (!hasTopic) {
            mLinearNotNetContainer.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingController != null) {
                        Animatable animatable = mLoadingController.getAnimatable();
                        if (animatable != null) {
                            if (animatable.isRunning()) {
                                animatable.stop();
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * 获取服务器端数据
     */
    private void loadDetail() {
        // Fetches the topic on the io scheduler and unwraps getD() on the main thread. A null
        // payload is treated as a deleted topic.
        mSubscription = mDetailService.fetchTopicDetail(mTid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new rx.functions.Func1<DetailObject, rx.Observable<DetailData>>() {
                    @Override
                    public rx.Observable<DetailData> call(DetailObject detailObject) {
                        return rx.Observable.just(detailObject.getD());
                    }
                })
                .subscribe(new Observer<DetailData>() {
                    @Override
                    public void onCompleted() {
                        mLoadFailed = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure swaps the loading panel for the no-network panel, from which
                        // noNetReload retries.
                        if (isAttached) {
                            Logger.e("TopicDetailActivity", "onError==" + e);
                            mLinearLoadingContainer.setVisibility(View.GONE);
                            mLinearNotNetContainer.setVisibility(View.VISIBLE);
                            mLoadFailed = true;
                        }
                    }

                    @Override
                    public void onNext(DetailData data) {
                        if (isAttached) {
                            // Rows are cleared before applying; applyTopicData clears them again
                            // through resetData.
                            mTopicDetails.clear();
                            if (data != null) {
                                setDetailData(data);
                                // needRefresh true makes applyTopicData start the comment load.
                                applyTopicData(data, true);
                                // A null or "0" count shows as empty text.
                                if ((mDetailData.getPraiseCount() == null) || ("0".equals(mDetailData.getPraiseCount()))) {
                                    tvPraiseNum.setText("");
                                } else {
                                    tvPraiseNum.setText(CountFormatter.formatCount(mDetailData.getPraiseCount()));
                                }
                            } else {
                                mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
                                setTopRightEnabled(false);
                                setBottomButtonsEnabled(false);
                            }
                            if (mDetailData != null) {
                                // The reply target is the topic title plus the selected comment's
                                // nick ("" when nothing is selected), together with the draft id.
                                String name = mSelectedComment == null ? "" : mSelectedComment.getNick();
                                mCommentHelper.setReplyTarget(mDetailData.getTitle(),
                                        name,
                                        mDraftId);
                            }

                        }
                    }
                });
    }

    /**
     * 本地话题数据
     */
    private void fillFromHomeItem(HomeItem item) {
        // Copies a cached home-feed item into a DetailData, including its already-typed pictures,
        // covers, videos and tags. It then applies it without refreshing comments.
        DetailData dataItem = new DetailData();
        dataItem.setTid(item.getTid());
        dataItem.setTitle(item.getTitle());
        dataItem.setContent(item.getContent());
        dataItem.setExtContent(item.getExtContent());
        dataItem.setPictures(item.getPictures());
        dataItem.setCoverPic(item.getCoverPics());
        dataItem.setTag(item.getTag());
        dataItem.setTitle2(item.getTitle2());
        dataItem.setUserId(item.getUserId());
        dataItem.setPublishTime(item.getPublishtime());
        dataItem.setStatus(item.getStatus());
        dataItem.setIsTopic(item.getIsTopic());
        dataItem.setContenttype(item.getContenttype());
        dataItem.setListstyle(item.getListstyle());
        dataItem.setSex(item.getSex());
        dataItem.setNick(item.getNick());
        dataItem.setLevel(item.getLevel());
        dataItem.setHead(item.getHead());
        dataItem.setProvince(item.getProvince());
        dataItem.setCity(item.getCity());
        dataItem.setStreet(item.getStreet());
        dataItem.setIsFollow(item.getIsFollow());
        dataItem.setIsFavor(item.getIsFavor());
        dataItem.setIsPraise(item.getIsPraise());
        dataItem.setIsSelf(item.getIsSelf());
        dataItem.setSharePic(item.getSharePic());
        dataItem.setFavorCount(item.getFavorCount());
        dataItem.setPraiseCount(item.getPraiseCount());
        dataItem.setCommentCount(item.getCommentCount());
        dataItem.setBrowseCount(item.getBrowseCount());
        dataItem.setRecommend(item.getRecommend());
        mRecommend = item.getRecommend();
        dataItem.setPictures(item.getPictures());
        dataItem.setCoverPic(item.getCoverPics());
        dataItem.setExtContent(item.getExtContent());
        dataItem.setVideoList(item.getVideoList());
        dataItem.setTags(item.getTags());
        setDetailData(dataItem);
        applyTopicData(dataItem, false);
    }

    /**
     * Copies a cached buy item into a DetailData. Its nested data is stored as JSON text, so
     * pictures, covers, ext content, videos and tags are parsed with fastjson before being set.
     * The result is applied without refreshing comments.
     */
    private void fillFromBuyItem(BuyItem item) {
        DetailData dataItem = new DetailData();
        dataItem.setTid(item.getTid());
        dataItem.setTitle(item.getTitle());
        dataItem.setContent(item.getContent());
        dataItem.setExtContent(item.getExtContent());
        dataItem.setPictures(item.getPictures());
        dataItem.setCoverPic(item.getCoverPic());
        dataItem.setTag(item.getTag());
        dataItem.setTitle2(item.getTitle2());
        dataItem.setUserId(item.getUserId());
        dataItem.setPublishTime(item.getPublishTime());
        dataItem.setStatus(item.getStatus());
        dataItem.setIsTopic(item.getIsTopic());
        dataItem.setContenttype(item.getContenttype());
        dataItem.setListstyle(item.getListstyle());
        dataItem.setSex(item.getSex());
        dataItem.setNick(item.getNick());
        dataItem.setLevel(item.getLevel());
        dataItem.setHead(item.getHead());
        dataItem.setProvince(item.getProvince());
        dataItem.setCity(item.getCity());
        dataItem.setStreet(item.getStreet());
        dataItem.setIsFollow(item.getIsFollow());
        dataItem.setIsFavor(item.getIsFavor());
        dataItem.setIsPraise(item.getIsPraise());
        dataItem.setIsSelf(item.getIsSelf());
        dataItem.setSharePic(item.getSharePic());
        dataItem.setFavorCount(item.getFavorCount());
        dataItem.setPraiseCount(item.getPraiseCount());
        dataItem.setCommentCount(item.getCommentCount());
        dataItem.setBrowseCount(item.getBrowseCount());
        dataItem.setRecommend(item.getRecommend());
        mRecommend = item.getRecommend();

        String picturesString = item.getPicturesToString();
        Logger.d("TopicDetailActivity", "pictures=picturesToString=" + picturesString);
        String coverPicsString = item.getCoverPicsToString();
        String extContentString = item.getExtContentToString();
        Logger.d("TopicDetailActivity", "======extContentToString=" + extContentString);
        String videoString = item.getVideoToString();
        String tagsString = item.getTagsToString();

        // Each stored JSON string becomes a typed list or object before it is set on the
        // DetailData.
        List<Pictures> pictures = JSON.parseArray(picturesString, Pictures.class);
        List<CoverPic> coverPics = JSON.parseArray(coverPicsString, CoverPic.class);
        ExtContent extContent = JSON.parseObject(extContentString, ExtContent.class);
        List<Videos> videos = JSON.parseArray(videoString, Videos.class);
        List<Tags> tags = JSON.parseArray(tagsString, Tags.class);


        dataItem.setPictures((ArrayList<Pictures>) pictures);
        dataItem.setCoverPic((ArrayList<CoverPic>) coverPics);
        dataItem.setExtContent(extContent);
        dataItem.setVideoList((ArrayList<Videos>) videos);
        dataItem.setTags((ArrayList<Tags>) tags);

        setDetailData(dataItem);
        applyTopicData(dataItem, false);
    }

    /**
     * Setter used by the load paths before they call applyTopicData.
     */
    public void setDetailData(DetailData data) {
        this.mDetailData = data;
    }

    /**
     * The praise button and the buy container are enabled together; the buy bar logic in
     * applyTopicData may disable the buy container afterwards.
     */
    private void setBottomButtonsEnabled(boolean enabled) {
        mImageBottomPraise.setEnabled(enabled);
        mFrameDetailBottomBuyContainer.setEnabled(enabled);
    }

    /**
     * 刷新话题数据
     *
     * @param needRefresh 是否从网络刷新评论
     */
    private void applyTopicData(DetailData dataItem, boolean needRefresh) {
        // Rebuilds all body rows from one DetailData. Status "0" shows the deleted panel and
        // disables actions; "1" or "3" build the rows; any other status leaves the list empty
        // after resetData. Row order is: first cover picture, title, author (unless contentstyle
        // is "8"), buy info (recommend "4"), parsed content, tags (recommend not "4"), reward,
        // then the comment header.
        resetData();
        String contentstyle = dataItem.getContentstyle();
        // contentstyle "11" overrides the page title.
        if ("11".equals(contentstyle)) {
            setMiddleTitle("逛街");
        }
        mAuthorId = dataItem.getUserId();
        Logger.d("hahaha", "tid = " + dataItem.getTid());
        String status = dataItem.getStatus();
        Logger.d("setTopicData", "status = " + status);
        mRecommend = dataItem.getRecommend();
        mContentType = dataItem.getContenttype();
        mStatus = status;
        if ("0".equals(status)) {
            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
            setTopRightEnabled(false);
            setBottomButtonsEnabled(false);
        } else if ("1".equals(status) || "3".equals(status)) {
            // Missing flags default to "0" so that the toggles have a defined starting value.
            mFollow = dataItem.getIsFollow();
            if (StringUtils.isEmpty(mFollow)) {
                mFollow = "0";
            }
            mCollect = dataItem.getIsFavor();
            Logger.d("hahaha", "collect = " + mCollect);
            if (StringUtils.isEmpty(mCollect)) {
                mCollect = "0";
            }
            if ("1".equals(mCollect)) {
            }
            mPraise = dataItem.getIsPraise();
            if (StringUtils.isEmpty(mPraise)) {
                mPraise = "0";
            }
            if ("1".equals(mPraise)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_like_selected);
            } else {
                if ("4".equals(mRecommend)) {
                    mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                } else {
                    mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
                }

            }
            List<CoverPic> coverPics = dataItem.getCoverPic();

            // Only the first cover becomes a picture row. The list is empty at this point, so the
            // row lands at position 0 with picture index 0.
            if (coverPics != null && coverPics.size() > 0) {
                CoverPic coverPic = coverPics.get(0);
                Pictures picture = new Pictures(coverPic.getW(), coverPic.getH(), coverPic.getRid(), coverPic.getUrl(), coverPic.getOrientation());
                TopicDetail item = new TopicDetail();
                item.setUiType(TopicType.TYPE_PIC);
                item.setPic(picture.getUrl());
                item.setPicture(picture);
                int pos = mTopicDetails.size();
                int pictureIndex = mPictureIndexes.size();
                mTopicDetails.add(pos, item);
                mPictureIndexes.put(pos, pictureIndex);
                mPictureUrls.add(ContentParser.buildPictureUrl(picture));
                mPictures.add(picture);
            }
            if (StringUtils.isNotEmpty(dataItem.getTitle())) {
                TopicDetail item = new TopicDetail();
                item.setUiType(TopicType.TYPE_TITLE);
                item.setTitle(dataItem.getTitle());
                mTopicDetails.add(item);
            }

            String contentStyle = dataItem.getContentstyle();
            if (!"8".equals(contentStyle)) {
                TopicDetail item = new TopicDetail();
                item.setHead(dataItem.getHead());
                item.setNick(dataItem.getNick());
                item.setLevel(dataItem.getLevel());
                item.setSex(dataItem.getSex());
                item.setCity(dataItem.getCity());
                item.setPublishTime(dataItem.getPublishTime());
                item.setIsFollow(dataItem.getIsFollow());
                item.setUiType(TopicType.TYPE_TOP_USER);
                item.setUserId(dataItem.getUserId());
                mTopicDetails.add(item);
                // contentstyle "1" hides the live banner, and "3" shows it only when the ext
                // content has a url. Other styles leave the banner as it was.
                if ("1".equals(contentStyle)) {
                    mFrameTopicLiveContainer.setVisibility(View.GONE);
                } else if ("3".equals(contentStyle)) {
                    dataItem.getExtContent();
                    if (StringUtils.isEmpty(dataItem.getExtContent().getUrl())) {
                        mFrameTopicLiveContainer.setVisibility(View.GONE);
                    } else {
                        mFrameTopicLiveContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // For recommend "4", the buy-info row takes the place of the tag row; both carry the
            // topic's tag and tags.
            if ("4".equals(mRecommend)) {
                TopicDetail tag = new TopicDetail();
                tag.setUiType(TopicType.TYPE_BUY_INFO);
                tag.setTag(dataItem.getTag());
                tag.setTags(dataItem.getTags());
                tag.setExtContent(dataItem.getExtContent());
                mTopicDetails.add(tag);
            }
            // ContentParser appends the content rows and fills the picture, video, vote and extra
            // maps. It receives this activity, which implements ContentParser.VideoListener.
            new ContentParser(mTopicDetails, mPictureIndexes, mPictures, mPictureUrls, mVideoIndexes, mVoteIndexes, mExtraIndexes).parse(this, dataItem, dataItem.getContent());
            if (!"4".equals(mRecommend)) {
                TopicDetail tag = new TopicDetail();
                tag.setUiType(TopicType.TYPE_TAG);
                tag.setTag(dataItem.getTag());
                tag.setTags(dataItem.getTags());
                mTopicDetails.add(tag);
            }
            // A reward row is added only when the data carries a Reward.
            Reward mReward = dataItem.getReward();
            if (mReward != null) {
                TopicDetail item = new TopicDetail();
                item.setHead(dataItem.getHead());
                item.setNick(dataItem.getNick());
                item.setTid(dataItem.getTid());
                item.setUserId(dataItem.getUserId());
                item.setTitle(dataItem.getTitle());
                item.setReward(mReward);
                item.setUiType(TopicType.TYPE_AWARD);
                mTopicDetails.add(item);
            }
            // The comment header is always the last body row.
            TopicDetail item = new TopicDetail();
            item.setUiType(TopicType.TYPE_COMMENT_TOP);
            item.setCommentCount(dataItem.getCommentCount());
            item.setPraiseCount(dataItem.getPraiseCount());
            mTopicDetails.add(item);
            mAdapter.notifyDataSetChanged();
            // For example, a cover, title, author, three content rows and a tag row plus the
            // header give 8 rows. Comments then start at 8, and mPushPosition is 7.
            mCommentStartIndex = mTopicDetails.size();

            mPushPosition = mTopicDetails.size() - 1;
            mPraiseCount = dataItem.getPraiseCount();
            mCommentCount = dataItem.getCommentCount();

            Logger.d("PushType", "===========pushType=" + mPushType);
            Logger.d("PushType", "===========pushType=pushPosition=" + mPushPosition);

            // Share and the bottom buttons are enabled only once a topic has been built.
            setTopRightEnabled(true);

            setBottomButtonsEnabled(true);

            ArrayList<Videos> videoList = dataItem.getVideoList();

            // A video list creates the shared player. Without one, the row attach/detach handling
            // is skipped.
            if (videoList != null && videoList.size() > 0) {
                mHasVideo = true;
                initPlayer();
            } else {
                mHasVideo = false;
            }

            // Network data loads comments now. Cached data skips them, hides the panels (stopping
            // the gif after three seconds) and scrolls to the comment header.
            if (needRefresh) {
                mCommentHelper.refresh();
            } else {

                if (mLinearNotNetContainer.getVisibility() == View.VISIBLE) {
                    mLinearNotNetContainer.setVisibility(View.GONE);
                }

                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingController != null) {
                                Animatable animatable = mLoadingController.getAnimatable();
                                if (animatable != null) {
                                    if (animatable.isRunning()) {
                                        animatable.stop();
                                    }
                                }
                            }
                        }
                    }, 3000);
                }

                mRecyclerView.scrollToPosition(mPushPosition);
            }
            ExtContent extContent = dataItem.getExtContent();

            // Buy bar: it is enabled with the yellow icon only when a buy url exists and either
            // the start or end time is missing, or isStart is "1" (an empty isStart counts as
            // "0"). Every other case is gray and disabled. In every branch, the placeholder is
            // shown exactly when recommend is "4".
            if (extContent != null) {
                String buyUrl = extContent.getBuyUrl();
                Logger.d("TopicDetailActivity", "=========recommend=" + mRecommend);
                String starTime = extContent.getStart();
                String endTime = extContent.getEnd();

                if (StringUtils.isEmpty(starTime) || StringUtils.isEmpty(endTime)) {
                    if (StringUtils.isEmpty(buyUrl)) {
                        if ("4".equals(mRecommend)) {
                            setBuyPlaceholderVisible(true);
                        } else {
                            setBuyPlaceholderVisible(false);
                        }
                        Logger.d("TopicDetailActivity", "=========recommend===============1");
                        mFrameDetailBottomBuyContainer.setEnabled(false);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
                    } else {
                        if ("4".equals(mRecommend)) {

                            setBuyPlaceholderVisible(true);
                            Logger.d("TopicDetailActivity", "=========recommend=====4==========2");
                        } else {
                            setBuyPlaceholderVisible(false);
                        }
                        Logger.d("TopicDetailActivity", "=========recommend===============2");
                        mFrameDetailBottomBuyContainer.setEnabled(true);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_yellow);
                    }
                } else {
                    String isStartValue = extContent.getIsStart();
                    String isStart = StringUtils.isEmpty(isStartValue) ? "0" : isStartValue;
                    if ("1".equals(isStart)) {
                        if (StringUtils.isEmpty(buyUrl)) {
                            if ("4".equals(mRecommend)) {
                                setBuyPlaceholderVisible(true);
                            } else {
                                setBuyPlaceholderVisible(false);
                            }
                            Logger.d("TopicDetailActivity", "=========recommend===============1");
                            mFrameDetailBottomBuyContainer.setEnabled(false);
                            mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
                        } else {
                            if ("4".equals(mRecommend)) {
                                setBuyPlaceholderVisible(true);
                                Logger.d("TopicDetailActivity", "=========recommend=====4==========2");
                            } else {
                                setBuyPlaceholderVisible(false);
                            }
                            Logger.d("TopicDetailActivity", "=========recommend===============2");
                            mFrameDetailBottomBuyContainer.setEnabled(true);
                            mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_yellow);
                        }
                    } else {
                        if ("4".equals(mRecommend)) {
                            setBuyPlaceholderVisible(true);
                        } else {
                            setBuyPlaceholderVisible(false);
                        }
                        Logger.d("TopicDetailActivity", "=========recommend===============3");
                        mFrameDetailBottomBuyContainer.setEnabled(false);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
                    }
                }
            } else {
                if ("4".equals(mRecommend)) {
                    setBuyPlaceholderVisible(true);
                } else {
                    setBuyPlaceholderVisible(false);
                }
                Logger.d("TopicDetailActivity", "=========recommend===============4");
                mFrameDetailBottomBuyContainer.setEnabled(false);
                mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Only picture rows react. The preview opens at that picture's index, with the full url
        // and picture lists.
        String sid = (String) PreferenceUtils.get(mContext, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(mContext, "user", "uid", "");
        String nospeak = (String) PreferenceUtils.get(mContext, "user", "nospeak", "");

        int uiType = mTopicDetails.get(position).getUiType();
        switch (uiType) {
            case TopicType.TYPE_PIC:
                int pictureIndex = mPictureIndexes.get(position);
                String pic = mPictureUrls.get(pictureIndex);
                Logger.e("----------->pic==onItemClick==pos=" + pictureIndex);
                Logger.e("----------->pic==onItemClick==pic=" + pic);
                Bundle data = new Bundle();
                data.putInt("pos", pictureIndex);
                data.putStringArrayList("picture", mPictureUrls);
                data.putSerializable("pictures", mPictures);
                openActivity(ImagePreviewActivity.class, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Long-pressing a picture row asks before saving. The save is posted to a Handler and
        // needs a connection, and any exception from ImageSaver is logged.
        if (mTopicDetails.get(position).getUiType() == TopicType.TYPE_PIC) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("保存图片到手机吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int pictureIndex = mPictureIndexes.get(position);
                            final String url = mPictureUrls.get(pictureIndex);
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NetworkUtils.isConnected(mContext)) {
                                        try {
                                            ImageSaver.saveImage(mContext, url);
                                        } catch (Exception e) {
                                            Logger.w("TopicDetailActivity", "Exception", e);
                                        }
                                    } else {
                                        ToastUtils.show(TopicDetailActivity.this, R.string.without_network);
                                    }
                                }
                            });

                        }
                    })
                    .setNegativeButton("否", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public void onAction(final RecyclerView.ViewHolder holder, View view, ProfileAction action,
                         HashMap<String, Object> data) {
        // Routes actions from the adapter's rows by ProfileAction. Several cases cast the holder
        // to the row type that produced the action, so each action has to come from its matching
        // row.
        String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));

        switch (action) {
            case SUBSCRIBE://关注
                if (data != null) {
                    final TopicDetailAdapter.TopUserViewHolder topUserViewHolder = (TopicDetailAdapter.TopUserViewHolder) holder;
                    // data has to carry the row's "pos".
                    int pos = (Integer) data.get("pos");
                    if (NetworkUtils.isConnected(mContext)) {
                        toggleSubscribe(topUserViewHolder, pos);
                    } else {
                        showToast(getString(R.string.without_network));
                    }
                }
                break;
            case AVATAR://点击顶部头像
                if (StringUtils.isNotEmpty(mAuthorId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mAuthorId);
                    bundle.putString("ref", mTid);
                    bundle.putString("from", "detail");
                    // Code 106 lets onActivityResult copy the returned follow state into the
                    // author row.
                    openActivityForResult(UserCenterActivity.class, bundle, 106);
                }
                break;
            case COMMENT_REFRESH:
                final TopicDetailAdapter.TopicCommentTopViewHolder topicCommentTopViewHolder = (TopicDetailAdapter.TopicCommentTopViewHolder) holder;
                // Spins the refresh icon, then a second later disables the hot/latest switch and
                // reloads comments. The comment callbacks re-enable the switch.
                topicCommentTopViewHolder.mImageCommendRefresh.clearAnimation();
                topicCommentTopViewHolder.mImageCommendRefresh.setAnimation(AnimationUtils.loadAnimation(this, R.anim.comment_refresh_rotate));
                topicCommentTopViewHolder.mImageCommendRefresh.getAnimation().startNow();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwitchButton != null) {
                            mSwitchButton.setSwitchEnable(false);
                        }
                        mCommentHelper.refresh();
                    }
                }, 1000);
                break;
            case COMMENT_AVATAR:
                // Opens the commenter's user center; this requires the topic author id to be
                // known.
                if (data != null && StringUtils.isNotEmpty(mAuthorId)) {
                    String userId = String.valueOf(data.get("uid"));
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", userId);
                    bundle.putString("ref", mTid);
                    bundle.putString("from", "detail");
                    openActivityForResult(UserCenterActivity.class, bundle, 106);
                }
                break;
            case COMMENT_LIST:
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    openActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    if (data != null) {
                        int pos = (Integer) data.get("pos");
                        // Tapping a comment replies to it, unless it is the user's own, in which
                        // case only a toast appears.
                        mSelectedPosition = pos;
                        TopicComment mComment = mTopicDetails.get(pos).getTopicComment();
                        setSelectedComment(mComment, null, -1);
                        String userId = mSelectedComment.getUserId();
                        String me = String.valueOf(PreferenceUtils.get(mContext, "user", "uid", ""));
                        if (me != null && me.equals(userId)) {
                            showToast("不要自问自答了，快去回复别人吧。");
                        } else {
                            showCommentInput("对" + mSelectedComment.getNick() + "说~");
                        }
                    }
                }
                break;
            case COMMENT_LIST_LONG:
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    openActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    if (data != null) {
                        int pos = (Integer) data.get("pos");
                        mSelectedPosition = pos;
                        TopicComment mComment = mTopicDetails.get(pos).getTopicComment();
                        setSelectedComment(mComment, null, -1);
                        // Menu rules: for the topic author, the menu has copy, report (unless
                        // isSelf is "1") and delete. For others, it has copy, plus report when
                        // isSelf is "0" or delete when it is "1". An empty isSelf counts as "0";
                        // any other value leaves only copy for non-authors.
                        String isSelf = String.valueOf(mTopicDetails.get(pos).getTopicComment().getIsSelf());
                        boolean selfFlag = StringUtils.isEmpty(isSelf);
                        if (selfFlag) {
                            isSelf = "0";
                        }
                        mMenuItems.clear();
                        if (UserCache.isCurrentUser(mDetailData.getUserId())) {
                            mMenuItems.add("复制");
                            if (!"1".equals(isSelf)) {
                                mMenuItems.add("举报");
                            }
                            mMenuItems.add("删除");
                        } else {
                            mMenuItems.add("复制");
                            if ("0".equals(isSelf)) {
                                mMenuItems.add("举报");
                            } else if ("1".equals(isSelf)) {
                                mMenuItems.add("删除");
                            }
                        }
                        mMenuAdapter.notifyDataSetChanged();
                        // The overlay goes up with the menu, which slides in only if it is hidden.
                        // Playback pauses while the menu is open.
                        mCoverLayout.setVisibility(View.VISIBLE);
                        if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                            translateQuickIn(mLinearCommentListMenuContainer);
                        }
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            mPlayer.pausePlayback();
                        }
                    }
                }
                break;
            case COMMENT_PRAISE:
                if (NetworkUtils.isConnected(mContext)) {
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 100);
                        openActivityForResult(LoginActivity.class, bundle, 100);
                    } else {
                        if (data != null) {
                            final TopicDetailAdapter.TopicCommentListViewHolder topicCommentListViewHolder = (TopicDetailAdapter.TopicCommentListViewHolder) holder;
                            String p = String.valueOf(data.get("isPraise"));
                            String cid = String.valueOf(data.get("cid"));
                            int pos = (Integer) data.get("pos");
                            // An empty isPraise counts as "1", so the request sends "0".
                            String isPraise = StringUtils.isEmpty(p) ? "1" : p;
                            requestCommentPraise(topicCommentListViewHolder, isPraise, cid, pos);
                        }
                    }
                } else {
                    showToast(getString(R.string.without_network));
                }
                break;
            case BUY_TAG:
                if (data != null) {
                    String.valueOf(data.get("tag"));
                    if (data != null) {
                        String tagStr = String.valueOf(data.get("tag"));
                        String tagId = String.valueOf(data.get("tagId"));

                        Bundle bundle = new Bundle();
                        bundle.putString("content", tagStr);
                        bundle.putString("tagId", tagId);
                        openActivity(BuyTagActivity.class, bundle);
                    }
                }
                break;
            case COMMENT_DOUBLECLICK:
                // A double click only captures the switch view, so that later callbacks can enable
                // or disable it.
                mSwitchButton = (MSwitchButton) view;
                break;
            case COMMENT_STATE_CHANGED:
                mSwitchButton = (MSwitchButton) view;
                // Hot selected sets list type 1, and otherwise 0; onLoadMore uses the same values.
                if (mSwitchButton.isHotChecked()) {
                    mCommentHelper.setListType(1);
                } else {
                    mCommentHelper.setListType(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关注和取消关注
     */
    private void toggleSubscribe(final TopicDetailAdapter.TopUserViewHolder topUserViewHolder, final int pos) {
        // Flips mFollow before the request so the server gets the new value, and previousFollow
        // restores it on error. A value other than "0" or "1" is sent unchanged.
        String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            // The follow button stays disabled until completion or error.
            topUserViewHolder.mLinearSubscribeContainer.setEnabled(false);
            Logger.d("TopicDetailActivity", "follow=" + mFollow);
            final String previousFollow = mFollow;
            if ("0".equals(mFollow)) {//未关注
                mFollow = "1";
            } else if ("1".equals(mFollow)) {//已关注
                mFollow = "0";
            }
            mSubscription = mDetailService.followUser(mAuthorId, mFollow)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(new rx.functions.Func1<SubscribeObject, rx.Observable<SubscribeData>>() {
                        @Override
                        public rx.Observable<SubscribeData> call(SubscribeObject subscribeObject) {
                            return rx.Observable.just(subscribeObject.getD());
                        }
                    })
                    .subscribe(new Observer<SubscribeData>() {
                        @Override
                        public void onCompleted() {
                            if (isAttached) {
                                topUserViewHolder.mLinearSubscribeContainer.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("TopicDetailActivity", "subscribe==e=" + e);
                            mFollow = previousFollow;
                            if (isAttached) {
                                topUserViewHolder.mLinearSubscribeContainer.setEnabled(true);
                            }
                        }

                        @Override
                        public void onNext(SubscribeData data) {
                            // The returned state replaces mFollow and restyles the button: "0"
                            // shows the follow label in yellow, and "1" shows the followed label
                            // in white. The adapter row and the caller's result get the same
                            // value.
                            if (isAttached && data != null) {
                                String isFollow = data.getIsFollow();
                                Logger.e("TopicDetailActivity", "subscribe==isFollow=" + isFollow);
                                mFollow = isFollow;
                                if ("0".equals(isFollow)) {
                                    showToast("已取消");
                                    topUserViewHolder.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_follow_new);
                                    topUserViewHolder.mTextSubscribe.setText("关注");
                                    topUserViewHolder.mTextSubscribe.setTextColor(0xFFFCC700);
                                } else if ("1".equals(isFollow)) {
                                    showToast("关注成功");
                                    topUserViewHolder.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_followed_new);
                                    topUserViewHolder.mTextSubscribe.setText("已关注");
                                    topUserViewHolder.mTextSubscribe.setTextColor(0xFFFFFFFF);
                                }
                                mAdapter.setFollowState(pos, mFollow);
                                Intent intent = new Intent();
                                Bundle bundle1 = new Bundle();
                                if (StringUtils.isNotEmpty(mComeFrom)
                                        && "center".equals(mComeFrom)) {
                                    Logger.d("position=comeFrom=" + mComeFrom);
                                    bundle1.putString("follow", mFollow);
                                }
                                bundle1.putString("pos", mPosition);
                                bundle1.putString("praise", mPraise);
                                bundle1.putString("praiseCount", mPraiseCount);
                                bundle1.putString("commentCount", mCommentCount);
                                intent.putExtras(bundle1);

                                setResult(RESULT_OK, intent);
                            }
                        }
                    });

        }
    }

    /**
     * 请求评论点赞/取消点赞
     */
    private void requestCommentPraise(final TopicDetailAdapter.TopicCommentListViewHolder topicCommentListViewHolder,
                                      final String isPraise,
                                      final String cid,
                                      final int pos) {
        // Sends the opposite of the current comment praise state. When getC() is "0", it adjusts
        // that comment's count in the row and the model: "1" adds one, and anything else subtracts
        // one but not below zero, so "0" stays "0". The adapter gets the count from before the
        // change.
        String sid = String.valueOf(PreferenceUtils.get(mContext, "user", "sid", ""));
        String uuid = DeviceUtils.getDeviceId(mContext);
        if (mDetailService == null) {
            mDetailService = ApiClient.createService(DetailService.class);
        }
        Logger.d("TopicDetailActivity", "requestCommentPraise=sid=" + sid);
        Logger.d("TopicDetailActivity", "requestCommentPraise=cid=" + cid);
        Logger.d("TopicDetailActivity", "requestCommentPraise=isPraise=" + isPraise);
        String praise = "1".equals(isPraise) ? "0" : "1";

        mSubscription = mDetailService.praiseComment(sid, cid, praise, uuid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new rx.functions.Func1<CommentPraiseObject, Boolean>() {
                    @Override
                    public Boolean call(CommentPraiseObject commentPraiseObject) {
                        return "0".equals(commentPraiseObject.getC().toString());
                    }
                })
                .flatMap(new rx.functions.Func1<CommentPraiseObject, rx.Observable<CommentPraiseData>>() {
                    @Override
                    public rx.Observable<CommentPraiseData> call(CommentPraiseObject commentPraiseObject) {
                        return rx.Observable.just(commentPraiseObject.getD());
                    }
                })
                .subscribe(new Observer<CommentPraiseData>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("TopicDetailActivity", "onError==" + e);
                    }

                    @Override
                    public void onNext(CommentPraiseData data) {
                        if (isAttached && data != null) {
                            String p = data.getP();
                            Logger.d("TopicDetailActivity", "requestCommentPraise=p=" + p);
                            // An empty count parses as 0.
                            String pString = mTopicDetails.get(pos).getTopicComment().getPraiseNum();
                            long n = Long.parseLong(StringUtils.isEmpty(pString) ? "0" : pString);
                            if ("1".equals(p)) {
                                topicCommentListViewHolder.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_pressed);
                                topicCommentListViewHolder.mTextCommentPraiseNum.setTextColor(Color.parseColor("#fcc700"));
                                topicCommentListViewHolder.mTextCommentPraiseNum.setText(CountFormatter.formatCount((n + 1) + ""));
                                mTopicDetails.get(pos).getTopicComment().setPraiseNum((n + 1) + "");
                            } else {
                                topicCommentListViewHolder.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_default);
                                topicCommentListViewHolder.mTextCommentPraiseNum.setTextColor(Color.parseColor("#BABABA"));
                                if (n > 0) {
                                    topicCommentListViewHolder.mTextCommentPraiseNum.setText(CountFormatter.formatCount((n - 1) + ""));
                                    mTopicDetails.get(pos).getTopicComment().setPraiseNum((n - 1) + "");

                                } else {
                                    topicCommentListViewHolder.mTextCommentPraiseNum.setText("0");
                                    mTopicDetails.get(pos).getTopicComment().setPraiseNum("0");
                                }
                            }
                            mAdapter.updatePraiseState(pos, p, n);
                            mCommentHelper.syncPraise();
                        }
                    }
                });
    }

    /**
     * 重新获取话题数据
     */
    private void reloadDetail() {
        // Same fetch as loadDetail, used when a screen opened with code 300 returns. It refreshes
        // state flags, rebuilds the rows and reloads comments. On completion it sets a result with
        // the current praise and counts.
        mSubscription = mDetailService.fetchTopicDetail(mTid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new rx.functions.Func1<DetailObject, rx.Observable<DetailData>>() {
                    @Override
                    public rx.Observable<DetailData> call(DetailObject detailObject) {
                        return rx.Observable.just(detailObject.getD());
                    }
                })
                .subscribe(new Observer<DetailData>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("pos", mPosition);
                        bundle.putString("praise", mPraise);
                        bundle.putString("praiseCount", mPraiseCount);
                        bundle.putString("commentCount", mCommentCount);
                        intent.putExtras(bundle);

                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("TopicDetailActivity", "onError==" + e);
                    }

                    @Override
                    public void onNext(DetailData data) {
                        if (isAttached) {
                            if (data != null) {
                                setDetailData(data);
                                applyTopicUpdate(data);
                                applyTopicData(data, true);
                            } else {
                                // A null payload is handled like a deleted topic.
                                mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
                                setTopRightEnabled(false);
                                setBottomButtonsEnabled(false);
                            }
                        }
                    }
                });
    }

    /**
     * 更新话题数据
     */
    private void applyTopicUpdate(DetailData data) {
        // Refreshes state flags and the praise icon from new data and reloads comments. Unlike
        // applyTopicData, it does not rebuild rows. For a contentstyle other than "8" it writes
        // the follow flag into row 0, so it expects at least one row.
        mAuthorId = data.getUserId();
        String status = data.getStatus();
        mStatus = status;
        if ("0".equals(status)) {
            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
            setTopRightEnabled(false);
            setBottomButtonsEnabled(false);
        } else if ("1".equals(status) || "3".equals(status)) {

            mFollow = data.getIsFollow();
            if (StringUtils.isEmpty(mFollow)) {
                mFollow = "0";
            }
            mCollect = data.getIsFavor();
            if (StringUtils.isEmpty(mCollect)) {
                mCollect = "0";
            }
            mPraise = data.getIsPraise();
            if (StringUtils.isEmpty(mPraise)) {
                mPraise = "0";
            }
            if ("1".equals(mPraise)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_like_selected);
            } else {
                if ("4".equals(mRecommend)) {
                    mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                } else {
                    mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
                }

            }

            String contentStyle = data.getContentstyle();
            if (!"8".equals(contentStyle)) {
                mTopicDetails.get(0).setIsFollow(data.getIsFollow());
            }

            mCommentHelper.refresh();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these request codes are handled, and super.onActivityResult is called only for
        // them.
        if (requestCode == 300 || requestCode == 100 || requestCode == 102 || requestCode == 106 || requestCode == 108) {
            if (requestCode == 300) {
                reloadDetail();
            }
            // 106: copies the returned "follow" into the first row whose ui type is 6.
            if (requestCode == 106 && data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                String follow = bundle.getString("follow");
                for (TopicDetail detail : mTopicDetails) {
                    if (detail.getUiType() == 6) {
                        detail.setIsFollow(follow);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            if (requestCode == 100) {
                mCommentHelper.refresh();
            }
            // 108: a non-negative "pos" removes that row and decrements the header's comment
            // count. Removing a comment row leaves the header at mCommentStartIndex - 1. A
            // negative "pos" returns before super is called.
            if (requestCode == 108 && data != null) {
                int pos = data.getIntExtra("pos", -1);
                if (pos < 0) {
                    return;
                }
                mTopicDetails.remove(pos);
                mCommentCount = (Integer.parseInt(mTopicDetails.get(mCommentStartIndex - 1).getCommentCount()) - 1) + "";
                mTopicDetails.get(mCommentStartIndex - 1).setCommentCount(mCommentCount);
                mAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the last request's subscription is cancelled. The player is released through its
        // own calls and then through the provider. mBusSubscription is expected to be set, because
        // onCreate subscribes unconditionally.
        super.onDestroy();
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
        mRecyclerView.removeOnItemTouchListener(mItemTouchListener);
        if (mPlayer != null) {
            mPlayer.releaseSurface();
            mPlayer.removeListeners();
            mPlayer.release();
            PlayerProvider.getInstance().release();
        }
        if (!mBusSubscription.isUnsubscribed()) {
            mBusSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is recorded unless the app is returning from background on a non-push page;
        // in that case only the background flag is cleared. For example, a push-opened page (type
        // 1) records on its first resume, but after onPause sets -1, a return from background
        // records nothing.
        if (AppState.INSTANCE.isFromBackground() && (mPushType != 1) && (mPushType != 2)) {
            AppState.INSTANCE.setFromBackground(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId(mTid);
            pageRecord.setType("article");
            pageRecord.setRef(mRef);
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
        // Resumes any paused video.
        if (mPlayer != null) {
            mPlayer.resumePlayback();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on the page no longer counts as push-opened.
        mPushType = -1;
        if (mPlayer != null) {
            mPlayer.pausePlayback();
            mPlayer.stopPlayer();
        }
        // The page is forced back to portrait whenever it leaves the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 评论长按菜单点击：复制、举报、删除
     */
    @Override
    public void onItemClick(View view, int position) {
        // Handles the long-press menu by label. Copy puts non-empty content on the clipboard;
        // report opens a ReportDialog for the selected comment's author and id with type 18;
        // delete runs deleteComment.
        String item = mMenuItems.get(position);
        if ("复制".equals(item)) {
            String content = mSelectedComment.getContent();
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (content != null && !"".equals(content) && clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("commentCopy", content));
            }
            // The toast appears even when nothing was copied.
            ToastUtils.show(this, "已复制");
            mCoverLayout.setVisibility(View.GONE);
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
            if (mPlayer != null) {
                mPlayer.resumePlayback();
            }
        } else if ("举报".equals(item)) {
            Log.e("tag", " this  is  report");
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
            new ReportDialog(this, mDetailService, mSelectedComment.getUserId(), mSelectedComment.getCid(), 18).getDialog().show();
            mCoverLayout.setVisibility(View.GONE);
        } else if ("删除".equals(item)) {
            deleteComment();
        }
    }

    /**
     * 删除当前选择的评论
     */
    private void deleteComment() {
        // Deletes mSelectedComment. When getC() is 0, a floor reply is removed from its floor at
        // mSubPosition and the floor's reply count drops by one; a top-level comment row is
        // removed at mSelectedPosition and the header count drops by one. Comments then reload,
        // and the result carries the new counts.
        mCoverLayout.setVisibility(View.GONE);
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        // A null parent id is sent as an empty string.
        String parentId = mSelectedComment.getParentId() == null ? "" : mSelectedComment.getParentId();
        mSubscription = mDetailService.deleteComment(mTid, mSelectedComment.getCid(), parentId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Observer<CommentDeleteObject>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAttached) {
                            showToast("删除失败!");
                        }
                    }

                    @Override
                    public void onNext(CommentDeleteObject object) {
                        if (isAttached && object != null) {
                            if (object.getC() == 0) {
                                if (mSelectedFloor != null) {
                                    mSelectedFloor.getReplyList().remove(mSubPosition);
                                    mSelectedFloor.setReplyCount(""
                                            + (Integer.parseInt(mSelectedFloor.getReplyCount()) - 1));
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mTopicDetails.remove(mSelectedPosition);
                                    // The removed row is a comment after the header, so the header
                                    // stays at mCommentStartIndex - 1 and its count is decremented
                                    // there.
                                    int count = Integer.parseInt(mTopicDetails.get(mCommentStartIndex - 1).getCommentCount());
                                    mCommentCount = "" + (count - 1);
                                    mTopicDetails.get(mCommentStartIndex - 1).setCommentCount(mCommentCount);
                                    mAdapter.notifyDataSetChanged();
                                }
                                mCommentHelper.refresh();
                                ToastUtils.show(mContext, "已删除!");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("pos", mPosition);
                                Logger.d("TopicDetailActivity===", "praise===" + mPraise);
                                bundle.putString("praise", mPraise);
                                bundle.putString("praiseCount", mPraiseCount);
                                bundle.putString("commentCount", mCommentCount);
                                Logger.d("TopicDetailActivity===", "praise=" + mPraise);
                                Logger.d("TopicDetailActivity===", "mPraiseCount=" + mPraiseCount);
                                if (StringUtils.isNotEmpty(mComeFrom) && "center".equals(mComeFrom)) {
                                    Logger.d("position=comeFrom=" + mComeFrom);
                                    bundle.putString("follow", mFollow);
                                }
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                            } else {
                                ToastUtils.show(mContext, "删除失败!");
                            }
                        }
                    }
                });
        // Playback resumes right away, without waiting for the request.
        if (mPlayer != null) {
            mPlayer.resumePlayback();
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Reads the status bar height by reflection through the platform's internal dimension
        // resource. Any failure is logged, and 0 is returned.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resId = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            Logger.d("get status bar height fail", e);
        }
        return sbar;
    }


    /**
     * Reports the watched duration for the current video and topic; a duration above 0 marks the
     * play as successful.
     */
    private void recordVideoPlay(double pdur) {
        VideoRecord videoRecord = new VideoRecord();
        videoRecord.setVid(mVideoId);
        videoRecord.setAid(this.mTid);
        videoRecord.setPdur(pdur);
        videoRecord.setSuccess(pdur > 0 ? "yes" : "no");

        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), videoRecord);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    protected void onCommentTagClick(View widget, Map<String, Object> data) {
        // Handles clicks inside comment text, keyed by the clicked view's tag. Every tag needs a
        // session; without one, login opens with code 100.
        if (StringUtils.isEmpty(String.valueOf(PreferenceUtils.get(mContext, "user", "sid", "")))) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 100);
            openActivityForResult(LoginActivity.class, bundle, 100);
        } else {
            String tag = (String) widget.getTag();
            // "usercenter" opens the mentioned user's center, but only when the click data has a
            // non-empty mmtid.
            if (tag.equals("usercenter")) {
                String tid = (String) data.get("mmtid");
                String uid = (String) data.get("mmuid");
                if (StringUtils.isNotEmpty(tid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("ref", tid);
                    bundle.putString("from", "detail");
                    openActivityForResult(UserCenterActivity.class, bundle, 106);
                }
            } else if ("subCommentClick".equals(tag)) {
                // "subCommentClick" replies to a sub-comment. The floor is kept so that
                // onCommentAdded can attach the reply, and replying to oneself only shows a toast.
                TopicComment comment = (TopicComment) data.get("comment");
                setSelectedComment(comment, (TopicCommentFloor) data.get("commentFloor"), -1);
                String userId = mSelectedComment.getUserId();
                String me = (String) PreferenceUtils.get(mContext, "user", "uid", "");
                if (me != null && me.equals(userId)) {
                    showToast("不要自问自答了，快去回复别人吧。");
                } else {
                    showCommentInput("对" + comment.getNick() + "说~");
                }
            } else if ("lookmore".equals(tag)) {
                // "lookmore" opens the full reply list. Code 108 lets a deletion there remove the
                // row at "pos" here.
                TopicCommentFloor commentFloor = (TopicCommentFloor) data.get("commentFloor");
                Bundle bundle = new Bundle();
                bundle.putSerializable("commentFloor", commentFloor);
                bundle.putInt("pos", (Integer) data.get("pos"));
                bundle.putBoolean("isMine", mDetailData.getUserId().equals(UserCache.getUid()));
                openActivityForResult(CommentReplyActivity.class, bundle, 108);
            } else if ("subCommentLongClick".equals(tag)) {
                TopicComment comment = (TopicComment) data.get("comment");
                TopicCommentFloor commentFloor = (TopicCommentFloor) data.get("commentFloor");
                int subPosition = ((Integer) data.get("subPosition")).intValue();
                setSelectedComment(comment, commentFloor, subPosition);
                // The sub-comment menu follows the same rules as the list long press, with isSelf
                // computed by comparing user ids.
                boolean isSelf = mSelectedComment.getUserId().equals(UserCache.getUid());
                mMenuItems.clear();
                if (UserCache.isCurrentUser(mDetailData.getUserId())) {
                    mMenuItems.add("复制");
                    if (!isSelf) {
                        mMenuItems.add("举报");
                    }
                    mMenuItems.add("删除");
                } else {
                    mMenuItems.add("复制");
                    if (!isSelf) {
                        mMenuItems.add("举报");
                    } else {
                        mMenuItems.add("删除");
                    }
                }
                mMenuAdapter.notifyDataSetChanged();
                mCoverLayout.setVisibility(View.VISIBLE);
                if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                    translateQuickIn(mLinearCommentListMenuContainer);
                }
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pausePlayback();
                }

            }
        }
    }

    /**
     * 正式发表
     */
    public void sendComment(String content) {
        // Picks the comment type from the selection. No selection posts 17 as a top-level comment;
        // a TopicCommentFloor posts 18 with its own cid as parent; any other comment posts 19 with
        // its parent id. mCommentStartIndex is passed along as text.
        if (mSelectedComment == null) {
            mCommentHelper.submitComment(17, content, mTid, "", "", "0", "" + mCommentStartIndex);
        } else if (mSelectedComment instanceof TopicCommentFloor) {
            mCommentHelper.submitComment(18, content, mTid, mSelectedComment.getCid(), mSelectedComment.getUserId(), mSelectedComment.getCid(), "" + mCommentStartIndex);
        } else {
            mCommentHelper.submitComment(19, content, mTid, mSelectedComment.getCid(), mSelectedComment.getUserId(), mSelectedComment.getParentId(), "" + mCommentStartIndex);
        }
    }

    /**
     * 草稿箱发表评论
     */
    public void submitDraftComment(String content) {
        // Posts the draft's stored reply target together with the edited text.
        mCommentHelper.submitDraftComment("" + mCommentStartIndex, mDraft.getId(), mDraft.getTopicTitle(), content, mTid, mDraft.getRecid(), mDraft.getReuid(), mDraft.getRepid());
    }

    @Override
    public void onCommentAdded(int type, String data, String userId) {
        // Called by CommentHelper when a comment was added. It adds the comment locally using the
        // same selection that sendComment used, then reloads comments and increments the header
        // row's count.
        switch (type) {
            case 17:
                mCommentHelper.addLocalComment(type, data, "", "", "", "", null, userId);
                break;
            case 18:
                mCommentHelper.addLocalComment(type, data, mSelectedComment.getCid(), mSelectedComment.getUserId(), mSelectedComment.getNick(), mSelectedComment.getParentId(),
                        (TopicCommentFloor) mSelectedComment, userId);
                break;
            case 19:
                mCommentHelper.addLocalComment(type, data, mSelectedComment.getCid(), mSelectedComment.getUserId(), mSelectedComment.getNick(), mSelectedComment.getParentId(),
                        mSelectedFloor, userId);
                break;
            default:
                break;
        }
        mCommentHelper.refresh();
        // setCommentCountAdd on the header row returns the incremented count, which becomes
        // mCommentCount and goes into the result.
        mCommentCount = mTopicDetails.get(mCommentStartIndex - 1).setCommentCountAdd();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pos", mPosition);
        bundle.putString("praise", mPraise);
        bundle.putString("praiseCount", mPraiseCount);
        bundle.putString("commentCount", mCommentCount);
        if (StringUtils.isNotEmpty(mComeFrom) && "center".equals(mComeFrom)) {
            Logger.d("position=comeFrom=" + mComeFrom);
            bundle.putString("follow", mFollow);
        }
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
    }

    /**
     * 打开评论输入框
     *
     * @param hint 输入框提示文字
     */
    private void showCommentInput(String hint) {
        // The callers build the hint from the reply target, so it names whom the text goes to.
        if (mCommentInput != null) {
            mCommentInput.setHintText(hint);
            mCommentInput.showDialog().show();
        }
        mCommentInput.focusInput();
    }

    /**
     * Fills the input text, not the hint, then shows and focuses the input; showDraft uses it to
     * restore a draft.
     */
    private void setCommentHint(String hint) {
        if (mCommentInput != null) {
            mCommentInput.setInputText(hint);
            mCommentInput.showDialog().show();
        }
        mCommentInput.focusInput();
    }

    /**
     * 订阅评论内容中的点击事件，并转到主线程处理
     */
    private void subscribeClickEvents() {
        // Listens on RxBus for ClickTarget events that match this activity and hands each to
        // mClickHandler with what 1. onCommentTagClick therefore runs on the main thread, whatever
        // thread posted the event. Errors are ignored.
        mBusSubscription = RxBus.getInstance()
                .toObservable(ClickTarget.class)
                .filter(new rx.functions.Func1<ClickTarget, Boolean>() {
                    @Override
                    public Boolean call(ClickTarget clickTarget) {
                        return clickTarget.matches(TopicDetailActivity.this);
                    }
                })
                .subscribe(new rx.functions.Action1<ClickTarget>() {
                    @Override
                    public void call(ClickTarget clickTarget) {
                        Message message = mClickHandler.obtainMessage();
                        message.what = 1;
                        message.obj = clickTarget;
                        mClickHandler.sendMessage(message);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //do nothing
                    }
                });
    }

    @Override
    public void onVideoParsed(String vid, int duration) {
        // Video id and duration reported by ContentParser while it parses the content.
        mVideoId = vid;
        mVideoDuration = duration;
    }

    @Override
    public void onVote(final VoteView mVoteView, VoteItem mVoteItem, Map<String, String> data) {
        // Marks the vote as cast before the request, and clears the mark on error or on a non-zero
        // getC(). For results 5400, 5401 and 5402, the text from getM() is shown. Logged-out users
        // go to login with code 300, and the topic reloads on return.
        if (!UserCache.isLoggedIn()) {// 未登录
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            openActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            mVoteView.setmVotedData(true);
            data.put("voteid", mVoteItem.getVoteid());
            data.put("action", "post");
            mDetailService.voteTopic(mVoteItem.getVoteid(), data)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Observer<DeleteTopicObject>() {
                        @Override
                        public void onCompleted() {
                            //do nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            mVoteView.setmVotedData(false);
                        }

                        @Override
                        public void onNext(DeleteTopicObject result) {
                            if (0 != result.getC()) {
                                mVoteView.setmVotedData(false);
                            }
                            if (result.getC() == 5400 || result.getC() == 5401 || result.getC() == 5402) {
                                showToast(result.getM());
                            }
                        }
                    });
        }
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {

        // Sizes the player from the screen width. With a 1080 px screen where 32 dp is 96 px and
        // 16 dp is 48 px, the width is 1080 - 96 = 984 and the height is 610 * 1080 / 1000 = 658
        // (integer division) minus 48 = 610.
        int videoWidth = mScreenWidth - DisplayUtils.dip2px(this, 32f);
        int videoHeight = 610 * mScreenWidth / 1000 - DisplayUtils.dip2px(this, 16f);

        mPlayer = PlayerProvider.getInstance().getVodPlayer(this);
        mPlayer.setAutoPortrait(false)
                .setPlayInBackground(false);
        mPlayer.setFullscreenCloseVisible(true).setLockVisible(false).setDoubleTapToggleRatio(false);
        mPlayer.setCustomSize(videoWidth, videoHeight);
        mPlayer.setScaleType("fitXY");
        mPlayer.setFragmentManager(getSupportFragmentManager());
        mPlayer.setNetworkCheckEnabled(true);

        // On a playback error, the page is set back to portrait, the player is stopped and
        // detached, the row's widget container is shown again, and a "play" failure is reported.
        mPlayer.setErrorListener(new BaseSmartPlayer.ErrorListener() {
            @Override
            public void onError4(int what, int extra) {
                Logger.d("TopicDetailActivity", "onError==what=" + what + "==extra=" + extra);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mPlayer.stopPlayer();
                mPlayer.replay();
                mPlayer.releaseSurface();
                ViewGroup group = (ViewGroup) mPlayer.getParent();
                if (group != null && group.getChildCount() > 0) {
                    Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                    group.removeAllViews();
                    View itemView = (View) group.getParent();
                    if (itemView != null) {
                        Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                        View view1 = itemView.findViewById(R.id.frame_detail_video_widget_container);
                        view1.setVisibility(View.VISIBLE);
                    }
                }

                VideoFailRecord record = new VideoFailRecord();
                record.setType("play");
                record.setVid(mVideoId);
                record.setTid(mTid);
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), record);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }
        });
        // On completion, the final position is saved, the player is detached from its row and the
        // widget container is shown again.
        mPlayer.setCompletionAction(new Runnable() {
            @Override
            public void run() {
                mVideoPosition = mPlayer.getCurrentPosition();
                ViewGroup group = (ViewGroup) mPlayer.getParent();
                if (group != null && group.getChildCount() > 0) {
                    group.removeAllViews();
                    View itemView = (View) group.getParent();
                    if (itemView != null) {
                        View view1 = itemView.findViewById(R.id.frame_detail_video_widget_container);
                        view1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Both scroll callbacks report the value they receive as the watched duration.
        mPlayer.setOnPlayTimeListener(new VodGestureCallback() {
            @Override
            public void onRightScroll(double v) {
                recordVideoPlay(v);
            }

            @Override
            public void onLeftScroll(double v) {
                recordVideoPlay(v);
            }
        });
    }

    @Override
    public void onContainerReady(final int position, final FrameLayout container) {
        // Playing needs a connection. On mobile data, a prompt is shown unless the preference says
        // "hide". Confirming stores "hide" and plays; cancelling stores "show" so the prompt
        // appears next time. On other networks, playback starts directly.
        if (!NetworkUtils.isConnected(GlobalConfig.getContext())) {
            ToastUtils.show(this, getResources().getString(
                    R.string.without_network));
            return;
        }
        String netTips = String.valueOf(PreferenceUtils.get(this, "net", "netTips",
                ""));
        if (NetworkUtils.isMobile(GlobalConfig.getContext())
                && (StringUtils.isEmpty(netTips) || "show".equals(netTips))) {
            NetTipsDialogFragment mNetTipsDialogFragment = new NetTipsDialogFragment();
            mNetTipsDialogFragment.show(getSupportFragmentManager(),
                    "netTipsDialog");
            mNetTipsDialogFragment.setListener(new NetTipsDialogFragment.NetTipsListener() {
                @Override
                public void onCancelResult(boolean flag) {
                    PreferenceUtils.put(TopicDetailActivity.this, "net",
                            "netTips", "show");
                }

                @Override
                public void onConfirm() {
                    PreferenceUtils.put(TopicDetailActivity.this, "net",
                            "netTips", "hide");
                    playVideoAt(position, container);
                }
            });
        } else {
            playVideoAt(position, container);
        }
    }

    private void playVideoAt(int position, FrameLayout container) {
        // Only urls ending in .mp4 or .m3u8 (in any case) or starting with "rtmp:" are played. An
        // empty or other url shows a toast and reports a "url" failure. For example, "clip.MP4"
        // plays and "clip.mov" does not.
        TopicDetail item = mTopicDetails.get(position);
        if (item == null) {
            return;
        }
        Videos videos = item.getVideos();
        if (videos == null) {
            return;
        }

        mVideoId = videos.getRid();
        String videoUrl = videos.getVideoUrl();
        if (StringUtils.isNotEmpty(videoUrl)) {
            if (videoUrl.toLowerCase().endsWith(".mp4") || videoUrl.toLowerCase().endsWith(".m3u8") || videoUrl.startsWith("rtmp:")) {
                // The position and the hidden container are updated before the isPlaying check. A
                // tap while another video plays therefore still records this row and hides its
                // container, then returns.
                this.mPlayingPosition = position;
                container.setVisibility(View.GONE);
                if (mPlayer.isPlaying()) {
                    return;
                }
                // The row has to be laid out, because its holder supplies the video container the
                // player is moved into.
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                View itemView = holder.itemView;
                FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_detail_video_container);
                frameLayout.removeAllViews();
                mPlayer.setWidgetContainerId(R.id.frame_detail_video_widget_container);
                frameLayout.addView(mPlayer);
                mPlayer.playVideo(videoUrl);
            } else {

                showToast("网络连接中断");

                VideoFailRecord record = new VideoFailRecord();
                record.setType("url");
                record.setVid(mVideoId);
                record.setTid(mTid);
                CommonInfo commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), record);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            }
        } else {

            showToast("网络连接中断");

            VideoFailRecord record = new VideoFailRecord();
            record.setType("url");
            record.setVid(mVideoId);
            record.setTid(mTid);
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only pages with a player react. In portrait, the full-screen layout is cleared, the list
        // is shown, and the player moves back into its row when that row is visible; in status 5
        // it is stopped and detached instead. In landscape, the player leaves its row for the
        // full-screen layout with immersive flags.
        if (null != mPlayer) {
            mPlayer.onConfigurationChanged(newConfig);
            if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
                mPortrait = true;

                mRelativeLiveFullScreen.setVisibility(View.GONE);
                mRelativeLiveFullScreen.removeAllViews();
                mRecyclerView.setVisibility(View.VISIBLE);
                // The row is re-hosted only when mPlayingPosition lies between the first and last
                // visible positions, since only then does a holder exist.
                if (mPlayingPosition <= mLayoutManager.findLastVisibleItemPosition() && mPlayingPosition >= mLayoutManager.findFirstVisibleItemPosition()) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
                    View itemView = holder.itemView;
                    FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_detail_video_container);
                    frameLayout.removeAllViews();
                    ViewGroup parent = (ViewGroup) mPlayer.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    frameLayout.addView(mPlayer);
                }
                // In portrait, the full-screen layout keeps only the stable and fullscreen layout
                // flags, dropping the hiding flags set for landscape.
                mRelativeLiveFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Status 5 sets the page to portrait, stops the player and detaches it, restoring
                // the row's widget container.
                if (mPlayer.getVideoStatus() == 5) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    mPlayer.stopPlayer();
                    ViewGroup group = (ViewGroup) mPlayer.getParent();
                    if (group != null && group.getChildCount() > 0) {
                        Log.i("TestListPlayer", "orientationEventListener======last==!null=");
                        group.removeAllViews();
                        View itemView = (View) group.getParent();
                        if (itemView != null) {
                            Log.i("TestListPlayer", "orientationEventListener======itemView==!null=");
                            View view1 = itemView.findViewById(R.id.frame_detail_video_widget_container);
                            view1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mPlayer.switchToPortrait();
            } else {
                mPortrait = false;

                // A player without a parent is not moved, and the full-screen layout then stays
                // hidden.
                ViewGroup parent = (ViewGroup) mPlayer.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                    mRelativeLiveFullScreen.addView(mPlayer);
                    mRelativeLiveFullScreen.setVisibility(View.VISIBLE);
                    mRelativeLiveFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }


            }
        }
    }
}
