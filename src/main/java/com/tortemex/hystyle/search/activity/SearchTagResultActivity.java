/*
 * Shows the search results for one tag keyword as a pull-to-refresh list and handles the actions
 * offered on each row. onCreate reads the keyword from the intent and sets up the list, the
 * loading view and the no-network view. loadFirstPage or loadNextPage then builds an Observer,
 * which requestSearch subscribes to an RxJava pipeline over SearchService. Row taps and row menu
 * actions either open detail screens with request code 104, whose results onActivityResult folds
 * back into the list, or start the praise, share and reward flows. A reward ends in submitPay,
 * whose callback passes the order through payHandler to launchWeChatPay.
 */
package com.tortemex.hystyle.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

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
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.model.reward.Price;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.search.adapter.TagsResultAdapter;
import com.tortemex.hystyle.search.api.SearchService;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultData;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultItem;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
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

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Serves as the adapter's click listener, praise-action listener and the share dialog's reward
 * listener. items, the adapter and the recommend/contentType pair are state shared by these
 * callbacks.
 */
public class SearchTagResultActivity extends BaseStyleActivity implements ItemClickListener, ShareDialog.RewardListener, ItemActionListener {

    /**
     * Row index captured when the share menu opens, used to tell the adapter which row went away
     * if the share dialog reports a delete.
     */
    int clickedPosition;

    @Bind(R.id.pullToRefreshLayout_search_tag)
    PullToRefreshLayout mPullToRefreshLayout;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearTopicEmpty;

    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;


    private com.facebook.drawee.interfaces.DraweeController draweeController;

    private SearchService searchApi;
    private TagsResultAdapter adapter;
    private String keyword;
    private ArrayList<SearchTagResultItem> items;
    /**
     * Total hit count as returned by the first page response; it is passed unchanged to the
     * adapter constructor.
     */
    private String numFound = "";

    /**
     * Replaced by each load call just before it subscribes, so it refers to the observer of the
     * newest search request.
     */
    private Observer<SearchTagResultData> subscriber;


    /**
     * Holds only the latest search or praise subscription; each new request overwrites it, and
     * onDestroy unsubscribes just this one.
     */
    private Subscription subscription;

    /**
     * Page index for the next load-more request. The first page is fetched as 0 and resets this to
     * 1, and each non-empty load-more adds 1. Example: after the first page, page is 1; the first
     * pull-up requests page 1 and leaves page at 2.
     */
    private int page = 1;
    /**
     * Recommend value of the row most recently tapped or acted on. Together with contentType it
     * selects the view holder to update: the square holder, or the style holder when recommend is
     * "2" or contentType is "9".
     */
    private String recommend = "0";
    /**
     * Reference passed in the intent as "ref"; onResume sends it in the page record, or
     * "list_taglist" when it is empty.
     */
    private String ref = "";
    /**
     * Row the share dialog was opened for; the dialog's delete callback removes this exact object
     * from items.
     */
    private SearchTagResultItem currentItem;
    private String userId = "";
    private String contentType = "0";
    private Context context;
    PullableRecyclerView recyclerView;
    /**
     * False until the first pull gesture. Each refresh or load-more passes the current value to
     * AdManager.reportExposure and then sets it, so only the first gesture reports with false.
     */
    private boolean hasReported;
    private IWXAPI wxApi;
    /**
     * Receives pay order results from submitPay's callback. what 0 carries the PayInfo under "pay"
     * and starts the WeChat payment; any other value is the failure code from PayRequest and only
     * shows a toast. It is built with the no-argument constructor while the activity is created,
     * so it handles messages on the main thread.
     */
    private Handler payHandler = new Handler() {

        public void handleMessage(Message msg) {

            //下单成功，调起第三方支付
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                PayInfo pay = bundle.getParcelable("pay");
                launchWeChatPay(pay);
            } else {
                String mgs = "此次打赏暂时无法完成，金主请稍后再试~";
                ToastUtils.show(SearchTagResultActivity.this, mgs);
            }
        }
    };

    /**
     * Retry tap on the no-network panel. With a connection it swaps the panel for the loading
     * view, restarts the loading animation and reloads page one; without one it shows the panel
     * again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {

        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // The animatable can be null until Fresco has loaded the GIF, hence both null checks
            // before starting it.
            if (draweeController != null) {
                Animatable mAnimatable = draweeController.getAnimatable();
                if (mAnimatable != null) mAnimatable.start();
            }
            loadFirstPage();
        } else {
            showNoNetView();
        }
    }

    /**
     * show the no-net-error view
     */
    private void showNoNetView() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // The loading animation is stopped one second later rather than at once; the panel itself
        // is shown immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (draweeController != null) {
                    Animatable mAnimatable = draweeController.getAnimatable();
                    if (mAnimatable != null && mAnimatable.isRunning()) mAnimatable.stop();
                }
            }
        }, 1000);
    }

    /**
     * Stores the row whose share dialog is about to open; onItemAction reads currentItem right
     * after calling this.
     */
    public void setCurrentItem(SearchTagResultItem item) {
        currentItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Existing instances are kept if already set, but items is cleared right after, so the
        // list starts empty on every create.
        if (items == null) {
            items = new ArrayList<SearchTagResultItem>();
        }


        if (searchApi == null) {
            searchApi = ApiClient.createService(SearchService.class);
        }

        items.clear();

        // The search keyword arrives as the "content" extra; it becomes both the action bar title
        // and the key that requestSearch sends.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyword = bundle.getString("content");
        }

        setActionBarTitle(keyword);
        setHomeAsUpEnabled(true);
        // Network checks and preference reads in this class use the application context from
        // GlobalConfig rather than the activity.
        context = GlobalConfig.getContext();
        ShareSDK.initSDK(this);

        /** *****************for ad manager ******************* */
        AdBackModle hRef = AdManager.buildRefreshBackground(this);
        AdBackModle bRef = AdManager.buildLoadingBackground(this);
        // AdManager supplies the pull-down and pull-up header views; each is either a GifDrawable
        // or a plain View, and isGif decides which setter receives the cast object.
        if (hRef.isGif) mPullToRefreshLayout.setGifRefreshView((GifDrawable) hRef.objView);
        else mPullToRefreshLayout.setCustomRefreshView((View) hRef.objView);
        if (bRef.isGif) mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) bRef.objView);
        else mPullToRefreshLayout.setCustomLoadmoreView((View) bRef.objView);

        // The RecyclerView is owned by the pull-to-refresh layout, so it is fetched from it and
        // given a vertical linear layout.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager); // 设置RecyclerView的布局管理上下对齐
        recyclerView.setHasFixedSize(true); // 如果存在RecyclerView里面item的布局和大小都不会改变
        recyclerView.setScrollY(2);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // The loading animation comes from a GIF asset bundled with the app. Auto-play starts it
        // once decoded, and later code restarts or stops it through this controller.
        draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(draweeController);

        // Initial load follows the same steps as noNetReload. Offline, the no-network panel
        // appears when items holds nothing or only the header row that loadFirstPage inserts.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (draweeController != null) {
                Animatable mAnimatable = draweeController.getAnimatable();
                if (mAnimatable != null) mAnimatable.start();
            }
            loadFirstPage();
        } else if (items == null || items.size() == 0 || items.size() == 1) {
            showNoNetView();
        }
        // Both pull handlers return early unless isAttached is set. Offline they end the gesture
        // at once with result 0 and show a toast instead of sending a request.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshView) {

                if (!isAttached) return;

                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadFirstPage();
                } else {
                    mPullToRefreshLayout.refreshFinish(0);
                    showToast(getString(R.string.without_network));
                }

                /** *****************for ad manager ******************* */
                AdManager.reportExposure(hasReported);
                hasReported = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshView) {

                if (!isAttached) return;

                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadNextPage();
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    showToast(getString(R.string.without_network));
                }

                /** *****************for ad manager ******************* */
                AdManager.reportExposure(hasReported);
                hasReported = true;
            }
        });
        // The WeChat API handle is created once here and is used only by launchWeChatPay.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // ref is read after all setup; a missing extra leaves it null, and onResume then falls
        // back to the default reference.
        if (bundle != null) {
            ref = bundle.getString("ref");
        }

    }

    /**
     * 第一次加载的时候调用，主要处理下拉刷新的也是在这里处理
     */
    private void loadFirstPage() {


        // Observer for the first page, shared by the initial load, the retry tap and pull-down
        // refresh. onNext replaces the whole list, while onCompleted hides the loading view and
        // ends the refresh gesture.
        subscriber = new Observer<SearchTagResultData>() {

            @Override
            public void onCompleted() {
                if (!isAttached) return;
                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.refreshFinish(0);
            }


            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    // Network failures are recognised by the exception's text, and only those
                    // produce the timeout toast. Any error while attached still shows the
                    // no-network panel and ends the refresh.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    showNoNetView();
                    mPullToRefreshLayout.refreshFinish(0);
                }
                Logger.debug("see", "===================---==onError==" + e);

            }

            @Override
            public void onNext(SearchTagResultData data) {

                if (!isAttached) return;

                // A null payload or an empty docs list shows the empty-result panel and leaves the
                // current list and adapter untouched.
                if (data != null) {
                    ArrayList<SearchTagResultItem> docs = data.getDocs();
                    numFound = data.getNumFound();
                    if (docs != null && docs.size() > 0) {
                        items.clear();
                        // Index 0 holds a header item marked with recommend "-10", so data rows
                        // start at index 1, and positions passed back by the adapter are used as
                        // items indices as is. Example: 3 docs give 4 items.
                        SearchTagResultItem headrItem = new SearchTagResultItem();
                        headrItem.setRecommend("-10");
                        items.add(headrItem);
                        items.addAll(docs);
                        // A new adapter is built on every successful first page, replacing the
                        // previous one along with its view holders; numFound is fixed into it
                        // here.
                        adapter = new TagsResultAdapter(SearchTagResultActivity.this, items, numFound);
                        adapter.setItemPraiseListener(SearchTagResultActivity.this);
                        adapter.setOnItemClickListener(SearchTagResultActivity.this);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                        // Resets paging so the next load-more asks for page 1, since this request
                        // used page 0.
                        page = 1;
                    } else {
                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        mTextContentEmpty.setText("暂时什么都没有\n换个关键词试试吧");
                    }
                } else {
                    mLinearTopicEmpty.setVisibility(View.VISIBLE);
                    mTextContentEmpty.setText("暂时什么都没有\n换个关键词试试吧");
                }
            }
        };

        // Page 0 requests the first page. If the response code is rejected by the filter, onNext
        // never runs and only onCompleted hides the loading view.
        requestSearch(subscriber, 0);

    }


    /**
     * 上拉刷新
     */
    private void loadNextPage() {

        // Observer for pull-up loading. It appends to items instead of replacing them and reuses
        // the adapter built by loadFirstPage, so it relies on a first page having succeeded
        // before.
        subscriber = new Observer<SearchTagResultData>() {

            @Override
            public void onCompleted() {
                if (!isAttached) return;
                mLinearLoadingContainer.setVisibility(View.GONE);
                mPullToRefreshLayout.loadmoreFinish(0);
            }


            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                            || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    // Unlike the first-page observer, an error here keeps the current list visible
                    // and only ends the load-more gesture.
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
                Logger.debug("see", "===================---==onError==" + e);

            }

            @Override
            public void onNext(SearchTagResultData data) {

                if (!isAttached) return;
                if (data != null) {
                    ArrayList<SearchTagResultItem> docs = data.getDocs();
                    if (docs != null && docs.size() > 0) {
                        // New docs go after the existing rows; the header at index 0 is not added
                        // again.
                        items.addAll(docs);
                        adapter.notifyDataSetChanged();
                        // page advances only on a non-empty batch, so after an empty batch the
                        // next pull-up asks for the same page again.
                        page = page + 1;
                        Logger.debug("see", "===================---==onNext=p=" + page);
                    } else {
                        showToast(getString(R.string.no_more_content));
                    }
                } else {
                    showToast(getString(R.string.no_more_content));
                }
            }

        };
        // Sends the current page value, which the previous successful batch has already advanced.
        requestSearch(subscriber, page);
    }

    /**
     * Builds and subscribes the search call. The request runs on the io scheduler and results are
     * delivered on the main thread. Responses whose code is neither "0" nor "2001" are dropped,
     * and the rest are unwrapped to their data object and handed to the given observer. The new
     * Subscription replaces the stored one.
     */
    private void requestSearch(Observer<SearchTagResultData> subscriber, int page) {


        if (searchApi == null) {
            searchApi = ApiClient.createService(SearchService.class);
        }
        String key = this.keyword;

        subscription = searchApi.searchTags(page, "2", key)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The stages use raw Func1, so each one casts its input; at this point the
                        // element is the whole SearchTagResultObject.
                        return isSuccess((SearchTagResultObject) o);
                    }

                    public Boolean isSuccess(SearchTagResultObject homeInfoObject) {
                        return "0".equals(homeInfoObject.getC().toString()) || "2001".equals(homeInfoObject.getC().toString());
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toData((SearchTagResultObject) o);
                    }

                    public SearchTagResultData toData(SearchTagResultObject searchTagResultObject) {
                        // Only the data part reaches the observer, which is why its onNext
                        // receives SearchTagResultData.
                        return searchTagResultObject.getD();
                    }
                })

                .doOnNext(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleData((SearchTagResultData) o);
                    }

                    public void handleData(SearchTagResultData searchTagResultData) {
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 点赞
     */
    private void praiseTopic(String tid, final String praiseFlag, final int position) {


        // Sends a praise or unpraise for a topic. tid is the JSON array string built by
        // onItemAction, and praiseFlag is the requested new state. Responses with codes other than
        // "0" or "2001" are dropped without any UI change, and errors are only logged.
        if (searchApi == null) {
            searchApi = ApiClient.createService(SearchService.class);
        }
        Logger.debug("MyCollectsActivity", "========reportWords===---tid=" + tid);
        Logger.debug("MyCollectsActivity", "========reportWords===---p=" + praiseFlag);
        subscription = searchApi.praiseTopic(tid, praiseFlag)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .filter(new Func1<TopicPraiseObject, Boolean>() {
                    @Override
                    public Boolean call(TopicPraiseObject topicPraiseObject) {
                        Logger.info("MyCollectsActivity", "=================-==reportWordsObject.getC()=" + topicPraiseObject.getC());
                        return "0".equals(topicPraiseObject.getC().toString()) || "2001".equals(topicPraiseObject.getC().toString());
                    }
                })
                .subscribe(new Observer<TopicPraiseObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("MyCollectsActivity", "========reportWords===e=" + e);
                    }

                    @Override
                    public void onNext(TopicPraiseObject topicPraiseObject) {
                        handlePraise(topicPraiseObject);
                    }

                    public void handlePraise(TopicPraiseObject praiseObject) {


                        // The result can arrive after the activity has gone, so all UI work is
                        // skipped unless isAttached is set.
                        if (!isAttached) return;

                        TopicPraiseData topicPraiseData = praiseObject.getD();
                        if (topicPraiseData != null) {
                            String p = topicPraiseData.getP();
                            // Only a server-confirmed praise ("1") plays the animation. The holder
                            // type follows the same recommend/contentType rule as
                            // onActivityResult, using the values stored from the row that was just
                            // tapped.
                            if ("1".equals(p)) {

                                if (!"2".equals(recommend) && !"9".equals(contentType)) {
                                    TagsResultAdapter.TagSquareViewHolder holderSquare = adapter.getSquareHolder(position);
                                    PraiseAnimator.play(SearchTagResultActivity.this, holderSquare.mImagePraiseIcon, holderSquare.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);
                                } else {
                                    TagsResultAdapter.TagStyleViewHolder holderStyle = adapter.getStyleHolder(position);
                                    PraiseAnimator.play(SearchTagResultActivity.this, holderStyle.mImagePraiseIcon, holderStyle.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);
                                }
                            }

                            Logger.debug("MyCollectsActivity", "========reportWords===p=-------" + p);

                            // The state handed to the adapter is the server's p, not the flag that
                            // was sent.
                            if (items != null && items.size() > 0) {
                                adapter.setPraise(position, p);
                            }
                        }
                    }
                });
    }

    /**
     * Handles the results of detail screens opened with request code 104. A delete reported by the
     * detail screen removes the row. Otherwise the praise flag and the counts sent back are
     * written into items and straight into the visible view holder, without rebinding the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("SearchTagResultActivity", "onActivityResult==requestCode=" + requestCode);
        if (requestCode == 104) {
            if (requestCode == 104 && data != null && data.getExtras() != null) {
                String isTopicDel = data.getStringExtra("isTopicDel");
                // Delete path: the row index comes back as the string extra "position". A
                // non-negative index is removed from items and only that row is animated out, and
                // the method returns before the count update.
                if ("yes".equals(isTopicDel)) {

                    String posStr = data.getStringExtra("position");
                    int pos = Integer.parseInt(posStr);
                    if (pos >= 0) {
                        items.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        return;
                    } else {
                        Logger.debug("hahaha", "hahahhaha   pos = " + posStr);
                    }
                } else {
                    Logger.debug("hahaha", "isTopicDel = " + isTopicDel);
                }

                // Update path: the row index is read under "pos", the key the launchers stored it
                // under, together with the new praise flag and the raw counts.
                Bundle bundle = data.getExtras();
                String pos = bundle.getString("pos");
                String mPraise = bundle.getString("praise");
                String mPraiseCount = bundle.getString("praiseCount");
                String mCommentCount = bundle.getString("commentCount");

                // Display text is formatted by CountFormatter, while items keep the raw count
                // strings.
                String praiseCount = CountFormatter.formatCount(mPraiseCount);
                String commentCount = CountFormatter.formatCount(mCommentCount);

                Logger.debug("SearchTagResultActivity", "onActivityResult==pos=" + (pos == null ? "null" : pos));
                Logger.debug("SearchTagResultActivity", "onActivityResult==praiseCount=" + mPraiseCount);
                Logger.debug("SearchTagResultActivity", "onActivityResult==praise=" + mPraise);
                Logger.debug("SearchTagResultActivity", "onActivityResult==commentCount=" + mCommentCount);
                Logger.debug("SearchTagResultActivity", "onActivityResult==mRecommend=" + recommend);

                // Nothing is updated without a pos extra. The holder type uses the recommend and
                // contentType values stored when the detail screen was opened.
                if (StringUtils.isNotEmpty(pos)) {
                    int position = Integer.parseInt(pos);
                    items.get(position).setIsPraise(mPraise);
                    items.get(position).setCommentCount(mCommentCount);
                    if (!"2".equals(recommend) && !"9".equals(contentType)) {
                        TagsResultAdapter.TagSquareViewHolder holderSquare = adapter.getSquareHolder(position);
                        holderSquare.mTextCommentNum.setText(commentCount);
                        // Both branches set the same praise count text; only the praise icon
                        // differs, pressed for "1" and default otherwise.
                        if ("1".equals(mPraise)) {
                            holderSquare.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                            holderSquare.mTextPraiseNum.setText(praiseCount);
                            items.get(position).setPraiseCount(mPraiseCount);
                        } else {
                            holderSquare.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                            holderSquare.mTextPraiseNum.setText(praiseCount);
                            items.get(position).setPraiseCount(mPraiseCount);
                        }
                    } else {
                        TagsResultAdapter.TagStyleViewHolder holderStyle = adapter.getStyleHolder(position);
                        holderStyle.mTextCommentNum.setText(commentCount);
                        if ("1".equals(mPraise)) {
                            holderStyle.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                            holderStyle.mTextPraiseNum.setText(praiseCount);
                            items.get(position).setPraiseCount(mPraiseCount);
                        } else {
                            holderStyle.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                            holderStyle.mTextPraiseNum.setText(praiseCount);
                            items.get(position).setPraiseCount(mPraiseCount);
                        }
                    }
                }
            }
            // Reached for request code 104 unless the delete path has already returned.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_tag_result;
    }

    /**
     * Routes a row tap by the item's contentstyle. Styles 1, 3, 8, 14 and 11 open
     * TopicDetailActivity, 12 opens the live screen and 13 the long article screen, each for
     * result 104 with pos so that onActivityResult can update the row. Styles 6 and 7 open
     * WebViewActivity without a result, and 0 or any other style does nothing.
     */
    @Override
    public void onItemClick2(View view, int pos) {
        Bundle bundle;
        SearchTagResultItem item = items.get(pos);
        String contentstyle = item.getContentstyle();
        String contenttype = item.getContenttype();
        switch (contentstyle) {
            case "0":
                //sorry no supported
                break;
            case "1":
            case "3":
            case "8":
            case "14":
                String tid = item.getTid();

                // recommend and contentType are stored on the activity before launching, because
                // onActivityResult uses them later to pick the view holder type.
                recommend = item.getRecommend();
                contentType = item.getContenttype();
                bundle = new Bundle();
                bundle.putString("tid", tid);
                bundle.putString("pos", "" + pos);
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contenttype);
                // flag is 1 when a connection is present at launch and an offline value otherwise:
                // 6 here, 5 for style 11.
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_searchresult");
                openActivityForResult(TopicDetailActivity.class, bundle, 104);
                break;
            case "11":
                String mGifId = item.getTid();
                recommend = item.getRecommend();
                contentType = item.getContenttype();
                bundle = new Bundle();
                bundle.putString("tid", mGifId);
                bundle.putString("pos", "" + pos);
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contenttype);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 5);
                }
                bundle.putString("ref", "list_searchresult");
                openActivityForResult(TopicDetailActivity.class, bundle, 104);
                break;
            case "12":
                String mLiveId = item.getTid();
                recommend = item.getRecommend();
                contentType = item.getContenttype();
                bundle = new Bundle();
                bundle.putString("tid", mLiveId);
                bundle.putString("pos", "" + pos);
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contenttype);
                bundle.putString("ref", "list_searchresult");
                // For live items the title follows the start state in ExtContent. An empty isStart
                // counts as "2"; "0", "1" and "2" each map to a fixed title, and any other value
                // adds no title.
                ExtContent content = item.getmExtContent();
                if (content != null) {
                    String isStarts = content.getIsStart();
                    if (StringUtils.isEmpty(isStarts)) isStarts = "2";
                    if ("0".equals(isStarts)) {
                        bundle.putString("title", "未开始");
                    } else if ("1".equals(isStarts)) {
                        bundle.putString("title", "正在直播");
                    } else if ("2".equals(isStarts)) {
                        bundle.putString("title", "已结束");
                    }
                }
                openActivityForResult(LiveNewDetailActivity.class, bundle, 104);
                break;
            case "13":
                String mLongArticleId = item.getTid();
                recommend = item.getRecommend();
                contentType = item.getContenttype();
                bundle = new Bundle();
                bundle.putString("tid", mLongArticleId);
                bundle.putString("pos", "" + pos);
                bundle.putString("recommend", recommend);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_searchresult");
                bundle.putString("contentType", contenttype);
                openActivityForResult(LongArticleDetailActivity.class, bundle, 104);
                break;
            // Web items need ExtContent; without it the tap does nothing.
            case "6":
            case "7":
                ExtContent mExtContent = item.getmExtContent();
                if (mExtContent != null) {
                    bundle = new Bundle();
                    if ("6".equals(contentstyle)) {
                        String topicId = item.getTid();
                        // Style 6 builds its address from the watch URL with platform 2, the app's
                        // version name and the topic id as b. Style 7 uses the URL from ExtContent
                        // and sets h5Type from isTopic: "1" gives 3, "2" gives 2, and other values
                        // leave it unset.
                        bundle.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()) + "&b=" + topicId);
                        bundle.putInt("h5Type", 1);
                        bundle.putString("id", item.getTid());
                    } else if ("7".equals(contentstyle)) {
                        bundle.putString("path", mExtContent.getUrl());
                        String from = item.getIsTopic();
                        if ("1".equals(from)) {
                            bundle.putInt("h5Type", 3);
                        } else if ("2".equals(from)) {
                            bundle.putInt("h5Type", 2);
                        }
                        bundle.putString("id", item.getTid());
                    }
                    String title = item.getTitle();
                    String title2 = item.getTitle2();

                    // The page title falls back from title to title2, then to an empty string.
                    if (StringUtils.isNotEmpty(title)) {
                        bundle.putString("mTitle", title);
                    } else {
                        if (StringUtils.isNotEmpty(title2)) {
                            bundle.putString("mTitle", title2);
                        } else {
                            bundle.putString("mTitle", "");
                        }
                    }
                    bundle.putInt("from", 2);
                    bundle.putString("isPraise", item.getIsPraise());
                    bundle.putString("isFavor", item.getIsFavor());
                    bundle.putString("title2", item.getTitle2());
                    bundle.putString("sharePic", item.getSharePic());
                    bundle.putString("recommend", item.getRecommend());
                    bundle.putString("contentType", item.getContenttype());
                    openActivity(WebViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View mCurView, int pos) {

    }

    /**
     * Reports a page view on each resume unless another screen has set AppState's skip flag. The
     * flag is cleared here, so it skips a single resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppState.INSTANCE.isSkipPageRecord()) {
            AppState.INSTANCE.setSkipPageRecord(false);
        } else {

            PageRecord pr = new PageRecord();
            pr.setPageId("list_searchresult");
            pr.setType("list");

            // ref defaults to "list_taglist" when the intent supplied none.
            if (!TextUtils.isEmpty(ref))
                pr.setRef(ref);
            else
                pr.setRef("list_taglist");

            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), pr);

            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the stored subscription if it is still active.
        if ((subscription != null) && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Handles row menu actions from the adapter. params must hold an Integer under "position";
     * that row supplies the tid, the praise state, recommend and contentType, and the last two
     * overwrite the activity fields before the action runs. Share and praise need a stored session
     * id; without one, the login screen opens with request code 300.
     */
    @Override
    public void onItemAction(View mCurView, ProfileAction action, HashMap<String, Object> params) {


        // Session id from the user preferences; an empty value sends share and praise to the login
        // screen.
        String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
        if (params != null) {
            int position = (int) params.get("position");
            SearchTagResultItem bean = items.get(position);

            String tid = bean.getTid();
            String mPraise = bean.getIsPraise();
            String recommend1 = bean.getRecommend();
            String contentType1 = bean.getContenttype();

            recommend = recommend1;
            contentType = contentType1;

            switch (action) {
                case LIST_MENU_SHARE:
                    // The position and row are captured before the login check, so the dialog's
                    // delete callback can use them later.
                    clickedPosition = position;
                    if (bean != null) {
                        setCurrentItem(bean);
                        userId = bean.getUserId();
                        recommend1 = bean.getRecommend();
                        contentType1 = bean.getContenttype();

                    }
                    if (StringUtils.isEmpty(sid)) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle, 300);
                        return;
                    }

                    ShareDialog shareDialog = new ShareDialog(this);
                    String title = currentItem.getTitle();
                    String title2 = currentItem.getTitle2();
                    // An empty title falls back to title2, and the share text uses the same
                    // fallback.
                    if (StringUtils.isEmpty(title)) {
                        title = title2;
                    }
                    String url = ApiAddresses.shareTopicUrl + currentItem.getTid();
                    String im = currentItem.getSharePic();
                    shareDialog.setShareContent(StringUtils.isEmpty(title) ? title2 : title, title2, url, im, contentType1, recommend1);

                    // This activity is registered as the dialog's reward listener only for rows
                    // that carry reward data.
                    if (currentItem.getReward() != null) {
                        shareDialog.setRewardListener(this, position);
                    }
                    shareDialog.prepareShare(recommend1, currentItem.getUserId(), tid, new ShareDialog.ShareResultListener() {
                        @Override
                        public void onActionResult(boolean isDelete, String mMsg) {
                            if (isDelete) {
                                if (items != null && items.size() > 0) {
                                    // On delete, the row object is removed from items by identity,
                                    // while the adapter is told about clickedPosition.
                                    items.remove(currentItem);
                                    adapter.notifyItemRemoved(clickedPosition);
                                }
                            }
                        }

                        @Override
                        public void onDeleteResult(boolean isDeleteSuccess, String mTid) {
                        }
                    });
                    shareDialog.createDialog().show();
                    break;
                case LIST_MENU_COMMENT:
                    Logger.debug("SearchTagResultActivity", "onActivityResult==position=======--=============" + position);
                    // The comment action opens the same screens as a row tap but adds pushType 2;
                    // for style 13 the offline flag is 5 instead of 6.
                    String contentstyle = bean.getContentstyle();
                    switch (contentstyle) {
                        case "1":
                        case "3":
                        case "8":
                        case "14":
                            Logger.debug("SearchTagResultActivity", "onActivityResult==mRecommend====================" + recommend);
                            Bundle bundle = new Bundle();
                            bundle.putString("tid", tid);
                            bundle.putString("pos", "" + position);
                            bundle.putInt("pushType", 2);
                            bundle.putString("recommend", recommend1);
                            bundle.putString("contentType", contentType1);
                            if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                bundle.putInt("flag", 1);
                            } else {
                                bundle.putInt("flag", 6);
                            }
                            bundle.putString("ref", "list_searchresult");
                            openActivityForResult(TopicDetailActivity.class, bundle, 104);
                            break;
                        case "0":
                            //sorry no supported
                            break;
                        case "13":
                            Bundle bundleT = new Bundle();
                            bundleT.putString("tid", tid);
                            bundleT.putString("pos", "" + position);
                            bundleT.putString("recommend", recommend1);
                            if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                bundleT.putInt("flag", 1);
                            } else {
                                bundleT.putInt("flag", 5);
                            }
                            bundleT.putInt("pushType", 2);
                            bundleT.putString("contentType", contentType);
                            bundleT.putString("ref", "list_searchresult");
                            openActivityForResult(LongArticleDetailActivity.class, bundleT, 104);
                            break;
                        case "12":
                            Bundle bundleY = new Bundle();
                            bundleY.putString("tid", tid);
                            bundleY.putString("pos", "" + position);
                            bundleY.putString("recommend", recommend1);
                            bundleY.putString("contentType", contentType1);
                            bundleY.putString("ref", "list_searchresult");
                            bundleY.putInt("pushType", 2);
                            ExtContent contentY = bean.getmExtContent();
                            if (contentY != null) {
                                String isStarts = contentY.getIsStart();
                                if (StringUtils.isEmpty(isStarts)) isStarts = "2";
                                if ("0".equals(isStarts)) {
                                    bundleY.putString("title", "未开始");
                                } else if ("1".equals(isStarts)) {
                                    bundleY.putString("title", "正在直播");
                                } else if ("2".equals(isStarts)) {
                                    bundleY.putString("title", "已结束");
                                }
                            }
                            openActivityForResult(LiveNewDetailActivity.class, bundleY, 104);
                            break;
                        case "11":
                            Logger.debug("SearchTagResultActivity", "onActivityResult==mRecommend====================" + recommend);
                            Bundle bundle_11 = new Bundle();
                            bundle_11.putString("tid", tid);
                            bundle_11.putString("pos", "" + position);
                            bundle_11.putInt("pushType", 2);
                            bundle_11.putString("recommend", recommend1);
                            bundle_11.putString("contentType", contentType1);
                            if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                bundle_11.putInt("flag", 1);
                            } else {
                                bundle_11.putInt("flag", 5);
                            }
                            bundle_11.putString("ref", "list_searchresult");
                            openActivityForResult(TopicDetailActivity.class, bundle_11, 104);
                            break;
                        case "6":
                        case "7":
                            ExtContent mExtContent = bean.getmExtContent();
                            if (mExtContent != null) {
                                Bundle bundle_67 = new Bundle();
                                if ("6".equals(contentstyle)) {
                                    String topicId = bean.getTid();
                                    bundle_67.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()) + "&b=" + topicId);
                                    bundle_67.putInt("h5Type", 1);
                                    bundle_67.putString("id", bean.getTid());
                                } else if ("7".equals(contentstyle)) {
                                    bundle_67.putString("path", mExtContent.getUrl());
                                    String from = bean.getIsTopic();
                                    if ("1".equals(from)) {
                                        bundle_67.putInt("h5Type", 3);
                                    } else if ("2".equals(from)) {
                                        bundle_67.putInt("h5Type", 2);
                                    }
                                    bundle_67.putString("id", bean.getTid());
                                }
                                String title6 = bean.getTitle();
                                String title62 = bean.getTitle2();

                                if (StringUtils.isNotEmpty(title6)) {
                                    bundle_67.putString("mTitle", title6);
                                } else {
                                    if (StringUtils.isNotEmpty(title62)) {
                                        bundle_67.putString("mTitle", title62);
                                    } else {
                                        bundle_67.putString("mTitle", "");
                                    }
                                }
                                bundle_67.putInt("from", 2);
                                bundle_67.putString("isPraise", bean.getIsPraise());
                                bundle_67.putString("isFavor", bean.getIsFavor());
                                bundle_67.putString("title2", bean.getTitle2());
                                bundle_67.putString("sharePic", bean.getSharePic());
                                bundle_67.putString("recommend", bean.getRecommend());
                                bundle_67.putString("contentType", bean.getContenttype());
                                openActivity(WebViewActivity.class, bundle_67);
                            }
                            break;
                    }
                    break;
                case LIST_MENU_PRAISE:
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivityForResult(LoginActivity.class, bundle, 300);
                        return;
                    }

                    String p;
                    // Sends the opposite of the current state: praised ("1") sends "0", anything
                    // else sends "1". The tid is wrapped in a one-element JSON array, for example
                    // 42 becomes ["42"].
                    if ("1".equals(mPraise)) {
                        p = "0";
                    } else {
                        p = "1";
                    }
                    JSONArray array = new JSONArray();
                    array.put(tid);
                    praiseTopic(array.toString(), p, position);
                    break;
                case LIST_EMPTY:
                    Logger.debug("SearchTagResultActivity", "onActivityResult==position====================" + position);
                    Logger.debug("SearchTagResultActivity", "onActivityResult==mRecommend==================--==" + recommend);
                    // Opens the topic detail with the row's data, like a tap on a style-1 row but
                    // without ref.
                    Bundle bundle_empy = new Bundle();
                    bundle_empy.putString("tid", tid);
                    bundle_empy.putString("pos", "" + position);
                    bundle_empy.putString("recommend", recommend1);
                    bundle_empy.putString("contentType", contentType1);
                    if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                        bundle_empy.putInt("flag", 1);
                    } else {
                        bundle_empy.putInt("flag", 6);
                    }
                    openActivityForResult(TopicDetailActivity.class, bundle_empy, 104);
                    break;
            }
        }
    }


    /**
     * Starts the reward flow for a row. It needs both a session id and a user id, refuses a reward
     * for the user's own item, and builds the awards dialog from the item's reward data; rows
     * without reward data do nothing.
     */
    @Override
    public void onReward(int pos) {
        final SearchTagResultItem item = items.get(pos);
        if (item != null) {

            String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
            if (StringUtils.isEmpty(sid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivityForResult(LoginActivity.class, bundle, 300);
            } else {
                String uid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
                if (StringUtils.isEmpty(uid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 300);
                    openActivityForResult(LoginActivity.class, bundle, 300);
                } else if (uid.equals(item.getUserId())) {
                    ToastUtils.show(this, "自己不能给自己打赏");
                } else {

                    Reward reward = item.getReward();
                    if (reward != null) {

                        ArrayList<AwardsPrice> prices = new ArrayList<AwardsPrice>();

                        AwardsPeople people = new AwardsPeople();
                        people.setUserId(item.getUserId());
                        people.setHead(item.getHead());
                        people.setNick(item.getNick());

                        String desc = reward.getContent();
                        ArrayList<Price> tmps = reward.getPrice();
                        // Each price is converted for display; a missing or empty price list still
                        // opens the dialog, just with no options.
                        if (tmps != null && tmps.size() > 0) {
                            for (int i = 0; i < tmps.size(); i++) {

                                Price _tmp = tmps.get(i);

                                AwardsPrice p = new AwardsPrice();
                                // Prices arrive in units of one hundredth and are shown with two
                                // decimals: "500" becomes 5.0 and then "5.00".
                                p.setPrice(new DecimalFormat("0.00").format(Float.valueOf(_tmp.getPrice()) / 100.0F));
                                // The prefix is added only when the description does not already
                                // start with it.
                                if(!_tmp.getDesc().startsWith("打赏")){
                                    p.setDesc("打赏"+_tmp.getDesc());
                                }else{
                                    p.setDesc(_tmp.getDesc());
                                }
                                prices.add(p);
                            }
                        }

                        final AwardsDialogFragment dialog = new AwardsDialogFragment();
                        Bundle bd = new Bundle();
                        bd.putString("awardDesc", desc);
                        bd.putParcelableArrayList("price", prices);
                        bd.putParcelable("awards", people);
                        dialog.setArguments(bd);
                        dialog.show(getSupportFragmentManager(), "awardDialogFragment");
                        dialog.setTipsListener(new AwardsDialogFragment.TipsClickListener() {
                            @Override
                            public void onTipsClick() {
                                dialog.dismiss();
                            }
                        });
                        // The dialog returns the chosen amount in display units, which is scaled
                        // back by 100 and rounded: "5.00" gives 500.0 and is sent as "500.0".
                        dialog.setPayInfoListener(new PayInfoListener() {
                            @Override
                            public void onPayInfo(String info) {
                                Double d = Double.valueOf(info);
                                d = (double) Math.round(d * 100);
                                String temp = String.valueOf(d);
                                submitPay(item.getTid(), item.getUserId(), temp);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Places the pay order through PayRequest with the stored uid and session id; the item
     * author's id goes in as the channel argument. Results go to payHandler, which handles them on
     * the main thread.
     */
    private void submitPay(String tid, String channel, String totalFee) {

        String id = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
        String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
        PayRequest.send(ApiAddresses.wxPayUrl, tid, totalFee, channel, id, sid, new PayRequest.PayCallback() {

            @Override
            public void onPayResult(boolean isSuccessful, int code, PayInfo info) {

                if (isSuccessful) {
                    Message msg = payHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pay", info);
                    msg.setData(bundle);
                    msg.what = 0;
                    payHandler.sendMessage(msg);
                } else {
                    // On failure, PayRequest's code becomes the message's what, and payHandler
                    // shows the failure toast for any value other than 0.
                    payHandler.sendEmptyMessage(code);
                }
            }

        });
    }

    /**
     * Copies the server's order fields into a PayReq and hands it to the WeChat app. This happens
     * only when the client reports a supported API level at or above the fixed threshold.
     * Otherwise ShareSDK's Wechat platform tells an installed client that is too old apart from a
     * missing one, so the toast can differ.
     */
    public void launchWeChatPay(PayInfo info) {

        if (wxApi != null && wxApi.getWXAppSupportAPI() >= 570425345) {//使用微信支付
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.partnerId = info.getPartnerId();
            req.prepayId = info.getPrepayId();
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.packageValue = info.getPackageValue();
            req.sign = info.getSign();
            req.extData = "";
            wxApi.sendReq(req);
        } else {
            Platform mPlatform = ShareSDK.getPlatform("Wechat");
            if (mPlatform != null && mPlatform.isClientValid()) {
                String mgs = "当前微信版本不支持支付";
                ToastUtils.show(this, mgs);
            } else {
                String mgs = "您未安装微信客户端";
                ToastUtils.show(this, mgs);
            }
        }
    }
}
