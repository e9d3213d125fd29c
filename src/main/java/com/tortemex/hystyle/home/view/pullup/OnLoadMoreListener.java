/*
 * Callback a caller implements to load the next page once the list has reached its end.
 */
package com.tortemex.hystyle.home.view.pullup;

/**
 * Called by PullUpRecyclerView when scrolling stops at the last item.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
