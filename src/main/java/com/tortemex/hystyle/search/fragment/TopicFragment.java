/*
 * Shows topic search results for a keyword in a pull-to-refresh list and handles the actions on
 * each row. onViewCreated reads the keyword, puts a placeholder row at index 0 of items and calls
 * loadTopics. Pull-to-refresh reloads page 0 and pull-up calls loadMoreTopics; both go through
 * requestTopics, which stores the response code in the shared resultCode field before the
 * subscriber reads it. Taps open detail, web, live, long-article, login or share screens, and
 * screens opened with request code 219 report deletions and new counts back through
 * onActivityResult. Rewards run from onReward through requestPayment and handler to sendWeChatPay.
 */
package com.tortemex.hystyle.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.model.reward.Price;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.search.adapter.TopicsAdapter;
import com.tortemex.hystyle.search.api.SearchService;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicData;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicItem;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The fragment is its adapter's item-click and row-action listener and the share dialog's reward
 * listener, so all row interaction comes back to this class.
 */
public class TopicFragment extends LiveBase implements ItemClickListener, ShareDialog.RewardListener, ProfileActionListener {


    /**
     * Plays the small looping GIF while the first page loads; its animation is driven through
     * loadingController.
     */
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    /**
     * Application context from GlobalConfig, used for network checks and preference reads rather
     * than the hosting activity.
     */
    private Context context;

    private IWXAPI wxApi;

    @Bind(R.id.pullToRefreshLayout_search_topic)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Holds whichever request was started last, topic search or praise, since both assign it;
     * onDestroy can only cancel that one.
     */
    private Subscription subscription;
    /**
     * Replaced on every load so each request gets its own handlers for first-page or next-page
     * results.
     */
    private Subscriber<SearchTopicData> subscriber;

    /**
     * Taken from the pull-to-refresh layout in onViewCreated, not bound by id.
     */
    PullableRecyclerView recyclerView;

    private SearchService searchService;
    private OwnApi praiseService;

    /**
     * Index 0 is always the placeholder row whose liststyle is "-10", so result rows start at
     * index 1 and positions from the adapter count the placeholder.
     */
    private ArrayList<SearchTopicItem> items;
    private TopicsAdapter adapter;

    /**
     * Read from the "content" argument; a missing argument leaves it null and the search is sent
     * with null.
     */
    private String searchKeyword;

    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearEmpty;
    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;

    private String startId = "0";
    int selectedPosition;// 记录当前点击位置

    /**
     * Next page to request on load more; loadTopics sets it to 1 after page 0 succeeds and each
     * appended page adds one.
     */
    private int pageIndex = 0;
    /**
     * Total hit count from the first page response, handed to the adapter when it is built.
     */
    private String numFound;

    private String userId = "";// 被打赏人用户id

    /**
     * Set when the share action runs and read immediately afterwards to fill the share dialog.
     */
    private SearchTopicItem selectedItem;

    /**
     * Written by the filter step of both the search and the praise pipelines and read by their
     * onNext handlers; the filter runs just before onNext on the main thread.
     */
    private String resultCode = null;

    /**
     * Kept so later code can start and stop the GIF's animatable; it stays null until
     * onViewCreated builds it.
     */
    private DraweeController loadingController;
    /**
     * False until the first pull; AdManager.reportExposure receives false on the first pull and
     * true on every later one.
     */
    private boolean hasLoaded = false;

    /**
     * Bound to taps on the no-network view: with a network it swaps that view for the loading
     * view, restarts the GIF and reloads page 0, otherwise it shows the no-network view again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    // getAnimatable can return null while Fresco has not decoded the GIF yet, so
                    // the start is skipped in that case.
                    animatable.start();//让gif动起来
                }
            }
            loadTopics();
        } else {
            showNoNet();
        }
    }

    /**
     * Swaps the loading view for the no-network view; the null check covers the no-network view
     * only.
     */
    private void showNoNet() {
        if (mLinearNotNetContaienr != null) {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        }
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // Stops the loading GIF one second later rather than at once, and only if it is still
        // running.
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


    /**
     * Runs on every view creation, so all setup here repeats if the view is rebuilt while the
     * fragment instance survives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the global application context so later network checks do not depend on the
        // activity.
        context = GlobalConfig.getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchKeyword = arguments.getString("content");
        }

        // Reusing and clearing the list drops rows from an earlier view before the placeholder is
        // added again.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        if (searchService == null) {
            searchService = ApiClient.createService(SearchService.class);
        }
        if (praiseService == null) {
            praiseService = ApiClient.createService(OwnApi.class);
        }

        // The placeholder goes in before any data, so a response only ever adds rows after it.
        SearchTopicItem item = new SearchTopicItem();
        item.setListstyle("-10");
        items.add(item);

        // ShareSDK is initialised here because the share dialog and sendWeChatPay's platform
        // lookup rely on it.
        ShareSDK.initSDK(getActivity());

        /**
         * 内容广告
         */
        final AdBackModle adRefreshBackModle = AdManager.buildRefreshBackground(getActivity());
        final AdBackModle adLoadingBackModle = AdManager.buildLoadingBackground(getActivity());
        // Each ad background is either a GIF drawable or a plain view, and isGif selects the
        // matching setter on the pull-to-refresh layout.
        if (adRefreshBackModle.isGif) {//刷新
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) adRefreshBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) adRefreshBackModle.objView);
        }
        if (adLoadingBackModle.isGif) {//加载更多
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) adLoadingBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) adLoadingBackModle.objView);
        }


        // The pullable child of the layout is the RecyclerView; setHasFixedSize tells it that item
        // changes do not resize the list itself.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // 在开始加载话题时，显示小GIF加载提示
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // The controller auto-plays the asset GIF and is kept in a field so noNetReload and
        // showNoNet can start and stop it.
        loadingController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(loadingController);
        // Loads only with a network; otherwise the no-network view appears.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();//让gif动起来
                }
            }

            loadTopics();
        } else if (items == null || items.size() == 0 || items.size() == 1) {
            // At this point items holds just the placeholder, so without a network the no-network
            // view is shown instead of an empty list.
            showNoNet();
        }
        // Both pull callbacks finish the layout's refresh or load-more state themselves when
        // offline, because no subscriber will do it.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // isAttached guards against pulls arriving after the fragment has left its
                // activity.
                if (!isAttached) return;
                // 判断网络是否可用
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // A refresh reloads from page 0 through loadTopics, which rebuilds items and
                    // the adapter.
                    startId = "0";
                    loadTopics();
                } else {
                    // Offline, the refresh is ended at once and a toast explains why.
                    mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    showToast(getString(R.string.without_network));
                }

                // Exposure is reported on every pull, online or not, before the flag is set.
                AdManager.reportExposure(hasLoaded);
                hasLoaded = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (!isAttached) return;
                // 判断网络是否可用
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Load more asks for pageIndex, whose value depends on how many pages have
                    // already loaded.
                    loadMoreTopics();
                } else {
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    showToast(getString(R.string.without_network));
                }

                AdManager.reportExposure(hasLoaded);
                hasLoaded = true;
            }
        });


        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * Stores the row that the share dialog will read.
     */
    public void setSelectedItem(SearchTopicItem item) {
        this.selectedItem = item;
    }

    /**
     * 网络请求
     *
     * @param p 页码
     */
    private void requestTopics(Subscriber<SearchTopicData> subscriber, int p) {

        // The service may be missing if a request starts before onViewCreated created it, so it is
        // built on demand.
        if (searchService == null) {
            searchService = ApiClient.createService(SearchService.class);
        }

        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // subscriber can touch views directly.
        subscription = searchService.searchTopics(p, "0", searchKeyword).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SearchTopicObject, Boolean>() {
                    @Override
                    public Boolean call(SearchTopicObject topicObject) {
                        // Records the code before filtering so the subscriber can tell a "2001"
                        // response from a "0" one.
                        resultCode = topicObject.getC().toString();
                        // Only codes "0" and "2001" pass; any other response is dropped silently,
                        // and the subscriber then gets onCompleted with no onNext.
                        return "0".equals(resultCode) ? true: "2001".equals(resultCode) ?true:false;
                    }
                })
                .map(new Func1<SearchTopicObject, SearchTopicData>() {
                    @Override
                    public SearchTopicData call(SearchTopicObject searchTopicObject) {
                        // The subscriber receives only the payload from getD, which can be null.
                        return searchTopicObject.getD();
                    }
                })
                .doOnNext(new Action1<SearchTopicData>() {
                    @Override
                    public void call(SearchTopicData searchTopicData) {
                        ArrayList<SearchTopicItem> docs = searchTopicData != null ? searchTopicData.getDocs() : null;

                    }
                })
                .subscribe(subscriber);

    }

    /**
     * 初始加载话题
     */
    private void loadTopics() {
        // A fresh subscriber per call; its handlers replace the whole list rather than appending.
        subscriber = new Subscriber<SearchTopicData>() {

            @Override
            public void onNext(SearchTopicData searchTopicData) {
                handleData(searchTopicData);
            }

            @Override
            public void onCompleted() {
                // Runs after a page or after a filtered-out response, hiding the loading view and
                // ending the refresh either way.
                if (!isAttached) return;
                mLinearLoadingContainer.setVisibility(View.GONE);
                //加载完成
                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onError(Throwable e) {
                if (!isAttached) return;
                // Matches known network exception names in the error's string form, so only those
                // get the timeout toast; all errors still end the refresh and show the no-network
                // view.
                if (e.toString().contains("GaiException") ||
                        e.toString().contains("SocketTimeoutException")||
                        e.toString().contains("UnknownHostException")) {
                    showToast("网络超时，稍后再试试吧。");
                }
                Logger.d("see", "===================---==onError==" + e);
                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                showNoNet();
            }


            private void handleData(SearchTopicData searchTopicData) {
                if (!isAttached) return;
                // resultCode is the value the filter stored for this response; "2001" sends
                // control to setup(context) and leaves the list alone.
                if ("2001".equals(resultCode)) {
                    setup(context);
                } else {
                    if (searchTopicData != null) {
                        ArrayList<SearchTopicItem> docs = searchTopicData.getDocs();
                        if (docs != null && docs.size() > 0) {
                            // Rebuilds items as placeholder plus the new docs, e.g. 10 docs give
                            // 11 rows with results at positions 1 to 10.
                            items.clear();
                            SearchTopicItem item = new SearchTopicItem();
                            item.setListstyle("-10");
                            items.add(item);
                            items.addAll(docs);
                            numFound = searchTopicData.getNumFound();
                            // A new adapter is created on every successful first page, so a
                            // refresh also resets the adapter's own state and listeners.
                            adapter = new TopicsAdapter(getActivity(), items, numFound);
                            adapter.setItemClickListener(TopicFragment.this);
                            adapter.setPraiseActionListener(TopicFragment.this);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);


                            // Page 0 is shown now, so the next load more requests page 1.
                            pageIndex = 1;

                        } else {
                            // An empty first page shows the empty view over the current list; a
                            // null payload changes nothing.
                            mLinearEmpty.setVisibility(View.VISIBLE);
                            mTextContentEmpty.setText("暂时什么都没有\n换个关键词试试吧");
                        }

                    }
                }

            }
        };

        // Always page 0, with pageIndex untouched until a page succeeds.
        requestTopics(subscriber, 0);
    }

    /**
     * 加载更多
     */
    private void loadMoreTopics() {

        // Load-more appends the next page to items and keeps the current adapter. Without a
        // successful loadTopics first, the page that arrives sets up the adapter.
        subscriber = new Subscriber<SearchTopicData>() {

            @Override
            public void onNext(SearchTopicData searchTopicData) {
                handleData(searchTopicData);
            }

            @Override
            public void onCompleted() {
                // Ends load more without touching the refresh state, even when the response was
                // filtered out.
                if (!isAttached) return;
                mLinearLoadingContainer.setVisibility(View.GONE);
                //加载完成
                mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onError(Throwable e) {
                // Views are only touched while attached, but the error is logged in every case.
                if (isAttached) {
                    if (e.toString().contains("GaiException") ||
                            e.toString().contains("SocketTimeoutException")||
                            e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，稍后再试试吧。");
                    }
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                Logger.d("see", "===================---==onError==" + e);
            }


            private void handleData(SearchTopicData searchTopicData) {
                if (!isAttached) return;
                if ("2001".equals(resultCode)) {
                    setup(context);
                } else {
                    if (searchTopicData != null) {
                        ArrayList<SearchTopicItem> docs = searchTopicData.getDocs();
                        if (docs != null && docs.size() > 0) {

                            if (adapter == null) {
                                // No first page was shown yet, so this page sets up the
                                // placeholder row and the adapter.
                                items.clear();
                                SearchTopicItem item = new SearchTopicItem();
                                item.setListstyle("-10");
                                items.add(item);
                                items.addAll(docs);
                                numFound = searchTopicData.getNumFound();
                                adapter = new TopicsAdapter(getActivity(), items, numFound);
                                adapter.setItemClickListener(TopicFragment.this);
                                adapter.setPraiseActionListener(TopicFragment.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // Appends after the existing rows; with 11 rows and 10 new docs,
                                // items grows to 21 and the insert starts at 21 - 10 = 11 for 10
                                // rows.
                                items.addAll(docs);
                                adapter.notifyItemRangeInserted(items.size() - docs.size(), docs.size());
                            }

                            // Counts up only when a page brings rows, so an empty page does not
                            // skip a page number.
                            pageIndex++;
                            Logger.d("see", "===================---==onNext=p=" + pageIndex);

                        } else {
                            // An empty page means no further results; pageIndex stays put and the
                            // same page is requested on the next pull.
                            showToast(getString(R.string.no_more_content));
                        }
                    }
                }

            }
        };

        // Requests the page that pageIndex points to, e.g. page 1 after the first load.
        requestTopics(subscriber, pageIndex);
    }

    // 点赞或取消点赞
    private void requestPraise(final TopicsAdapter.SearchViewHolder holder, String tid, int p, final int position) {
        // Built on demand for the same reason as the search service.
        if (praiseService == null) {
            praiseService = ApiClient.createService(OwnApi.class);
        }

        // The id is sent as a list's string form, so tid "42" goes out as "[42]".
        List<String> tids = new ArrayList<>();
        tids.add(tid);

        Logger.d("MyCollectsActivity", "========reportWords===---tid=" + tids);
        Logger.d("MyCollectsActivity", "========reportWords===---p=" + p);
        // Overwrites the shared subscription, so a topic request still running is no longer
        // reachable from onDestroy.
        subscription = praiseService.praiseTopic(tids.toString(), p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TopicPraiseObject, Boolean>() {
                    @Override
                    public Boolean call(TopicPraiseObject topicPraiseObject) {

                        // Shares resultCode with the search pipeline; the filter and then
                        // handlePraise run one after the other on the main thread.
                        resultCode = topicPraiseObject.getC().toString();
                        return "0".equals(resultCode) ? true:"2001".equals(resultCode)?true:false;
                    }
                })
                .subscribe(new Subscriber<TopicPraiseObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed praise request is only logged; the row keeps its old state.
                        Logger.e("MyCollectsActivity", "========reportWords===e=" + e);

                    }

                    @Override
                    public void onNext(TopicPraiseObject topicPraiseObject) {
                        handlePraise(topicPraiseObject);
                    }

                    private void handlePraise(TopicPraiseObject topicPraiseObject) {
                        // The holder and adapter belong to the view, so nothing is updated once
                        // the fragment is detached.
                        if (!isAttached) return;
                        if ("2001".equals(resultCode)) {
                            setup(context);
                        } else {
                            TopicPraiseData data = topicPraiseObject.getD();
                            if (data != null) {

                                // p is the server's praise state after the request, not the value
                                // that was sent.
                                String p = data.getP();

                                if ("1".equals(p)) {//如果是点赞  -> 执行动画
                                    PraiseAnimator.play(getActivity(), holder.mImagePraiseIcon, holder.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);


                                }

                                Logger.d("MyCollectsActivity", "========reportWords===p=-------" + p);

                                // The adapter updates its row from the server's state; with an
                                // empty list nothing is updated.
                                if (items != null && items.size() > 0) {
                                    adapter.updatePraise(position, p);
                                }

                            }
                        }

                    }
                });
    }

    /**
     * 关联活动页的删除和点赞事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from detail screens opened with request code 219; other codes are
        // ignored and not passed to the superclass.
        Logger.d("TopicFragment", "onActivityResult==requestCode=" + requestCode);

        if (219 == requestCode) {
            if (219 == requestCode && data != null && data.getExtras() != null) {

                // Detail screens report either a deleted topic or new praise and comment values
                // for a row.
                String isTopicDel = data.getStringExtra("isTopicDel");

                if ("yes".equals(isTopicDel)) {// 详情页删除了话题
                    String position = data.getStringExtra("position");
                    // position comes back as a string; a value that is not a number throws here,
                    // since this parse sits outside the try below.
                    int pos = Integer.parseInt(position);
                    if (pos >= 0) {
                        // Removes the deleted topic from items and the adapter at the same index,
                        // keeping the two aligned.
                        items.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        return;
                    } else {
                        Logger.d("hahaha", "hahahhaha   pos = " + position);
                    }
                } else {
                    Logger.d("hahaha", "isTopicDel = " + isTopicDel);
                }

                // Reached when no deletion was reported or its position was negative; pos is the
                // row index sent when the detail screen was opened.
                Bundle bundle = data.getExtras();
                String pos = bundle.getString("pos");
                String praise = bundle.getString("praise");
                String praiseCount = bundle.getString("praiseCount");
                String commentCount = bundle.getString("commentCount");
                // Formatted display text is built once and used for the visible labels, while
                // items keeps the raw counts.
                String praiseCountText = CountFormatter.formatCount(praiseCount);
                String commentCountText = CountFormatter.formatCount(commentCount);

                Logger.d("TopicFragment", "onActivityResult==pos=" + (pos == null ? "null" : pos));
                Logger.d("TopicFragment", "onActivityResult==praiseCount=" + praiseCount);
                Logger.d("TopicFragment", "onActivityResult==praise=" + praise);
                Logger.d("TopicFragment", "onActivityResult==commentCount=" + commentCount);


                if (StringUtils.isNotEmpty(pos)) {
                    // Any exception, such as a pos that is not a number or an index outside items,
                    // is caught and ignored, leaving the row as it was.
                    try {
                        int position = Integer.parseInt(pos);
                        // When the adapter returns no holder, neither the item nor the row is
                        // updated, so only rows with a holder get the new values.
                        TopicsAdapter.SearchViewHolder holder = adapter.getViewHolder(position);

                        if (holder != null) {
                            //点赞标识
                            items.get(position).setIsPraise(praise);
                            //评论数
                            items.get(position).setCommentCount(commentCount);
                            holder.mTextCommentNum.setText(commentCountText);


                            // The praise flag picks the pressed or default icon; the praise count
                            // is written the same way in both branches.
                            if ("1".equals(praise)) {
                                //显示图标
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                //点赞数
                                holder.mTextPraiseNum.setText(praiseCountText);
                                //点赞数
                                items.get(position).setPraiseCount(praiseCount);
                            } else {
                                //显示图标
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                                //点赞数
                                holder.mTextPraiseNum.setText(praiseCountText);
                                //点赞数
                                items.get(position).setPraiseCount(praiseCount);
                            }

                        }
                    } catch (Exception e) {

                    }
                }


            }
            // Only results with request code 219 reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Cancels only the subscription stored last, whether that was a search or a praise request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Layout that the base class inflates for this fragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_topic;
    }


    /**
     * Opens a screen chosen by the item's contentstyle; positions include the placeholder, so the
     * first result is at 1.
     */
    @Override
    public void onItemClick2(View view, int position) {
        SearchTopicItem searchTopicItem = items.get(position);
        String contentstyle = searchTopicItem.getContentstyle();

        String contentType = searchTopicItem.getContentType();

        String tid = searchTopicItem.getTid();

        String recommend = searchTopicItem.getRecommend();
        Bundle bundle = new Bundle();
        // contentstyle values not listed fall through to default and the tap does nothing.
        switch (contentstyle) {
            case "1":
            case "3":
            case "8":
            case "14":
                bundle.putString("tid", tid);
                bundle.putString("pos", position + "");
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contentType);
                // The detail screen gets flag 1 with a network and 6 without; style "11" below
                // uses 5 instead.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_searchresult");
                // Request code 219 sends deletions and count changes back to onActivityResult.
                openActivity(TopicDetailActivity.class, bundle, 219);

                break;
            case "6":
            case "7"://H5
                // Styles "6" and "7" open the web view only if the item has extContent; otherwise
                // the tap does nothing.
                ExtContent extContent = searchTopicItem.getExtContent();
                if (extContent != null) {
                    Bundle bundle1 = new Bundle();
                    if ("6".equals(contentstyle)) {
                        String tid1 = searchTopicItem.getTid();
                        // Style "6" builds its own URL from urlWatchUrl with platform=2, the app
                        // version and the topic id in parameter b.
                        bundle1.putString("path", ApiAddresses.urlWatchUrl +"?"+
                                "platform="+"2"+
                                "&soft_ver="+DeviceUtils.getAppVersion(GlobalConfig.getContext())+
                                "&b="+tid1);
                        bundle1.putInt("h5Type", 1);
                        bundle1.putString("id", searchTopicItem.getTid());
                    } else if ("7".equals(contentstyle)) {//H5
                        // Style "7" uses the item's own URL, and isTopic sets h5Type: "1" gives 3,
                        // "2" gives 2, anything else sets none.
                        bundle1.putString("path", extContent.getUrl());
                        String isTopic = searchTopicItem.getIsTopic();
                        if ("1".equals(isTopic)) {
                            bundle1.putInt("h5Type", 3);
                        } else if ("2".equals(isTopic)) {
                            bundle1.putInt("h5Type", 2);
                        }
                        bundle1.putString("id", searchTopicItem.getTid());


                    }
                    String title = searchTopicItem.getTitle();
                    String title2 = searchTopicItem.getTitle2();
                    // The title falls back to title2, then to an empty string when both are empty.
                    if (!StringUtils.isNotEmpty(title)) {
                        if (StringUtils.isNotEmpty(title2)) {
                            title = title2;
                        } else {
                            title = "";
                        }
                    }
                    bundle1.putString("mTitle", title);
                    bundle1.putInt("from", 2);
                    bundle1.putString("isPraise", searchTopicItem.getIsPraise());
                    bundle1.putString("isFavor", searchTopicItem.getIsFavor());
                    bundle1.putString("title2", searchTopicItem.getTitle2());
                    bundle1.putString("sharePic", searchTopicItem.getSharePic());
                    bundle1.putString("recommend", searchTopicItem.getRecommend());
                    bundle1.putString("contentType", searchTopicItem.getContentType());
                    // Opened without a request code, so the web view reports nothing back to
                    // onActivityResult.
                    openActivity(WebViewActivity.class, bundle1);

                }


                break;
            case "11":
                bundle.putString("tid", tid);
                bundle.putString("pos", position + "");
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contentType);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 5);
                }
                bundle.putString("ref", "list_searchresult");
                openActivity(TopicDetailActivity.class, bundle, 219);
                break;
            case "12"://直播
                bundle.putString("tid", tid);
                bundle.putString("pos", position + "");
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contentType);
                bundle.putString("ref", "list_searchresult");

                // A live item with extContent gets a status title; an empty isStart counts as "2",
                // and an unknown value adds no title.
                extContent = searchTopicItem.getExtContent();
                if (extContent != null) {
                    String isStart = extContent.getIsStart();
                    if (StringUtils.isEmpty(isStart)) {
                        isStart = "2";
                    }
                    if ("0".equals(isStart)) {// 未开始
                        bundle.putString("title", "未开始");
                    } else if ("1".equals(isStart)) {// 正在直播
                        bundle.putString("title", "正在直播");
                    } else if ("2".equals(isStart)) {// 已结束
                        bundle.putString("title", "已结束");
                    }

                }
                openActivity(LiveNewDetailActivity.class, bundle, 219);
                break;
            case "13"://长文
                bundle.putString("tid", tid);
                bundle.putString("pos", position + "");
                bundle.putString("recommend", recommend);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_searchresult");
                bundle.putString("contentType", contentType);
                // Long articles also use code 219, so their results come back to onActivityResult.
                openActivity(LongArticleDetailActivity.class, bundle, 219);
                break;
            default:
                break;


        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Handles row menu actions from the adapter; a null map is ignored, and praise and share need
     * a login, while comment does not.
     */
    @Override
    public void onAction(RecyclerView.ViewHolder holder, View v, ProfileAction action, HashMap<String, Object> object) {
        if (object != null) {
            // String.valueOf turns a missing "tid" into the text "null" rather than null.
            String tid = String.valueOf(object.get("tid"));
            // An empty session id means the user is not logged in; login then opens with flag and
            // request code 300.
            String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
            int position = (int) object.get("position");
            TopicsAdapter.SearchViewHolder searchViewHolder = (TopicsAdapter.SearchViewHolder) holder;
            switch (action) {
                // Praise sends p=1 and unpraise p=0; the row updates once the server answers.
                case FOLLOW_FANS_00://赞
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivity(LoginActivity.class, bundle, 300);
                    } else {
                        requestPraise(searchViewHolder, tid, 1, position);
                    }
                    break;
                case FOLLOW_FANS_01://取消赞
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        openActivity(LoginActivity.class, bundle, 300);
                    } else {
                        requestPraise(searchViewHolder, tid, 0, position);
                    }
                    break;

                // Routes exactly like onItemClick2 but adds pushType 2, which the item tap does
                // not send.
                case LIST_MENU_COMMENT://评论
                    if (object != null) {
                        int p = (int) object.get("position");
                        SearchTopicItem searchTopicItem = items.get(p);
                        String contentstyle = searchTopicItem.getContentstyle();
                        String contentType = searchTopicItem.getContentType();

                        switch (contentstyle) {
                            case "1":
                            case "3":
                            case "8":
                            case "14":

                                // The tid here comes from the action map, not from the item read
                                // at p.
                                String recommend = searchTopicItem.getRecommend();
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", tid);
                                bundle.putString("pos", position + "");
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    bundle.putInt("flag", 1);
                                } else {
                                    bundle.putInt("flag", 6);
                                }
                                bundle.putInt("pushType", 2);
                                bundle.putString("recommend", recommend);
                                bundle.putString("contentType", contentType);
                                openActivity(TopicDetailActivity.class, bundle, 219);

                                break;
                            case "6":
                            case "7"://H5
                                ExtContent extContent = searchTopicItem.getExtContent();
                                if (extContent != null) {
                                    Bundle bundle1 = new Bundle();
                                    if ("6".equals(contentstyle)) {
                                        String tid1 = searchTopicItem.getTid();

                                        bundle1.putString("path", ApiAddresses.urlWatchUrl+"?"+
                                                "platform="+"2"+
                                                "&soft_ver="+DeviceUtils.getAppVersion(GlobalConfig.getContext())+
                                                "&b="+tid1);
                                        bundle1.putInt("h5Type", 1);
                                        bundle1.putString("id", searchTopicItem.getTid());
                                    } else if ("7".equals(contentstyle)) {//H5
                                        bundle1.putString("path", extContent.getUrl());
                                        String isTopic = searchTopicItem.getIsTopic();
                                        if ("1".equals(isTopic)) {
                                            bundle1.putInt("h5Type", 3);
                                        } else if ("2".equals(isTopic)) {
                                            bundle1.putInt("h5Type", 2);
                                        }
                                        bundle1.putString("id", searchTopicItem.getTid());


                                    }
                                    String title = searchTopicItem.getTitle();
                                    String title2 = searchTopicItem.getTitle2();
                                    if (!StringUtils.isNotEmpty(title)) {
                                        if (StringUtils.isNotEmpty(title2)) {
                                            title = title2;
                                        } else {
                                            title = "";
                                        }
                                    }
                                    bundle1.putString("mTitle", title);
                                    bundle1.putInt("from", 2);
                                    bundle1.putString("isPraise", searchTopicItem.getIsPraise());
                                    bundle1.putString("isFavor", searchTopicItem.getIsFavor());
                                    bundle1.putString("title2", searchTopicItem.getTitle2());
                                    bundle1.putString("sharePic", searchTopicItem.getSharePic());
                                    bundle1.putString("recommend", searchTopicItem.getRecommend());
                                    bundle1.putString("contentType", searchTopicItem.getContentType());
                                    openActivity(WebViewActivity.class, bundle1);

                                }


                                break;
                            case "11":
                                String tid1 = searchTopicItem.getTid();
                                String recommend1 = searchTopicItem.getRecommend();
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("tid", tid1);
                                bundle1.putString("pos", position + "");
                                bundle1.putString("recommend", recommend1);
                                bundle1.putString("contentType", contentType);
                                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                    bundle1.putInt("flag", 1);
                                } else {
                                    bundle1.putInt("flag", 5);
                                }
                                bundle1.putInt("pushType", 2);
                                bundle1.putString("ref", "list_searchresult");
                                openActivity(TopicDetailActivity.class, bundle1, 219);
                                break;
                            case "12"://直播
                                String tid2 = searchTopicItem.getTid();
                                String recommend2 = searchTopicItem.getRecommend();
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("tid", tid2);
                                bundle2.putString("pos", position + "");
                                bundle2.putString("recommend", recommend2);
                                bundle2.putString("contentType", contentType);
                                bundle2.putInt("pushType", 2);
                                bundle2.putString("ref", "list_searchresult");


                                extContent = searchTopicItem.getExtContent();
                                if (extContent != null) {
                                    String isStart = extContent.getIsStart();
                                    if (StringUtils.isEmpty(isStart)) {
                                        isStart = "2";
                                    }
                                    if ("0".equals(isStart)) {// 未开始
                                        bundle2.putString("title", "未开始");
                                    } else if ("1".equals(isStart)) {// 正在直播
                                        bundle2.putString("title", "正在直播");
                                    } else if ("2".equals(isStart)) {// 已结束
                                        bundle2.putString("title", "已结束");
                                    }

                                }
                                openActivity(LiveNewDetailActivity.class, bundle2, 219);
                                break;
                            case "13"://长文
                                String tid3 = searchTopicItem.getTid();
                                String recommend3 = searchTopicItem.getRecommend();
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("tid", tid3);
                                bundle3.putString("pos", position + "");
                                bundle3.putString("recommend", recommend3);
                                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                    bundle3.putInt("flag", 1);
                                } else {
                                    bundle3.putInt("flag", 6);
                                }
                                bundle3.putInt("pushType", 2);
                                bundle3.putString("contentType", contentType);

                                openActivity(LongArticleDetailActivity.class, bundle3, 219);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Share records the row first, so the selection is kept even when the user is sent
                // to log in instead.
                case LIST_MENU_SHARE:
                    if (object != null) {
                        SearchTopicItem item = items.get(position);
                        String recommend = "";
                        String contentType = "";
                        selectedPosition = position;
                        if (item != null) {
                            setSelectedItem(item);
                            userId = item.getUserId();
                            recommend = item.getRecommend();
                            contentType = item.getContentType();

                        }
                        if (StringUtils.isEmpty(sid)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 300);
                            openActivity(LoginActivity.class, bundle, 300);
                        } else {
                            // 分享弹框
                            ShareDialog dialog = new ShareDialog(getActivity());

                            // The title falls back to title2 when empty; title2 is also passed on
                            // its own.
                            String title = selectedItem.getTitle();
                            String title2 = selectedItem.getTitle2();
                            if (StringUtils.isEmpty(title)) {
                                title = title2;
                            }
                            // The share link is shareTopicUrl with the topic id appended directly,
                            // e.g. id "123" is added at the end.
                            String url = ApiAddresses.shareTopicUrl + selectedItem.getTid();
                            String sharePic = selectedItem.getSharePic();
                            dialog.setShareContent(StringUtils.isEmpty(title) ? title2 : title, title2, url, sharePic, contentType, recommend);
                            tid = selectedItem.getTid();
                            // The reward entry is only offered for items that carry reward data;
                            // it calls back into onReward with this position.
                            if (selectedItem.getReward() != null) {
                                dialog.setRewardListener(TopicFragment.this, position);
                            }
                            // The dialog's result listener is what removes a deleted topic from
                            // this list.
                            dialog.prepareShare(recommend, selectedItem.getUserId(), tid, new ShareDialog.ShareResultListener() {

                                @Override
                                public void onDeleteResult(boolean isSharecuess, String msg) {
                                    // Uses the position captured when the dialog opened, so the
                                    // row is removed at that index in both items and the adapter.
                                    items.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    // items keeps the placeholder row, so this empty check only
                                    // passes after that row has been removed too.
                                    if (items == null || items.size() == 0) {
                                        mLinearEmpty.setVisibility(View.VISIBLE);
                                        mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
                                    }
                                }

                                @Override
                                public void onActionResult(boolean isManageFollow, String userId) {

                                }
                            });
                            dialog.createDialog().show();
                        }

                    }

                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 打赏弹框
     */
    @Override
    public void onReward(int position) {


        // Opens the reward dialog for one row, after checking the login and that the author is not
        // the current user.
        SearchTopicItem item = items.get(position);

        if (item != null) {
            // Both sid and uid must be set; an empty one sends the user to log in with code 300.
            String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
            if (StringUtils.isEmpty(sid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 300);
                openActivity(LoginActivity.class, bundle, 300);
            } else {
                /**
                 * 检验当前登陆的用户ID 与 被打赏人的用户ID 是否相同
                 */
                String uid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
                if (StringUtils.isEmpty(uid)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 300);
                    openActivity(LoginActivity.class, bundle, 300);
                } else if (uid.equals(item.getUserId())) {
                    // Compares the stored uid with the item's author id to block rewarding one's
                    // own topic.
                    ToastUtils.show(getActivity(), "自己不能给自己打赏");
                } else {
                    // Without reward data on the item, no dialog opens.
                    Reward reward = item.getReward();
                    if (reward != null) {
                        ArrayList<Price> priceList;
                        ArrayList<AwardsPrice> awardsPriceList = new ArrayList<>();
                        AwardsPeople awardsPeople = new AwardsPeople();
                        awardsPeople.setUserId(item.getUserId());
                        awardsPeople.setHead(item.getHead());
                        awardsPeople.setNick(item.getNick());

                        String content = reward.getContent();
                        priceList = reward.getPrice();
                        if (priceList != null && priceList.size() > 0) {
                            for (int i = 0; i < priceList.size(); i++) {
                                Price price = priceList.get(i);
                                AwardsPrice awardsPrice = new AwardsPrice();
                                // Prices arrive in hundredths and are shown with two decimals,
                                // e.g. "1000" becomes "10.00".
                                String format = new DecimalFormat("0.00").format(Float.valueOf(price.getPrice())/100f);
                                awardsPrice.setPrice(format);
                                // Descriptions get the "打赏" prefix unless they already start with
                                // it, e.g. "5元" becomes "打赏5元".
                                if (!price.getDesc().startsWith("打赏")) {
                                    awardsPrice.setDesc("打赏" + price.getDesc());
                                } else {
                                    awardsPrice.setDesc(price.getDesc());
                                }

                                awardsPriceList.add(awardsPrice);
                            }
                        }

                        // The dialog shows the reward text, the converted price list and the
                        // author; the two listeners below handle its buttons.
                        final AwardsDialogFragment dialog = new AwardsDialogFragment();
                        Bundle arg = new Bundle();
                        arg.putString("awardDesc", content);
                        arg.putParcelableArrayList("price", awardsPriceList);
                        arg.putParcelable("awards", awardsPeople);
                        dialog.setArguments(arg);
                        // Shown through the child fragment manager, so the dialog belongs to this
                        // fragment.
                        dialog.show(getChildFragmentManager(), "awardDialogFragment");
                        dialog.setTipsListener(new AwardsDialogFragment.TipsClickListener() {
                            @Override
                            public void onTipsClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPayInfoListener(new PayInfoListener() {
                            @Override
                            public void onPayInfo(String price) {
                                // Turns the chosen price back into hundredths: "10.00" times 100
                                // rounds to 1000, and a double prints as "1000.0".
                                double totalFee = Math.round(Double.valueOf(price) * 100);
                                String totalFee_per = String.valueOf(totalFee);

                                requestPayment(item.getTid(), item.getUserId(), totalFee_per);

                            }
                        });


                    }
                }

            }


        }


    }

    /**
     * @param tid       话题ID
     * @param userId    被打赏人的ID
     * @param price     已经乘100的打赏金额
     */
    private void requestPayment(String tid, String userId, String price) {
        // The payer's uid and session id are read again at payment time and sent with the order.
        final String uid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", ""));
        final String sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));

        // The callback hands its result to handler, so handleMessage does the screen work.
        PayRequest.send(ApiAddresses.wxPayUrl, tid, price, userId, uid, sid, new PayRequest.PayCallback() {
            @Override
            public void onPayResult(boolean isSuccess, int code, PayInfo payinfo) {
                if (isSuccess) {
                    // Success carries the PayInfo parcel with what 0.
                    Message message = handler.obtainMessage();
                    Bundle msgBundle = new Bundle();
                    msgBundle.putParcelable("pay", payinfo);
                    message.setData(msgBundle);
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    // Failure sends the error code itself as what; handleMessage treats any what
                    // other than 0 as a failure.
                    handler.sendEmptyMessage(code);
                }
            }
        });
    }


    /**
     * Created with the fragment, so handleMessage runs on the thread that constructed it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 starts the WeChat payment; any other code shows the failure toast.
            if (msg.what == 0) {
                PayInfo payinfo = msg.getData().getParcelable("pay");
                sendWeChatPay(payinfo);
            } else {
                ToastUtils.show(getActivity(), "此次打赏暂时无法完成，金主请稍后再试~");
            }
        }
    };


    /**
     * Sends the payment to WeChat only when the installed client reports an API level at or above
     * the required constant.
     */
    public void sendWeChatPay(PayInfo wp) {
        if (wxApi != null && wxApi.getWXAppSupportAPI() >= 0x22000001) {
            PayReq req = new PayReq();
            req.appId = wp.getAppId();
            req.partnerId = wp.getPartnerId();
            req.prepayId = wp.getPrepayId();
            req.nonceStr = wp.getNonceStr();
            req.timeStamp = wp.getTimeStamp();
            req.packageValue = wp.getPackageValue();
            req.sign = wp.getSign();

            // extData is sent as an empty string.
            req.extData = "";
            wxApi.sendReq(req);
        } else {
            // Uses ShareSDK's client check to tell "version too old" from "not installed" in the
            // message.
            Platform wechat = ShareSDK.getPlatform("Wechat");
            if (wechat != null && wechat.isClientValid()) {
                ToastUtils.show(getActivity(), "当前微信版本不支持支付");
            } else {
                ToastUtils.show(getActivity(), "您未安装微信客户端");
            }
        }

    }
}
