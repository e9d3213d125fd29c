/*
 * Shows the user's topics in a pull-to-refresh list, first filled from rows stored through LitePal
 * and then refreshed by posting LoadTopicsTask to the calling thread. onCreate sets up the GIF
 * indicators, pull listener, layout manager and divider, copies cached rows into topics, then
 * requests fresh data when the network is up or shows the no-network panel when nothing is cached.
 * topics is the single list the adapter reads and that clicks index into. A long press opens a
 * delete dialog guarded by deleteDialogShowing, and deleteTopic removes matching stored rows.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnTouch;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MyTopicAdapter;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.listener.OnItemLongClickListener;
import com.tortemex.hystyle.model.MyTopic;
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

public class MyTopicActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {

    @Bind(R.id.pullToRefreshLayout_mynotification)
    PullToRefreshLayout mPullToRefreshLayout;
    PullableRecyclerView recyclerView;
    MyTopicAdapter adapter;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNonet;
    @Bind(R.id.linear_my_loading_container)
    LinearLayout llLoading;
    @Bind(R.id.image_content_loading)
    GifImageView ivLoading;
    /**
     * Backing list handed to the adapter in onCreate; positions from item clicks and deleteTopic
     * index straight into it, so it must stay in the adapter's order.
     */
    ArrayList<MyTopic> topics = new ArrayList<>();
    /**
     * Starts at "0"; every requestTopics call in this class is preceded by setting it back to "0",
     * and only the cached load sets another value, the last cached row's tid.
     */
    String lastTid = "0";
    /**
     * Stops long presses from stacking dialogs; it is set when a dialog is shown and no method in
     * this class clears it.
     */
    boolean deleteDialogShowing = false;

    @OnTouch(R.id.linear_nonet_content_container)
    public boolean reload(View v) {
        llNonet.setVisibility(View.GONE);
        mPullToRefreshLayout.autoRefresh();
        if (NetworkUtils.isNetworkAvailable(this)) {
            lastTid = "0";
            requestTopics();
        } else {
            mPullToRefreshLayout.refreshFinish(0);
            llNonet.setVisibility(View.VISIBLE);
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);
        setToolbarTitle("我的话题");

        // A missing or unreadable GIF is ignored, leaving the loading container visible with no
        // animation.
        try {
            GifDrawable gifDrawable = new GifDrawable(getAssets(), "loading_small.gif");
            gifDrawable.setSpeed(1.3f);
            ivLoading.setImageDrawable(gifDrawable);
        } catch (Exception ignored) {
        }
        llLoading.setVisibility(View.VISIBLE);

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.style_refresh);
            gifDrawable.setSpeed(1.5f);
            mPullToRefreshLayout.setGifRefreshView(gifDrawable);
            GifDrawable loadmoreGif = new GifDrawable(getResources(), R.drawable.loading_more);
            mPullToRefreshLayout.setGifLoadmoreView(loadmoreGif);
        } catch (IOException ignored) {
        }
        // The recycler is the pullable view the layout already holds, so the layout must contain a
        // PullableRecyclerView or this cast fails.
        recyclerView = (PullableRecyclerView) mPullToRefreshLayout.getPullableView();
        mPullToRefreshLayout.setOnPullListener(new PullListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.item_divider));
        List<MyTopic> myTopics = queryTopics();
        llNonet.setVisibility(View.GONE);
        // With cached rows the loading indicator is hidden at once and a refresh is tried, or a
        // toast reports no network; with none, the indicator stays up for the request, or gives
        // way to the no-network panel when offline.
        if (myTopics != null && myTopics.size() > 0) {
            topics.addAll(myTopics);
            lastTid = myTopics.get(myTopics.size() - 1).getTid();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            llLoading.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkAvailable(this)) {
                lastTid = "0";
                requestTopics();
            } else {
                showToast(getString(R.string.without_network));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                lastTid = "0";
                requestTopics();
            } else {
                llNonet.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
            }
        }
        adapter = new MyTopicAdapter(this, topics);
        adapter.setOnItemClickListener((OnItemClickListener) this);
        adapter.setOnItemLongClickListener((OnItemLongClickListener) this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    final void requestTopics() {
        // Posting to a Handler made on the calling thread defers LoadTopicsTask until the current
        // message finishes, so when called from onCreate it runs after the adapter below has been
        // set.
        Handler handler = new Handler();
        handler.post(new LoadTopicsTask(this));
    }

    final void deleteAllTopics() {
        DataSupport.deleteAll(MyTopic.class);
    }

    private void saveTopics(ArrayList<MyTopic> topics) {
        DataSupport.saveAll(topics);
    }

    private List<MyTopic> queryTopics() {
        List<MyTopic> topics = DataSupport.findAll(MyTopic.class);
        return topics;
    }

    @Override
    public void onItemClick(View view, int position) {
        MyTopic topic = topics.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        bundle.putString("id", topic.getTid());
        bundle.putString("ref", "list_mytopic");
        openActivity(TopicDetailActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!deleteDialogShowing) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("要删除这个话题吗？").setPositiveButton("确定", new DeleteConfirmListener(this, position)).setNegativeButton("取消", null).setOnDismissListener(new DeleteDialogDismissListener(this)).show();
            deleteDialogShowing = true;
        }
    }

    public void deleteTopic(int position) {
        // Deletes every stored row whose tid equals the one at position; the in-memory topics list
        // and the adapter are left unchanged, so callers must update them separately.
        DataSupport.deleteAll(MyTopic.class, "tid = ?", topics.get(position).getTid());
    }

}
