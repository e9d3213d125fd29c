/*
 * Pages through the user's points history. onCreate sets up the title, a load-more footer chosen
 * by AdManager, a blank refresh header, the recycler and a loading GIF, then loads the first page
 * or shows the no-network panel. Each loadData call requests pageSize entries after lastId,
 * appends them to dataList and moves lastId to the last entry's id, so the next call continues
 * from there. Pulling up runs the same request through loadMore, the no-network panel retries it,
 * and onDestroy cancels any pending request.
 */
package com.tortemex.hystyle.own.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.own.adapter.MyPointsDetailAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.own.PointsDetailData;
import com.tortemex.hystyle.utils.UserCache;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 积分明细
 */
public class MyPointsDetailActivity extends BaseStyleActivity {

    /**
     * Holds only the latest request, since every loadData call replaces it; onDestroy cancels it
     * if it is still running.
     */
    private Subscription subscription;
    /**
     * Created on the first non-empty page and kept; later pages only notify it after dataList
     * grows.
     */
    private MyPointsDetailAdapter adapter;
    private OwnApi pointsModel;
    private Context context = this;
    @Bind(R.id.linear_nonet_content_container) LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.text_nonet_content) TextView mTextNotNetContaienr;
    @Bind(R.id.linear_content_loading_container) LinearLayout mLinearLoadingContainer;
    @Bind(R.id.pullToRefreshLayout_my_notifications) PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.image_content_loading) SimpleDraweeView mSimpleDraweeViewLoading;
    @Bind(R.id.layout_mypoints_empty)
    LinearLayout mLinearCommentEmpty;

    PullableRecyclerView recyclerView;
    private DraweeController draweeController;
    /**
     * Checked in onLoadMore before any request is made.
     */
    private boolean canLoadMore = true;
    /**
     * Accumulates every page received and is handed to the adapter when that is created.
     */
    private ArrayList<PointsDetailData.DataBean> dataList = new ArrayList<>();
    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        if (NetworkUtils.isConnected(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (draweeController != null) {
                Animatable animatable = draweeController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadData();
        } else {
            showNoNetwork();
        }
    }
    /**
     * Shows the panel and hides the spinner immediately, then stops the GIF one second later via a
     * Handler if it is still running.
     */
    private void showNoNetwork() {
        mLinearNotNetContaienr.setVisibility(View.VISIBLE);
        if (mLinearLoadingContainer.getVisibility() == View.VISIBLE) {
            mLinearLoadingContainer.setVisibility(View.GONE);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (draweeController != null) {
                    Animatable animatable = draweeController.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }
            }
        }, 1000);
    }

    /**
     * The paging cursor: each request sends pageSize as the string "15". lastId starts at "0" for
     * the first page and then holds the id of the last entry received.
     */
    private String pageSize = "15";
    private String lastId = "0";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("积分明细");
        setHomeAsUpEnabled(true);//设置返回按钮的显示以及监听

        if (pointsModel == null) {
            pointsModel = ApiClient.createService(OwnApi.class);
        }
        // 下拉刷新控件
        AdBackModle adBackModle = AdManager.buildLoadingBackground(this);
        if (adBackModle.isGif) {//gif
            mPullToRefreshLayout.setGifLoadmoreView((GifDrawable)adBackModle.objView);
        } else {
            mPullToRefreshLayout.setCustomLoadmoreView((View)adBackModle.objView);
        }
        // The refresh header is a plain light-grey view with a 400-pixel minimum height.
        LinearLayout linearLayout = new LinearLayout(this);
        View view = new View(this);
        view.setMinimumHeight(400);
        linearLayout.addView(view);
        linearLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
        mPullToRefreshLayout.setCustomRefreshView(linearLayout);
        recyclerView = (PullableRecyclerView)mPullToRefreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(draweeController);
        if (NetworkUtils.isConnected(context)) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            if (draweeController != null) {
                Animatable animatable = draweeController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
            loadData();
        } else {
            // When offline at start, the spinner is hidden, the no-network panel is shown and a
            // toast is raised.
            mLinearLoadingContainer.setVisibility(View.GONE);
            showNoNetwork();
            showToast(getString(R.string.without_network));
        }

        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载更多
                if (canLoadMore) {
                    if (NetworkUtils.isConnected(context)) {
                        loadMore();
                    } else {
                        mPullToRefreshLayout.loadmoreFinish(0);
                        showToast(getString(R.string.without_network));
                    }
                }
            }
        });
    }

    /**
     * 加载积分数据
     */
    private void  loadData() {
        // Requests pageSize entries after lastId for the cached user on an IO thread; results are
        // handled on the main thread, where the views change.
        subscription = pointsModel.getHistory(UserCache.getUid(),lastId, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object myPointsData) {
                        onResult((PointsDetailData) myPointsData);
                    }

                    @Override
                    public void onCompleted() {
                        mLinearLoadingContainer.setVisibility(View.GONE);
                        // Completion hides the initial spinner and closes the footer with SUCCEED,
                        // even when the page was empty.
                        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tag","error = "+ e.toString());
                        // On failure the user sees a toast and the no-network panel, and the
                        // footer closes with FAIL. lastId is unchanged, so a retry asks for the
                        // same page.
                        showToast("网络超时，先看看其他的吧。");
                        showNoNetwork();
                        mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }

                    public void onResult(PointsDetailData Data) {
                        //查询成功
                        if (Data.getC() == 0) {
                            if (Data.getD() != null &&Data.getD().size() != 0) {
                                mLinearCommentEmpty.setVisibility(View.GONE);
                                lastId = Data.getD().get(Data.getD().size() -1 ).getId();
                                dataList.addAll(Data.getD());
                                if (adapter == null) {
                                    adapter = new MyPointsDetailAdapter(dataList);
                                    recyclerView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (dataList.size() == 0) {
                                mLinearCommentEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mLinearCommentEmpty.setVisibility(View.GONE);
                                showToast("没有更多的数据了");
                            }
                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Load-more needs no parameters of its own, because lastId already points past what has
        // been shown.
        loadData();
    }
    /**
     * 页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("see", "onActivityResult==uid=" + requestCode + "----=====" + resultCode);
        // Only logs the codes and passes them on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished request so its callbacks cannot update views after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
