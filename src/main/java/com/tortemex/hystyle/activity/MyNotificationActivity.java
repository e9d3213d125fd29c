/*
 * Shows MyNotification records in a pull-to-refresh list, filling it from the LitePal table first
 * and then calling loadFromNetwork when online. onCreate sets up the GIFs, pull listeners, adapter
 * and list, and chooses between the cache, the network and the no-network panel. That panel's
 * touch handler reload retries the load. lastMid is the numeric paging cursor shared by the
 * listeners, onCreate and reload. Tapping a row opens TopicDetailActivity for that row's topic.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MyNotificationAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyNotification;
import com.tortemex.hystyle.view.DividerDecoration;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.tortemex.hystyle.util.NetworkUtils;

/**
 * 功能	：我的消息
 */
public class MyNotificationActivity extends BaseActivity implements OnItemClickListener {

    @Bind(R.id.pullToRefreshLayout_mynotification)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNonet;
    @Bind(R.id.linear_my_loading_container)
    LinearLayout llLoading;
    @Bind(R.id.image_content_loading)
    GifImageView ivLoading;
    PullableRecyclerView recyclerView;
    ArrayList<MyNotification> notifications;
    MyNotificationAdapter adapter;
    /**
     * Paging cursor: 0 on every full reload; otherwise the mid of the last cached row.
     */
    int lastMid = 0;
    /**
     * Kept in a field, unlike the refresh GIFs, so the spinner drawable stays reachable after
     * onCreate.
     */
    GifDrawable loadingGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("我的消息");
        setHomeButtonEnabled(true);

        if(notifications == null){
            notifications = new ArrayList<>();

        }
        try {
            loadingGif = new GifDrawable(getAssets(), "loading_small.gif");
            loadingGif.setSpeed(1.3F);
            // On an IOException the stack trace is printed and the spinner stays empty, while the
            // loading container is still shown.
            ivLoading.setImageDrawable(loadingGif);
        } catch (IOException e) {
            e.printStackTrace();
        }

        llLoading.setVisibility(View.VISIBLE);

        // Failures in this block are swallowed silently, leaving the refresh and load-more views
        // without these GIFs.
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.style_refresh);
            gifDrawable.setSpeed(1.5F);
            mPullToRefreshLayout.setGifRefreshView(gifDrawable);

            gifDrawable = new GifDrawable(getResources(), R.drawable.loading_more);
            mPullToRefreshLayout.setGifLoadmoreView(gifDrawable);
        } catch (IOException e) {

        }

        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
            mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener()
            {
                @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
                {
                    lastMid = 0;
                    // Refresh is disabled before loading so another pull cannot start an
                    // overlapping load.
                    mPullToRefreshLayout.setRefreshEnable(false);
                    loadFromNetwork();
                }

                @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
                {
                    // Unlike refresh, load-more does not disable itself here, and it keeps lastMid
                    // so the next page follows the current one.
                    if(NetworkUtils.isNetworkAvailable(MyNotificationActivity.this)){
                        loadFromNetwork();
                    }else{
                        showToast("网络不给力哦_(:з」∠)_");
                        // Offline, refreshFinish(0) ends the load-more animation.
                        mPullToRefreshLayout.refreshFinish(0);
                    }
                }
            });

        // The adapter wraps this same list object, so rows added later appear after
        // notifyDataSetChanged.
        notifications.clear();
        adapter = new MyNotificationAdapter(this, notifications, mPullToRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.item_divider));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
        });

        //从数据库取消息数据
        List<MyNotification> items = loadFromDb();
        llNonet.setVisibility(View.GONE);
        if (items != null && items.size() > 0)
        {
            notifications.addAll(items);
            // getMid is parsed to an int; a non-numeric mid throws NumberFormatException here. For
            // example, cached rows ending in mid "120" set lastMid to 120, which the online branch
            // then resets to 0.
            lastMid = Integer.valueOf(items.get(items.size() - 1).getMid());
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            llLoading.setVisibility(View.GONE);
            if(NetworkUtils.isNetworkAvailable(this)){
                lastMid = 0;
                loadFromNetwork();
            }else{
                // Offline with cached rows, the rows stay on screen and only a toast is shown.
                showToast(getResources().getString(R.string.without_network));
            }
        } else if(NetworkUtils.isNetworkAvailable(this)){//本地无数据，则从网络加载数据
            lastMid = 0;
            loadFromNetwork();
        }else{
            // Only when there is no cache and no network does the spinner give way to the
            // no-network panel.
            llNonet.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        }
        // The click listener is set last, after the list is already attached.
        adapter.setListener(this);
    }

    final void loadFromNetwork(){
        // The Handler uses the calling thread's looper, so the posted work runs after the current
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    private void saveToDb(ArrayList<MyNotification> items)
    {
        DataSupport.saveAll(items);
    }

    private List<MyNotification> loadFromDb()
    {
        return DataSupport.findAll(MyNotification.class);
    }
    final void clearCache()
    {
        // Removes every MyNotification row from the local table.
        DataSupport.deleteAll(MyNotification.class);
    }

    @Override public int getLayoutId()
    {
        return R.layout.activity_mynotification;
    }


    @Override public void onItemClick(View v, int position)
    {
        // position indexes notifications directly, so adapter positions must match the list's
        // order.
        MyNotification item = notifications.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        bundle.putString("id",item.getTopicId());
        // Unlike the comment list, every row always sends flag, topic id and the ref
        // "list_mymessage".
        bundle.putString("ref", "list_mymessage");
        openActivity(TopicDetailActivity.class, bundle);
    }
    /**
     * Hides the panel and starts the refresh animation, then reloads from the start or, offline,
     * ends the animation and shows the panel again; the touch is never consumed.
     */
    @OnTouch(R.id.linear_nonet_content_container) public boolean reload(View v){
        llNonet.setVisibility(View.GONE);
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(MyNotificationActivity.this))
        {
            lastMid = 0;
            loadFromNetwork();
        } else{
            mPullToRefreshLayout.refreshFinish(0);
            llNonet.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
