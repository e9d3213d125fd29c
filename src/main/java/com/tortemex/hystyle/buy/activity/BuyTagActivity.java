/*
 * Shows a pull-to-refresh list of topics that match one tag, loaded page by page from the search
 * API, and lets the user open, like, comment on, share or delete items. onCreate reads the tag
 * text and id from the intent, installs the ad-supplied refresh and load-more indicators, and
 * calls loadFirstPage when the network is up. Pull gestures call loadFirstPage or loadMore. Each
 * of these installs a fresh Observer and hands it to fetchTags. tagItems is the list the adapter
 * displays, so every load, removal and praise change edits it in place and then notifies the
 * adapter. Results from the detail screen (request 219) and from login (request 215) come back
 * through onActivityResult, which patches or reloads the list.
 */
package com.tortemex.hystyle.buy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.adapter.BuyTagAdapter;
import com.tortemex.hystyle.buy.api.BuyApi;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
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

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The two listener interfaces let the adapter call back here: ItemClickListener for row taps and
 * ItemActionListener for the like, comment and share buttons. Both are attached when an adapter is
 * built.
 */
public class BuyTagActivity extends BaseStyleActivity implements ItemClickListener, ItemActionListener {
    @Bind(R.id.pullToRefreshLayout_buy_tag)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Not bound from the layout: onCreate takes it from mPullToRefreshLayout.getPullableView(), so
     * it is null before onCreate runs.
     */
    PullableRecyclerView recyclerView;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;
    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearTopicEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_top_publish_right)
    TextView tvTopRight;

    private String tagId;
    private String tagContent;
    int selectedPosition;
    /**
     * Starts as the activity, but onCreate replaces it with GlobalConfig.getContext(). Later
     * network checks, preference reads and attachContext(context) use that replacement.
     */
    private Context context = this;
    private BuyTagAdapter adapter;

    /**
     * The filter in reportPraise writes the response code here, and onNext then reads it to tell
     * code "2001" apart from "0".
     */
    private String praiseCode = null;
    private BuyApi tagService;
    private OwnApi praiseService;
    /**
     * Holds only the most recent request. Each fetchTags or reportPraise call overwrites it, so
     * onDestroy cancels only the last one started.
     */
    private Subscription subscription;
    /**
     * Used by the adapter as its data, so edits here show on screen after a notify call.
     * loadFirstPage replaces its contents, loadMore appends to it, and deletions remove entries by
     * position.
     */
    private ArrayList<SearchTagResultItem> tagItems;
    private com.facebook.drawee.interfaces.DraweeController loadingController;
    private SearchTagResultItem selectedItem;

    /**
     * The next page number loadMore asks for. loadFirstPage requests page 0 and resets this to 1,
     * and each non-empty load-more adds one. Example: the first load fetches p=0 and sets page=1;
     * a pull-up then fetches p=1 and sets page=2.
     */
    private int page = 1;
    /**
     * Stats referrer, read from the "ref" extra in onCreate. An empty value makes onResume fall
     * back to "list_purchase".
     */
    private String ref = "";

    /**
     * Passed to AdManager.reportExposure on each pull and then set true, so only the first pull
     * gesture reports false.
     */
    private boolean refreshed = false;

    public void setSelectedItem(SearchTagResultItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @OnClick({R.id.linear_nonet_content_container})
    public void noNetReload() {
        boolean isNetOn = NetworkUtils.isNetworkAvailable(context);
        if (isNetOn) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // getAnimatable() returns null until Fresco has decoded the GIF, so starting the
            // animation is guarded at both levels.
            if (loadingController != null) {
                Animatable animatable;
                if ((animatable = loadingController.getAnimatable()) != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        } else {
            showNoNetView();
        }
    }

    /**
     * Shows the no-network container and hides the loading container. The loading GIF is stopped
     * one second later rather than immediately.
     */
    private void showNoNetView() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // new Handler() binds to the calling thread's looper. Callers here run on the main thread
        // (onCreate, taps, and observers that observe on the main thread), so the stop runs on the
        // UI thread.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each API service is created only if it is not already set.
        if (tagService == null) {
            tagService = ApiClient.createService(BuyApi.class);
        }
        if (praiseService == null) {
            praiseService = ApiClient.createService(OwnApi.class);
        }
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        // The list is emptied on every create, so the offline check further down sees zero items.
        tagItems.clear();
        // "content" is both the page title and the search query passed to fetchTags. "tagId" is
        // used only to build the stats page id and the detail ref string.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tagContent = extras.getString("content");
            tagId = extras.getString("tagId");
        }
        setPageTitle(tagContent);
        showBackIcon(true);
        context = GlobalConfig.getContext();

        // Each AdBackModle carries either a GifDrawable or a View in objView, chosen by isGif. The
        // casts below must follow that flag, or they throw ClassCastException.
        AdBackModle headerAd = AdManager.buildRefreshBackground(this);
        AdBackModle footerAd = AdManager.buildLoadingBackground(this);

        if (headerAd.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) headerAd.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) headerAd.objView);
        }

        if (footerAd.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) footerAd.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) footerAd.objView);
        }

        //获取PullableRecyclerView
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setScrollY(2);

        // The loading container is shown before any request, so a slow first load shows the
        // spinner rather than a blank list.
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // autoPlayAnimations starts the asset GIF once it is decoded. The controller is kept in a
        // field so noNetReload and showNoNetView can start and stop it later.
        loadingController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);

        // tagItems was cleared above and is never null here, so when offline the else-branch
        // condition holds and the no-network view is shown.
        boolean isNetOn = NetworkUtils.isNetworkAvailable(context);
        if (isNetOn) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable animatable;
                if ((animatable = loadingController.getAnimatable()) != null) {
                    animatable.start();
                }
            }
            loadFirstPage();
        } else if (tagItems == null || tagItems.size() == 0 || tagItems.size() == 1) {
            showNoNetView();
        }

        // Each gesture is ignored once the activity is no longer alive. When offline, the gesture
        // is closed at once with a toast, because no request will finish it. Online or not, the
        // pull reports an ad exposure.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (isAlive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadFirstPage();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isAlive) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadMore();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(refreshed);
                    refreshed = true;
                }
            }
        });
        // ref is read after the listener is set. onResume runs after onCreate, so the first stats
        // report already sees it.
        if (extras != null) {
            ref = extras.getString("ref");
        }

    }


    // Requests one page of the tag search; only responses with code "0" reach the subscriber.
    private void fetchTags(Observer<SearchTagResultData> subscriber, int p) {
        String regex = tagContent;
        // subscribeOn(io) puts the network call on a background thread, while
        // observeOn(mainThread) moves filter, map and the Observer onto the UI thread, so the
        // subscriber may touch views. Responses whose code is not "0" are dropped, so the
        // subscriber then gets only onCompleted: loading is hidden and the gesture ends, but the
        // list is left unchanged.
        subscription = tagService.search(p, regex, 4)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<SearchTagResultObject, Boolean>() {
                    @Override
                    public Boolean call(SearchTagResultObject tagResultObject) {
                        return "0".equals(tagResultObject.getC().toString());
                    }
                })
                .map(new Func1<SearchTagResultObject, SearchTagResultData>() {
                    @Override
                    public SearchTagResultData call(SearchTagResultObject tagResultObject) {
                        return tagResultObject.getD();
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Replaced by each loadFirstPage or loadMore. Only the latest Observer is referenced here;
     * earlier ones still receive their own request's events.
     */
    private Observer<SearchTagResultData> searchSubscriber;

    private void loadFirstPage() {
        // Every callback checks isAlive, so a response that arrives after the activity is gone
        // does not touch its views.
        searchSubscriber = new Observer<SearchTagResultData>() {
            @Override
            public void onCompleted() {
                if (isAlive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isAlive) {
                    String es = throwable.toString();
                    // The timeout toast is shown only when the error's string form names a DNS or
                    // timeout exception. Every error, whatever its cause, shows the no-network
                    // view and ends the refresh gesture.
                    if (es.contains("GaiException") || es.contains("SocketTimeoutException") || es.contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    showNoNetView();
                    mPullToRefreshLayout.refreshFinish(0);
                    Logger.debug("see", "===================---==onError==" + throwable);
                }
            }

            @Override
            public void onNext(SearchTagResultData data) {
                if (isAlive) {
                    if (data != null) {
                        ArrayList<SearchTagResultItem> docs = data.getDocs();
                        String numFoundString = data.getNumFound();
                        // Example: numFound "37" sets the top-right text to "37条" with a content
                        // icon on its left. null or "0" hides the view.
                        if (numFoundString != null && !"0".equals(numFoundString)) {

                            tvTopRight.setText(numFoundString + "条");
                            tvTopRight.setVisibility(View.VISIBLE);
                            tvTopRight.setTextColor(getResources().getColor(R.color.black));
                            Drawable left = getResources().getDrawable(R.drawable.icon_content);
                            // Bounds must be set explicitly, because setCompoundDrawables draws
                            // using the drawable's bounds and not its intrinsic size.
                            left.setBounds(0, 0, 40, 48);
                            tvTopRight.setCompoundDrawables(left, null, null, null);
                            tvTopRight.setCompoundDrawablePadding(5);
                        } else {
                            tvTopRight.setVisibility(View.GONE);
                        }
                        if (docs != null && docs.size() > 0) {

                            // The list is replaced and a new adapter is built on every successful
                            // first load. page is reset to 1, so the next loadMore asks for the
                            // page after page 0.
                            tagItems.clear();
                            tagItems.addAll(docs);
                            adapter = new BuyTagAdapter(BuyTagActivity.this, tagItems, numFoundString);
                            adapter.setActionListener((ItemActionListener) BuyTagActivity.this);
                            adapter.setItemClickListener((ItemClickListener) BuyTagActivity.this);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            page = 1;
                        } else {
                            // An empty result shows the empty view but leaves tagItems as it was,
                            // so any rows already loaded stay in the list.
                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("暂时没有内容，稍后来再来逛街吧~");
                        }
                    } else {
                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("有点小问题，稍后试试吧");
                    }
                }
            }
        };
        // The first page is requested as 0, while loadMore starts from page 1.
        fetchTags(searchSubscriber, 0);
    }

    /**
     * Builds the adapter in onNext if no first page has loaded yet.
     */
    private void loadMore() {
        // Unlike loadFirstPage, every error shows the timeout toast and keeps the current list
        // visible, without switching to the no-network view.
        searchSubscriber = new Observer<SearchTagResultData>() {
            @Override
            public void onCompleted() {
                if (isAlive) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isAlive) {
                    showToast("网络超时，稍后再试试吧。");
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    Logger.debug("see", "===================---==onError==" + throwable);
                }
            }

            @Override
            public void onNext(SearchTagResultData data) {
                if (isAlive) {
                    if (data != null) {
                        ArrayList<SearchTagResultItem> docs = data.getDocs();
                        if (docs != null && docs.size() > 0) {

                            // New items are appended to the shared list. A new adapter is built
                            // only when none exists yet; otherwise the current one is notified.
                            tagItems.addAll(docs);
                            if (adapter == null) {
                                adapter = new BuyTagAdapter(BuyTagActivity.this, tagItems, data.getNumFound());
                                adapter.setActionListener((ItemActionListener) BuyTagActivity.this);
                                adapter.setItemClickListener((ItemClickListener) BuyTagActivity.this);
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // page advances only after a non-empty page, so an empty response
                            // leaves the same page number to be requested on the next pull.
                            page++;
                            Logger.debug("see", "===================---==onNext=p=" + page);
                        } else {
                            showToast("没有更多数据了");
                        }
                    } else {
                        showToast("没有更多数据了");
                    }
                }
            }
        };
        fetchTags(searchSubscriber, this.page);
    }

    /**
     * Sends a praise change for one topic. p is 1 from FOLLOW_FANS_00 and 0 from FOLLOW_FANS_01.
     * The id is wrapped in a one-element list and sent in its toString form: id "abc" is sent as
     * "[abc]".
     */
    private void reportPraise(String id, final int p, final int position) {
        Logger.debug("hahay", "paiseReported   p = " + p);
        if (praiseService == null) {
            praiseService = ApiClient.createService(OwnApi.class);
        }
        List<String> tid = new ArrayList<>();
        tid.add(id);
        Logger.debug("MyCollectsActivity", "========reportWords===---tid=" + tid);
        Logger.debug("MyCollectsActivity", "========reportWords===---p=" + p);
        // Only codes "0" and "2001" pass the filter; any other code drops the response. Code
        // "2001" also triggers attachContext with the activity inside the filter, before onNext
        // runs.
        subscription = praiseService.praiseTopic(tid.toString(), p).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new Func1<TopicPraiseObject, Boolean>() {
            @Override
            public Boolean call(TopicPraiseObject reportWordsObject) {
                Logger.info("MyCollectsActivity", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                praiseCode = reportWordsObject.getC().toString();
                if ("2001".equals(praiseCode)) {
                    attachContext(BuyTagActivity.this);
                }
                return "0".equals(praiseCode) || "2001".equals(praiseCode);
            }
        }).subscribe(new Observer<TopicPraiseObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(TopicPraiseObject reportWordsObject) {
                if (isAlive) {
                    Logger.debug("hahay", "onNext");
                    // With "2001", onNext calls attachContext again, this time with the stored
                    // context, and changes no rows. With "0", the returned praise flag is applied
                    // to the row at the captured position.
                    if ("2001".equals(praiseCode)) {
                        attachContext(context);
                    } else {
                        TopicPraiseData reportWordsData = reportWordsObject.getD();
                        if (reportWordsData != null) {
                            String isPraise = reportWordsData.getP();
                            Logger.debug("MyCollectsActivity", "========reportWords===p=-------" + isPraise);
                            if (tagItems != null && tagItems.size() > 0) {
                                Logger.debug("hahay", "changePraiseData p = " + isPraise);
                                adapter.updatePraise(position, isPraise);
                            }
                        }
                    }
                }

            }
        });
    }


    @Override
    public void onItemClick2(View v, int pos) {
        SearchTagResultItem item = tagItems.get(pos);
        String tId = item.getTid();
        Bundle bundle = new Bundle();
        String recommend = item.getRecommend();
        String contentType = item.getContenttype();
        bundle.putString("tid", tId);
        bundle.putString("pos", "" + pos);
        bundle.putString("recommend", recommend);
        bundle.putInt("pushType", 1);
        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
            bundle.putInt("flag", 1);
        } else {
            bundle.putInt("flag", 5);
        }
        // The ref combines the list prefix with tagId, matching the page id that onResume reports.
        bundle.putString("ref", "list_purchase_" + tagId);
        bundle.putString("contentType", contentType);
        launchForResult(TopicDetailActivity.class, bundle, 219);

    }

    @Override
    public void onItemLongClick(View v, int pos) {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_tag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 219 and 215 are handled. Any other code also skips the super call at
        // the end.
        if (requestCode == 219 || requestCode == 215) {
            if (requestCode == 219) {
                if (data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // When the detail screen reports a deletion, the row named by the
                        // "position" extra is removed, and the method returns before the praise
                        // sync and the super call.
                        String isTopicDel = data.getStringExtra("isTopicDel");
                        if ("yes".equals(isTopicDel)) {
                            String posString = data.getStringExtra("position");
                            int pos = Integer.parseInt(posString);
                            if (pos >= 0) {
                                tagItems.remove(pos);
                                adapter.notifyItemRemoved(pos);
                                return;
                            } else {
                                Logger.debug("hahaha", "hahahhaha   pos = " + posString);
                            }
                        } else {
                            Logger.debug("hahaha", "isTopicDel = " + isTopicDel);
                        }
                        // Otherwise the "pos" extra selects the row, whose praise flag, praise
                        // count and comment count are copied into both the model and the visible
                        // ViewHolder, so the row updates without rebinding.
                        Bundle bundle = data.getExtras();
                        String pos = bundle.getString("pos");
                        String praise = bundle.getString("praise");
                        String praiseCount = bundle.getString("praiseCount");
                        String commentCount = bundle.getString("commentCount");

                        if (StringUtils.isNotEmpty(pos)) {
                            int p = Integer.parseInt(pos);

                            BuyTagAdapter.SearchViewHolder holder = adapter.getViewHolder(p);
                            tagItems.get(p).setIsPraise(praise);
                            tagItems.get(p).setCommentCount(commentCount);
                            holder.mTextCommentNum.setText(commentCount);
                            // "1" selects the pressed like icon, and any other value selects the
                            // default icon. Both branches format and store the same praiseCount.
                            if ("1".equals(praise)) {
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                holder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                tagItems.get(p).setPraiseCount(praiseCount);
                            } else {
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                                holder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));
                                tagItems.get(p).setPraiseCount(praiseCount);
                            }
                        }
                    }
                }
            }
            // After login returns result 216, a non-empty sid means the user is now signed in, so
            // the first page is reloaded.
            if (requestCode == 215 && resultCode == 216) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String sid = bundle.getString("sid");
                    String uid = bundle.getString("uid");
                    // Only whether sid is present is logged, never its value.
                    Logger.debug("see", "onActivityResult==sid=" + (TextUtils.isEmpty(sid) ? "" : "***"));
                    Logger.debug("see", "onActivityResult==uid=" + uid);
                    if (!TextUtils.isEmpty(sid)) {
                        loadFirstPage();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the last request started; earlier ones are not tracked.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is consumed here, so exactly one resume goes unreported, and later resumes
        // report again.
        if (AppState.INSTANCE.isSkipNextRecord()) {
            AppState.INSTANCE.setSkipNextRecord(false);
        } else {

            // The page view is recorded under "list_purchase_" plus tagId, with the intent's ref
            // or "list_purchase" as its source.
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_purchase_" + tagId);
            pageRecord.setType("list");
            if (!TextUtils.isEmpty(ref)) {
                pageRecord.setRef(ref);
            } else {
                pageRecord.setRef("list_purchase");
            }
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }

    @Override
    public void onItemAction(View v, ProfileAction action, HashMap<String, Object> item) {
        if (item != null) {
            final String tid = String.valueOf(item.get("tid"));
            final String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
            final int position = (int) item.get("position");
            switch (action) {
                // FOLLOW_FANS_00 sends praise value 1 and FOLLOW_FANS_01 sends 0, both for the row
                // at position.
                case FOLLOW_FANS_00:
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        launchForResult(LoginActivity.class, bundle, 300);
                        return;
                    } else {
                        Logger.debug("hahay", "FOLLOW_FANS_00____________________________");
                        reportPraise(tid, 1, position);
                    }
                    break;
                case FOLLOW_FANS_01:
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        launchForResult(LoginActivity.class, bundle, 300);
                        return;
                    } else {
                        Logger.debug("hahay", "FOLLOW_FANS_01____________________________");
                        reportPraise(tid, 0, position);
                    }
                    break;
                // Opens the same detail screen as a row tap, but with pushType 2 and no ref extra.
                // The result comes back through request 219 in the same way.
                case LIST_MENU_COMMENT:
                    if (item != null) {
                        int posistion = (int) item.get("position");
                        SearchTagResultItem itemt = tagItems.get(posistion);
                        String recommend = itemt.getRecommend();
                        String contentType = itemt.getContenttype();
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("pos", "" + position);

                        bundle.putInt("pushType", 2);
                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            bundle.putInt("flag", 1);
                        } else {
                            bundle.putInt("flag", 5);
                        }
                        bundle.putString("recommend", recommend);
                        bundle.putString("contentType", contentType);
                        launchForResult(TopicDetailActivity.class, bundle, 219);
                    }
                    break;
                // The selected item and position are recorded before the login check, so they are
                // set even when the user is sent to log in instead.
                case LIST_MENU_SHARE:
                    if (item != null) {
                        SearchTagResultItem searchTagItem = tagItems.get(position);
                        String recommend = searchTagItem.getRecommend();
                        String contentType = searchTagItem.getContenttype();
                        selectedPosition = position;
                        if (searchTagItem != null)
                            setSelectedItem(searchTagItem);
                        if (StringUtils.isEmpty(sid)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 300);
                            launchForResult(LoginActivity.class, bundle, 300);
                            return;
                        }
                        ShareDialog dialog = new ShareDialog(this);
                        String video = selectedItem.getTitle();
                        String shareTitle = selectedItem.getTitle2();
                        // The share URL is the share base address plus the topic id. The title is
                        // getTitle() unless that is empty, in which case it is getTitle2().
                        String url = ApiAddresses.shareTopicUrl + selectedItem.getTid();
                        String shareThumb = selectedItem.getSharePic();
                        String title = StringUtils.isEmpty(video) ? shareTitle : video;
                        dialog.setShareContent(title, shareTitle, url, shareThumb, contentType, recommend);
                        // A successful delete from the share dialog removes the row at the
                        // captured position and shows the empty view once the list is empty.
                        dialog.prepareShare(recommend, selectedItem.getUserId(), tid, new ShareDialog.ShareResultListener() {
                            @Override
                            public void onDeleteResult(boolean succeeded, String detail) {
                                if (succeeded) {
                                    if (tagItems != null && tagItems.size() > 0) {
                                        tagItems.remove(position);
                                        adapter.notifyItemRemoved(position);
                                        if (tagItems == null || tagItems.size() == 0) {
                                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onActionResult(boolean succeeded, String detail) {

                            }
                        });
                        dialog.createDialog().show();
                    }
                    break;
            }
        }


    }
}
