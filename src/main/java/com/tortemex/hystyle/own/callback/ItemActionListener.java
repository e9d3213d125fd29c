/*
 * Listener callback that passes a view, a ProfileAction and a string-keyed data map to whoever
 * implements it.
 */
package com.tortemex.hystyle.own.callback;

import android.view.View;

import com.tortemex.hystyle.usercenter.action.ProfileAction;

import java.util.HashMap;

public interface ItemActionListener {

    void onItemAction(View view, ProfileAction action, HashMap<String, Object> actionDataMap);
}
