/*
 * Builds a list screen whose pull-to-refresh header and load-more footer are the same animated
 * GIF, then fills the list inside that layout with ten placeholder rows. The layout is set up
 * first, because the recycler view is taken from it and only then gets its scroll listener, layout
 * manager and adapter. The pull and scroll listeners both receive this activity. A refresh is
 * started automatically the first time the window gains focus.
 */
package com.tortemex.hystyle.demo;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.tortemex.hystyle.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class PullableGifRecyclerViewActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate before anything reads it; getPullableView and autoRefresh both depend
     * on it being set.
     */
    private PullToRefreshLayout refreshLayout;
    private ArrayList<String> items;

    PullableRecyclerView recyclerView;

    /**
     * Starts true so that the first focus change triggers autoRefresh, and is then cleared for
     * good.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_pullable_gif_recyclerview);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view_gif_recyclerview);
        refreshLayout.setOnPullListener(new GifRecyclerPullListener(this));

        // A missing drawable or a GIF that cannot be decoded is only printed, and setup carries on
        // without the custom GIF views.
        try {
            // 设置下拉刷新的View
            refreshLayout.setGifRefreshView(new GifDrawable(getResources(),R.drawable.anim));
            // 设置上拉加载的View
            refreshLayout.setGifLoadmoreView(new GifDrawable(getResources(),R.drawable.anim));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // 获得PullableView
        recyclerView = (PullableRecyclerView) refreshLayout.getPullableView();

        recyclerView.addOnScrollListener(new GifRecyclerScrollListener(this));

        // Must run after recyclerView is assigned, since loadItems sets the layout manager and
        // adapter on it.
        loadItems();
    }

    /**
     * Reuses the list and clears it first, so each call leaves exactly ten rows, "这里是item 0" to
     * "这里是item 9", and attaches a new adapter and layout manager each time.
     */
    private void loadItems(){

        if (items == null)
        {
            items = new ArrayList<String>();
        }
        items.clear();

        for (int i = 0; i < 10; i++)
        {
            items.add("这里是item " + i);
        }

        GifRecyclerAdapter adapter = new GifRecyclerAdapter(PullableGifRecyclerViewActivity.this, items);

        LinearLayoutManager layoutManager=new LinearLayoutManager(PullableGifRecyclerViewActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Trigger the initial refresh once the window is first shown
        if (firstLoad)
        {
            refreshLayout.autoRefresh();
            // Cleared after the call, so later focus changes, such as returning from a dialog, do
            // not refresh again.
            firstLoad = false;
        }
    }
}
