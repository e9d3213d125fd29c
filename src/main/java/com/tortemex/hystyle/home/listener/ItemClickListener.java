/*
 * Callback for a click on the view at a given position.
 */
package com.tortemex.hystyle.home.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int pos);
}
