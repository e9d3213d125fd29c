/*
 * Receives click and long-press events from chat list items, with the holder, the clicked view, an
 * action id and string extras.
 */
package com.tortemex.hystyle.livedetail.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemActionListener {

    void onChatItemAction(RecyclerView.ViewHolder holder, View clickedView, int action, String... v);

    void onChatItemLongPress(RecyclerView.ViewHolder holder, View clickedView, int action, String... v);
}
