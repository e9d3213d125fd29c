/*
 * Shows one long article with its comment thread, and handles the reader's actions on it: praise,
 * favorite, follow, share, buy, vote, comment, reply, copy, report and delete. Article data comes
 * from the detail request or, depending on the "flag" extra, from locally stored home or buy
 * items. bindTopicData turns that data into header rows in mTopicList, and CommentHelper then
 * places comment rows after mHeaderSize. TopicDetailAdapter holds the same mTopicList instance, so
 * rows are edited in place and then notifyDataSetChanged is called. Most network callbacks return
 * early when initialized is false, and most actions pass the current praise, comment and follow
 * state back through setResult.
 */
package com.tortemex.hystyle.longarticle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tortemex.hystyle.detail.activity.CommentReplyActivity;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.detail.adapter.CommentListMenuAdapter;
import com.tortemex.hystyle.detail.adapter.TopicDetailAdapter;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.comment.CommentHelper;
import com.tortemex.hystyle.detail.componnet.CommentInput;
import com.tortemex.hystyle.detail.componnet.MSwitchButton;
import com.tortemex.hystyle.detail.componnet.vote.VoteView;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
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
import com.tortemex.hystyle.detail.receiver.NetworkReceiver;
import com.tortemex.hystyle.detail.receiver.network.NetworkListener;
import com.tortemex.hystyle.detail.receiver.network.NetworkType;
import com.tortemex.hystyle.detail.view.DetailLinearLayoutManager;
import com.tortemex.hystyle.home.cache.HomeItemStore;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.util.ArticleConverter;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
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
import com.tortemex.hystyle.utils.event.ClickTarget;
import com.tortemex.hystyle.utils.event.ContextClickTargetA;
import com.tortemex.hystyle.utils.event.ContextClickTargetB;
import com.tortemex.hystyle.utils.event.RxBus;
import com.tortemex.hystyle.utils.event.ViewClickTarget;
import com.tortemex.loginsharesdk.share.ShareListener;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

public class LongArticleDetailActivity extends BaseStyleActivity implements ItemClickListener, VoteView.VoteSubmitListener,
        CommentHelper.CommentAddListener, OnItemClickListener, NetworkListener, ProfileActionListener {
    /**
     * Hot/latest switch taken from the comment-top row when COMMENT_STATE_CHANGED or
     * COMMENT_DOUBLECLICK arrives in onAction. It stays null until then, so the code that enables
     * or disables it checks for null first.
     */
    private MSwitchButton switchButton = null;
    /**
     * Created lazily with ApiClient.createService wherever it is found null. onCreate creates it
     * before bindComments, which passes it to the presenter.
     */
    private DetailService topicService;
    private TopicDetailAdapter topicAdapter;
    /**
     * Comment loader and submitter, created in bindComments. It exists only after intent parsing
     * in onCreate, so anything that runs synchronously before that point must not touch it.
     */
    private CommentHelper presenter;
    @Bind(R.id.refresh_topic_detail_recyclerView)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContainer;

    @Bind(R.id.linear_topic_delete_container)
    LinearLayout mLinearTopicDeleteContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    @Bind(R.id.tv_topic_detail_bottom_comment)
    TextView tvComment;

    @Bind(R.id.tv_topic_detail_paise_num)
    TextView tvPraiseNum;

    @Bind(R.id.linear_detail_bottom_container)
    LinearLayout mLinearBottomContainer;

    @Bind(R.id.imageButton_topic_detail_bottom_favorite)
    ImageButton mImageBottomPraise;

    @Bind(R.id.image_detail_bottom_buy)
    ImageView mImageDetailBottomBuy;

    @Bind(R.id.frame_detail_bottom_buy_container)
    FrameLayout mFrameDetailBottomBuyContainer;

    @Bind(R.id.view_detail_bottom_buy_placeholder)
    View mViewDetailBottomBuyPlaceHolder;

    @Bind(R.id.frame_detail_bottom_buy_placeholder)
    FrameLayout mFrameDetailBottomBuyPlaceHolder;

    @Bind(R.id.recyclerView_comment_list_menu)
    RecyclerView mRecyclerViewCommentListMenu;
    @Bind(R.id.linear_comment_list_menu_container)
    LinearLayout mLinearCommentListMenuContainer;
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;
    /**
     * Article id, taken from the "tid" extra or the deep-link query. It keys the detail, praise,
     * favor and delete requests, the local store lookups and the stats records.
     */
    private String mTid;

    /**
     * Rows that back the adapter. The first mHeaderSize rows are the article header rows built by
     * bindTopicData; the rows after them are comments supplied by the presenter. clearLists only
     * empties it and never replaces it, so the adapter's reference stays valid.
     */
    private List<TopicDetail> mTopicList;

    /**
     * Maps an adapter position to an index in mPic. onItemClick2 and onItemLongClick use it to
     * find the picture for a picture row.
     */
    private HashMap<Integer, Integer> mMap;
    private ArrayList<String> mPic;

    private HashMap<Integer, Integer> mEventMap;
    private HashMap<Integer, Integer> mTagsMap;

    private String mUserId;
    private String defaultHtml = "Hello <b>World</b>,<br>" +
            "<center><b><h3><font color=\"#FF0000\">AnalysisXmlActivty!</h3></font></b></center>";
    /**
     * Follow, favor and praise states are kept as "0"/"1" strings. bindTopicData resets them from
     * the data, with empty values defaulting to "0", and each toggle sends the opposite value.
     */
    private String isFollow = "0";
    private String mForFavor = "0";
    private String mForPraise = "0";
    /**
     * A value of "4" switches on the buy variants: the buy-info row, the buy icons and the bottom
     * buy placeholder.
     */
    private String mRecommend = "0";
    private String mContenttype = "";

    /**
     * Number of header rows before the first comment, set at the end of bindTopicData. For
     * example, a user row, an article row and a comment-top row give 3, so comments start at index
     * 3.
     */
    private int mHeaderSize = 0;
    private String mRef = "";
    /**
     * Comes from the "pushType" extra, or is set to 1 for a deep link. A value of 2 makes the
     * first comment load scroll to the comment area. onPause sets it to -1, so the scroll only
     * happens on the first visit.
     */
    private int mPreference = 0;
    /**
     * Index of the comment-top row, which is always mHeaderSize - 1 after bindTopicData. Praise
     * and comment counts are read from and written to that row.
     */
    private int mPushPosition = 0;
    private String mPos;
    /**
     * Chooses the data source. 1 requests from the network when connected and reads local data
     * otherwise; 5, 6 and 7 always read local data. loadLocalData decides which store each value
     * reads.
     */
    private int mUserfulFlag;
    /**
     * True only when opened through ACTION_VIEW. Back and home then start SplashActivity instead
     * of returning to a previous screen.
     */
    private boolean jumpFromDeepLink = false;
    private NetworkReceiver mReceiver = new NetworkReceiver();
    private DetailData mDetailData;
    /**
     * Set true when the detail request fails and cleared when it completes or when hideLoading
     * runs.
     */
    private boolean mLoadFailed = false;

    /**
     * 是否已经跳转到评论位置
     */
    private boolean isJumped = false;

    private String mFrom = "";


    private boolean mImageshow = true;
    private String mStatus;
    private ArrayList<Pictures> mPictures;
    private Subscription requestSubscription;
    private DetailLinearLayoutManager mLayoutManager;
    private PullableRecyclerView mRecyclerView;
    private com.facebook.drawee.interfaces.DraweeController loadingController;

    private String mPraiseCount;
    private String mCommentCount;
    /**
     * False until the first pull-to-refresh or load-more. It is passed to AdManager.reportExposure
     * and then set to true.
     */
    private boolean refresh = false;
    /**
     * onItemTouchListener intercepts every list touch while this is false.
     */
    private boolean canTouch = true;
    private final Rect mRect = new Rect();
    /**
     * Comment the next reply, copy, report or delete acts on. A null value makes sendComment post
     * a top-level comment.
     */
    private TopicComment selectedComment;
    /**
     * Floor that contains the selected reply, or null when a top-level comment is the target.
     * deleteComment uses it to choose which list to remove from.
     */
    private TopicCommentFloor selectedFloor;
    /**
     * Index within the floor's reply list that deleteComment removes. It is -1 when the action
     * targets a whole comment or opens a reply.
     */
    private int selectedReplyIndex;
    /**
     * Row index in mTopicList of the comment chosen from the list. deleteComment removes this row
     * when no floor is selected.
     */
    private int selectedPosition;
    /**
     * Filled with GlobalConfig's context in onCreate when null. Used for preferences, network
     * checks, the clipboard and toasts.
     */
    private Context context;

    /**
     * Shows one toast per share outcome; ShareDialog receives it through setPlatformListener.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onComplete(Platform platform) {
            ToastUtils.show(LongArticleDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(Platform platform) {
            ToastUtils.show(LongArticleDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
            ToastUtils.show(LongArticleDetailActivity.this, "分享取消");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    /**
     * Holds the article last loaded from the network or a local store. toBuy, rightMenu and the
     * menu builders read it.
     */
    public void setDetailData(DetailData data) {
        this.mDetailData = data;
    }

    /**
     * replyIndex points into floor.getReplyList() for deleteComment. Callers pass -1 when no
     * single reply inside a floor is targeted.
     */
    public void setReplyTarget(TopicComment comment, TopicCommentFloor floor, int replyIndex) {
        this.selectedComment = comment;
        this.selectedFloor = floor;
        this.selectedReplyIndex = replyIndex;
    }

    /**
     * Shows or hides both bottom buy placeholders together. Whether the buy container is clickable
     * is set separately in bindTopicData.
     */
    private void setBottomBuyVisible(boolean show) {
        if (show) {
            mViewDetailBottomBuyPlaceHolder.setVisibility(View.VISIBLE);
            mFrameDetailBottomBuyPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            mViewDetailBottomBuyPlaceHolder.setVisibility(View.GONE);
            mFrameDetailBottomBuyPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a "buy" action with the first tag's name, or "" when there are no tags. A reader who
     * is not logged in is sent to login with request code 108; otherwise BuyActivity opens with
     * the buy URL, but only when ext content exists.
     */
    @OnClick(R.id.frame_detail_bottom_buy_container)
    public void toBuy(View view) {
        ArrayList<Tags> tags = mDetailData.getTags();
        String name = "";
        if (tags != null && tags.size() > 0) {
            name = tags.get(0).getName();
        }

        ActionRecord actionRecord = new ActionRecord();
        actionRecord.setType("buy");
        actionRecord.setActionId("yes");
        actionRecord.setId(mTid);
        actionRecord.setLn(name);


        CommonInfo info = new CommonInfo();
        info.setApp(ApiAddresses.appName);
        info.fromRecord(GlobalConfig.getContext(), actionRecord);

        StatsReporter.report(GlobalConfig.getContext(), info);
        // An empty "sid" in the "user" preferences means the reader is not logged in. The same
        // check gates most actions in this class.
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 108);
        } else {
            ExtContent extContent = mDetailData.getExtContent();
            String buy = "";
            if (extContent != null) {
                buy = extContent.getBuyUrl();
                Bundle bundle = new Bundle();
                bundle.putString("buyUrl", buy);
                startActivity(BuyActivity.class, bundle);
            }
        }

    }

    /**
     * Retries after the no-network view is tapped. When connected, it swaps in the loading view,
     * restarts the gif and requests the detail; otherwise it keeps the no-network view.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isConnected(context)) {
            mLinearNotNetContainer.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }

            requestDetail();
        } else {
            mLinearNotNetContainer.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            // The loading gif is stopped one second later, and only if it is still running.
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
     * Any touch on the cover hides the cover and slides the comment menu out. The event is then
     * handed to the activity's own onTouchEvent.
     */
    @OnTouch(R.id.layout_cover)
    public boolean cover(View v, MotionEvent event) {
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.report_cancel)
    public void reportCancel(View v) {
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Cancel in the comment menu closes it exactly as a touch on the cover does.
     */
    @OnClick(R.id.comment_menu_cancel)
    public void commentMenuCancel(View v) {
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
        }
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }
    }



    /**
     * Opens the share dialog. It needs network and a login (login returns 300, which reloads the
     * detail in onActivityResult) and a loaded article with a non-empty tid.
     */
    @Override
    public void rightMenu(View v) {
        super.rightMenu(v);
        if (!NetworkUtils.isConnected(context)) {
            showToast(getString(R.string.without_network));
            return;
        }
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 300);

        } else {
            if (mDetailData == null || mDetailData.getTid() == null || "".equals(mDetailData.getTid())) {
                showToast("数据异常");
            } else {
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setPlatformListener(shareListener);
                String title = mDetailData.getTitle();
                String title2 = mDetailData.getTitle2();
                // Share link is ApiAddresses.shareTopicUrl followed by the tid. The title falls
                // back to title2 when the title is empty.
                String url = ApiAddresses.shareTopicUrl + mDetailData.getTid();
                String sharePic = mDetailData.getSharePic();

                shareDialog.setShareContent(StringUtils.isEmpty(title) ? title2 : title,
                        title2, url, sharePic, mContenttype, mRecommend);
                // Marks the dialog's collect option as on when mForFavor is "1".
                shareDialog.setCollected("1".equals(mForFavor));

                String tid = mDetailData.getTid();
                shareDialog.prepareShare(mRecommend, mDetailData.getUserId(), tid, new ShareDialog.ShareResultListener() {
                    @Override
                    public void onDeleteResult(boolean isDeleteSuccess, String message) {
                        Intent data = new Intent();
                        data.putExtra("isTopicDel", "yes");
                        data.putExtra("position", mPos);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onActionResult(boolean isSuccess, String message) {
                        if (!isSuccess) {
                            toggleFavorite();
                        }
                    }

                });
                shareDialog.createDialog().show();

            }

        }
    }

    /**
     * Returns silently when offline and asks for login when signed out. Otherwise it sends the
     * opposite of mForFavor: "1" becomes "0" and "0" becomes "1".
     */
    public void toggleFavorite() {

        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        String sid = (String) PreferenceUtils.get(context, "user", "sid",
                "");
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 300);
            return;
        } else {
            if (topicService == null) {
                topicService = ApiClient.createService(DetailService.class);
            }
            final String collect = "1".equals(mForFavor) ? "0" : "1";

            JSONArray array = new JSONArray();
            array.put(mTid);
            // Buy articles (recommend "4") are sent with type "1", all others with "0".
            String type = "4".equals(mRecommend) ? "1" : "0";
            // The request runs on the io scheduler and delivers on the main thread. filter drops
            // responses whose code is not "0", so onNext only sees successes, and flatMap unwraps
            // the d payload. requestSubscription holds only the latest request, and onDestroy
            // unsubscribes it.
            requestSubscription = topicService.favorTopic(array.toString(), collect, type).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io()).filter(new rx.functions.Func1<TopicFavorObject, Boolean>() {
                        @Override
                        public Boolean call(final TopicFavorObject t) {
                            return "0".equals(t.getC().toString());
                        }
                    }).flatMap(new rx.functions.Func1<TopicFavorObject, rx.Observable<TopicFavorData>>() {
                        @Override
                        public rx.Observable<TopicFavorData> call(final TopicFavorObject t) {
                            return rx.Observable.just(t.getD());
                        }
                    }).subscribe(new Observer<TopicFavorData>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(final TopicFavorData t) {
                            if(!initialized){
                                return;
                            }
                            if (t == null) {
                                return;
                            }
                            // The f value returned by the server, not the value that was sent,
                            // becomes the new mForFavor and chooses the toast.
                            String f = t.getF();
                            mForFavor = f;
                            Logger.debug("LongArticleDetailActivity", "onNext==collect=" + mForFavor);
                            if ("1".equals(f)) {
                                mForFavor = "1";
                                ToastUtils.show(LongArticleDetailActivity.this, "收藏成功√");
                            } else {
                                mForFavor = "0";
                                ToastUtils.show(LongArticleDetailActivity.this, "取消收藏");
                            }
                        }
                    });
        }
    }

    /**
     * Toggles the article praise. When offline it only redraws the icon from the current state.
     * Otherwise the button is disabled until onCompleted or onError re-enables it, which prevents
     * overlapping requests.
     */
    @OnClick(R.id.imageButton_topic_detail_bottom_favorite)
    public void topicFavorite(View v) {
        if (!NetworkUtils.isConnected(context)) {
            showToast(getString(R.string.without_network));
            if ("1".equals(mForPraise)) {
                PraiseAnimator.setPraiseIcon(this, mImageBottomPraise, R.drawable.btn_like_selected);
            } else if ("4".equals(mRecommend)) {
                PraiseAnimator.setPraiseIcon(this, mImageBottomPraise, R.drawable.btn_buy_like_default);
            } else {
                PraiseAnimator.setPraiseIcon(this, mImageBottomPraise, R.drawable.btn_like_normal);
            }
            return;
        }
        String sid = (String) PreferenceUtils.get(context, "user", "sid",
                "");
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            mImageBottomPraise.setEnabled(false);
            if (topicService == null) {
                topicService = ApiClient.createService(DetailService.class);
            }
            // Sends the opposite of mForPraise. The p value returned in onNext then becomes the
            // new state.
            final String praise = "1".equals(mForPraise) ? "0" : "1";
            final JSONArray array = new JSONArray();
            array.put(mTid);
            requestSubscription = topicService.praiseTopic(array.toString(), praise).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io()).filter(new rx.functions.Func1<TopicPraiseObject, Boolean>() {
                        @Override
                        public Boolean call(final TopicPraiseObject t) {
                            return "0".equals(t.getC());
                        }
                    }).flatMap(new rx.functions.Func1<TopicPraiseObject, rx.Observable<TopicPraiseData>>() {
                        @Override
                        public rx.Observable<TopicPraiseData> call(final TopicPraiseObject t) {
                            return rx.Observable.just(t.getD());
                        }
                    }).subscribe(new Observer<TopicPraiseData>() {

                        @Override
                        public void onCompleted() {
                            if(!initialized){
                                return;
                            }
                            mImageBottomPraise.setEnabled(true);
                            Logger.debug("LongArticleDetailActivity", "onNext==praise=" + "onCompleted=" + "pos=" + mPos);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug("LongArticleDetailActivity", "onNext==praise=" + "onError=" + "e" + e);
                            if(!initialized){
                                return;
                            }
                            mImageBottomPraise.setEnabled(true);
                            if ("1".equals(mForPraise)) {
                            }
                        }

                        @Override
                        public void onNext(final TopicPraiseData t) {
                            if(!initialized){
                                return;
                            }
                            Logger.debug("LongArticleDetailActivity", "onNext==praise=" + "onNext=");
                            if (t == null) {
                                return;
                            }
                            String p = t.getP();
                            mForPraise = p;
                            Logger.debug("LongArticleDetailActivity", "onNext==praise=" + mForPraise);
                            if ("1".equals(p)) {
                                PraiseAnimator.setPraiseIcon(LongArticleDetailActivity.this, mImageBottomPraise, R.drawable.btn_like_selected);
                                // Bottom label: praising changes an empty or "0" label to "1" and
                                // "5" to "6". Unpraising changes "", "0" or "1" to an empty label
                                // and "5" to "4".
                                String s_praiseNum = tvPraiseNum.getText().toString();
                                if (s_praiseNum == null || "".equals(s_praiseNum) || "0".equals(s_praiseNum)) {
                                    tvPraiseNum.setText("1");
                                } else {
                                    int praiseNum = Integer.parseInt(s_praiseNum);
                                    praiseNum += 1;
                                    tvPraiseNum.setText(CountFormatter.formatCount("" + praiseNum));
                                }
                            } else {
                                if ("4".equals(mRecommend)) {
                                    mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                                } else {
                                    mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
                                }
                                String s_praiseNum = tvPraiseNum.getText().toString();
                                if (s_praiseNum == null || "".equals(s_praiseNum) || "0".equals(s_praiseNum) || "1".equals(s_praiseNum)) {
                                    tvPraiseNum.setText("");
                                } else {
                                    int praiseNum = Integer.parseInt(s_praiseNum);
                                    praiseNum -= 1;
                                    tvPraiseNum.setText(CountFormatter.formatCount("" + praiseNum));
                                }

                            }
                            // The comment-top row's praise count comes from mTopicList at
                            // mPushPosition; with pNum 5 a praise gives "6". When the row's holder
                            // is bound its text is set directly, and the adapter data is updated
                            // in both branches.
                            TopicDetailAdapter.TopicCommentTopViewHolder holder = topicAdapter.getCommentTopHolder();
                            if (holder != null) {
                                int pNum = Integer.parseInt(mTopicList.get(mPushPosition).getPraiseCount());
                                if ("1".equals(p)) {
                                    topicAdapter.updateCommentCounts(mPushPosition, null, "" + (pNum + 1));
                                    mPraiseCount = "" + (pNum + 1);
                                    holder.mTextPraiseNum.setText(CountFormatter.formatCount(mPraiseCount));
                                } else {
                                    topicAdapter.updateCommentCounts(mPushPosition, null, "" + (pNum - 1));
                                    if (pNum < 1) {
                                        pNum = 1;
                                    }
                                    mPraiseCount = "" + (pNum - 1);
                                    holder.mTextPraiseNum.setText(CountFormatter.formatCount(mPraiseCount));
                                }
                            } else {
                                int pNum = Integer.parseInt(mTopicList.get(mPushPosition).getPraiseCount());
                                if ("1".equals(p)) {
                                    mPraiseCount = "" + (pNum + 1);
                                    topicAdapter.updateCommentCounts(mPushPosition, null, mPraiseCount);
                                } else {
                                    if (pNum < 1) {
                                        pNum = 1;
                                    }
                                    mPraiseCount = "" + (pNum - 1);
                                    topicAdapter.updateCommentCounts(mPushPosition, null, mPraiseCount);
                                }
                            }
                            // Writes the new count back to the row, so the next toggle starts from
                            // it.
                            mTopicList.get(mPushPosition).setPraiseCount(mPraiseCount);
                            // Returns pos, praise state and both counts to the caller. Follow is
                            // added only when comeFrom was "center".
                            Intent data = new Intent();
                            //将关注的结果通过Intent对象回传过去
                            Bundle bundle = new Bundle();
                            if (StringUtils.isNotEmpty(mFrom) && "center".equals(mFrom)) {
                                bundle.putString("follow", isFollow);
                            }
                            bundle.putString("pos", mPos);
                            bundle.putString("praise", mForPraise);
                            bundle.putString("praiseCount", mPraiseCount);
                            bundle.putString("commentCount", mCommentCount);
                            data.putExtras(bundle);
                            //RESULT_OK是Android框架预订义的常量，值为-1，和RESULT_CANCELED（值为0）一样，都是Android框架预定义的。
                            setResult(RESULT_OK, data);
                        }
                    });
        }
    }


    /**
     * Sets up the bars, lists, adapters, listeners and the initial load. bindComments runs after
     * the extras are parsed because it passes mTid to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("长文详情");
        setTopRightEnabled(false);
        setTopRightIcon(R.drawable.icon_more);
        // Refresh and load-more visuals come from AdManager, either as a GifDrawable or as a
        // custom View according to isGif.
        AdBackModle refreshAnimation = AdManager.buildRefreshBackground(this);
        AdBackModle loadmoreAnimation = AdManager.buildLoadingBackground(this);
        if (refreshAnimation.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshAnimation.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refreshAnimation.objView);
        }
        if (loadmoreAnimation.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadmoreAnimation.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadmoreAnimation.objView);
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        // menuItems is the list handed to CommentListMenuAdapter; the menu builders clear and
        // refill that same instance before notifying.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();
        FullyLinearLayoutManager mRecyclerViewlayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerViewCommentListMenu.setLayoutManager(mRecyclerViewlayoutManager);
        menuAdapter = new CommentListMenuAdapter(menuItems);
        mRecyclerViewCommentListMenu.setAdapter(menuAdapter);
        menuAdapter.setItemClickListener(this);
        if (topicService == null) {
            topicService = ApiClient.createService(DetailService.class);
        }
        // clearLists runs first so that mTopicList exists and is the instance the adapter
        // receives.
        clearLists();
        topicAdapter = new TopicDetailAdapter(this, getSupportFragmentManager(), mTopicList);
        topicAdapter.setVoteListener((VoteView.VoteSubmitListener) this);
        topicAdapter.setUserActionListener((ProfileActionListener) this);

        mLinearNotNetContainer.setVisibility(View.GONE);
        mLinearTopicDeleteContainer.setVisibility(View.GONE);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);

        // Loading gif from assets that plays automatically; the stop calls elsewhere go through
        // this controller.
        loadingController = com.facebook.drawee.backends.pipeline.Fresco
                .newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if(!initialized){
                    return;
                }
                // Pull-to-refresh reloads through the same flag switch as the first load.
                // refreshFinish is reported at once, without waiting for the asynchronous request.
                switch (mUserfulFlag) {
                    case 1:
                        if (NetworkUtils.isConnected(LongArticleDetailActivity.this)) {
                            requestDetail();
                        } else {
                            loadLocalData();
                        }
                        break;
                    case 5:
                        loadLocalData();
                        break;
                    case 6:
                        loadLocalData();
                        break;
                    case 7:
                        loadLocalData();
                        break;

                }
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                // The first call passes false and later calls pass true, because refresh is set
                // after each report.
                AdManager.reportExposure(refresh);
                refresh = true;
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more runs after a 500 ms delay. It loads the hot page when listType is 1
                // and the latest page when it is 0; offline, it only finishes the load-more with a
                // toast.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if(!initialized){
                            return;
                        }
                        if (!NetworkUtils.isConnected(GlobalConfig.getContext())) {
                            showToast(getString(R.string.without_network));
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            if (presenter.listType == 1) {
                                presenter.loadHotPage();
                            } else if (presenter.listType == 0) {
                                presenter.loadLatestPage();
                            }
                        }
                        AdManager.reportExposure(refresh);
                        refresh = true;

                    }
                };

                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
        mRecyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        // Extra layout space of one screen height makes the manager lay out rows beyond the
        // visible area ahead of time.
        mLayoutManager = new DetailLinearLayoutManager(this){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return DisplayUtils.getScreenHeight(LongArticleDetailActivity.this);
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setItemClickListener((ItemClickListener) this);
        mRecyclerView.addOnItemTouchListener(onItemTouchListener);
        // The comment dialog moves focus back to the praise label when dismissed, and passes sent
        // text to sendComment.
        commentInput = new CommentInput(this);
        commentInput.setDismissListener(new CommentInput.DismissListener() {
            @Override
            public void onDismiss() {
                tvPraiseNum.requestFocus();
            }
        });
        commentInput.setSendListener(new CommentInput.SendListener() {
            @Override
            public void onSend(String content) {
                sendComment(content);
            }
        });

        // Signed-out readers go to login with code 100, which refreshes comments on return.
        // Otherwise the reply target is cleared, so the dialog posts a top-level comment (type
        // 17).
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    startActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    selectedComment = null;
                    showCommentHint("说点什么吧~(1-220个字)");

                }
            }
        });

        // Bundle.getString returns null for missing keys. The "4".equals style checks on
        // mRecommend still work in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserfulFlag = bundle.getInt("flag");
            mTid = bundle.getString("tid");
            mFrom = bundle.getString("comeFrom");
            mRecommend = bundle.getString("recommend");
            mPreference = bundle.getInt("pushType");
            mPos = bundle.getString("pos");
            mRef = bundle.getString("ref");
            mContenttype = bundle.getString("contentType");

            if ("4".equals(mRecommend)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
            }
            // The buy placeholder starts hidden; bindTopicData shows it for buy articles.
            setBottomBuyVisible(false);

            // The local path runs synchronously, before bindComments creates the presenter. It
            // reaches bindTopicData with requestExtraData false, which does not call the
            // presenter.
            switch (mUserfulFlag) {
                case 1:
                    if (NetworkUtils.isConnected(this)) {
                        requestDetail();
                    } else {
                        loadLocalData();
                    }
                    break;
                case 5:
                    loadLocalData();
                    break;
                case 6:
                    loadLocalData();
                    break;
                case 7:
                    loadLocalData();
                    break;

            }
            jumpFromDeepLink = false;
            // getInt returns 0 when "draftId" is absent, so a draft is only loaded for a positive
            // id. DataSupport.find reads the stored Draft row.
            draftId = bundle.getInt("draftId");
            if (draftId > 0) {
                draft = DataSupport.find(Draft.class, draftId);
            }
        } else {
            // Without extras, only an ACTION_VIEW intent with data loads anything. The tid comes
            // from the "tid" query parameter, the ref from "sz_ch", and the flag is forced to 1 so
            // the network is tried first.
            Logger.debug("LongArticleDetailActivity", "bundle=====null");
            Intent intent = getIntent();
            final String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                final Uri data = intent.getData();
                if (data != null) {
                    mTid = data.getQueryParameter("tid");
                    mUserfulFlag = 1;
                    mPreference = 1;
                    mRef = data.getQueryParameter("sz_ch");
                    jumpFromDeepLink = true;
                    if (NetworkUtils.isConnected(this)) {
                        requestDetail();
                    } else {
                        loadLocalData();
                    }
                }
            }
        }
        // The receiver listener, comment binding and bus subscription are set up last.
        // restoreDraft can then reopen the comment dialog that was created earlier in this method.
        mReceiver.setListener(this);

        registerNetworkReceiver();
        bindComments();
        subscribeEvents();
        restoreDraft();
    }
    private int draftId = -1;
    private Draft draft = null;
    /**
     * Reopens the comment dialog filled with the saved draft's text when onCreate found one.
     */
    private void restoreDraft() {
        if (draft != null) {
            showDraft(draft.getContent());
        }
    }
    private CommentInput commentInput;
    private void showDraft(String content) {
        if (commentInput != null) {
            commentInput.setInputText(content);
            commentInput.showDialog().show();
        }
        commentInput.focusInput();

    }
    /**
     * Creates the presenter and wires its callbacks. presenter.init needs mTid, topicService and
     * requestSubscription, so this must run after the extras are parsed.
     */
    private void bindComments() {
        presenter = new CommentHelper(this);
        presenter.setCommentListener(this);
        presenter.init(requestSubscription, topicService, mTid, new TopicDataListener() {
            @Override
            public void onTopicsLoaded(List<TopicDetail> topics, boolean full) {
                if(!initialized){
                    return;
                }
                // When a full load arrives, the hot/latest switch is re-enabled; COMMENT_REFRESH
                // disabled it before refreshing.
                if (full && switchButton != null) {
                    switchButton.setSwitchEnable(true);
                }
                hideLoading();
                // Replaces every comment row while keeping the header rows. With 3 headers and 5
                // rows, rows 3 and 4 are cleared and the new topics are inserted from index 3.
                if (mTopicList.size() > mHeaderSize) {
                    mTopicList.subList(mHeaderSize, mTopicList.size()).clear();
                }
                mTopicList.addAll(mHeaderSize, topics);
                topicAdapter.notifyDataSetChanged();



                // Push opens (pushType 2) scroll once. With comments present the target is the
                // first comment (mPushPosition + 1); with none it is the comment-top row.
                if (mPreference == 2 && !isJumped) {
                    isJumped = true;
                    if (mTopicList.size() > mHeaderSize) {
                        mRecyclerView.scrollToPosition(mPushPosition + 1);
                    } else {
                        mRecyclerView.scrollToPosition(mPushPosition);
                    }
                }
            }

            // Called when comments could not be listed. It still hides the loading view and
            // performs the one-time scroll, but shows the message only when the presenter reports
            // there are no more pages.
            @Override
            public void onTextLoaded(String errorMsg, boolean full) {
                if (!initialized) {
                    return;
                }
                if (full && switchButton != null) {
                    switchButton.setSwitchEnable(true);
                }
                hideLoading();
                if (mPreference == 2) {
                    Logger.debug("LongArticleDetailActivity", "========onCommentLoadError==" + "jumpToComment=" + isJumped);
                    if (!isJumped) {
                        isJumped = true;
                        mRecyclerView.scrollToPosition(mPushPosition);
                    }
                }
                if (presenter.isNoMore()) {
                    ToastUtils.show(LongArticleDetailActivity.this, errorMsg);
                }
            }
        });
        // Only sets the reply context when the article is already loaded; requestDetail sets it
        // again after its response.
        if(mDetailData!= null && mDetailData.getTitle() != null){
            String replyTarget = selectedComment == null ? "" : selectedComment.getNick();
            presenter.setReplyTarget(mDetailData.getTitle(), replyTarget, draftId);

        }
    }


    /**
     * Creates each collection on first use and empties it afterwards. The instances are never
     * replaced, because the adapter and the picture preview hold references to them.
     */
    private void clearLists() {
        if (mTopicList == null) {
            mTopicList = new ArrayList<>();
        }
        mTopicList.clear();
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        mMap.clear();
        if (mPic == null) {
            mPic = new ArrayList<>();
        }
        if (mPictures == null) {
            mPictures = new ArrayList<>();
        }
        mPic.clear();
        mPictures.clear();
        if (mTagsMap == null) {
            mTagsMap = new HashMap<>();
        }

        mTagsMap.clear();

        if (mEventMap == null) {
            mEventMap = new HashMap<>();
        }

        mEventMap.clear();
    }

    /**
     * Clears the failure flag, hides the no-network and loading views, stops the gif one second
     * later and finishes a pending load-more.
     */
    private void hideLoading() {
        mLoadFailed = false;
        if (mLinearNotNetContainer != null && mLinearNotNetContainer.getVisibility() == View.VISIBLE) {
            mLinearNotNetContainer.setVisibility(View.GONE);
        }
        if (mLinearNotNetContainer != null
                && mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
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
        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * 注册网络连接状态监听器
     */
    private void registerNetworkReceiver() {
        if (mReceiver != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 注销网络连接状态监听器
     */
    private void unregisterNetworkReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Returns every stored BuyItem; callers filter by tid themselves.
     */
    private List<BuyItem> findBuyItems() {
        return DataSupport.findAll(BuyItem.class);
    }

    /**
     * Flag 5 searches only stored buy items, and flag 7 only stored home items. Every other flag
     * (1 when offline, 6) tries home items first and falls back to buy items. mTid must already be
     * set.
     */
    private void loadLocalData() {
        boolean loadSuccess = false;
        switch (mUserfulFlag) {
            case 5:

                List<BuyItem> buyItems = findBuyItems();
                if (buyItems != null && buyItems.size() > 0) {
                    for (int i = 0; i < buyItems.size(); i++) {
                        BuyItem buyItem = buyItems.get(i);
                        String tid = buyItem.getTid();
                        // Each matching buy item is filled and bound in turn, so the last match
                        // with this tid is the one left displayed.
                        if (mTid.equals(tid)) {
                            fillFromBuyItem(buyItem);
                            loadSuccess = true;
                        }
                    }
                }
                break;
            case 7:
                List<HomeItem> homeItems = HomeItemStore.loadHomeItemsByTid(mTid);
                if (homeItems != null && homeItems.size() > 0) {
                    HomeItem item = homeItems.get(0);
                    fillFromHomeItem(item);
                    loadSuccess = true;
                }
                break;
            default:
                List<HomeItem> defaultItems = HomeItemStore.loadHomeItemsByTid(mTid);
                if (defaultItems != null && defaultItems.size() > 0) {
                    HomeItem item = defaultItems.get(0);
                    fillFromHomeItem(item);
                    loadSuccess = true;
                } else {
                    List<BuyItem> buyItemList = findBuyItems();
                    if (buyItemList != null && buyItemList.size() > 0) {
                        for (int i = 0; i < buyItemList.size(); i++) {
                            BuyItem buyItem = buyItemList.get(i);
                            String tid = buyItem.getTid();
                            if (mTid.equals(tid)) {
                                fillFromBuyItem(buyItem);
                                loadSuccess = true;
                            }
                        }
                    }
                }
                break;
        }

        // When no store had the article, the no-network view is shown and the gif is stopped after
        // one second.
        if (!loadSuccess) {
            mLinearNotNetContainer.setVisibility(View.VISIBLE);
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


    /**
     * Fetches the article. On success the rows are rebuilt and presenter.refresh loads the
     * comments; on error the no-network view is shown and mLoadFailed is set.
     */
    private void requestDetail(){
        Logger.debug("Request", "hahaha mTid = " + mTid);
        requestSubscription = topicService.fetchTopicDetail(mTid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new rx.functions.Func1<DetailObject, rx.Observable<DetailData>>() {
                    @Override
                    public rx.Observable<DetailData> call(final DetailObject t) {
                        return rx.Observable.just(t.getD());
                    }
                }).subscribe(new Observer<DetailData>() {
                    @Override
                    public void onCompleted() {
                        mLoadFailed = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!initialized){
                            return;
                        }
                        Logger.info("LongArticleDetailActivity", "onError==" + e);
                        mLinearLoadingContainer.setVisibility(View.GONE);
                        mLinearNotNetContainer.setVisibility(View.VISIBLE);
                        mLoadFailed = true;
                    }

                    @Override
                    public void onNext(final DetailData t) {
                        if(!initialized){
                            return;
                        }
                        // The rows are cleared before binding. A null payload leaves the list
                        // empty under the deleted view.
                        mTopicList.clear();
                        if (t != null) {//if exists
                            setDetailData(t);
                            bindTopicData(t, true);
                            // The bottom label stays empty for a null or "0" praise count and
                            // shows the formatted count otherwise.
                            if (mDetailData.getPraiseCount() != null && !"0".equals(mDetailData.getPraiseCount())) {
                                tvPraiseNum.setText(CountFormatter.formatCount("" + mDetailData.getPraiseCount()));
                                Logger.debug("hahaha","fdakfj" +"   praiseCount = " + mDetailData.getPraiseCount());
                            } else {
                                tvPraiseNum.setText("");
                                Logger.debug("hahaha","wei" + "0" + "wei"+"0");
                            }
                        } else {
                            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
                            setTopRightEnabled(false);
                            setBottomButtonsEnabled(false);

                        }
                        // Gives the presenter the article title, the current reply nick and the
                        // draft id, for saving drafts of the comment being written.
                        if (mDetailData != null) {
                            String replyTarget = selectedComment == null ? "" : selectedComment.getNick();
                            presenter.setReplyTarget(mDetailData.getTitle(), replyTarget, draftId);
                        }

                    }
                });
    }

    /**
     * 填充正文详情区域
     *
     * @param data 数据来源
     */

    private void fillFromHomeItem(HomeItem data) {
        // Copies a cached home item into a DetailData and binds it without requesting comments.
        // Several fields are set twice with the same values.
        DetailData detailData = new DetailData();
        detailData.setTid(data.getTid());
        detailData.setTitle(data.getTitle());
        detailData.setContent(data.getContent());
        detailData.setExtContent(data.getExtContent());
        detailData.setPictures(data.getPictures());
        detailData.setCoverPic(data.getCoverPics());
        detailData.setTag(data.getTag());
        detailData.setTitle2(data.getTitle2());
        detailData.setUserId(data.getUserId());
        detailData.setPublishTime(data.getPublishtime());
        detailData.setStatus(data.getStatus());
        detailData.setIsTopic(data.getIsTopic());
        detailData.setContenttype(data.getContenttype());
        detailData.setListstyle(data.getListstyle());
        detailData.setSex(data.getSex());
        detailData.setNick(data.getNick());
        detailData.setLevel(data.getLevel());
        detailData.setHead(data.getHead());
        detailData.setProvince(data.getProvince());
        detailData.setCity(data.getCity());
        detailData.setStreet(data.getStreet());
        detailData.setIsFollow(data.getIsFollow());
        detailData.setIsFavor(data.getIsFavor());
        detailData.setIsPraise(data.getIsPraise());
        detailData.setIsSelf(data.getIsSelf());
        detailData.setSharePic(data.getSharePic());
        detailData.setFavorCount(data.getFavorCount());
        detailData.setPraiseCount(data.getPraiseCount());
        detailData.setCommentCount(data.getCommentCount());
        detailData.setBrowseCount(data.getBrowseCount());
        detailData.setRecommend(data.getRecommend());
        mRecommend = data.getRecommend();
        detailData.setPictures(data.getPictures());
        detailData.setCoverPic(data.getCoverPics());
        detailData.setExtContent(data.getExtContent());
        detailData.setVideoList(data.getVideoList());
        detailData.setTags(data.getTags());

        setDetailData(detailData);
        bindTopicData(detailData, false);
    }

    /**
     * 填充正文详情区域
     *
     * @param data 数据来源
     */
    private void fillFromBuyItem(BuyItem data) {
        // Copies a stored buy item into a DetailData, then binds it without requesting comments.
        DetailData detailData = new DetailData();
        detailData.setTid(data.getTid());
        detailData.setTitle(data.getTitle());
        detailData.setContent(data.getContent());
        detailData.setExtContent(data.getExtContent());

        detailData.setPictures(data.getPictures());
        detailData.setCoverPic(data.getCoverPic());
        detailData.setTag(data.getTag());
        detailData.setTitle2(data.getTitle2());
        detailData.setUserId(data.getUserId());
        detailData.setPublishTime(data.getPublishTime());
        detailData.setStatus(data.getStatus());
        detailData.setIsTopic(data.getIsTopic());
        detailData.setContenttype(data.getContenttype());
        detailData.setListstyle(data.getListstyle());
        detailData.setSex(data.getSex());
        detailData.setNick(data.getNick());
        detailData.setLevel(data.getLevel());
        detailData.setHead(data.getHead());
        detailData.setProvince(data.getProvince());
        detailData.setCity(data.getCity());
        detailData.setStreet(data.getStreet());
        detailData.setIsFollow(data.getIsFollow());
        detailData.setIsFavor(data.getIsFavor());
        detailData.setIsPraise(data.getIsPraise());
        detailData.setIsSelf(data.getIsSelf());
        detailData.setSharePic(data.getSharePic());
        detailData.setFavorCount(data.getFavorCount());
        detailData.setPraiseCount(data.getPraiseCount());
        detailData.setCommentCount(data.getCommentCount());
        detailData.setBrowseCount(data.getBrowseCount());
        detailData.setRecommend(data.getRecommend());
        mRecommend = data.getRecommend();

        // The buy item stores its pictures, cover pictures, ext content, videos and tags as JSON
        // strings. They are parsed with fastjson here and replace the values set by the direct
        // setters above.
        String sPictures = data.getPicturesToString();
        Logger.debug("LongArticleDetailActivity", "pictures=" + "picturesToString=" + sPictures);
        String sCoverPic = data.getCoverPicsToString();
        String sExtContent = data.getExtContentToString();
        Logger.debug("LongArticleDetailActivity", "======extContentToString=" + sExtContent);
        String sVideoList = data.getVideoToString();
        String sTags = data.getTagsToString();


        List<Pictures> pictures = JSON.parseArray(sPictures, Pictures.class);
        List<CoverPic> cPictures = JSON.parseArray(sCoverPic, CoverPic.class);
        ExtContent extContent = JSON.parseObject(sExtContent, ExtContent.class);
        List<Videos> videos = JSON.parseArray(sVideoList, Videos.class);
        List<Tags> tags = JSON.parseArray(sTags, Tags.class);

        detailData.setPictures((ArrayList<Pictures>) pictures);
        detailData.setCoverPic((ArrayList<CoverPic>) cPictures);
        detailData.setExtContent(extContent);
        detailData.setVideoList((ArrayList<Videos>) videos);
        detailData.setTags((ArrayList<Tags>) tags);

        setDetailData(detailData);
        bindTopicData(detailData, false);

    }

    /**
     * Enables or disables the praise button and the buy container together. Callers disable them
     * for a deleted article and enable them once rows are built.
     */
    private void setBottomButtonsEnabled(boolean enabled) {
        mImageBottomPraise.setEnabled(enabled);
        mFrameDetailBottomBuyContainer.setEnabled(enabled);
    }

    /**
     * Rebuilds the header rows from the article data and sets the flags, the bottom icons and the
     * buy button. Status "0" shows the deleted view; statuses "1" and "3" build rows; any other
     * status leaves the list empty.
     */
    private void bindTopicData(DetailData data, boolean requestExtraData) {
        clearLists();
        mUserId = data.getUserId();
        Logger.debug("hahaha", "tid = " + data.getTid());
        String status = data.getStatus();
        Logger.debug("setTopicData", "status = " + status);
        mRecommend = data.getRecommend();
        mContenttype = data.getContenttype();
        mStatus = status;
        if ("0".equals(status)) {
            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
            setTopRightEnabled(false);
            setBottomButtonsEnabled(false);
        } else if ("1".equals(status) || "3".equals(status)) {
            // Empty follow, favor and praise values default to "0", so later toggles always have a
            // "0"/"1" to flip.
            isFollow = data.getIsFollow();
            if (StringUtils.isEmpty(isFollow)) {
                isFollow = "0";
            }
            mForFavor = data.getIsFavor();
            Logger.debug("hahaha", "collect = " + mForFavor);
            if (StringUtils.isEmpty(mForFavor)) {
                mForFavor = "0";
            }
            if ("1".equals(mForFavor)) {
            }
            mForPraise = data.getIsPraise();
            if (StringUtils.isEmpty(mForPraise)) {
                mForPraise = "0";
            }

            if ("1".equals(mForPraise)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_like_selected);
            } else {
                if ("4".equals(mRecommend)) {
                    mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                } else {
                    mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);
                }
            }
            // Adds the author row unless content style is "8". refreshTopicData and
            // onActivityResult write follow state to row 0 on the assumption that this row is
            // first.
            if (!"8".equals(data.getContentstyle())) {
                TopicDetail second = new TopicDetail();
                second.setHead(data.getHead());
                second.setNick(data.getNick());
                second.setLevel(data.getLevel());
                second.setSex(data.getSex());
                second.setCity(data.getCity());
                second.setPublishTime(data.getPublishTime());
                second.setIsFollow(data.getIsFollow());
                second.setUiType(TopicType.TYPE_TOP_USER);
                second.setUserId(data.getUserId());
                mTopicList.add(second);
            }

            // Buy articles (recommend "4") get a buy-info row carrying the tag, tags and ext
            // content.
            if ("4".equals(mRecommend)) {
                TopicDetail third = new TopicDetail();
                third.setUiType(TopicType.TYPE_BUY_INFO);
                third.setTag(data.getTag());
                third.setTags(data.getTags());
                third.setExtContent(data.getExtContent());
                mTopicList.add(third);
            }

            // The article body is converted into TotalEditData and stored in the adapter. The
            // long-article row carries no data of its own.
            TotalEditData totalEditData = ArticleConverter.fromDetail(data);
            topicAdapter.setTotalEditData(totalEditData);

            TopicDetail contentInfo = new TopicDetail();
            contentInfo.setUiType(TopicType.TYPE_LONG_ARTICLE);
            mTopicList.add(contentInfo);

            // A reward row is added only when the article has reward data.
            Reward reward = data.getReward();
            if (reward != null) {
                TopicDetail rewardTopic = new TopicDetail();
                rewardTopic.setHead(data.getHead());
                rewardTopic.setNick(data.getNick());
                rewardTopic.setTid(data.getTid());
                rewardTopic.setUserId(data.getUserId());
                rewardTopic.setTitle(data.getTitle());
                rewardTopic.setReward(reward);
                rewardTopic.setUiType(TopicType.TYPE_AWARD);
                mTopicList.add(rewardTopic);
            }

            // The comment-top row always comes last among the headers and holds the comment and
            // praise counts that later updates change.
            TopicDetail last = new TopicDetail();
            last.setUiType(TopicType.TYPE_COMMENT_TOP);
            last.setCommentCount(data.getCommentCount());
            last.setPraiseCount(data.getPraiseCount());
            mTopicList.add(last);

            topicAdapter.notifyDataSetChanged();

            // Example: author, buy-info, article, reward and comment-top rows give mHeaderSize 5
            // and mPushPosition 4.
            mHeaderSize = mTopicList.size();
            mPushPosition = mTopicList.size() - 1;
            mPraiseCount = data.getPraiseCount();
            mCommentCount = data.getCommentCount();
            Logger.debug("PushType", "===========pushType=" + mPreference);
            Logger.debug("PushType", "===========pushType=" + "pushPosition=" + mPushPosition);
            setTopRightEnabled(true);
            setBottomButtonsEnabled(true);
            // Network loads fetch comments through the presenter. Local loads have no comment
            // request, so they hide the loading views here, stop the gif after 3 seconds and
            // scroll to the comment-top row.
            if (requestExtraData) {
                presenter.refresh();
            } else {
                if (mLinearNotNetContainer.getVisibility() == View.VISIBLE) {
                    mLinearNotNetContainer.setVisibility(View.GONE);
                }
                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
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
                    }, 3000);
                }

                mRecyclerView.scrollToPosition(mPushPosition);
            }

            // Buy button state: it is enabled with the yellow icon when a buy URL exists and
            // either start or end time is empty or isStart is "1"; otherwise it is disabled and
            // gray. In every branch the placeholder is shown only for recommend "4".
            ExtContent mExtContent = data.getExtContent();
            if (mExtContent != null) {
                String buyUrl = mExtContent.getBuyUrl();
                Logger.debug("LongArticleDetailActivity", "=========recommend=" + mRecommend);
                String startTime = mExtContent.getStart();
                String endTime = mExtContent.getEnd();
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                    if (StringUtils.isEmpty(buyUrl)) {
                        if ("4".equals(mRecommend)) {
                            setBottomBuyVisible(true);
                        } else {
                            setBottomBuyVisible(false);
                        }
                        Logger.debug("LongArticleDetailActivity", "=========recommend===============1");
                        mFrameDetailBottomBuyContainer.setEnabled(false);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);

                    } else {
                        if ("4".equals(mRecommend)) {
                            setBottomBuyVisible(true);
                            Logger.debug("LongArticleDetailActivity", "=========recommend=====4==========2");
                        } else {

                            setBottomBuyVisible(false);
                        }
                        Logger.debug("LongArticleDetailActivity", "=========recommend===============2");
                        mFrameDetailBottomBuyContainer.setEnabled(true);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_yellow);
                    }
                } else {
                    // With both times present, a missing isStart counts as "0", which disables the
                    // button.
                    String isStartSale = mExtContent.getIsStart();
                    if (StringUtils.isEmpty(isStartSale)) {
                        isStartSale = "0";
                    }
                    if ("1".equals(isStartSale)) {
                        if (StringUtils.isEmpty(buyUrl)) {
                            if ("4".equals(mRecommend)) {
                                setBottomBuyVisible(true);
                            } else {
                                setBottomBuyVisible(false);
                            }
                            Logger.debug("LongArticleDetailActivity", "=========recommend===============1");
                            mFrameDetailBottomBuyContainer.setEnabled(false);
                            mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
                        } else {
                            if ("4".equals(mRecommend)) {
                                setBottomBuyVisible(true);
                                Logger.debug("LongArticleDetailActivity", "=========recommend=====4==========2");
                            } else {
                                setBottomBuyVisible(false);
                            }
                            Logger.debug("LongArticleDetailActivity", "=========recommend===============2");
                            mFrameDetailBottomBuyContainer.setEnabled(true);
                            mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_yellow);
                        }
                    } else {
                        if ("4".equals(mRecommend)) {
                            setBottomBuyVisible(true);
                        } else {
                            setBottomBuyVisible(false);
                        }
                        Logger.debug("LongArticleDetailActivity", "=========recommend===============3");
                        mFrameDetailBottomBuyContainer.setEnabled(false);
                        mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
                    }
                }
            } else {
                if ("4".equals(mRecommend)) {
                    setBottomBuyVisible(true);
                } else {
                    setBottomBuyVisible(false);
                }
                Logger.debug("LongArticleDetailActivity", "=========recommend===============4");
                mFrameDetailBottomBuyContainer.setEnabled(false);
                mImageDetailBottomBuy.setImageResource(R.drawable.btn_buy_gray);
            }

        }
    }


    /**
     * Only picture rows respond. The row's position is mapped through mMap to its index in mPic,
     * and the preview opens at that index with the full picture lists.
     */
    @Override
    public void onItemClick2(View view, int position) {

        String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
        String nospeak = (String) PreferenceUtils.get(context, "user", "nospeak", "");


        switch (mTopicList.get(position).getUiType()) {
            case TopicType.TYPE_PIC:
                int posStandard = mMap.get(position);

                String pic = mPic.get(posStandard);
                Logger.info("----------->pic==onItemClick==pos=" + posStandard);
                Logger.info("----------->pic==onItemClick==pic=" + pic);
                Bundle bundle = new Bundle();
                bundle.putInt("pos", posStandard);
                bundle.putStringArrayList("picture", mPic);
                bundle.putSerializable("pictures", mPictures);
                startActivity(ImagePreviewActivity.class, bundle);
                break;

        }
    }

    /**
     * A long press on a picture row asks for confirmation. On "yes" the save runs on the main
     * handler after a network check, and a failure is only logged.
     */
    @Override
    public void onItemLongClick(View view, final int position) {

        if (mTopicList.get(position).getUiType() == TopicType.TYPE_PIC) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("保存图片到手机吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            int posStandard = mMap.get(position);
                            final String pic = mPic.get(posStandard);
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (!NetworkUtils.isConnected(context)) {
                                        ToastUtils.show(LongArticleDetailActivity.this, R.string.without_network);
                                        return;
                                    }
                                    try {
                                        ImageSaver.saveImage(context, pic);
                                    } catch (final Exception e) {
                                        Logger.error("LongArticleDetailActivity", "Exception", e);
                                    }
                                }
                            };
                            handler.post(runnable);
                        }
                    }).setNegativeButton("否", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                }
            }).show();
        }
    }

    /**
     * Routes actions from adapter rows. optionalData carries "pos", "cid", "isPraise", "uid",
     * "tag" or "tagId" depending on the action.
     */
    @Override
    public void onAction(RecyclerView.ViewHolder holder, View view, ProfileAction action, HashMap<String, Object> optionalData) {

        String sid = String
                .valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        switch (action) {
            case AVATAR:
                if(StringUtils.isNotEmpty(mUserId)){
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mUserId);
                    bundle.putString("ref", mTid);
                    bundle.putString("from", "detail");
                    startActivityForResult(UserCenterActivity.class, bundle, 106);
                }
                break;
            case SUBSCRIBE:
                if (optionalData != null) {
                    // SUBSCRIBE actions come from the author row, so the holder is cast to
                    // TopUserViewHolder.
                    TopicDetailAdapter.TopUserViewHolder uvh = (TopicDetailAdapter.TopUserViewHolder) holder;
                    int pos = (int) optionalData.get("pos");
                    if (NetworkUtils.isConnected(context)) {
                        toggleFollow(uvh, pos);
                    } else {
                        showToast(getString(R.string.without_network));
                    }
                }
                break;
            case COMMENT_PRAISE:
                if (NetworkUtils.isConnected(context)) {
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 100);
                        startActivityForResult(LoginActivity.class, bundle, 100);
                    } else {
                        if (optionalData != null) {
                            TopicDetailAdapter.TopicCommentListViewHolder cvh = (TopicDetailAdapter.TopicCommentListViewHolder) holder;
                            // The current praise state is read from the row data; praiseComment
                            // sends its opposite.
                            String isPraise = String.valueOf(optionalData.get("isPraise"));
                            String commentId = String.valueOf(optionalData.get("cid"));
                            int position = (int) optionalData.get("pos");
                            if (StringUtils.isEmpty(isPraise)) {
                                isPraise = "1";
                            }
                            praiseComment(cvh, isPraise, commentId, position);
                        }
                    }
                } else {
                    showToast(getString(R.string.without_network));
                }
                break;
            case COMMENT_AVATAR:
                if (optionalData != null && StringUtils.isNotEmpty(mUserId)) {
                    String uid = String.valueOf(optionalData.get("uid"));
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("ref", mTid);
                    bundle.putString("from", "detail");
                    startActivityForResult(UserCenterActivity.class, bundle, 106);
                }
                break;
            // The switch is kept so that refreshes can disable it. Hot mode sets listType 1 and
            // latest sets 0, which also decides the page load-more requests.
            case COMMENT_STATE_CHANGED:
                switchButton = (MSwitchButton) view;
                if (switchButton.isHotChecked()) {
                    presenter.setListType(1);
                } else {
                    presenter.setListType(0);
                }
                break;
            case COMMENT_DOUBLECLICK:
                switchButton = (MSwitchButton) view;
                break;
            // Spins the refresh icon, then one second later disables the switch and reloads
            // comments. The switch is re-enabled when the full load arrives.
            case COMMENT_REFRESH:
                TopicDetailAdapter.TopicCommentTopViewHolder ctvh = (TopicDetailAdapter.TopicCommentTopViewHolder) holder;
                ctvh.mImageCommendRefresh.clearAnimation();
                ctvh.mImageCommendRefresh.setAnimation(AnimationUtils.loadAnimation(this, R.anim.comment_refresh_rotate));
                ctvh.mImageCommendRefresh.getAnimation().startNow();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (switchButton != null) {
                            switchButton.setSwitchEnable(false);
                        }
                        presenter.refresh();
                    }
                }, 1000);
                break;
            // A tap on a comment makes it the reply target (no floor, index -1). Replying to one's
            // own comment is refused with a toast.
            case COMMENT_LIST:
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    startActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    if(optionalData != null){
                        selectedPosition = (int) optionalData.get("pos");
                        setReplyTarget(mTopicList.get(selectedPosition).getTopicComment(), null, -1);
                        String uid= selectedComment.getUserId();
                        String ownuid = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
                        if (ownuid != null && ownuid.equals(uid)) {
                            showToast("不要自问自答了，快去回复别人吧。");
                        } else {
                            showCommentHint("对" + selectedComment.getNick() + "说~");
                        }
                    }
                }
                break;
            // Builds the long-press menu. The article's author gets copy, report unless the
            // comment is their own, and delete; other readers get copy plus report for others'
            // comments ("0") or delete for their own ("1").
            case COMMENT_LIST_LONG:
                if (StringUtils.isEmpty(sid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    startActivityForResult(LoginActivity.class, bundle, 100);
                } else {
                    if(optionalData != null){
                        selectedPosition = (int) optionalData.get("pos");
                        setReplyTarget(mTopicList.get(selectedPosition).getTopicComment(), null, -1);
                        String isSelf = String.valueOf(mTopicList.get(selectedPosition).getTopicComment().getIsSelf());
                        if(StringUtils.isEmpty(isSelf)){
                            isSelf = "0";
                        }
                        menuItems.clear();
                        if (UserCache.isCurrentUser(mDetailData.getUserId())) {
                            menuItems.add("复制");

                            if (!"1".equals(isSelf)) {
                                menuItems.add("举报");
                            }
                            menuItems.add("删除");
                        } else {
                            menuItems.add("复制");

                            if ("0".equals(isSelf)) {
                                menuItems.add("举报");
                            } else if ("1".equals(isSelf)) {
                                menuItems.add("删除");
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                        mCoverLayout.setVisibility(View.VISIBLE);
                        if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                            translateQuickIn(mLinearCommentListMenuContainer);
                        }
                    }
                }
                break;
            // Opens the tag's buy listing with its name and id.
            case BUY_TAG:
                if (optionalData != null) {
                    String buyTag = String.valueOf(optionalData.get("tag"));
                    String tid = String.valueOf(optionalData.get("tagId"));
                    Bundle bundle = new Bundle();
                    bundle.putString("content", buyTag);
                    bundle.putString("tagId", tid);
                    startActivity(BuyTagActivity.class, bundle);
                }
                break;
        }
    }


    private CommentListMenuAdapter menuAdapter;
    private ArrayList<String> menuItems;

    /**
     * Toggles following the article's author. The new state is applied locally before the request
     * and put back if the request fails; the subscribe button is disabled meanwhile.
     */
    private void toggleFollow(final TopicDetailAdapter.TopUserViewHolder uvh, final int position) {
        String sid = String.valueOf(PreferenceUtils
                .get(context, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 300);
        } else {
            uvh.mLinearSubscribeContainer.setEnabled(false);
            Logger.debug("LongArticleDetailActivity", "follow=" + isFollow);
            final String previousFollow = isFollow;
            if ("0".equals(isFollow)) {
                isFollow = "1";
            } else if ("1".equals(isFollow)) {
                isFollow = "0";
            }
            requestSubscription = topicService.followUser(mUserId, isFollow).observeOn(rx.android.schedulers.AndroidSchedulers
                    .mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(new rx.functions.Func1<SubscribeObject, rx.Observable<SubscribeData>>() {
                @Override
                public rx.Observable<SubscribeData> call(SubscribeObject subscribeObject) {
                    return rx.Observable.just(subscribeObject.getD());
                }
            }).subscribe(new Observer<SubscribeData>() {
                @Override
                public void onCompleted() {
                    if(!initialized){
                        return;
                    }
                    uvh.mLinearSubscribeContainer.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    Logger.info("LongArticleDetailActivity", "subscribe==e=" + e);
                    if(!initialized){
                        return;
                    }
                    isFollow = previousFollow;
                    uvh.mLinearSubscribeContainer.setEnabled(true);
                }

                @Override
                public void onNext(SubscribeData subscribeData) {
                    if(!initialized){
                        return;
                    }
                    if (subscribeData == null) {
                        return;
                    }
                    // The server's isFollow decides the final state, the button style and text,
                    // and the toast.
                    String follow = subscribeData.getIsFollow();

                    Logger.info("LongArticleDetailActivity", "subscribe==isFollow=" + follow);
                    isFollow = follow;
                    if ("0".equals(follow)) {
                        showToast("已取消");
                        uvh.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_follow);
                        uvh.mTextSubscribe.setText("关注");
                        uvh.mTextSubscribe.setTextColor(Color.WHITE);
                    } else if ("1".equals(follow)) {
                        showToast("关注成功");
                        uvh.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_followed);
                        uvh.mTextSubscribe.setText("已关注");
                        uvh.mTextSubscribe.setTextColor(0xFF333333);
                    }

                    // Updates the author row in the adapter and returns the counts, plus follow
                    // when comeFrom was "center".
                    topicAdapter.setFollowState(position, isFollow);
                    Intent data = new Intent();
                    //将关注的结果通过Intent对象回传过去
                    Bundle bundle = new Bundle();
                    if (StringUtils.isNotEmpty(mFrom) && "center".equals(mFrom)) {
                        Logger.debug("position=" + "comeFrom=" + mFrom);

                        bundle.putString("follow", isFollow);

                    }
                    bundle.putString("pos", mPos);
                    bundle.putString("praise", mForPraise);
                    bundle.putString("praiseCount", mPraiseCount);
                    bundle.putString("commentCount", mCommentCount);

                    data.putExtras(bundle);
                    //RESULT_OK是Android框架预订义的常量，值为-1，和RESULT_CANCELED（值为0）一样，都是Android框架预定义的。
                    setResult(RESULT_OK, data);


                }
            });
        }
    }

    /**
     * 点赞评论
     *
     * @param cvh        viewholder
     * @param isPraise   是否点赞
     * @param commentId  评论id
     * @param adapterPos 适配器所在位置
     */
    private void praiseComment(final TopicDetailAdapter.TopicCommentListViewHolder cvh, String isPraise, final String commentId, final int adapterPos) {
        String sid = String.valueOf(PreferenceUtils
                .get(context, "user", "sid", ""));
        String deviceId = DeviceUtils.getDeviceId(context);
        if (topicService == null) {
            topicService = ApiClient.createService(DetailService.class);
        }
        Logger.debug("LongArticleDetailActivity", "requestCommentPraise=" + "sid=" + (StringUtils.isEmpty(sid) ? "" : "***"));
        Logger.debug("LongArticleDetailActivity", "requestCommentPraise=" + "cid=" + commentId);
        Logger.debug("LongArticleDetailActivity", "requestCommentPraise=" + "isPraise=" + isPraise);
        // The request sends the opposite of the row's state; the returned p decides whether the
        // count rises or falls.
        final String praise = "1".equals(isPraise) ? "0" : "1";

        requestSubscription = topicService.praiseComment(sid, commentId, praise, deviceId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).filter(new rx.functions.Func1<CommentPraiseObject, Boolean>() {
                    @Override
                    public Boolean call(final CommentPraiseObject t) {
                        return "0".equals(t.getC().toString());
                    }
                }).flatMap(new rx.functions.Func1<CommentPraiseObject, rx.Observable<CommentPraiseData>>() {
                    @Override
                    public rx.Observable<CommentPraiseData> call(final CommentPraiseObject t) {
                        return rx.Observable.just(t.getD());
                    }
                }).subscribe(new Observer<CommentPraiseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("LongArticleDetailActivity", "onError==" + e);
                    }

                    @Override
                    public void onNext(final CommentPraiseData t) {
                        if (!initialized) {
                            return;
                        }
                        if (t == null) {
                            return;
                        }
                        String p = t.getP();
                        Logger.debug("LongArticleDetailActivity", "requestCommentPraise=" + "p=" + p);
                        // Example: with a stored count of "12", p "1" gives 13 and any other p
                        // gives 11; a count of 0 stays "0" instead of going negative.
                        String text = mTopicList.get(adapterPos).getTopicComment().getPraiseNum();

                        long num = Long.parseLong(StringUtils.isEmpty(text) ? "0" : text);
                        if ("1".equals(p)) {
                            cvh.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_pressed);
                            cvh.mTextCommentPraiseNum.setTextColor(Color.parseColor("#fcc700"));
                            cvh.mTextCommentPraiseNum.setText(CountFormatter.formatCount("" + (num + 1)));
                            mTopicList.get(adapterPos).getTopicComment().setPraiseNum("" + (num + 1));
                        } else {
                            cvh.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_default);
                            cvh.mTextCommentPraiseNum.setTextColor(Color.parseColor("#BABABA"));
                            if (num > 0) {
                                cvh.mTextCommentPraiseNum.setText(CountFormatter.formatCount("" + (num - 1)));
                                mTopicList.get(adapterPos).getTopicComment().setPraiseNum("" + (num - 1));
                            } else {
                                cvh.mTextCommentPraiseNum.setText("0");
                                mTopicList.get(adapterPos).getTopicComment().setPraiseNum("0");
                            }
                        }

                        // Keeps the adapter and the presenter's copy of the comment in step with
                        // the new praise state.
                        topicAdapter.updatePraiseState(adapterPos, p, num);
                        presenter.syncPraise();
                    }
                });
    }


    /**
     * Reloads the article after login without rebuilding rows, because refreshTopicData only
     * updates flags. onCompleted returns the counts to the caller.
     */
    private void loadTopicDetail() {
        requestSubscription = topicService.fetchTopicDetail(mTid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new rx.functions.Func1<DetailObject, rx.Observable<DetailData>>() {
                    @Override
                    public rx.Observable<DetailData> call(final DetailObject t) {
                        return rx.Observable.just(t.getD());
                    }
                })
                .subscribe(new Observer<DetailData>() {

                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent();
                        Bundle data = new Bundle();
                        data.putString("pos", mPos);
                        data.putString("praise", mForPraise);
                        data.putString("praiseCount", mPraiseCount);
                        data.putString("commentCount", mCommentCount);
                        intent.putExtras(data);
                        //RESULT_OK是Android框架预订义的常量，值为-1，和RESULT_CANCELED（值为0）一样，都是Android框架预定义的。
                        setResult(RESULT_OK, intent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("LongArticleDetailActivity", "onError==" + e);
                    }

                    @Override
                    public void onNext(DetailData t) {
                        if(!initialized){
                            return;
                        }
                        if (t != null) {
                            setDetailData(t);
                            refreshTopicData(t);
                        } else {
                            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
                            setTopRightEnabled(false);
                            setBottomButtonsEnabled(false);

                        }

                    }
                });

    }

    /**
     * Updates the author id, status flags, bottom icon and the author row's follow state, then
     * reloads comments. Unlike bindTopicData, it keeps the existing header rows.
     */
    private void refreshTopicData(DetailData data) {
        mUserId = data.getUserId();
        String status = data.getStatus();
        mStatus = status;
        if ("0".equals(status)) {
            mLinearTopicDeleteContainer.setVisibility(View.VISIBLE);
            setTopRightEnabled(false);
            setBottomButtonsEnabled(false);

        } else if ("1".equals(status) || "3".equals(status)) {

            isFollow = data.getIsFollow();
            if (StringUtils.isEmpty(isFollow)) {
                isFollow = "0";
            }
            mForFavor = data.getIsFavor();
            if (StringUtils.isEmpty(mForFavor)) {
                mForFavor = "0";
            }

            mForPraise = data.getIsPraise();
            if (StringUtils.isEmpty(mForPraise)) {
                mForPraise = "0";
            }

            if ("1".equals(mForPraise)) {
                mImageBottomPraise.setImageResource(R.drawable.btn_like_selected);
            } else {
                if ("4".equals(mRecommend)) {
                    mImageBottomPraise.setImageResource(R.drawable.btn_buy_like_default);
                } else {
                    mImageBottomPraise.setImageResource(R.drawable.btn_like_normal);

                }
            }

            if (!"8".equals(data.getContentstyle())) {
                mTopicList.get(0).setIsFollow(data.getIsFollow());
            }
            presenter.refresh();

        }
    }


    /**
     * Only the listed request codes are handled, and super is called only for them. 300 reloads
     * the article, 106 applies a follow change, 100 reloads comments and 108 removes a comment.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 300 || requestCode == 100 || requestCode == 102 || requestCode == 106 || requestCode == 108) {

            if (requestCode == 300) {
                loadTopicDetail();
            }
            // User center returns the follow state, which is written to row 0, the author row.
            if (requestCode == 106 && data != null && data.getExtras() != null) {
                String follow = data.getExtras().getString("follow");
                mTopicList.get(0).setIsFollow(follow);
                topicAdapter.notifyDataSetChanged();

            }
            if (requestCode == 100) {
                presenter.refresh();
            }
            // A reply screen that deleted a comment returns its row position. The row is removed
            // and the comment-top count drops by one, for example "8" to "7".
            if (requestCode == 108 && data != null) {
                int pos = data.getIntExtra("pos", -1);
                if (pos < 0) {
                    return;
                }
                mTopicList.remove(pos);
                mCommentCount = "" + (Integer.parseInt(mTopicList.get(mHeaderSize - 1).getCommentCount()) - 1);
                mTopicList.get(mHeaderSize - 1).setCommentCount(mCommentCount);
                topicAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Cancels the latest request and the bus subscription, removes the touch listener and
     * unregisters the network receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        mRecyclerView.removeOnItemTouchListener(onItemTouchListener);
        unregisterNetworkReceiver();
        if(!busSubscription.isUnsubscribed()){
        busSubscription.unsubscribe();
        }
    }

    /**
     * Records a page view unless AppState asks to skip one. The skip is ignored for pushType 1 or
     * 2, and the flag is consumed when honoured.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.INSTANCE.isSkipPageRecord() && mPreference != 1 && mPreference != 2) {
            AppState.INSTANCE.setSkipPageRecord(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId(mTid);

            pageRecord.setType("article");
            pageRecord.setRef(mRef);

            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), pageRecord);

            StatsReporter.report(GlobalConfig.getContext(), info);

        }
    }

    /**
     * Clearing the push type means later comment loads do not scroll, and later resumes may honour
     * the skip flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPreference = -1;
    }

    /**
     * For deep-link opens, the home button starts the splash screen and finishes instead of going
     * back.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (jumpFromDeepLink) {
                    startActivity(SplashActivity.class, null);
                    finish();
                } else {
                    result = super.onOptionsItemSelected(item);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * 响应用户点击返回的动作
     */
    @Override
    public void onBackPressed() {
        // Back first closes the cover and comment menu. Only when they are closed does it leave,
        // through the splash screen for deep-link opens.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
        } else {
            if (jumpFromDeepLink) {
                startActivity(SplashActivity.class, null);
                finish();
            } else {
                super.onBackPressed();
            }
        }

    }


    /**
     * Handles a comment-menu item by its label. The first label copies the comment text to the
     * clipboard, the second opens the report dialog, and the third deletes through deleteComment.
     */
    @Override
    public void onItemClick(View view, int position) {
        final String item = menuItems.get(position);

        if ("复制".equals(item)) {
            String content = selectedComment.getContent();
            ClipboardManager clipMgr = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (content != null && content != "" && clipMgr != null)
                clipMgr.setPrimaryClip(ClipData.newPlainText("commentCopy", content));

            ToastUtils.show(this, "已复制");
            mCoverLayout.setVisibility(View.GONE);
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
        } else if ("举报".equals(item)) {
            Log.e("tag"," this  is  report");
            if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
                translateQuickOut(mLinearCommentListMenuContainer);
            }
            // Report dialog for the selected comment's author and cid, with type 18.
            ReportDialog reportDialog = new ReportDialog(this, topicService, selectedComment.getUserId(), selectedComment.getCid(), 18);
            reportDialog.getDialog().show();
            mCoverLayout.setVisibility(View.GONE);

        } else if ("删除".equals(item)) {
            deleteComment();
        }

    }

    /**
     * Bus subscription created by subscribeEvents and cancelled in onDestroy.
     */
    private Subscription busSubscription;

    /**
     * Closes the menu, then deletes the selected comment or reply. A null parent id is sent as "".
     */
    private void deleteComment() {
        mCoverLayout.setVisibility(View.GONE);
        if (mLinearCommentListMenuContainer.getVisibility() == View.VISIBLE) {
            translateQuickOut(mLinearCommentListMenuContainer);
        }

        String parentId = selectedComment.getParentId() == null ? "" : selectedComment.getParentId();
        requestSubscription = topicService.deleteComment(this.mTid, this.selectedComment.getCid(), parentId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Observer<CommentDeleteObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!initialized){
                            return;
                        }
                        showToast("删除失败!");
                    }

                    @Override
                    public void onNext(final CommentDeleteObject t) {
                        if(!initialized){
                            return;
                        }
                        if (t == null) {
                            return;
                        }
                        int c = t.getC();
                        if (c == 0) {
                            // Reply inside a floor: removes the reply at selectedReplyIndex and
                            // lowers the floor's reply count, for example "3" to "2".
                            if(selectedFloor != null){
                                selectedFloor.getReplyList().remove(selectedReplyIndex);
                                selectedFloor.setReplyCount("" + (Integer.parseInt(selectedFloor.getReplyCount()) - 1));
                                topicAdapter.notifyDataSetChanged();
                            }else{
                                mTopicList.remove(selectedPosition);

                                int num = Integer.parseInt(mTopicList.get(mHeaderSize - 1).getCommentCount());
                                mCommentCount = "" + (num - 1);
                                mTopicList.get(mHeaderSize - 1).setCommentCount(mCommentCount);
                                topicAdapter.notifyDataSetChanged();
                            }
                            // Reloads comments, then returns the updated counts to the caller.
                            presenter.refresh();
                            ToastUtils.show(context, "已删除!");

                            Intent intent = new Intent();
                            Bundle data = new Bundle();
                            data.putString("pos", mPos);
                            Logger.debug("LongArticleDetailActivity===", "praise===" + mForPraise);
                            data.putString("praise", mForPraise);
                            data.putString("praiseCount", mPraiseCount);
                            data.putString("commentCount", mCommentCount);
                            Logger.debug("LongArticleDetailActivity===", "praise=" + mForPraise);
                            Logger.debug("LongArticleDetailActivity===", "mPraiseCount=" + mPraiseCount);

                            if (StringUtils.isNotEmpty(mFrom) && "center".equals(mFrom)) {
                                Logger.debug("position=" + "comeFrom=" + mFrom);
                                data.putString("follow", isFollow);
                            }
                            intent.putExtras(data);
                            setResult(RESULT_OK, intent);
                        } else {
                            ToastUtils.show(context,  "删除失败!");
                        }
                    }
                });
    }



    @Override
    public void onNetworkChanged(NetworkType type) {

    }

    /**
     * Returning true from onInterceptTouchEvent keeps the gesture away from the list rows; that
     * happens while canTouch is false.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            Logger.debug("LongArticleDetailActivity", "onTouchEvent==!canTouch = "+ (!canTouch));
            return !canTouch;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            Logger.debug("LongArticleDetailActivity", "onTouchEvent==action = "+ (e.getAction()));


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            Logger.debug("LongArticleDetailActivity", "onTouchEvent==disallowIntercept = "+ (disallowIntercept));

        }
    };

    /**
     * Main-looper handler for bus events. ViewClickTarget events are passed to handleTagClick with
     * the clicked view and its params.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_ID_UPDATE_VIEW:
                    ClickTarget target = (ClickTarget) msg.obj;
                    if (target instanceof ViewClickTarget) {
                        handleTagClick(target.view, target.params);
                    } else if(target instanceof ContextClickTargetB){
                        ContextClickTargetB cctarget = (ContextClickTargetB) target;
                    }else if(target instanceof ContextClickTargetA){
                        ContextClickTargetA cctarget = (ContextClickTargetA) target;

                    }
                default:
                    break;
            }
        }
    };

    /**
     * Message id used by subscribeEvents and uiHandler.
     */
    private static final int MSG_ID_UPDATE_VIEW = 1;


    /**
     * Listens for ClickTarget events that match this activity and posts them to uiHandler, so they
     * are handled on the main thread. Errors from the bus are ignored.
     */
    private void subscribeEvents() {
        busSubscription =  RxBus.getInstance().toObservable(ClickTarget.class).filter(new rx.functions.Func1<ClickTarget, Boolean>() {
            @Override
            public Boolean call(ClickTarget clickTarget) {
                return clickTarget.matches(LongArticleDetailActivity.this);
            }
        }).subscribe(new rx.functions.Action1<ClickTarget>() {
            @Override
            public void call(ClickTarget clickTarget) {

                Message message = uiHandler.obtainMessage();
                message.what = MSG_ID_UPDATE_VIEW;
                message.obj = clickTarget;
                LongArticleDetailActivity.this.uiHandler.sendMessage(message);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Dispatches on the clicked view's tag string after a login check; signed-out readers go to
     * login with code 100. Each tag expects its own keys in params.
     */
    protected void handleTagClick(View view, Map<String, Object> params) {

        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        if (StringUtils.isEmpty(sid)) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 100);
            startActivityForResult(LoginActivity.class, bundle, 100);
        } else {
            String tag = (String) view.getTag();

            // Opens user center with uid from "mmuid" and ref from "mmtid", and only when "mmtid"
            // is non-empty.
            if (tag.equals("usercenter")) {
                String uid = (String) params.get("mmtid");
                String refUid = (String) params.get("mmuid");
                if (StringUtils.isNotEmpty(uid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", refUid);
                    bundle.putString("ref", uid);
                    bundle.putString("from", "detail");
                    startActivityForResult(UserCenterActivity.class, bundle, 106);
                }
            } else if ("subCommentClick".equals(tag)) {
                TopicComment comment = (TopicComment) params.get("comment");
                TopicCommentFloor floor = (TopicCommentFloor) params.get("commentFloor");
                setReplyTarget(comment, floor, -1);
                String uid= selectedComment.getUserId();
                String ownuid = (String) PreferenceUtils.get(context, "user", "uid", "");
                if (ownuid != null && ownuid.equals(uid)) {
                    showToast("不要自问自答了，快去回复别人吧。");
                } else {
                    showCommentHint("对" + comment.getNick() + "说~");
                }
            } else if ("lookmore".equals(tag)) {//查看楼中楼更多回帖
                TopicCommentFloor subComment = (TopicCommentFloor) params.get("commentFloor");
                Bundle bundle = new Bundle();
                bundle.putSerializable("commentFloor", subComment);
                bundle.putInt("pos", (int) params.get("pos"));
                bundle.putBoolean("isMine", mDetailData.getUserId().equals(UserCache.getUid()));
                startActivityForResult(CommentReplyActivity.class, bundle, 108);
            } else if ("subCommentLongClick".equals(tag)) {
                TopicComment comment = (TopicComment) params.get("comment");
                TopicCommentFloor floor = (TopicCommentFloor) params.get("commentFloor");
                int position = (int) params.get("subPosition");
                setReplyTarget(comment, floor, position);
                boolean isSelf = selectedComment.getUserId().equals(UserCache.getUid());

                menuItems.clear();

                if (UserCache.isCurrentUser(mDetailData.getUserId())) {
                    menuItems.add("复制");

                    if (!isSelf) {
                        menuItems.add("举报");
                    }
                    menuItems.add("删除");
                } else {
                    menuItems.add("复制");

                    if (!isSelf) {
                        menuItems.add("举报");
                    } else if (isSelf) {
                        menuItems.add("删除");
                    }

                }


                menuAdapter.notifyDataSetChanged();
                mCoverLayout.setVisibility(View.VISIBLE);
                if (mLinearCommentListMenuContainer.getVisibility() == View.GONE) {
                    translateQuickIn(mLinearCommentListMenuContainer);
                }

            }
        }
    }

    /**
     * Type 17 posts a top-level comment, 18 replies to a floor with its own cid as parent, and 19
     * replies inside a floor using the reply's parent id. mHeaderSize is passed as a string.
     */
    public void sendComment(String content) {
        if (selectedComment == null) {
            presenter.submitComment(17, content, mTid, "", "", "0", "" + mHeaderSize);
        } else if (selectedComment instanceof TopicCommentFloor) {
            presenter.submitComment(18, content, mTid, selectedComment.getCid(), selectedComment.getUserId(), selectedComment.getCid(), "" + mHeaderSize);
        } else {
            presenter.submitComment(19, content, mTid, selectedComment.getCid(), selectedComment.getUserId(), selectedComment.getParentId(), "" + mHeaderSize);
        }
    }

    /**
     * The presenter calls this after a successful submit. It inserts the comment locally with the
     * same type and target, reloads comments and raises the count.
     */
    @Override
    public void onCommentAdded(int type, String text, String extra) {
        switch (type) {
            case 17:
                presenter.addLocalComment(type, text, "", "", "", "", null,extra);

                break;
            case 18:
                presenter.addLocalComment(type, text, selectedComment.getCid(), selectedComment.getUserId(), selectedComment.getNick(), selectedComment.getParentId(), (TopicCommentFloor) selectedComment,extra);
                break;
            case 19:
                presenter.addLocalComment(type, text, selectedComment.getCid(), selectedComment.getUserId(), selectedComment.getNick(), selectedComment.getParentId(), selectedFloor,extra);

                break;
        }

        presenter.refresh();
        // setCommentCountAdd on the comment-top row returns the new count, which is also returned
        // to the caller.
        mCommentCount = mTopicList.get(mHeaderSize - 1).setCommentCountAdd();
        Intent data = new Intent();
        //将关注的结果通过Intent对象回传过去
        Bundle bundle = new Bundle();
        bundle.putString("pos", mPos);
        bundle.putString("praise", mForPraise);
        bundle.putString("praiseCount", mPraiseCount);
        bundle.putString("commentCount", mCommentCount);

        if (StringUtils.isNotEmpty(mFrom) && "center".equals(mFrom)) {
            Logger.debug("position=" + "comeFrom=" + mFrom);
            bundle.putString("follow", isFollow);
        }
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

    }


    /**
     * Sets the hint, shows the comment dialog and focuses its input.
     */
    private void showCommentHint(String hint) {
        if(commentInput != null){
            commentInput.setHintText(hint);
            commentInput.showDialog().show();
            commentInput.focusInput();
        }


    }

    /**
     * Signed-out readers go to login. Otherwise the view is marked as voted before the request and
     * unmarked on error or on any non-zero code.
     */
    @Override
    public void onVote(final VoteView view, VoteItem item, Map<String, String> data) {
        if (!UserCache.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 300);
            startActivityForResult(LoginActivity.class, bundle, 108);
            return;
        } else {
            view.setmVotedData(true);
            data.put("voteid", item.getVoteid());
            data.put("action", "post");
            topicService.voteTopic(item.getVoteid(), data)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Observer<DeleteTopicObject>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.setmVotedData(false);
                        }

                        @Override
                        public void onNext(final DeleteTopicObject t) {
                            if (t.getC()!=0){
                                view.setmVotedData(false);
                            }
                            // The server's message is shown only for codes 5400, 5401 and 5402.
                            if (t.getC() == 5400 || t.getC() == 5401 || t.getC() == 5402) {
                                showToast(t.getM());
                            }
                        }
                    });
        }
    }
}
