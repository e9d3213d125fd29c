/*
 * Callback fired when the item at a list position toggles its follow state.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.listener;

import android.view.View;

public interface OnFollowCheckListener {
    void onCheckChanged(View view, int pos, boolean follow);
}
