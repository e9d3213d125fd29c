/*
 * Callback for a tap on a list item, giving the view and its position.
 */
package com.tortemex.hystyle.detail.listener;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, int position);
}
