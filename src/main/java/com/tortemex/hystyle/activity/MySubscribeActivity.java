/*
 * Shows MySubscribe records in a pull-to-refresh list and opens ProfileActivity for a tapped
 * entry. onCreate only sets up the GIFs, pull listeners, adapter and click handler. The data load
 * runs in onPostResume, so every return to the screen clears the list, refills it from the LitePal
 * table and then fetches from the network when online. With no cache and no network it shows the
 * no-network panel, which retries through reload. lastSubscribeId is the paging cursor passed into
 * fetchFromNetwork and fetchNextPage. onResume, which runs before onPostResume, records a page
 * view unless App.skipPageRecord is set.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MySubscribeAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MySubscribe;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.NetworkUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 *   功能：我的订阅列表页面
 */
public class MySubscribeActivity extends BaseActivity
{
    @Bind(R.id.pullToRefreshLayout_mynotification)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNonet;
    @Bind(R.id.linear_my_loading_container)
    LinearLayout llLoading;
    @Bind(R.id.image_content_loading)
    GifImageView ivLoading;
    PullableRecyclerView recyclerView;
    MySubscribeAdapter adapter;
    ArrayList<MySubscribe> subscribes;
    /**
     * Paging cursor: "0" for a full reload, otherwise the subscribeId of the last row held.
     */
    String lastSubscribeId = "0";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我的订阅");
        setHomeButtonEnabled(true);

        if (subscribes == null)
        {
            subscribes = new ArrayList<>();
        }

        // One variable is reused for the spinner, refresh and load-more GIFs.
        GifDrawable drawable = null;
        try
        {
            drawable = new GifDrawable(getAssets(), "loading_small.gif");
            drawable.setSpeed(1.3F);
            // If the asset fails to load, the error is only printed and the spinner stays empty.
            ivLoading.setImageDrawable(drawable);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Failures here are swallowed silently, leaving the pull views without these GIFs.
        try
        {
            drawable = new GifDrawable(getResources(), R.drawable.style_refresh);
            drawable.setSpeed(1.5F);
            mPullToRefreshLayout.setGifRefreshView(drawable);

            drawable = new GifDrawable(getResources(), R.drawable.loading_more);
            mPullToRefreshLayout.setGifLoadmoreView(drawable);
        } catch (IOException e)
        {
        }

        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        mPullToRefreshLayout.setOnPullListener(new PullToRefreshLayout.OnPullListener()
        {
            @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                lastSubscribeId = "0";
                // Refresh is switched off before loading so another pull cannot overlap this load.
                mPullToRefreshLayout.setRefreshEnable(false);
                fetchFromNetwork(lastSubscribeId);
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                if (NetworkUtils.isNetworkAvailable(MySubscribeActivity.this))
                {
                    // Load-more passes the current cursor unchanged, so the next page continues
                    // after the last row held.
                    fetchNextPage(lastSubscribeId);
                } else
                {
                    showToast("网络不给力哦_(:з」∠)_");
                    // Offline, refreshFinish(0) still ends the load-more animation.
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }
        });

        // The adapter shares the subscribes list object, so the clear and addAll calls in
        // onPostResume show up after notifyDataSetChanged.
        adapter = new MySubscribeAdapter(this, subscribes, mPullToRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new OnItemClickListener()
        {
            @Override public void onItemClick(View v, int position)
            {
                MySubscribe item = subscribes.get(position);

                Bundle bundle = new Bundle();
                // getUser_id is parsed to an int for the profile screen; a non-numeric id throws
                // NumberFormatException.
                bundle.putInt("user_id", Integer.valueOf(item.getUser_id()));
                bundle.putString("ref", "list_myfollow");
                openActivity(ProfileActivity.class, bundle);
            }
        });

    }

    @Override protected void onPostResume()
    {
        super.onPostResume();
        // The list is emptied on every resume so that rows reread from the database are not
        // appended to the previous ones.
        subscribes.clear();
        // The spinner is shown again on each resume and hidden only by the cached-rows and
        // no-network branches.
        llLoading.setVisibility(View.VISIBLE);
        //从数据库取订阅数据
        List<MySubscribe> items = loadFromDb();
        llNonet.setVisibility(View.GONE);
        if (items != null && items.size() > 0)
        {
            Log.i("haha", "items.size = "+items.size());
            subscribes.addAll(items);
            // For example, cached rows ending in subscribeId "42" set the cursor to "42", but the
            // online branch resets it to "0" right away, so it stays "42" only offline.
            lastSubscribeId = items.get(items.size() - 1).getSubscribeId();
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            Log.i("haha", "取本地的");
            llLoading.setVisibility(View.GONE);
            if(NetworkUtils.isNetworkAvailable(MySubscribeActivity.this)){
                lastSubscribeId = "0";
                Logger.log("haha", "取网络的");
                fetchFromNetwork(lastSubscribeId);
            }else{
                // Offline with cached rows, the rows stay on screen and only a toast is shown.
                showToast(getResources().getString(R.string.without_network));
            }
        } else if (NetworkUtils.isNetworkAvailable(MySubscribeActivity.this))
        {
            lastSubscribeId = "0";
            fetchFromNetwork(lastSubscribeId);
        }else{
            // With neither a cache nor a network, the spinner gives way to the no-network panel.
            llNonet.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field, so the runnable would see the value captured at call time,
     * not later changes to the field.
     */
    private void fetchFromNetwork(final String lastSubscribeId){
        // Posting to a Handler on the calling thread's looper delays the work until the current
        // callback returns.
        new Handler().post(new Runnable()
        {
            @Override public void run()
            {
            }
        });
    }

    private void fetchNextPage(final String lastSubscribeId){
        new Handler().post(new Runnable()
        {
            @Override public void run()
            {
            }
        });
    }
    final void clearCache(){
        // Removes every MySubscribe row from the local table.
        DataSupport.deleteAll(MySubscribe.class);
    }

    private void saveToDb(ArrayList<MySubscribe> items)
    {
        DataSupport.saveAll(items);
    }

    private List<MySubscribe> loadFromDb()
    {
        return DataSupport.findAll(MySubscribe.class);
    }

    /**
     * Hides the panel and starts the refresh animation, then reloads from "0" or, offline, ends
     * the animation and shows the panel again; the touch is never consumed.
     */
    @OnTouch(R.id.linear_nonet_content_container) public boolean reload(View v){
        llNonet.setVisibility(View.GONE);
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(MySubscribeActivity.this))
        {
            lastSubscribeId = "0";
            fetchFromNetwork(lastSubscribeId);
        } else{
            mPullToRefreshLayout.refreshFinish(0);
            llNonet.setVisibility(View.VISIBLE);
        }
        return false;
    }
    @Override public int getLayoutId()
    {
        return R.layout.activity_mysubscribe;
    }

    @Override public void onResume()
    {
        super.onResume();
        // The flag suppresses exactly one recording and is cleared here, so the following resume
        // is logged again.
        if(App.skipPageRecord){
            App.skipPageRecord = false;
            return;
        }
        // Every other resume records this list as page "list_myfollow", reached from "usercenter".
        PageRecord pageRecord = new PageRecord();
        pageRecord.setPageId("list_myfollow");
        pageRecord.setType("list");
        pageRecord.setRef("usercenter");
        PageRecorder pageRecorder = new PageRecorder(this);
        pageRecorder.record(pageRecord);
    }

}
