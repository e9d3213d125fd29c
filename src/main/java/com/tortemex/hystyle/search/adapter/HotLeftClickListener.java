/*
 * Forwards a click on a left-column row to the adapter's listener. The field is read at click
 * time, so a listener set after binding still receives the click.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

/**
 * Reports a tap on a left-column hot word with the row's current position.
 */
class HotLeftClickListener implements View.OnClickListener {

    private final HotWordsAdapter adapter;
    private final HotWordsAdapter.HotLeftViewHolder holder;

    HotLeftClickListener(HotWordsAdapter adapter, HotWordsAdapter.HotLeftViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // getLayoutPosition gives the row's place at the moment of the click. Nothing happens
            // when no listener is set.
            adapter.listener.onItemClick(v, holder.getLayoutPosition());
        }
    }
}
