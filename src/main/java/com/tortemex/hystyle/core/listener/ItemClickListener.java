/*
 * Callback contract through which views report a tap or a long press on the item at a given list
 * position.
 */
package com.tortemex.hystyle.core.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick2(View view,int position);

    void onItemLongClick(View view,int position);

}
