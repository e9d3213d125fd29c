/*
 * Answers both pull gestures by waiting two seconds and then telling the layout that the refresh
 * or load succeeded. No data is fetched. Both callbacks post to one Handler, so the finish calls
 * run on the thread that built this listener.
 */
package com.tortemex.hystyle.demo;

import android.os.Handler;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * Ends the demo's pull-down refresh and pull-up load after a short delay.
 */
public class GifRecyclerPullListener implements PullToRefreshLayout.OnPullListener {

    /**
     * The Handler is bound to the creating thread's Looper, so this listener must be built on a
     * thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();

    public GifRecyclerPullListener(PullableGifRecyclerViewActivity activity) {
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }, 2000);
    }
}
