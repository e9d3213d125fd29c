/*
 * Shows the user's saved collections in a pull-to-refresh list backed by a LitePal table of
 * MyCollect rows. onCreate fills the list from stored rows. If the network is available, it resets
 * lastTid to "0" and posts a CollectLoadTask. Otherwise it shows a toast or, when nothing is
 * stored, the no-network panel. Touching that panel retries in the same way, a tap on a row opens
 * TopicDetailActivity, and onResume may record a page view.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MyCollectAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyCollect;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.NetworkUtils;
import com.tortemex.hystyle.view.DividerDecoration;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNonet;
    @Bind(R.id.linear_my_loading_container)
    LinearLayout llLoading;
    @Bind(R.id.image_content_loading)
    GifImageView ivLoading;
    @Bind(R.id.pullToRefreshLayout_mynotification)
    PullToRefreshLayout mPullToRefreshLayout;

    @OnTouch(R.id.linear_nonet_content_container)
    public boolean reload(View view) {
        // The refresh animation starts before the network check. Without a network the refresh is
        // finished at once with 0 and the panel is shown again.
        llNonet.setVisibility(View.GONE);
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(this)) {
            lastTid = "0";
            startLoading();
        } else {
            mPullToRefreshLayout.refreshFinish(0);
            llNonet.setVisibility(View.VISIBLE);
        }
        return false;
    }

    PullableRecyclerView recyclerView;
    MyCollectAdapter collectAdapter;
    ArrayList<MyCollect> collects = new ArrayList<>();
    /**
     * "0" is written before every fresh load started from this class. The only other value it
     * takes is the tid of the last stored row.
     */
    String lastTid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
        setToolbarTitle("我的收藏");
        try {
            GifDrawable gifDrawable = new GifDrawable(getAssets(), "loading_small.gif");
            gifDrawable.setSpeed(1.3f);
            ivLoading.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The loading panel stays visible until stored rows are found or the no-network branch
        // hides it.
        llLoading.setVisibility(View.VISIBLE);

        try {
            GifDrawable refreshGif = new GifDrawable(getResources(), R.drawable.style_refresh);
            refreshGif.setSpeed(1.5f);
            mPullToRefreshLayout.setGifRefreshView(refreshGif);
            // Failures to load the GIFs are ignored, and the layout keeps its own refresh views.
            mPullToRefreshLayout.setGifLoadmoreView(new GifDrawable(getResources(), R.drawable.loading_more));
        } catch (IOException e) {
        }

        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();

        mPullToRefreshLayout.setOnPullListener(new CollectPullListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.item_divider));

        List<MyCollect> localCollects = loadCollects();
        llNonet.setVisibility(View.GONE);
        // Stored rows are shown at once, but when online lastTid is reset to "0" and a full reload
        // starts. On a first create collectAdapter is still null here, so the notify is skipped.
        // The adapter built below wraps the same collects list and shows these rows anyway.
        if (null != localCollects && localCollects.size() > 0) {
            collects.addAll(localCollects);
            lastTid = localCollects.get(localCollects.size() - 1).getTid();
            if (null != collectAdapter) {
                collectAdapter.notifyDataSetChanged();
            }
            llLoading.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkAvailable(this)) {
                lastTid = "0";
                startLoading();
            } else {
                showToast(getResources().getString(R.string.without_network));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                lastTid = "0";
                startLoading();
            } else {
                llNonet.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
            }
        }

        collectAdapter = new MyCollectAdapter(this, collects, mPullToRefreshLayout);
        collectAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(collectAdapter);
    }

    /**
     * The refresh layout is made visible before the load task is posted to run after the current
     * callback.
     */
    final void startLoading() {
        mPullToRefreshLayout.setVisibility(View.VISIBLE);
        new Handler().post(new CollectLoadTask(this));
    }

    final void clearCollects() {
        // Removes every MyCollect row from the local table.
        DataSupport.deleteAll(MyCollect.class);
    }

    private void saveCollects(ArrayList<MyCollect> collects) {
        DataSupport.saveAll(collects);
    }

    private List<MyCollect> loadCollects() {
        List<MyCollect> collects = DataSupport.findAll(MyCollect.class);
        return collects;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes collects directly. "flag" and "id" are put only when the collect
        // has content; otherwise the detail screen gets an empty bundle.
        MyCollect collect = collects.get(position);
        String topicContent = collect.getContent();
        Bundle bundle = new Bundle();
        if (null != topicContent) {
            bundle.putInt("flag", 0);
            bundle.putString("id", collect.getTid());
        }
        openActivity(TopicDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page record is skipped once while App.skipPageRecord is set, and App.skipPageRecord is cleared.
        if (App.skipPageRecord) {
            App.skipPageRecord = false;
        } else {
            PageRecord record = new PageRecord();
            // The record names the page "list_myfavor", reached from "usercenter".
            record.setPageId("list_myfavor");
            record.setType("list");
            record.setRef("usercenter");
            new PageRecorder(this).record(record);
        }
    }
}
