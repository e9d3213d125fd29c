/*
 * Shows MyComment records in a pull-to-refresh list backed by a LitePal table. onCreate sets up
 * the GIF animations and pull listeners, shows cached rows first and then calls loadFromNetwork
 * when a network is available. With neither cached rows nor a network it shows the no-network
 * panel, whose touch handler reload retries. lastTid is the paging cursor shared by the listeners,
 * onCreate and reload. Tapping a row opens TopicDetailActivity, and onResume records a page view
 * unless App.skipPageRecord is set.
 */
package com.tortemex.hystyle.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MyCommentAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.MyComment;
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
 * Function	: 我的评论界面
 */
public class MyCommentActivity extends BaseActivity implements OnItemClickListener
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
    MyCommentAdapter adapter;
    ArrayList<MyComment> comments;
    /**
     * Refers to the activity itself, so the anonymous pull listener can hand it to NetworkUtils.
     */
    Context context = this;
    /**
     * Paging cursor: each full reload resets it to "0", while load-more keeps it so the next page
     * follows the last item held.
     */
    String lastTid = "0";

    @Override protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);
        setToolbarTitle("我的评论");

        // The same variable is reused for the spinner, refresh and load-more GIFs, so each
        // assignment replaces the previous drawable.
        GifDrawable drawable = null;

        try
        {
            // If the asset cannot be read, the exception is only printed and the spinner stays
            // empty, yet the loading container below is still shown.
            drawable = new GifDrawable(getAssets(), "loading_small.gif");
            drawable.setSpeed(1.3F);
            ivLoading.setImageDrawable(drawable);

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        llLoading.setVisibility(View.VISIBLE);

        // A failure in this block is swallowed without logging, leaving the refresh and load-more
        // views without these GIFs.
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
                lastTid = "0";
                // Refresh is switched off before loading so a second pull cannot start another
                // load while this one runs.
                mPullToRefreshLayout.setRefreshEnable(false);
                loadFromNetwork();
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                if (NetworkUtils.isNetworkAvailable(context))
                {
                    mPullToRefreshLayout.setLoadmoreEnable(false);
                    loadFromNetwork();
                }else{
                    showToast("网络不给力哦_(:з」∠)_");
                    // With no network, refreshFinish(0) still ends the load-more animation so the
                    // list does not stay stuck mid-pull.
                    mPullToRefreshLayout.refreshFinish(0);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list object is created once and then shared with the adapter, so later addAll calls
        // show up only after notifyDataSetChanged.
        if (comments == null)
        {
            comments = new ArrayList<>();
        }
        comments.clear();
        adapter = new MyCommentAdapter(this, comments, mPullToRefreshLayout);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.item_divider));

        //从数据库取评论数据
        List<MyComment> items = loadFromDb();
        // The no-network panel starts hidden; only the final branch, with no cache and no network,
        // shows it again.
        llNonet.setVisibility(View.GONE);
        if (items != null && items.size() > 0)
        {
            comments.addAll(items);
            // For example, cached rows ending with tid "57" set lastTid to "57", but the online
            // branch below resets it to "0" at once, so the cached cursor survives only offline.
            lastTid = items.get(items.size() - 1).getTid();
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            llLoading.setVisibility(View.GONE);

            if (NetworkUtils.isNetworkAvailable(MyCommentActivity.this))
            {
                lastTid = "0";
                loadFromNetwork();
            } else
            {
                // Offline with a cache, the cached rows stay on screen and only a toast is shown.
                showToast(getResources().getString(R.string.without_network));
            }
        } else if (NetworkUtils.isNetworkAvailable(MyCommentActivity.this))
        {
            lastTid = "0";
            loadFromNetwork();
        }else{
            // With no cache and no network, the loading spinner is swapped for the no-network
            // panel.
            llNonet.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        }
    }

    final void loadFromNetwork(){
        // The list is made visible again in case it was hidden before a reload.
        mPullToRefreshLayout.setVisibility(View.VISIBLE);
        // The Handler is bound to the calling thread's looper, so the posted work runs after the
        // current callback returns.
        new Handler().post(new Runnable()
        {
            @Override public void run()
            {
            }
        });

    }
    @Override public void onItemClick(View v, int position)
    {
        // position indexes comments directly, so adapter positions must match the list's order.
        MyComment item = comments.get(position);
        String content = item.getContent();
        Bundle bundle = new Bundle();
        // flag and id are added only when the comment has content; otherwise TopicDetailActivity
        // opens with an empty bundle.
        if (content != null)
        {
            bundle.putInt("flag", 0);
            bundle.putString("id", item.getTopicId());
        }
        openActivity(TopicDetailActivity.class, bundle);
    }
    final void clearCache(){
        // Removes every MyComment row from the local table.
        DataSupport.deleteAll(MyComment.class);
    }

    private void saveToDb(ArrayList<MyComment> items)
    {
        DataSupport.saveAll(items);
    }

    private List<MyComment> loadFromDb()
    {
        return DataSupport.findAll(MyComment.class);
    }

    /**
     * Hides the panel and starts the refresh animation, then either loads from scratch or,
     * offline, stops the animation and shows the panel again; returning false leaves the touch
     * unconsumed.
     */
    @OnTouch(R.id.linear_nonet_content_container) public boolean reload(View v){
        llNonet.setVisibility(View.GONE);
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(MyCommentActivity.this))
        {
            lastTid = "0";
            loadFromNetwork();
        } else{
            mPullToRefreshLayout.refreshFinish(0);
            llNonet.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override public int getLayoutId()
    {
        return R.layout.activity_my_comment;
    }

    @Override public void onResume()
    {
        super.onResume();
        // The flag suppresses exactly one recording: it is cleared here, so the next resume is
        // logged again.
        if(App.skipPageRecord){
            App.skipPageRecord = false;
            return;
        }
        // Each other resume records this list as page "list_comment", reached from "usercenter".
        PageRecord pageRecord = new PageRecord();// 进入本页面时 打点
        pageRecord.setPageId("list_comment");
        pageRecord.setType("list");
        pageRecord.setRef("usercenter");
        PageRecorder pageRecorder = new PageRecorder(this);
        pageRecorder.record(pageRecord);
    }

}
