/*
 * Forwards a click on a right-column row to the adapter's listener. That field is read at the
 * moment of the click, not when the row is bound.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

/**
 * Reports a tap on a right-column hot word with the row's current position.
 */
class HotRightClickListener implements View.OnClickListener {

    private final HotWordsAdapter adapter;
    private final HotWordsAdapter.HotRightViewHolder holder;

    HotRightClickListener(HotWordsAdapter adapter, HotWordsAdapter.HotRightViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Sends the row's current layout position. The click is dropped while the adapter has
            // no listener.
            adapter.listener.onItemClick(v, holder.getLayoutPosition());
        }
    }
}
