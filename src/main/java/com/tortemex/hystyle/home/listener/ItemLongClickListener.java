/*
 * Callback for a long click on the view at a given position.
 */
package com.tortemex.hystyle.home.listener;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int pos);
}
