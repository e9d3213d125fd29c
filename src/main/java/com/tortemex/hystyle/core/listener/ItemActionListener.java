/*
 * Implementers get both the short and the long click, with the same view and position arguments.
 */
package com.tortemex.hystyle.core.listener;

import android.view.View;

/**
 * Clicks on a list row, with the clicked view and the row's position.
 */
public interface ItemActionListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
