/*
 * Callback that hands over the chosen StarUser list when a submit action fires.
 */
package com.tortemex.hystyle.home.view.onekeyfollow.listener;

import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;

import java.util.ArrayList;

public interface OnSubmitClickListener {
    void onSubmitClick(ArrayList<StarUser> users);
}
