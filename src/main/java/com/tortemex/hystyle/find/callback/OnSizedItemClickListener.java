/*
 * Declares a click callback that receives the clicked view, an int length and the position.
 */
package com.tortemex.hystyle.find.callback;

import android.view.View;

public interface OnSizedItemClickListener {
    void onSizedItemClick(View itemView,int length,int position);
}
