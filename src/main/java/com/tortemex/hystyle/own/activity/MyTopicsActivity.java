/*
 * Shows the signed-in user's own topics in a pull-to-refresh list and lets the user open, like,
 * comment on, share or delete each one. onCreate sets up the list and either starts loadTopics or
 * shows the no-network panel. Pull-down resets the cursor and reloads the first page, while
 * pull-up calls loadMoreTopics to append the items after lastTid. Every server call runs on an IO
 * thread, delivers on the main thread, stores the response code in the shared statusCode field and
 * passes only "0" and "2001". topicItems is the one list read by the adapter and by every click,
 * action and result handler, which index it by row position.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.OwnDeleteObject;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.search.adapter.TopicsAdapter;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicData;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicItem;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicObject;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Serves as the adapter's item listener (tap and long press) and its action listener (like,
 * unlike, comment, share), so row events come back here along with the row position.
 */
public class MyTopicsActivity extends BaseStyleActivity implements ItemClickListener,ProfileActionListener {
    /**
     * Set to this activity in onCreate, then used for network checks, preference reads, dialogs
     * and the adapter.
     */
    private Context context;
    @Bind(R.id.pullToRefreshLayout_my_topic)
    PullToRefreshLayout mPullToRefreshLayout;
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
    /**
     * Drives the animated loading image. It is built in onCreate and started or stopped through
     * its Animatable, which may be null until Fresco has decoded the image.
     */
    private DraweeController loadingController;


    /**
     * Taken from the pull-to-refresh layout in onCreate; each successful first-page load gives it
     * a new adapter.
     */
    PullableRecyclerView recyclerView;
    /**
     * Row position of the item most recently chosen in the share action.
     */
    int sharePosition;

    private OwnApi ownApi;
    /**
     * Holds only the most recent request. Each list, praise or delete call replaces it, and
     * onDestroy cancels whatever it holds at that time.
     */
    private Subscription requestSubscription;
    /**
     * Replaced on each load: loadTopics installs a subscriber that replaces topicItems, and
     * loadMoreTopics installs one that appends to it.
     */
    private Subscriber<SearchTopicData> topicSubscriber;

    /**
     * Recreated on every non-empty first-page load, so its rows and positions always match the
     * current topicItems.
     */
    private TopicsAdapter topicsAdapter;
    /**
     * Paging cursor for loadMoreTopics. "0" means start from the top. After each non-empty load it
     * becomes the tid of the last item received, so items with tids 9, 7 and 4 leave it at "4" for
     * the next page.
     */
    private String lastTid = "0";//最后一条数据的tid
    /**
     * Passed to each new TopicsAdapter as its filter argument; this class leaves it null.
     */
    private String tidFilter = null ;

    private int page = 1;
    private ArrayList<SearchTopicItem> topicItems;
    /**
     * Guards onItemLongClick so that a second long press cannot open another delete dialog while
     * one is already showing.
     */
    private boolean deleteDialogShowing = false;
    /**
     * Shared by every request. Each filter writes the code of the response it sees, and the
     * subscriber that follows reads it to choose between attachContext for "2001" and normal
     * handling.
     */
    private String statusCode = null; //后台返回状态码
    /**
     * The share dialog's delete callback removes this exact object from topicItems.
     */
    private SearchTopicItem shareItem;


    /**
     * False until the first pull gesture. It is passed to AdManager.reportExposure before being
     * set, so the first refresh or load-more reports false and each later one reports true.
     */
    private boolean hasLoaded = false;

    public void setShareItem(SearchTopicItem shareItem) {
        this.shareItem = shareItem;
    }

    /**
     * Runs when the no-network panel is tapped, bound by the view binder. If the network is back,
     * it swaps the panel for the loading spinner, restarts the spinner animation and reloads the
     * first page; otherwise it shows the panel again.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) { //网络可用
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // getAnimatable returns null until Fresco has decoded the GIF, so in that case the
            // start is skipped.
            if (loadingController != null) {
                Animatable anim = loadingController.getAnimatable();
                if (anim != null) {
                    anim.start();
                }
            }
            loadTopics();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Shows the no-network panel and hides the loading container. The spinner animation is stopped
     * one second later, and only if it is still running.
     */
    private void showNoNetwork() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // new Handler() attaches to the calling thread's looper. The callers here run on the main
        // thread (onCreate, click handlers and main-thread Rx callbacks), so the delayed stop runs
        // there too.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag exists from KitKat onward and is added before
        // super.onCreate. The bound views are used right after super.onCreate, so the base class
        // must have inflated getLayoutId and bound them by that point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        context = this;
        // Created lazily. requestTopics, praiseTopic and deleteTopic repeat the same null check
        // before they use it.
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        setTitleText("我的话题");
        setBackVisible(true);
        // The list object is kept for the adapter's sake. Later loads clear and refill it rather
        // than replacing it, so the adapter and this field always share the same list.
        if (topicItems == null) {
            topicItems = new ArrayList<>();
        }
        topicItems.clear();
        // AdManager supplies the header and footer views for the pull gestures. Each one is either
        // a GifDrawable or a plain View, and isGif chooses the setter that matches the cast of
        // objView.
        AdBackModle refreshAd = AdManager.buildRefreshBackground(MyTopicsActivity.this);
        AdBackModle loadMoreAd = AdManager.buildLoadingBackground(MyTopicsActivity.this);
        if (refreshAd.isGif) {
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshAd.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refreshAd.objView);
        }
        if (loadMoreAd.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadMoreAd.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadMoreAd.objView);
        }
        // The layout's pullable child is cast to PullableRecyclerView, so the layout must contain
        // one.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // measuring itself again after updates.
        recyclerView.setHasFixedSize(true);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // Loads the bundled loading GIF through Fresco with autoplay on. noNetReload and
        // showNoNetwork use this same controller to restart or stop the animation.
        loadingController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);
        // With a network, the first page is requested right away. Without one, the no-network
        // panel is shown when the list is empty (it has just been cleared, so it is) and a toast
        // is raised.
        if (NetworkUtils.isNetworkAvailable(context)){
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (loadingController != null) {
                Animatable anim = loadingController.getAnimatable();
                if (anim != null) {
                    anim.start();
                }
            }
            loadTopics();
        } else {
            if (topicItems == null || topicItems.size() == 0) {
                showNoNetwork();
            }
            showToast(getString(R.string.without_network));
        }

        // Both handlers ignore gestures once isAttached is false. Without a network, each one ends
        // its gesture at once with refreshFinish(0) or loadmoreFinish(0), so the header or footer
        // does not keep spinning.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (isAttached) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Resetting the cursor means a later load-more after this refresh
                        // continues from the new first page.
                        lastTid = "0";
                        loadTopics();
                    } else {
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // The exposure is reported before hasLoaded is set, so the report sees the
                    // state from before this pull.
                    AdManager.reportExposure(hasLoaded);
                    hasLoaded = true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isAttached) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Pages forward from lastTid, which the most recent non-empty load left on
                        // its last item.
                        loadMoreTopics();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasLoaded);
                    hasLoaded = true;
                }
            }
        });
    }


    /**
     * Builds the first-page subscriber and requests with cursor "0". On success it replaces
     * topicItems and builds a fresh adapter. On error it also shows the no-network panel. Either
     * way it hides the loading container and ends the refresh gesture.
     */
    private void loadTopics() {
        // 1.0 定义观察者
        topicSubscriber = new Subscriber<SearchTopicData>() {
            @Override
            public void onCompleted() {
                // This also runs when the filter dropped the response. In that case no onNext
                // arrived, so the list is left as it was.
                if (isAttached) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.refreshFinish(0);
                    // Timeout and DNS failures are recognised by the exception's class name inside
                    // toString, which adds a timeout toast. Any error still goes on to the
                    // no-network panel below.
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    showNoNetwork();
                    e.printStackTrace();
                }
                Logger.d("see", "===================---==onError==" + e);
            }

            @Override
            public void onNext(SearchTopicData topicData) {
                handleData(topicData);
            }

            // The filter sits after observeOn, so it runs on the main thread just before this
            // onNext for the same response. statusCode therefore belongs to this response.
            public void handleData(SearchTopicData topicData) {
                if (isAttached) {
                    // For "2001" the payload is not shown, and attachContext(context) is called
                    // instead.
                    if ("2001".equals(statusCode)) {
                        attachContext(context);
                    } else {
                        // A null payload or an empty docs list shows the empty-topics panel.
                        if (topicData != null) {
                            ArrayList<SearchTopicItem> tItems = topicData.getDocs();
                            if ((tItems != null) && (tItems.size() > 0)) {
                                // Cleared and refilled in place rather than replaced, which keeps
                                // the list shared with the adapter.
                                topicItems.clear();
                                topicItems.addAll(tItems);
                                // Records the last tid as the cursor the next load-more will send.
                                lastTid = tItems.get(tItems.size() - 1).getTid();
                                Logger.d("see", "===================---==onNext=size=" + topicItems.size());
                                Logger.d("see", "===================---==onNext=getTitle=" + topicItems.get(0).getTitle());
                                // Both listener roles point at this activity, so the adapter's
                                // callbacks arrive in onItemClick2, onItemLongClick and onAction.
                                topicsAdapter = new TopicsAdapter(context, topicItems,tidFilter);
                                topicsAdapter.setItemClickListener(MyTopicsActivity.this);
                                topicsAdapter.setPraiseActionListener(MyTopicsActivity.this);
                                topicsAdapter.notifyDataSetChanged();
                                recyclerView.setAdapter(topicsAdapter);
                            } else {
                                mLinearTopicEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // The first page always sends "0" directly, whatever the lastTid field holds.
        requestTopics(topicSubscriber, "0");
    }

    /**
     * Fetches one page of the current user's topics, with the uid read from the "user" preferences
     * and "" as default. The call runs on an IO thread and switches to the main thread. The chain
     * then drops any response whose code is neither "0" nor "2001", which then reaches onCompleted
     * with no onNext, and unwraps the payload with getD for the subscriber.
     */
    private void requestTopics(Subscriber<SearchTopicData> subscriber, String lastTid) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        // The resulting Subscription is stored in requestSubscription so that onDestroy can cancel
        // it.
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
        // 2.0 获取 observable 对象
        requestSubscription = ownApi.getUserTopicList(uid, lastTid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SearchTopicObject, Boolean>() { //判断是否请求成功
                    @Override
                    public Boolean call(SearchTopicObject searchObject) {
                        // The code is stored as a string before the check, so the subscriber can
                        // tell which of the two passing codes arrived.
                        statusCode = searchObject.getC().toString();
                        return "0".equals(statusCode) || "2001".equals(statusCode);
                    }
                })
                .map(new Func1<SearchTopicObject, SearchTopicData>() {
                    @Override
                    public SearchTopicData call(SearchTopicObject searchObject) {
                        return searchObject.getD();
                    }
                })
                // 3.0 订阅
                .subscribe(subscriber);
    }

    /**
     * Requests the page after lastTid, appends it to topicItems and notifies the existing adapter.
     * An empty page raises the no-more-content toast. Errors only end the load-more gesture and
     * never show the no-network panel, so the rows already shown stay visible.
     */
    private void loadMoreTopics() {
        // 1.0 定义观察者
        topicSubscriber = new Subscriber<SearchTopicData>() {
            @Override
            public void onCompleted() {
                // Ends the footer gesture, including the case where the filter dropped the
                // response.
                if (isAttached) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isAttached) {
                    if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException") || e.toString().contains("UnknownHostException")) {
                        showToast("网络超时，先看看其他的吧。");
                    }
                    mLinearLoadingContainer.setVisibility(View.GONE);
                    mPullToRefreshLayout.loadmoreFinish(0);
                    e.printStackTrace();
                    Logger.d("see", "===================---==onError==" + e);
                }
            }

            @Override
            public void onNext(SearchTopicData topicData) {
                handleData(topicData);
            }

            public void handleData(SearchTopicData topicData) {
                if (isAttached) {
                    if ("2001".equals(statusCode)) {
                        attachContext(context);
                    } else {
                        if (topicData != null) {
                            ArrayList<SearchTopicItem> tItems = topicData.getDocs();
                            if ((tItems != null) && (tItems.size() > 0)) {
                                // Appends to the same list the adapter holds, so
                                // notifyDataSetChanged is enough. The adapter must already exist
                                // from an earlier first-page load.
                                topicItems.addAll(tItems);
                                topicsAdapter.notifyDataSetChanged();
                                // Moves the cursor forward; if the page holds tids 3 and 1, the
                                // next request sends "1".
                                lastTid = tItems.get(tItems.size() - 1).getTid();
                                Logger.d("see", "===================---==onNext=mLastTid=" + lastTid);
                            } else {
                                // A null payload shows nothing at all, while an empty docs list
                                // raises this toast.
                                showToast(getString(R.string.no_more_content));
                            }
                        }
                    }
                }
            }
        };

        requestTopics(topicSubscriber, lastTid);
    }


    /**
     * Sends a like (pFlag 1) or unlike (pFlag 0) for one topic, then updates that row from the
     * server's reply. The returned p decides the result, and each value of p is written to the row
     * at layoutPosition through updatePraise. Errors are only logged, so the row keeps its earlier
     * state.
     */
    private void praiseTopic(final TopicsAdapter.SearchViewHolder holder, String tid, int pFlag, final int layoutPosition) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        // The single tid is wrapped in a list and sent as List.toString, so the tid "42" is sent
        // as "[42]".
        List<String> tid_list = new ArrayList<>();
        tid_list.add(tid);
        Logger.d("MyCollectsActivity", "========reportWords===---tid=" + tid_list);
        Logger.d("MyCollectsActivity", "========reportWords===---p=" + pFlag);
        // 2.0 获取 observable 对象
        requestSubscription = ownApi.praiseTopic(tid_list.toString(), pFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TopicPraiseObject, Boolean>() { //判断是否请求成功
                    @Override
                    public Boolean call(TopicPraiseObject reportWordsObject) {
                        Logger.e("MyCollectsActivity", "=================-==reportWordsObject.getC()=" + reportWordsObject.getC());
                       // Writes the shared statusCode like the list requests do, so handlePraise
                       // reads the code of this reply.
                       statusCode = reportWordsObject.getC().toString();
                        return "0".equals(statusCode) || "2001".equals(statusCode);
                    }
                })
                // 3.0 订阅
                .subscribe(new Subscriber<TopicPraiseObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("MyCollectsActivity", "========reportWords===e=" + e);
                    }

                    @Override
                    public void onNext(TopicPraiseObject topicPraiseObject) {
                        handlePraise(topicPraiseObject);
                    }

                    public void handlePraise(TopicPraiseObject topicPraiseObject) {
                        if (isAttached) {
                            if ("2001".equals(statusCode)) {
                                attachContext(context);
                            } else {
                                TopicPraiseData reportWordsData = topicPraiseObject.getD();
                                if (reportWordsData != null) {
                                    String p = reportWordsData.getP();
                                    Logger.d("MyCollectsActivity", "===========layoutPostion=-------" + layoutPosition);
                                    if ("1".equals(p)) {
                                        // The animation plays only when the server reports the
                                        // topic as liked now; an unlike goes straight to
                                        // updatePraise.
                                        PraiseAnimator.play(MyTopicsActivity.this, holder.mImagePraiseIcon, holder.mLinearPraiseContainer, R.drawable.btn_home_like_pressed);
                                        Logger.d("MyCollectsActivity", "===========layoutPostion=---==----" + layoutPosition);
                                    }
                                    Logger.d("MyCollectsActivity", "========reportWords===p=-------" + p);
                                    // The position is used only while topicItems has items.
                                    if (topicItems != null && topicItems.size() > 0) {
                                        topicsAdapter.updatePraise(layoutPosition, p);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Deletes one of the user's topics on the server. On a passing reply other than "2001", it
     * removes the item at layoutPosition and refreshes the whole adapter. Errors are only logged,
     * which leaves the list unchanged. layoutPosition is the position captured at the long press.
     */
    private void deleteTopic(final int layoutPosition, String tid) {
        if (ownApi == null) {
            ownApi = ApiClient.createService(OwnApi.class);
        }
        // Reads the same uid source as requestTopics, so the delete runs for the account whose
        // topics are listed.
        String uid = (String) PreferenceUtils.get(context, "user", "uid", "");
        // 2.0 获取 observable 对象
        requestSubscription = ownApi.deleteTopic(uid, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<OwnDeleteObject, Boolean>() { //判断是否请求成功
                    @Override
                    public Boolean call(OwnDeleteObject searchObject) {
                        Logger.d("see", "=================-==searchObject.getC()=" + searchObject.getC());
                        statusCode = searchObject.getC().toString();
                        return "0".equals(statusCode) || "2001".equals(statusCode);
                    }
                })
                // 3.0 订阅
                .subscribe(new Subscriber<OwnDeleteObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("see", "删除失败");
                    }

                    @Override
                    public void onNext(OwnDeleteObject profileData) {
                        handleDelete(profileData);
                    }

                    public void handleDelete(OwnDeleteObject profileData) {
                        if (isAttached) {
                            if ("2001".equals(statusCode)) {
                                attachContext(context);
                            } else {
                                if (topicItems != null && topicItems.size() > 0) {
                                    // Removes by the position captured when the dialog was opened.
                                    topicItems.remove(layoutPosition);
                                    topicsAdapter.notifyDataSetChanged();
                                    // Shows the empty panel once the last topic is gone.
                                    if (topicItems == null || topicItems.size() == 0) {
                                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Only request codes 219 (the detail pages opened from this list) and 215 are handled, and
     * super.onActivityResult is reached only for these two codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("MyTopicsActivity", "onActivityResult==requestCode=" + requestCode);
        if (requestCode == 219 || requestCode == 215) {
            if (requestCode == 219) {

                // For 219, a deleted topic comes first: an isTopicDel of "yes" with a non-negative
                // "position" removes that row with an animated removal and returns, so the count
                // update below is skipped.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        final String isTopicDel = data.getStringExtra("isTopicDel");
                        if (isTopicDel != null && isTopicDel.equals("yes")) {
                            String posStr = data.getStringExtra("position");
                            // The position arrives as a string extra and is parsed here.
                            int currentPos = Integer.parseInt(posStr);
                            if (currentPos >= 0) {
                                topicItems.remove(currentPos);
                                topicsAdapter.notifyItemRemoved(currentPos);
                                return;
                            }else {
                                Logger.d("hahaha","hahahhaha   pos = " + posStr);
                            }
                        }else {
                            Logger.d("hahaha","isTopicDel = " + isTopicDel);
                        }

                        // Otherwise the "pos", praise flag and raw counts are read. The counts are
                        // formatted with CountFormatter for display, while the raw strings are
                        // stored on the item.
                        String posStr = extras.getString("pos");
                        String isPraise = extras.getString("praise");
                        String praiseC = extras.getString("praiseCount");
                        String commentC = extras.getString("commentCount");
                        String praiseCStr = CountFormatter.formatCount(praiseC);
                        String commentCStr = CountFormatter.formatCount(commentC);
                        Logger.d("MyTopicsActivity", "onActivityResult==pos=" + (posStr == null ? "null" : posStr));
                        Logger.d("MyTopicsActivity", "onActivityResult==praiseCount=" + praiseC);
                        Logger.d("MyTopicsActivity", "onActivityResult==praise=" + isPraise);
                        Logger.d("MyTopicsActivity", "onActivityResult==commentCount=" + commentC);
                        // Without a pos nothing is updated. With one, the item and the holder
                        // returned by getViewHolder are changed directly without rebinding the
                        // row: the comment count, the like icon (pressed for "1", default
                        // otherwise) and the like count.
                        if (StringUtils.isNotEmpty(posStr)) {
                            int pos = Integer.parseInt(posStr);// 位置
                            TopicsAdapter.SearchViewHolder holder = topicsAdapter.getViewHolder(pos);
                            topicItems.get(pos).setIsPraise(isPraise);
                            topicItems.get(pos).setCommentCount(commentC);
                            holder.mTextCommentNum.setText(commentCStr);
                            if ("1".equals(isPraise)) {
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
                                holder.mTextPraiseNum.setText(praiseCStr);
                                topicItems.get(pos).setPraiseCount(praiseC);
                            } else {
                                holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
                                holder.mTextPraiseNum.setText(praiseCStr);
                                topicItems.get(pos).setPraiseCount(praiseC);
                            }
                        }
                    }
                }
            }
            // A result from request 215 with result code 216 and a non-empty sid starts a fresh
            // first-page load.
            if (requestCode == 215 && resultCode == 216) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String loginSid = bundle.getString("sid");
                    String uid = bundle.getString("uid");
                    Logger.d("see", "onActivityResult==sid=" + loginSid);
                    Logger.d("see", "onActivityResult==uid=" + uid);
                    if (!TextUtils.isEmpty(loginSid)) {
                        loadTopics();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the last stored subscription is cancelled here. The other subscribers check
        // isAttached before they touch any view.
        if (requestSubscription != null) {
            if (!requestSubscription.isUnsubscribed()) {
                requestSubscription.unsubscribe();
            }
        }
    }

    /**
     * Opens the page that matches the tapped item's contentstyle. Styles 1, 3, 8, 14 and 11 open
     * TopicDetailActivity, 12 opens LiveNewDetailActivity and 13 opens LongArticleDetailActivity,
     * each with request code 219 and the row as "pos" so that onActivityResult can update that
     * row. Styles 6 and 7 open WebViewActivity without a request code, and any other style does
     * nothing.
     */
    @Override
    public void onItemClick2(View view, int layoutPosition) {
        SearchTopicItem tItem = topicItems.get(layoutPosition);
        String tid = tItem.getTid();
        String recommend = tItem.getRecommend();
        String contentstyle = tItem.getContentstyle();
        String contentType = tItem.getContentType();
        Bundle bundle = new Bundle();
        // A switch on a String throws NullPointerException when contentstyle is null.
        switch (contentstyle) {
            case "1":
            case "3":
            case "8":
            case "14":
                //默认进入本地的详情页面
                bundle.putString("tid", tid);
                bundle.putString("pos", "" + layoutPosition);
                // flag is 1 with a network and 6 without; style 11 uses 5 instead of 6 when
                // offline.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_mytopic");
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contentType);
                openPage(TopicDetailActivity.class, bundle, 219);
                break;
            case "6":
            case "7":
                // Web styles need extContent, so the tap does nothing when it is null. For style
                // 7, isTopic "1" gives h5Type 3 and "2" gives h5Type 2; any other value sets no
                // h5Type.
                ExtContent extContent = tItem.getExtContent();
                if (extContent != null) {
                    Bundle linkBundle = new Bundle();
                    if ("6".equals(contentstyle)) {
                        String tid1 = tItem.getTid();
                        // The path is urlWatchUrl with the platform, app version and tid as query
                        // parameters; version V and tid T give urlWatchUrl +
                        // "?platform=2&soft_ver=V&b=T".
                        linkBundle.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()) + "&b=" + tid1);
                        linkBundle.putInt("h5Type", 1);
                        linkBundle.putString("id", tItem.getTid());
                    } else if ("7".equals(contentstyle)) {
                        linkBundle.putString("path", extContent.getUrl());
                        String isTopic = tItem.getIsTopic();
                        if ("1".equals(isTopic)) {
                            linkBundle.putInt("h5Type", 3);
                        } else if ("2".equals(isTopic)) {
                            linkBundle.putInt("h5Type", 2);
                        }
                        linkBundle.putString("id", tItem.getTid());
                    }
                    linkBundle.putInt("from", 2);
                    linkBundle.putString("isPraise", tItem.getIsPraise());
                    linkBundle.putString("isFavor", tItem.getIsFavor());
                    linkBundle.putString("title2", tItem.getTitle2());
                    linkBundle.putString("sharePic", tItem.getSharePic());
                    linkBundle.putString("recommend", tItem.getRecommend());
                    linkBundle.putString("ref", "list_mytopic");
                    linkBundle.putString("contentType", tItem.getContentType());
                    openPage(WebViewActivity.class, linkBundle);
                }
                break;
            case "11":
                bundle.putString("tid", tid);
                bundle.putString("pos", "" + layoutPosition);
                bundle.putString("recommend", recommend);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 5);
                }
                bundle.putString("ref", "list_mytopic");
                bundle.putString("contentType", contentType);
                openPage(TopicDetailActivity.class, bundle, 219);
                break;
            case "12": //直播
                bundle.putString("tid", tid);
                bundle.putString("pos", "" + layoutPosition);
                bundle.putString("recommend", recommend);
                bundle.putString("contentType", contentType);
                bundle.putString("ref", "list_mytopic");
                // A missing or empty isStart counts as "2". The values "0", "1" and "2" each pick
                // a status title, and any other value leaves the title unset. When extContent is
                // null the page still opens, without a title.
                ExtContent mTopicContent_12 = tItem.getExtContent();
                if (mTopicContent_12 != null) {
                    String isStart = mTopicContent_12.getIsStart();
                    if (StringUtils.isEmpty(isStart)) {
                        isStart = "2";
                    }
                    if ("0".equals(isStart)) {
                        bundle.putString("title", "未开始");
                    } else if ("1".equals(isStart)) {
                        bundle.putString("title", "正在直播");
                    } else if ("2".equals(isStart)) {
                        bundle.putString("title", "已结束");
                    }
                }
                openPage(LiveNewDetailActivity.class, bundle, 219);
                break;
            case "13":
                bundle.putString("tid", tid);
                bundle.putString("pos", "" + layoutPosition);
                bundle.putString("recommend", recommend);
                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                    bundle.putInt("flag", 1);
                } else {
                    bundle.putInt("flag", 6);
                }
                bundle.putString("ref", "list_mytopic");
                bundle.putString("contentType", contentType);
                openPage(LongArticleDetailActivity.class, bundle, 219);
                break;
        }
    }

    /**
     * Asks for confirmation before deleting the long-pressed topic. The sid is read when the
     * dialog opens. Confirming without a sid opens LoginActivity with flag 300 and request code
     * 300 rather than deleting.
     */
    @Override
    public void onItemLongClick(View view, final int layoutPosition) {
        SearchTopicItem tItem = topicItems.get(layoutPosition);
        final String sid = (String) PreferenceUtils.get(context, "user", "sid", "");
        final String tid = tItem.getTid();
        if (!deleteDialogShowing) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("要删除这条话题吗？")
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    // Cleared on confirm as well as on dismiss, so a later long
                                    // press can open the dialog again.
                                    deleteDialogShowing = false;
                                    if (sid == null || "".equals(sid)) {
                                        Logger.d("see", "用户未登录");
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("flag", 300);
                                        openPage(LoginActivity.class, bundle, 300);
                                    } else {
                                        deleteTopic(layoutPosition, tid);
                                    }
                                }
                            })
                    .setNegativeButton("否", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            deleteDialogShowing = false;
                        }
                    })
                    .show();
            // Set after show(). The dismiss listener clears it however the dialog closes, so only
            // one dialog is open at a time.
            deleteDialogShowing = true;
        }
    }

    /**
     * Handles row actions from the adapter. data must carry "tid" and an int "position". Like,
     * unlike and share need a login sid and send the user to LoginActivity (flag 300, request 300)
     * when it is empty. Comment opens the same pages as a tap and does not check the sid.
     */
    @Override
    public void onAction(RecyclerView.ViewHolder viewHolder, View view, ProfileAction action, HashMap<String, Object> data) {

        if (data != null) {
            // String.valueOf turns a missing tid into the text "null", never null itself.
            String tid = String.valueOf(data.get("tid"));
            String sid = String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
            // The position is unboxed by a cast, so a missing "position" entry throws.
            final int position = (int) data.get("position");
            final TopicsAdapter.SearchViewHolder holder = (TopicsAdapter.SearchViewHolder) viewHolder;

            switch (action) {
                case FOLLOW_FANS_00: //赞
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundleLogin = new Bundle();
                        bundleLogin.putInt("flag", 300);
                        openPage(LoginActivity.class, bundleLogin, 300);
                    } else {
                        praiseTopic(holder, tid, 1, position);
                    }
                    break;
                case FOLLOW_FANS_01: //取消赞
                    if (StringUtils.isEmpty(sid)) {
                        Bundle bundleLogin = new Bundle();
                        bundleLogin.putInt("flag", 300);
                        openPage(LoginActivity.class, bundleLogin, 300);
                    } else {
                        praiseTopic(holder, tid, 0, position);
                    }
                    break;
                // Follows onItemClick2's routing but adds pushType 2 to every bundle, and uses the
                // tid from data rather than reading it from the item again. When offline, style 13
                // sends flag 5 here, while a tap sends 6.
                case LIST_MENU_COMMENT: //评论

                    if (data != null) {
                        final int commentPosition = (int) data.get("position");
                        SearchTopicItem tItem = topicItems.get(commentPosition);
                        String recommend = tItem.getRecommend();
                        String contentstyle = tItem.getContentstyle();
                        String contentType = tItem.getContentType();
                        Bundle bundle = new Bundle();
                        Logger.d("MyTopicsActivity", "===========contentstyle=-------" + contentstyle);
                        Logger.d("MyTopicsActivity", "===========contentType=-------" + contentType);
                        switch (contentstyle) {
                            case "1":
                            case "3":
                            case "8":
                            case "14":
                                //默认进入本地的详情页面
                                bundle.putString("tid", tid);
                                bundle.putString("pos", "" + position);
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    bundle.putInt("flag", 1);
                                } else {
                                    bundle.putInt("flag", 6);
                                }
                                bundle.putInt("pushType", 2);
                                bundle.putString("recommend", recommend);
                                bundle.putString("contentType", contentType);
                                openPage(TopicDetailActivity.class, bundle, 219);
                                break;
                            case "6":
                            case "7":
                                final ExtContent extContent = tItem.getExtContent();
                                if (extContent != null) {
                                    Bundle linkBundle = new Bundle();
                                    if ("6".equals(contentstyle)) {
                                        String tid1 = tItem.getTid();
                                        linkBundle.putString("path", ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()) + "&b=" + tid1);
                                        linkBundle.putInt("h5Type", 1);
                                        linkBundle.putString("id", tItem.getTid());
                                    } else if ("7".equals(contentstyle)) {
                                        linkBundle.putString("path", extContent.getUrl());
                                        String isTopic = tItem.getIsTopic();
                                        if ("1".equals(isTopic)) {
                                            linkBundle.putInt("h5Type", 3);
                                        } else if ("2".equals(isTopic)) {
                                            linkBundle.putInt("h5Type", 2);
                                        }
                                        linkBundle.putString("id", tItem.getTid());
                                    }
                                    linkBundle.putInt("from", 2);
                                    String title = tItem.getTitle();
                                    String title2 = tItem.getTitle2();
                                    linkBundle.putString("isPraise", tItem.getIsPraise());
                                    linkBundle.putString("isFavor", tItem.getIsFavor());
                                    // mTitle uses title first, falls back to title2, and is ""
                                    // when both are empty.
                                    String mTitle = "";
                                    if (StringUtils.isNotEmpty(title)) {
                                        mTitle = title;
                                    } else if (StringUtils.isNotEmpty(title2)) {
                                        mTitle = title2;
                                    }
                                    linkBundle.putString("mTitle", mTitle);
                                    linkBundle.putString("title2", tItem.getTitle2());
                                    linkBundle.putString("sharePic", tItem.getSharePic());
                                    linkBundle.putString("recommend", tItem.getRecommend());
                                    linkBundle.putInt("pushType", 2);
                                    linkBundle.putString("contentType", tItem.getContentType());
                                    openPage(WebViewActivity.class, linkBundle);
                                }
                                break;
                            case "11":
                                bundle.putString("tid", tid);
                                bundle.putString("pos", "" + position);
                                bundle.putString("recommend", recommend);
                                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                    bundle.putInt("flag", 1);
                                } else {
                                    bundle.putInt("flag", 5);
                                }
                                bundle.putInt("pushType", 2);
                                bundle.putString("contentType", contentType);
                                openPage(TopicDetailActivity.class, bundle, 219);
                                break;
                            case "12": //直播
                                bundle.putString("tid", tid);
                                bundle.putString("pos", "" + position);
                                bundle.putString("recommend", recommend);
                                bundle.putString("contentType", contentType);
                                bundle.putInt("pushType", 2);
                                bundle.putString("ref", "list_mytopic");
                                ExtContent mTopicContent_12 = tItem.getExtContent();
                                if (mTopicContent_12 != null) {
                                    String isStart = mTopicContent_12.getIsStart();
                                    if (StringUtils.isEmpty(isStart)) {
                                        isStart = "2";
                                    }
                                    if ("0".equals(isStart)) {
                                        bundle.putString("title", "未开始");
                                    } else if ("1".equals(isStart)) {
                                        bundle.putString("title", "正在直播");
                                    } else if ("2".equals(isStart)) {
                                        bundle.putString("title", "已结束");
                                    }
                                }
                                openPage(LiveNewDetailActivity.class, bundle, 219);
                                break;
                            case "13":
                                bundle.putString("tid", tid);
                                bundle.putString("pos", "" + position);
                                bundle.putString("recommend", recommend);
                                if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                                    bundle.putInt("flag", 1);
                                } else {
                                    bundle.putInt("flag", 5);
                                }
                                bundle.putInt("pushType", 2);
                                bundle.putString("contentType", contentType);
                                bundle.putString("ref", "list_mytopic");
                                openPage(LongArticleDetailActivity.class, bundle, 219);
                                break;
                        }
                    }
                    break;
                // Records the item and its position for sharing. Without a sid it goes to login.
                // With one it opens ShareDialog using the title (or title2 when the title is
                // empty), a URL made from the tid, and the share picture.
                case LIST_MENU_SHARE: //分享

                    if (data != null) {
                        SearchTopicItem tItem = topicItems.get(position);
                        String recommend = tItem.getRecommend();
                        sharePosition = position;
                        if (tItem != null) {
                            setShareItem(tItem);
                        }
                        if (StringUtils.isEmpty(sid)) { // 还没登录
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 300);
                            openPage(LoginActivity.class, bundle, 300);
                        } else {
                            ShareDialog shareDialog = new ShareDialog(this);
                            String title = shareItem.getTitle();
                            String title2 = shareItem.getTitle2();
                            String shareTopicContent;
                            // No separator is added here: a tid T gives ApiAddresses.shareTopicUrl
                            // + T.
                            String shareUrl = ApiAddresses.shareTopicUrl + shareItem.getTid();
                            String sharePic = shareItem.getSharePic();
                            if (StringUtils.isEmpty(title)) {
                                shareTopicContent = title2;
                            } else {
                                shareTopicContent = title;
                            }
                            shareDialog.setShareContent(shareTopicContent, title2, shareUrl, sharePic, tItem.getContentType(), recommend);
                            // If the dialog reports a deletion, the item is removed from
                            // topicItems by identity through shareItem, the row at the captured
                            // position is animated out, and the empty panel appears once the list
                            // is empty.
                            shareDialog.prepareShare(recommend, shareItem.getUserId(), tid, new ShareDialog.ShareResultListener() {
                                @Override
                                public void onDeleteResult(boolean deleteSuccess, String message) {
                                    if (topicItems != null && topicItems.size() > 0) {
                                        topicItems.remove(shareItem);
                                        topicsAdapter.notifyItemRemoved(position);
                                        if (topicItems == null || topicItems.size() == 0) {
                                            mLinearTopicEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void onActionResult(boolean success, String actionType) {
                                }
                            });
                            shareDialog.createDialog().show();
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag covers a single resume: it is reset here, so the next resume reports
        // again.
        if (AppState.INSTANCE.isSkipNextReport()) {
            AppState.INSTANCE.setSkipNextReport(false);
        } else {
            // Each resume that is not skipped reports a page view for this list, recorded with
            // "usercenter" as its referrer.
            PageRecord record = new PageRecord();
            record.setPageId("list_mytopic");
            record.setType("list");
            record.setRef("usercenter");
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }


}
