/*
 * Reports a click on a home item with its view, tab and position.
 */
package com.tortemex.hystyle.home.listener;

import android.view.View;

import com.tortemex.hystyle.home.model.home.HomeItem;

public interface HomeItemClickListener {
    void onHomeItemClick(View v, HomeItem homeItem, int tab, int pos);
}
