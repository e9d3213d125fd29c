/*
 * Relays each change reported by the caller's adapter to the wrapper adapter the list displays,
 * shifting every position by the current number of header views so that item 0 of the inner
 * adapter lines up with the first row after the headers.
 */
package com.tortemex.hystyle.home.view.pullup;

import android.support.v7.widget.RecyclerView;

/**
 * Passes changes of the caller's adapter on to the header/footer wrapper the list shows.
 */
class FooterAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final PullUpRecyclerView recyclerView;

    FooterAdapterObserver(PullUpRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Example: with 2 header views, an insert at inner position 3 is announced at wrapper
        // position 5; the header count is read at call time, so it must already match the headers
        // the wrapper shows.
        recyclerView.wrapperAdapter.notifyItemRangeInserted(positionStart + recyclerView.headerViews.size(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.wrapperAdapter.notifyItemRangeChanged(positionStart + recyclerView.headerViews.size(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.wrapperAdapter.notifyItemRangeRemoved(positionStart + recyclerView.headerViews.size(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        recyclerView.wrapperAdapter.notifyItemMoved(fromPosition + recyclerView.headerViews.size(), toPosition + recyclerView.headerViews.size());
    }
}
