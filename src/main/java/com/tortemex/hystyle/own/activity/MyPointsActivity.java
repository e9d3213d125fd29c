/*
 * Shows the signed-in user's points summary. onCreate sets up the title bar, a pull-to-refresh
 * list with blank header and footer views, and an animated loading GIF. It then either requests
 * the credit data or shows the no-network panel. loadData subscribes on an IO thread and handles
 * results on the main thread, where a successful response becomes a list whose first row carries
 * the day and overall totals. Tapping the no-network panel retries the same path, and the right
 * title text opens the points detail screen. Each resume reports a page view unless a shared flag
 * asks to skip one.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.own.adapter.MyPointsAdapter;
import com.tortemex.hystyle.own.misc.OwnApi;
import com.tortemex.hystyle.own.model.own.MyPointsData;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import rx.Observer;
import rx.Subscription;

/**
 * 用户积分信息
 */
public class MyPointsActivity extends BaseStyleActivity {

    /**
     * Held so onDestroy can cancel a request still in flight; each loadData call overwrites it
     * with the newest subscription.
     */
    private Subscription subscription;

    private OwnApi pointsModel;

    private Context context = this;

    @Bind(R.id.linear_nonet_content_container) LinearLayout mLinearNotNetContaienr;
    @Bind(R.id.text_nonet_content) TextView mTextNotNetContaienr;
    @Bind(R.id.linear_content_loading_container) LinearLayout mLinearLoadingContainer;
    @Bind(R.id.image_content_loading) SimpleDraweeView mSimpleDraweeViewLoading;
    /**
     * Built in onCreate for the loading GIF. onCreate, noNetReload and showNoNetwork start or stop
     * its animation through it, checking getAnimatable for null first.
     */
    private DraweeController draweeController;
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
     * Shows the panel and hides the spinner at once, but stops the GIF's animation 1000 ms later
     * on a Handler. The stop happens only if the animation is still running.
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
    @Bind(R.id.layout_mypoints_empty)LinearLayout mLinearpointsEmpty;
    @Bind(R.id.pullToRefreshLayout_my_notifications) PullToRefreshLayout mPullToRefreshLayout;
    PullableRecyclerView recyclerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的积分");
        setRightText("明细");
        setHomeAsUpEnabled(true);//设置返回按钮的显示以及监听
        setDividerVisible(false);//设置是否显示TitleBar下方的分割线
        // The recycler lives inside the pull-to-refresh layout, so it is taken from there rather
        // than bound by id; showPoints later replaces this layout manager.
        recyclerView = (PullableRecyclerView)mPullToRefreshLayout.getPullableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The refresh and load-more areas get plain views with a 400-pixel minimum height, light
        // grey for the header and white for the footer, in place of the layout's own indicators.
        LinearLayout linearLayout = new LinearLayout(this);
        View view = new View(this);
        view.setMinimumHeight(400);
        linearLayout.addView(view);
        linearLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
        mPullToRefreshLayout.setCustomRefreshView(linearLayout);

        LinearLayout foot = new LinearLayout(this);
        View footView = new View(this);
        footView.setMinimumHeight(400);
        foot.addView(footView);
        foot.setBackgroundColor(Color.parseColor("#ffffff"));
        mPullToRefreshLayout.setCustomLoadmoreView(foot);
        mLinearLoadingContainer.setVisibility(View.VISIBLE);
        // Autoplays the loading GIF from the app's assets; the controller is kept so later code
        // can start and stop the animation.
        draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("asset:///loading_small.gif")).build();
        mSimpleDraweeViewLoading.setController(draweeController);
        if (pointsModel == null) {
            pointsModel = ApiClient.createService(OwnApi.class);
        }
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
            // When offline at start, the user gets a toast as well as the panel, whereas a later
            // retry from the panel shows no toast.
            showToast(getString(R.string.without_network));
            showNoNetwork();
        }

    }


    @Override
    public void rightText(View view) {
        Intent intent = new Intent(this,MyPointsDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 加载积分数据
     */
    private void  loadData() {
        // Requests credit data for the cached user id on an IO thread and delivers results on the
        // main thread, because the callbacks change view visibility.
        subscription = pointsModel.getCredit(UserCache.getUid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object myPointsData) {
                        // The observer is raw, so each item arrives as Object and is cast here.
                        onResult((MyPointsData) myPointsData);
                    }

                    @Override
                    public void onCompleted() {
                        // The spinner is hidden only when the stream completes; on error,
                        // showNoNetwork hides it instead.
                        mLinearLoadingContainer.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tag","error = "+ e.toString());
                        showNoNetwork();
                    }

                    public void onResult(MyPointsData myPointsData) {
                        //查询成功
                        if (myPointsData.getC() == 0 && myPointsData.getD() != null) {
                            mLinearpointsEmpty.setVisibility(View.GONE);
                            showPoints(myPointsData.getD());
                        } else {
                            mLinearpointsEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * 显示积分
     */

    private void showPoints(MyPointsData.PointData pointsBean){
        // Prepends a summary row whose count is the day's credit total and whose required value is
        // the overall total, so the adapter gets summary and entries in one list. For example, a
        // response with 3 entries yields 4 rows. The response's own list is modified in place.
        MyPointsData.PointData.PointsListItem pointsListItem = new MyPointsData.PointData.PointsListItem();
        pointsListItem.setCount(pointsBean.getCredit_total_day());
        pointsListItem.setRequired(pointsBean.getCredit_total());
        pointsBean.getList().add(0,pointsListItem);
        MyPointsAdapter  adapter = new MyPointsAdapter(pointsBean.getList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Every call sets a fresh vertical layout manager and a new adapter, so a reload replaces
        // what is shown rather than appending to it.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * 页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("see", "onActivityResult==uid=" + requestCode + "----=====" + resultCode);

        // Only request code 215 with result code 216 is handled. The extras must hold a non-empty
        // "sid" for the points to reload; "uid" is read only for logging.
        if (requestCode == 215 && resultCode == 216) {
            Bundle bundles = data.getExtras();
            if (bundles != null) {
                String sid = bundles.getString("sid");
                String uid = bundles.getString("uid");
                Logger.debug("see", "onActivityResult==sid=" + sid);
                Logger.debug("see", "onActivityResult==uid=" + uid);
                if (!TextUtils.isEmpty(sid)) {
                    loadData();
                }

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending credit request so its callbacks do not touch views after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag suppresses exactly one page-view report: clearing it here means the
        // following resume reports again.
        if (AppState.INSTANCE.isSkipNextRecord()) {
            AppState.INSTANCE.setSkipNextRecord(false);
        } else {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_mymessage");
            pageRecord.setType("list");
            pageRecord.setRef("usercenter");

            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(),pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }

}
