/*
 * Shows a paged list of posts for a tag or album from FindApi.search, with pull-to-refresh,
 * load-more, praise, comment and share. onCreate turns the intent extras into listName, type,
 * sourceType and sourceId, wires the RecyclerView to the shared items and coverPics lists and,
 * with a network, starts loadData. loadData replaces the list behind a placeholder at index 0 and
 * sets pageIndex to 1; loadMore appends the page at pageIndex and increments it. Both go through
 * subscribeData, whose filter stores the response code in statusCode for onNext. Adapter callbacks
 * reach onItemClick2 and onAction, and onActivityResult writes back praise and comment changes by
 * list position.
 */
package com.tortemex.hystyle.find.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.core.widget.dialog.ShareDialog;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.find.adapter.StarPersonalAdapter;
import com.tortemex.hystyle.find.api.FindApi;
import com.tortemex.hystyle.find.model.starpersonal.StarPersonalData;
import com.tortemex.hystyle.find.model.starpersonal.StarPersonalItem;
import com.tortemex.hystyle.find.model.starpersonal.StarPersonalObject;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseData;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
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
  * @ClassName: StarPersonalActivity
  * @Description: 明星-个人主页
  */
public class StarPersonalActivity extends BaseStyleActivity implements ItemClickListener,ProfileActionListener {

    @Bind(R.id.pullToRefreshLayout_my_topic)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Has no binding annotation; onCreate takes it from mPullToRefreshLayout.getPullableView(), so
     * it stays null until that point.
     */
    PullableRecyclerView recyclerView;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    @Bind(R.id.linear_star_personal)
    LinearLayout mLinearStarPersonal;

    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    @Bind(R.id.text_nonet_content)
    TextView mTextNotNetContaienr;

    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearTopicEmpty;

    @Bind(R.id.text_layout_content_empty)
    TextView mTextContentEmpty;


    @Bind(R.id.linear_top_right_container)
    LinearLayout mLinearTopRightContainer;

    @Bind(R.id.textView_top_right_total)
    TextView mTextTopTotal;


    /**
     * Fresco controller for the looping loading gif; noNetReload and the first load start its
     * animation, and showNoNetwork stops it one second later.
     */
    private com.facebook.drawee.interfaces.DraweeController loadingController;

    /**
     * Initialized during construction, so it holds this activity instance; it is used for network
     * checks, preferences and the adapter.
     */
    private Context context = this;

    private StarPersonalAdapter adapter;

    /**
     * Passed to the adapter's constructor together with coverPics, and every change here is
     * followed by a notify call. Index 0 holds a placeholder with liststyle "-10" and posts follow
     * it. Positions used by clicks, removals and onActivityResult are indexes into this list.
     */
    private ArrayList<StarPersonalItem> items;

    /**
     * loadData replaces its contents only when a response carries a non-empty coverPic list, so a
     * response without pictures keeps the old ones.
     */
    private ArrayList<CoverPic> coverPics;

    /**
     * Sent as the first search argument; it holds the "name" extra, or sourceId once onCreate has
     * mapped type to "3".
     */
    private String listName;
    //请求的type参数，2为标签，3为专辑
    private String type;
    //来源类型（mId参数）
    private String sourceType;
    /**
     * Page number for the next loadMore. loadData requests page 0 and then sets this to 1, and
     * each non-empty loadMore page adds one. After a refresh it is 1; two load-more pulls then
     * fetch pages 1 and 2 and leave it at 3.
     */
    private int pageIndex = 0;

    /**
     * Position of the row last opened through the share action.
     */
    int clickedPosition;

    protected FindApi starService;
    /**
     * Holds the most recent search or praise request; each new request overwrites it, and
     * onDestroy unsubscribes whichever one is stored.
     */
    private Subscription subscription;
    private Observer<StarPersonalObject> subscriber;
    private String sourceId = null;
    //访问协议的code码
    private String statusCode = null;
    /**
     * Taken from the last refresh response and handed to the adapter through setLinkUser.
     */
    private String linkUser = null;

    /**
     * False until the first pull-to-refresh or load-more of this activity.
     */
    private boolean firstLoad = false;

    /**
     * Created in onCreate, or lazily in reportPraise, and used for praise and un-praise requests.
     */
    private OwnApi topicPraiseService;


    //用于存储分享模块的数据
    private StarPersonalItem shareItem;

    /**
     * Stored before the share dialog reads the title, link and image from it.
     */
    public void setShareItem(StarPersonalItem shareItem) {
        this.shareItem = shareItem;
    }

    /**
     * Handles a tap on the no-network panel. With a network it swaps to the loading panel,
     * restarts the gif and refreshes page 0. Without one it calls showNoNetwork, so the panel
     * stays visible and a later tap retries.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            // getAnimatable can return null before an animated image has loaded, so both checks
            // guard the start.
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }

            loadData(listName, type);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Hides the total count and the loading panel and shows the no-network panel. Called when
     * there is no network on start or on a retry, and from every error of loadData.
     */
    private void showNoNetwork() {
        //断网之后,不显示title栏右侧的总条数内容
        if (mLinearTopRightContainer.getVisibility() == View.VISIBLE) {
            mLinearTopRightContainer.setVisibility(View.GONE);
        }

        //无网络错误
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }

        //延迟停止加载动画
        Handler handler = new Handler();
        // The Handler is created on the calling thread, which is the main thread for every caller
        // here. The stop runs one second later, so the gif can keep running behind the hidden
        // panel until then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingController != null) {
                    Animatable animatable = loadingController.getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning()) {
                            animatable.stop();
                        }
                    }
                }

            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Added before super.onCreate, so the translucent status bar flag is already set on
            // the window when the base activity's setup runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The code below uses bound fields such as mPullToRefreshLayout, so they must be set by
        // the time this call returns.
        super.onCreate(savedInstanceState);

        if (starService == null) {
            starService = ApiClient.createService(FindApi.class);
        }

        //评论点赞Api实例
        if (topicPraiseService == null) {
            topicPraiseService = ApiClient.createService(OwnApi.class);
        }

        //获取传递过来的内容
        Bundle bundle = getIntent().getExtras();
        // Stays 0 when there are no extras, and Bundle.getInt also returns 0 for a missing key; 0
        // matches neither 6 nor 7, so type is left null.
        int courseFlag = 0;
        if (bundle != null) {
            listName = bundle.getString("name");
            sourceType = bundle.getString("mId");
            sourceId = bundle.getString("mStId");
            courseFlag = bundle.getInt("type");
        } else {
            listName = "";
        }
        setActionBarTitle(listName);
        setHomeAsUpEnabled(true);

        // Maps the incoming flag to the request type. 7 gives "2". 6 gives "3" and swaps listName
        // for sourceId, so the request uses the id. The title was already set from the name, so
        // the swap only changes the request.
        if (courseFlag == 7) {
            type = "2";
        } else if (courseFlag == 6) {
            type = "3";
            //type=3时，请求参数使用mStId代替name
            listName = sourceId;
        }

        Logger.log("see", "===================-=======mId=-=" + sourceType);
        Logger.log("see", "===================-=======mType=-=" + type);
        Logger.log("see", "===================-=======mName=-=" + listName);

        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        if (coverPics == null) {
            coverPics = new ArrayList<>();
        }
        coverPics.clear();

        //首先插占位对象进去，后面可能要删除；
        StarPersonalItem test=new StarPersonalItem();
        // liststyle "-10" marks the placeholder at index 0; loadData re-inserts it on every
        // refresh, and showEmpty counts it when deciding the list has no posts.
        test.setListstyle("-10");
        items.add(test);
        //获取刷新或者加载的背景图片
        AdBackModle refreshBack = AdManager.buildRefreshBackground(this);
        AdBackModle loadingBack = AdManager.buildLoadingBackground(this);

        //设置刷新
        if (refreshBack.isGif) {
            // objView is a GifDrawable when isGif is set and a View otherwise; both casts here and
            // in the load-more branch follow that flag.
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshBack.objView);
        } else {
            mPullToRefreshLayout.setCustomRefreshView((View) refreshBack.objView);
        }

        //设置加载
        if (loadingBack.isGif) {
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadingBack.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View) loadingBack.objView);
        }

        // recyclerView is assigned here, so showEmpty and the adapter setup depend on onCreate
        // having reached this line.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        int orientation = LinearLayoutManager.VERTICAL;
        layoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(layoutManager);
        //提高性能
        recyclerView.setHasFixedSize(true);

        //加载动画
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // Builds the loading gif controller from the app's assets with auto-play; later code
        // starts and stops the same controller through getAnimatable.
        loadingController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(loadingController);

        //适配器

        adapter = new StarPersonalAdapter(context, items,coverPics);
        // The activity serves as the adapter's item click listener (onItemClick2) and its action
        // listener (onAction).
        adapter.setItemClickListener(this);
        adapter.setActionListener(StarPersonalActivity.this);
        recyclerView.setAdapter(adapter);

        //自动刷新一次数据----自动第一次加载数据
        if (NetworkUtils.isNetworkAvailable(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);

            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadData(listName, type);
        } else {
            if (items == null || items.size() == 0) {
                showNoNetwork();
            }
        }

        //下拉刷新
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pulls are ignored once isAttached is false.
                if (!isAttached) {
                    return;
                }

                //重新获取数据
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadData(listName, type);
                } else {
                    // Without a network the refresh spinner is closed at once with result 0 and a
                    // toast is shown; with a network, loadData's onCompleted or onError closes it
                    // instead.
                    mPullToRefreshLayout.refreshFinish(0);
                    showToast(getString(R.string.without_network));
                }
                // reportExposure receives false only on the first pull of this activity's
                // lifetime, because firstLoad is set to true right after.
                AdManager.reportExposure(firstLoad);
                firstLoad = true;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                if (!isAttached) {
                    return;
                }

                //加载更多的数据
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Requests the page at pageIndex; the observer's onCompleted or onError then
                    // calls loadmoreFinish.
                    loadMore(listName, type);
                } else {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    showToast(getString(R.string.without_network));
                }
                AdManager.reportExposure(firstLoad);
                firstLoad = true;
            }
        });
    }

    /**
     * Refreshes from page 0 with a new observer. On success it puts back the placeholder, adds the
     * new posts, updates the total count and cover pictures, re-enables pull-up and sets pageIndex
     * to 1. An empty or missing payload goes to showEmpty, and errors go to showNoNetwork. Called
     * from onCreate, onResume, pull-to-refresh, noNetReload and after a login result.
     */
    private void loadData(String mListName, String mType) {
        //每次都要new Subscriber对象
        subscriber = new Observer<StarPersonalObject>() {
            @Override
            public void onCompleted() {

                // Every callback returns early when isAttached is false, so views are not touched
                // after that.
                if (!isAttached) {
                    return;
                }
                //隐藏加载框
                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                }
                mPullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onError(Throwable e) {

                if (!isAttached) {
                    return;
                }
                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                }
                mPullToRefreshLayout.refreshFinish(0);

                // Any error, not only a network one, swaps to the no-network panel. The toast
                // below appears only when e.toString() contains one of the listed exception names,
                // for example a SocketTimeoutException.
                showNoNetwork();
                //如果出现超时的问题
                if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                        || e.toString().contains("UnknownHostException")) {
                    showToast("网络超时，先看看其他的吧。");
                }
                e.printStackTrace();
                Logger.log("see", "===================---==onError==" + e);
            }

            @Override
            public void onNext(StarPersonalObject personalObject) {
                if (!isAttached) {
                    return;
                }
                // statusCode was written by subscribeData's filter for this same response just
                // before this call, because the filter runs after observeOn on the main thread. A
                // "2001" code calls attachContext instead of updating the list.
                if ("2001".equals(statusCode)) {
                    attachContext(context);
                } else {
                    if (personalObject != null) {
                        StarPersonalData data = personalObject.getD();

                        if (data != null) {
                            // numFound may be empty, in which case it becomes "0" and the title
                            // shows "0条"; a value of "35" shows "35条".
                            String npNum = data.getNumFound();
                            if (TextUtils.isEmpty(npNum))
                                npNum = "0";
                            //title右侧的总条数
                            String total = npNum + "条";

                            //显示右上角的的总条数内容
                            mLinearTopRightContainer.setVisibility(View.VISIBLE);
                            mTextTopTotal.setText(total);

                            ArrayList<CoverPic> coverPic = data.getCoverPic();
                            //避免coverPic初始值为null时出错
                            if (coverPic != null && coverPic.size() > 0) {
                                coverPics.clear();
                                coverPics.addAll(coverPic);
                            }

                            ArrayList<StarPersonalItem> list = data.getDocs();
                            linkUser = data.getLinkUser();

                            //设置进适配器
                            adapter.setLinkUser(linkUser);

                            Logger.log("see", "===================---==mLinkUser=---------===" + linkUser);
                            // Only a non-empty docs list replaces the current items. The
                            // placeholder is put back first, so index 0 stays reserved and the
                            // first post sits at position 1.
                            if (list != null && list.size() > 0) {
                                items.clear();
                                StarPersonalItem test=new StarPersonalItem();
                                test.setListstyle("-10");
                                items.add(test);
                                items.addAll(list);

                                // showEmpty turns pull-up off, so a refresh that returns posts
                                // makes load-more available again here.
                                mPullToRefreshLayout.setPullUpEnable(true);

                                Logger.log("see", "===================---==onNext=size=" + items.size());
                                Logger.log("see", "===================---==onNext=getTitle=" + items.get(0).getTitle());
                                adapter.notifyDataSetChanged();
                                // 初始化pageIndex，为首次加载更多数据
                                pageIndex = 1;
                            } else {

                                showEmpty();
                            }
                        } else {

                            showEmpty();
                        }
                    } else {

                        showEmpty();
                    }
                }
            }
        };

        subscribeData(subscriber, mListName, mType, 0);
    }

    /**
     * Handles a refresh that returned no posts. It hides the count, disables pull-up so loadMore
     * cannot start, and paints the list white. When items holds only the placeholder, it appends a
     * "-20" item and notifies the adapter; a second empty refresh finds two items and adds no
     * duplicate. Posts from an earlier load are kept.
     */
    private void showEmpty(){
        if (mLinearTopRightContainer.getVisibility() == View.VISIBLE) {
            mLinearTopRightContainer.setVisibility(View.GONE);
        }

        mPullToRefreshLayout.setPullUpEnable(false);

        //背景色设置为白色
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        if (items != null && items.size() > 0) {
            //只有占位标题时，追加一个"-20"的空数据占位项
            if (items.size() == 1) {
                StarPersonalItem lastItem = new StarPersonalItem();
                lastItem.setListstyle("-20");
                items.add(lastItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the page at pageIndex and appends it after the existing items. pageIndex advances
     * only when the page has posts, so an empty page shows a no-more-content toast and the next
     * pull asks for the same page. Errors only toast and log here, leaving the list and panels as
     * they were.
     */
    private void loadMore(String mListName, String mType) {
        //每次都要new Subscriber对象
        subscriber = new Observer<StarPersonalObject>() {
            @Override
            public void onCompleted() {

                if (!isAttached) {
                    return;
                }

                //隐藏加载框
                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                }
                mPullToRefreshLayout.loadmoreFinish(0);

            }

            @Override
            public void onError(Throwable e) {

                if (!isAttached) {
                    return;
                }
                if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
                    mLinearLoadingContainer.setVisibility(View.GONE);
                }
                // loadmoreFinish closes the pull-up spinner whether or not the request succeeded.
                mPullToRefreshLayout.loadmoreFinish(0);

                //如果出现超时的问题
                if (e.toString().contains("GaiException") || e.toString().contains("SocketTimeoutException")
                        || e.toString().contains("UnknownHostException")) {
                    showToast("网络超时，先看看其他的吧。");
                }
                e.printStackTrace();
                Logger.log("see", "===================---==onError==" + e);
            }

            @Override
            public void onNext(StarPersonalObject personalObject) {

                if (!isAttached) {
                    return;
                }
                if ("2001".equals(statusCode)) {
                    attachContext(context);
                } else {
                    if (personalObject != null) {
                        StarPersonalData data = personalObject.getD();
                        if (data != null) {
                            ArrayList<StarPersonalItem> list = data.getDocs();

                            if (list != null && list.size() > 0) {
                                // New posts go after the existing ones, so the positions of rows
                                // already shown do not shift.
                                items.addAll(list);

                                adapter.notifyDataSetChanged();
                                // 累加pageIndex为加载更多数据
                                pageIndex++;
                            } else {
                                showToast(getString(R.string.no_more_content));
                            }
                        } else {
                            showToast(getString(R.string.no_more_content));
                        }
                    } else {
                        // A null response object shows mLinearTopicEmpty, while a null data object
                        // above only shows a toast.
                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        subscribeData(subscriber, mListName, mType, pageIndex);
    }

    /**
     * Sends the search for one page and subscribes the given observer. The request runs on the io
     * scheduler, and results, the filter included, run on the main thread. The filter passes only
     * codes "0" and "2001", so a response with any other code reaches neither onNext nor onError,
     * while onCompleted still hides the loader and closes the spinner.
     */
    private void subscribeData(Observer<StarPersonalObject> subscriber, String mListName, String mType, int pageIndex) {
        if (starService == null) {
            starService = ApiClient.createService(FindApi.class);
        }

        subscription = starService.search(mListName, mType, pageIndex, "2")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<StarPersonalObject, Boolean>() {
                    public Boolean call(StarPersonalObject randomNumberResult) {
                        statusCode = randomNumberResult.getC().toString();
                        if ("0".equals(statusCode) || "2001".equals(statusCode)) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(subscriber);
    }


    /**
     * Sends a praise (mp 1) or an un-praise (mp 0) for one post, sending firstTid as a one-element
     * list's toString(), such as "[123]". When a response passes the filter and the returned p is
     * "1", it plays the heart animation. It then passes p and the row position to
     * adapter.updatePraise. Errors are only logged.
     */
    private void reportPraise(final StarPersonalAdapter.SearchViewHolder holder, String firstTid, int mp, final int position) {
        if (topicPraiseService == null) {
            topicPraiseService = ApiClient.createService(OwnApi.class);
        }
        List<String> mFirstTidList = new ArrayList<>();

        mFirstTidList.add(firstTid);
        Logger.log("MyCollectsActivity", "========reportWords===---tid=" + mFirstTidList);
        Logger.log("MyCollectsActivity", "========reportWords===---p=" + mp);
        subscription = topicPraiseService.praiseTopic(mFirstTidList.toString(), mp)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<TopicPraiseObject, Boolean>() {
                    public Boolean call(TopicPraiseObject randomNumberResult) {

                        Logger.logError("MyCollectsActivity", "=================-==reportWordsObject.getC()=" + randomNumberResult.getC());

                        // Writes the same shared statusCode as the search filter; the onNext below
                        // reads it to choose between attachContext and the praise update.
                        statusCode = randomNumberResult.getC().toString();
                        if ("0".equals(statusCode) || "2001".equals(statusCode)) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<TopicPraiseObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("MyCollectsActivity", "========reportWords===e=" + e);

                    }

                    @Override
                    public void onNext(TopicPraiseObject topicPraiseObject) {
                        if (!isAttached) {
                            return;
                        }
                        if ("2001".equals(statusCode)) {
                            attachContext(context);
                        } else {
                            //请求成功的处理
                            TopicPraiseData topicPraiseData = topicPraiseObject.getD();
                            if (topicPraiseData != null) {
                                String p = topicPraiseData.getP();
                                if ("1".equals(p)) {
                                    //做一个爱心向上移动的动画
                                    PraiseAnimator.play(StarPersonalActivity.this, holder.mImagePraiseIcon, holder.mLinearPraiseContainer,
                                            R.drawable.btn_home_like_pressed);
                                }

                                Logger.log("MyCollectsActivity", "========reportWords===p=-------" + p);
                                if (items != null && items.size() > 0) {
                                    adapter.updatePraise(position, p);
                                }
                            }

                        }
                    }
                });

    }


    /**
     * Reloads page 0 on every resume, including the first one, which comes right after onCreate's
     * own load. It then reports a page view, unless AppState says the app just returned from the
     * background, in which case it only clears that flag.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadData(listName, type);
        if (AppState.INSTANCE.isFromBackground()) {
            AppState.INSTANCE.setFromBackground(false);
        } else {
            PageRecord pageRecord;
            CommonInfo commonInfo;
            // The page id and ref come from sourceType and type. Source types "1" and "3" use
            // list_label_ plus sourceId. Source types "2" and "4" use list_album_ when type is "3"
            // and list_label_ when type is "2", and report nothing for other types. The ref is
            // list_channel_ plus the sourceType, so "4" with type "3" gives list_album_ plus
            // sourceId and list_channel_4.
            if ("1".equals(sourceType)) {
                pageRecord = new PageRecord();
                pageRecord.setPageId("list_label_" + sourceId);
                pageRecord.setType("list");
                pageRecord.setRef("list_channel_1");
                commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            } else if ("2".equals(sourceType)) {
                //专辑
                if ("3".equals(type)) {
                    pageRecord = new PageRecord();
                    pageRecord.setPageId("list_album_" + sourceId);
                    pageRecord.setType("list");
                    pageRecord.setRef("list_channel_2");
                    commonInfo = new CommonInfo();
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
                    //标签
                } else if ("2".equals(type)) {
                    pageRecord = new PageRecord();
                    pageRecord.setPageId("list_label_" + sourceId);
                    pageRecord.setType("list");
                    pageRecord.setRef("list_channel_2");
                    commonInfo = new CommonInfo();
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
                }
            } else if ("3".equals(sourceType)) {
                //标签
                pageRecord = new PageRecord();
                pageRecord.setPageId("list_label_" + sourceId);
                pageRecord.setType("list");
                pageRecord.setRef("list_channel_3");
                commonInfo = new CommonInfo();
                commonInfo.setApp(ApiAddresses.appName);
                commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                StatsReporter.report(GlobalConfig.getContext(), commonInfo);
            } else if ("4".equals(sourceType)) {
                //专辑
                if ("3".equals(type)) {
                    pageRecord = new PageRecord();
                    pageRecord.setPageId("list_album_" + sourceId);
                    pageRecord.setType("list");
                    pageRecord.setRef("list_channel_4");
                    commonInfo = new CommonInfo();
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
                    //标签
                } else if ("2".equals(type)) {
                    pageRecord = new PageRecord();
                    pageRecord.setPageId("list_label_" + sourceId);
                    pageRecord.setType("list");
                    pageRecord.setRef("list_channel_4");
                    commonInfo = new CommonInfo();
                    commonInfo.setApp(ApiAddresses.appName);
                    commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
                    StatsReporter.report(GlobalConfig.getContext(), commonInfo);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            //RxJava中取消订阅用unsubscribe,由subscription.isUnsubscribed可以知道现在是否订阅
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 获取跳转到当前页面的相关返回结果
     *
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        获取的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String pos;
        Bundle bundle;
        Logger.log("StarPersonalActivity", "onActivityResult==requestCode=" + requestCode);
        //请求跳转进详情的处理

        if (requestCode == 219 || requestCode == 215) {
            // Request 219 is the detail screen opened by onItemClick2 and the comment action, and
            // 215 is the login screen opened from onAction. super.onActivityResult is reached only
            // inside this block, so other request codes bypass the base handler.
            if (requestCode == 219 && data != null && data.getExtras() != null) {

                // A deleted post comes back with isTopicDel set to "yes" and its position as a
                // string, for example "3". That row is removed from items and from the adapter,
                // and the method returns, which also skips the count updates and the super call
                // below.
                String isTopicDel = data.getStringExtra("isTopicDel");
                if ("yes".equals(isTopicDel)) {
                    String position = data.getStringExtra("position");
                    int pos_ = Integer.parseInt(position);
                    if (pos_ >= 0) {
                        items.remove(pos_);
                        adapter.notifyItemRemoved(pos_);
                        return;
                    } else {
                        Logger.log("hahaha", "hahahhaha   pos = " + position);
                    }
                } else {
                    Logger.log("hahaha", "isTopicDel = " + isTopicDel);
                }

                //如果传递过来的数据不为null，则进行点赞数量和评论数量的重新赋值
                bundle = data.getExtras();
                pos = bundle.getString("pos");
                String praise = bundle.getString("praise");
                String praiseCount = bundle.getString("praiseCount");
                String commentCount = bundle.getString("commentCount");

                String praiseCountText = CountFormatter.formatCount(praiseCount);
                String commentCountText = CountFormatter.formatCount(commentCount);

                Logger.log("StarPersonalActivity", "onActivityResult==pos=" + (pos == null ? "null" : pos));
                Logger.log("StarPersonalActivity", "onActivityResult==praiseCount=" + praiseCount);
                Logger.log("StarPersonalActivity", "onActivityResult==praise=" + praise);
                Logger.log("StarPersonalActivity", "onActivityResult==commentCount=" + commentCount);

                if (StringUtils.isNotEmpty(pos)) {
                    int posTemp = Integer.parseInt(pos);
                    // Updates both the stored item and the visible row taken from
                    // adapter.getViewHolder, so the row shows the new counts without a full
                    // notify.
                    StarPersonalAdapter.SearchViewHolder viewHolder = adapter.getViewHolder(posTemp);
                    if (items != null && items.size() >= posTemp) {
                        items.get(posTemp).setIsPraise(praise);
                        items.get(posTemp).setCommentCount(commentCount);
                    }
                    //代表评论数量同步更新
                    viewHolder.mTextCommentNum.setText(commentCountText);
                    // A praise value of "1" shows the pressed heart and any other value shows the
                    // default one; the praise count text and stored count are set the same way in
                    // both branches.
                    if ("1".equals(praise)) {
                        viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);

                        viewHolder.mTextPraiseNum.setText(praiseCountText);

                        items.get(posTemp).setPraiseCount(praiseCount);

                    } else {
                        viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);

                        viewHolder.mTextPraiseNum.setText(praiseCountText);

                        items.get(posTemp).setPraiseCount(praiseCount);
                    }
                }
            }

            // After login returns result 216, a non-empty sid in the extras triggers a refresh
            // from page 0.
            if (requestCode == 215) {
                if (resultCode == 216) {
                    bundle = data.getExtras();

                    if (bundle != null) {

                        String sid = bundle.getString("sid");
                        String uid = bundle.getString("uid");

                        Logger.log("see", "onActivityResult==sid=" + sid);
                        Logger.log("see", "onActivityResult==uid=" + uid);

                        //如果sid不为“”，表示从登录界面获得了登录成功之后的sid返回
                        if (!TextUtils.isEmpty(sid)) {
                            loadData(listName, type);
                        }
                    }
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_personal;
    }

    @Override
    public void onItemClick2(View itemView, int position) {

        Bundle bundle;
        // position indexes items directly, so position 0 would be the "-10" placeholder.
        StarPersonalItem conceptItem = items.get(position);
        if (conceptItem != null) {
            String topicTid = conceptItem.getTid();

            String recommend = conceptItem.getRecommend();
            String contentType = conceptItem.getContentType();

            bundle = new Bundle();
            bundle.putString("tid", topicTid);
            //进入帖子的时候，带坐标过去，供服务器更新的时候使用
            bundle.putString("pos", position + "");
            bundle.putString("recommend", recommend);
            bundle.putString("contentType", contentType);

            if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                //有网络时标志为1
                bundle.putInt("flag", 1);
            } else {
                //断网时标志为6
                bundle.putInt("flag", 6);
            }
            if ("1".equals(sourceType)) {
                bundle.putString("ref", "list_label_" + sourceId);  //标签
            } else if ("2".equals(sourceType)) {
                if ("3".equals(type)) {
                    bundle.putString("ref", "list_album_" + sourceId); //专辑
                } else if ("2".equals(type)) {
                    bundle.putString("ref", "list_label_" + sourceId);  //标签
                }
            } else if ("3".equals(sourceType)) {
                bundle.putString("ref", "list_label_" + sourceId);  //标签
            } else if ("4".equals(sourceType)) {
                if ("3".equals(type)) {
                    bundle.putString("ref", "list_album_" + sourceId); //专辑
                } else if ("2".equals(type)) {
                    bundle.putString("ref", "list_label_" + sourceId);  //标签
                }
            }
            openActivityForResult(TopicDetailActivity.class, bundle, 219);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }


    @Override
    public void onAction(RecyclerView.ViewHolder viewHolder, View convertView, ProfileAction profileAction, HashMap<String, Object> param) {
        //此话题主要用于点赞后重新设置点赞数的使用
        String firstTid;
        String userId = "";
        if (param != null) {
            firstTid = String.valueOf(param.get("tid"));
            userId = String.valueOf(PreferenceUtils.getString(context, "user", "sid", ""));
            int pos = (int) param.get("position");

            switch (profileAction) {
                case FOLLOW_FANS_00: {

                    //空代表为未登录状态，此时点击点赞，首先跳转进登录界面
                    if (StringUtils.isEmpty(userId)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 215);
                        openActivityForResult(LoginActivity.class, bundle, 215);
                        return;
                    }

                    //点赞
                    reportPraise((StarPersonalAdapter.SearchViewHolder) viewHolder, firstTid, 1, pos);
                }

                break;

                case FOLLOW_FANS_01: {
                    //空代表为未登录状态，此时点击点赞，首先跳转进登录界面
                    if (StringUtils.isEmpty(userId)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 215);
                        openActivityForResult(LoginActivity.class, bundle, 215);
                        return;
                    }
                    //取消点赞
                    reportPraise((StarPersonalAdapter.SearchViewHolder) viewHolder, firstTid, 0, pos);
                }

                break;

                case LIST_MENU_COMMENT: {
                    Bundle bundle;
                    //点击dialog中的评论进入帖子和帖子中的评论，在点赞或者评论的时候，采用同样的坐标更新机制。
                    if (param != null) {
                        // pos2 and pos are read from the same "position" key, so the item read
                        // here and the pos sent in the bundle refer to one row.
                        int pos2 = (int) param.get("position");
                        StarPersonalItem conceptItem = items.get(pos2);
                        String recommend = conceptItem.getRecommend();
                        String contentType = conceptItem.getContentType();
                        bundle = new Bundle();
                        bundle.putString("tid", firstTid);
                        //进入帖子的时候，带坐标过去，供服务器更新的时候使用
                        bundle.putString("pos", pos + "");
                        bundle.putInt("pushType", 2);
                        bundle.putString("recommend", recommend);
                        bundle.putString("contentType", contentType);

                        if (NetworkUtils.isNetworkAvailable(GlobalConfig.getContext())) {
                            //有网络时标志为1
                            bundle.putInt("flag", 1);
                        } else {
                            //断网时标志为6
                            bundle.putInt("flag", 6);
                        }
                        openActivityForResult(TopicDetailActivity.class, bundle, 219);
                    }
                }
                break;

                case LIST_MENU_SHARE: {

                    //用于分享帖子的使用
                    if (param != null) {
                        StarPersonalItem conceptItem = items.get(pos);

                        String recommend = conceptItem.getRecommend();
                        String contentType = conceptItem.getContentType();

                        // The row is stored as shareItem before the login check. When the user is
                        // not logged in, the method returns and opens the login screen, whose 215
                        // result only reloads the list, so share has to be tapped again.
                        clickedPosition = pos;
                        if (conceptItem != null) {
                            setShareItem(conceptItem);
                        }
                        //代表没有登录
                        if (StringUtils.isEmpty(userId)) {
                            Bundle bundle = new Bundle();
                            //空代表为未登录状态，首先跳转进登录界面
                            bundle.putInt("flag", 215);
                            openActivityForResult(LoginActivity.class, bundle, 215);
                            return;
                        }

                        ShareDialog shareDialog = new ShareDialog(this);
                        //默认值
                        String title;
                        final String title2;
                        String targetUrl;
                        String shareImgUrl;

                        //设置分享对话框默认值
                        title = shareItem.getTitle();
                        title2 = shareItem.getTitle2();
                        // The share link is shareTopicUrl with the item's tid appended, and an
                        // empty title falls back to title2.
                        targetUrl = ApiAddresses.shareTopicUrl + shareItem.getTid();
                        shareImgUrl = shareItem.getSharePic();

                        if (StringUtils.isEmpty(title)) {
                            title = title2;
                        }

                        shareDialog.setShareContent(title, title2, targetUrl, shareImgUrl, contentType, recommend);
                        // After a successful delete through the dialog, the row at pos is removed
                        // from items and from the adapter, and the empty-topic panel and its text
                        // are shown if no items remain.
                        shareDialog.prepareShare(recommend, shareItem.getUserId(), firstTid, new ShareDialog.ShareResultListener() {
                            @Override
                            public void onDeleteResult(boolean success, String shareType) {
                                if (!success) {
                                    return;
                                }
                                if (items != null && items.size() > 0) {
                                    items.remove(pos);
                                    adapter.notifyItemRemoved(pos);

                                    if (items == null || items.size() == 0) {
                                        //列表中帖子没有的时候，将 mLinearTopicEmpty更新

                                        mLinearTopicEmpty.setVisibility(View.VISIBLE);
                                        mTextContentEmpty.setText("好内容不容错过\n收藏话题试试");
                                    }
                                }

                            }

                            @Override
                            public void onActionResult(boolean success, String errorMsg) {
                            }
                        });
                        shareDialog.createDialog().show();
                    }
                }
                break;

                case FIND_PERSONAL_TOP: {
                    // Opens the user center for the uid in param without a request code, so
                    // nothing comes back through onActivityResult.
                    String uid = String.valueOf(param.get("uid"));
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    openActivity(UserCenterActivity.class, bundle);
                }
                break;
            }
        }
    }
}
