/*
 * Shows the paged list of people who gave rewards for one item, named by the "tid" extra, in a
 * seven-column grid inside a pull-to-refresh layout. onCreate sets up the pull backgrounds, the
 * grid, the adapter and the loading GIF. It then calls loadPage(0) if a network is available, or
 * shows the no-network state. loadPage fetches one page off the main thread and either replaces
 * (page 0) or extends the shared peoples list that the adapter displays. Pull-down reloads page 0,
 * pull-up requests pageIndex, and tapping a person opens their user center.
 */
package com.tortemex.hystyle.detail.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.awards.AwardsPeople;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.adapter.AwardsPeopleAdapter;
import com.tortemex.hystyle.detail.api.DetailService;
import com.tortemex.hystyle.detail.model.goodslist.GoodData;
import com.tortemex.hystyle.detail.model.goodslist.GoodObject;
import com.tortemex.hystyle.detail.model.goodslist.UserItem;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class AwardsDetailActivity extends BaseStyleActivity implements AwardsPeopleAdapter.OnItemClickListener{
    @Bind(R.id.pullToRefreshLayout_awards_detail)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Kept so onDestroy can cancel the request. Each loadPage call overwrites it, so only the most
     * recent request is held.
     */
    private Subscription subscription;
    PullableRecyclerView recyclerView;
    /**
     * page index
     */
    private int pageIndex = 0;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.linear_mytopic_empty)
    LinearLayout mLinearEmptyContaienr;

    @Bind(R.id.text_layout_content_empty)
    TextView mTextEmpty;
    private Context context = this;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;
    /**
     * Controller for the loading GIF, built in onCreate. noNetReload, onCreate and showNoNetState
     * start or stop its animation through getAnimatable, and the null checks there skip the call
     * when no animation is available.
     */
    private com.facebook.drawee.interfaces.DraweeController controller;

    /**
     * 是否已经下拉过
     * 用来上报广告
     */
    private boolean hasPulled = false;
    /**
     * Retries the first page when the no-network panel is tapped. With a connection it swaps the
     * panel for the loading animation before loading; without one it reapplies the no-network
     * state.
     */
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ///有网络
            mLinearNotNetContaienr.setVisibility(View.GONE);

            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            ///start 播放gif
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            ///start 播放gif
            loadPage(0);
        } else {
            ///无网络
            showNoNetState();
        }
    }

    /**
     * 没有网络的状态
     */
    private void showNoNetState() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        ///隐藏加载动画
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        // The stop runs on a Handler tied to the calling thread's looper after 1000 ms, so the GIF
        // keeps animating for a second after its container is hidden. Only an animation that is
        // still running is stopped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    Animatable animatable = controller.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }
            }
        }, 1000);
    }

    private DetailService awardsService;
    private ArrayList<AwardsPeople> peoples;

    private String tid;
    private String title;
    private AwardsPeopleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setActionBarTitle("全部打赏");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            tid = bundle.getString("tid");
            title = bundle.getString("title");
        }
        Logger.log("AwardsDetailActivity", " mTid = " + tid);
        if(awardsService == null){
            awardsService = ApiClient.createCachedService(DetailService.class);
        }
        if (peoples == null) {
            peoples = new ArrayList<>();
        }
        peoples.clear();

        // Each AdManager model carries either a GifDrawable or a View in objView, flagged by
        // isGif, and each cast below depends on that flag. The refresh model decorates the
        // pull-down header and the loading model the pull-up footer.
        AdBackModle refreshModle = AdManager.buildRefreshBackground(this);
        AdBackModle loadmoreModle = AdManager.buildLoadingBackground(this);

        ///设置上下拉背景
        if(refreshModle.isGif){
            mPullToRefreshLayout.setGifRefreshView((GifDrawable) refreshModle.objView);
        }else{
            mPullToRefreshLayout.setCustomRefreshView((View) refreshModle.objView);
        }

        if(loadmoreModle.isGif){
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable) loadmoreModle.objView);
        }else{
            mPullToRefreshLayout.setCustomLoadmoreView((View)loadmoreModle.objView);
        }

        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        // With seven spans, an ordinary item takes one span, so seven people fit on a row. A
        // position the adapter reports as a header takes all seven and sits alone. The lookup
        // reads adapter only when called, which works because adapter is assigned below, before
        // the grid is laid out.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter is given the same peoples list object, so the clear, addAll and
        // notifyDataSetChanged calls in loadPage are what refresh the grid.
        adapter = new AwardsPeopleAdapter(context, peoples, 30);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        ///start 播放gif
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        ///加载gif动图
        controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset:///loading_small.gif"))
                .build();
        mSimpleDraweeViewLoading.setController(controller);

        // Mirrors noNetReload's connected branch. Without a connection, the empty-list check is
        // true on creation because peoples was just cleared, so the no-network panel and a toast
        // appear.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ///有网络
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            ///start 播放gif
            if (controller != null) {
                Animatable animatable = controller.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            ///start 播放gif
            loadPage(0);
        } else {
            ///无网络
            if(peoples == null || peoples.size() == 0){
                showNoNetState();
                showToast(getString(R.string.without_network));
            }
        }

        // Both pull callbacks do nothing once isAlive is false. Without a connection they close
        // the refresh or load-more indicator at once, so it does not keep spinning.
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if(isAlive){
                    if(NetworkUtils.isNetworkAvailable(context)){
                        // 下拉刷新操作
                        loadPage(0);
                    }else{
                        mPullToRefreshLayout.refreshFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    // The first pull reports exposure with false and every later pull with true,
                    // because hasPulled is set only after the call.
                    AdManager.reportExposure(hasPulled);
                    hasPulled = true;
                }
            }

            // Pull-up requests pageIndex, the next page number as counted by handleGoods.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                if(isAlive){
                    if(NetworkUtils.isNetworkAvailable(context)){
                        // 加载操作
                        loadPage(pageIndex);
                    }else{
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                    AdManager.reportExposure(hasPulled);
                    hasPulled = true;
                }
            }
        });
    }

    /**
     * Requests one page for tid. Page 0 means refresh and resets the list; any other value
     * appends. Both onCompleted and onError hide the loading GIF and close the matching indicator:
     * refresh for page 0, load-more otherwise.
     */
    private void loadPage(final int page){
        Logger.log("AwardsDetailActivity", "mTid ================---== " + tid);
        if(awardsService == null){
            awardsService = ApiClient.createCachedService(DetailService.class);
        }
        // The request subscribes on the io scheduler and delivers results on the main thread, so
        // every callback below can change views directly.
        subscription = awardsService.fetchGoodsList(tid,page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new Func1<GoodObject, Boolean>() {
                    @Override
                    public Boolean call(GoodObject goodObject) {
                        // 只保留返回码为 "0" 或 "2001" 的结果
                        Logger.log("AwardsDetailActivity", "getC=======================---==" + goodObject.getC());
                        // Responses with any other code are dropped before onNext and change
                        // nothing on screen. onCompleted still runs and closes the indicator.
                        return "0".equals(goodObject.getC()) || "2001".equals(goodObject.getC());
                    }
                })
                .subscribe(new Observer<GoodObject>() {
                    @Override
                    public void onCompleted() {
                        if(isAlive){
                            ///隐藏gif
                            mLinearLoadingContainer.setVisibility(View.GONE);

                            if(page == 0){
                                mPullToRefreshLayout.refreshFinish(0);
                            }else{
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isAlive){
                            ///隐藏gif
                            mLinearLoadingContainer.setVisibility(View.GONE);
                            // Any error shows the no-network panel, so tapping it retries from
                            // page 0.
                            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
                            if(page == 0){
                                mPullToRefreshLayout.refreshFinish(0);
                            }else{
                                mPullToRefreshLayout.loadmoreFinish(0);
                            }
                        }
                        Logger.log("AwardsDetailActivity", "e=======================---==" + e.toString());
                    }

                    @Override
                    public void onNext(GoodObject goodObject) {
                        handleGoods(goodObject);
                    }

                    // Converts each UserItem into an AwardsPeople carrying uid, nick and head. A
                    // missing or empty result shows the empty panel on page 0 and a
                    // no-more-content toast on later pages. In that case pageIndex is left
                    // unchanged, so the next pull-up asks for the same page again.
                    public void handleGoods(GoodObject goodObject) {
                        if(isAlive){
                            if (goodObject != null) {
                                GoodData data = goodObject.getD();
                                if (data != null) {
                                    ArrayList<UserItem> userItems = data.getUserItems();
                                    String count = data.getCount();
                                    if (userItems != null && userItems.size() > 0) {
                                        ArrayList<AwardsPeople> currentPeoples = new ArrayList<>();
                                        currentPeoples.clear();
                                        // A non-empty first page clears the shared list and resets
                                        // pageIndex before adding rows, so a pull-down replaces
                                        // the old rows instead of duplicating them.
                                        if(page == 0){
                                            peoples.clear();
                                            pageIndex = 0;
                                        }
                                        for(int i = 0 ; i < userItems.size(); i ++){
                                            AwardsPeople people = new AwardsPeople();
                                            people.setUid(userItems.get(i).getUserId());
                                            people.setNick(userItems.get(i).getNick());
                                            people.setHead(userItems.get(i).getHead());
                                            currentPeoples.add(people);
                                        }
                                        peoples.addAll(currentPeoples);

                                        // The header info is refreshed on every non-empty page
                                        // with the activity's title and the count from this
                                        // response.
                                        adapter.setTopInfo(title, count);
                                        adapter.notifyDataSetChanged();

                                        // pageIndex counts the non-empty pages received: after
                                        // page 0 it is 1, so the next pull-up requests page 1, and
                                        // its success makes it 2.
                                        pageIndex ++ ;
                                    }else{
                                        if(page == 0){
                                            ///布局--没有内容
                                            mLinearEmptyContaienr.setVisibility(View.VISIBLE);
                                            mTextEmpty.setText("暂无打赏");
                                        }else{
                                            showToast(getString(R.string.no_more_content));
                                        }
                                    }
                                }else{
                                    if(page == 0){
                                        ///布局--没有内容
                                        mLinearEmptyContaienr.setVisibility(View.VISIBLE);
                                        mTextEmpty.setText("暂无打赏");
                                    }else{
                                        showToast(getString(R.string.no_more_content));
                                    }
                                }
                            } else {
                                if(page == 0){
                                    ///布局--没有内容
                                    mLinearEmptyContaienr.setVisibility(View.VISIBLE);
                                    mTextEmpty.setText("暂无打赏");
                                }else{
                                    showToast(getString(R.string.no_more_content));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so its callbacks are not delivered after the activity is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_awards_detail;
    }

    @Override
    public void onItemClick(int i, AwardsPeople... awardsPeoples) {
        Logger.log("AwardsDetailActivity", "onAwardsPeopleClick=======================---i==" + i);
        // The click index i is used directly as a position in peoples. The size check ignores
        // clicks while the list is empty.
        if(peoples != null && peoples.size() > 0){
            String uid = peoples.get(i).getUid();
            Bundle bundle = new Bundle();
            bundle.putString("uid",uid);
            openActivity(UserCenterActivity.class,bundle);
        }
    }
}
