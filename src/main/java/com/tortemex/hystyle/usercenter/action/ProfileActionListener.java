/*
 * Callback through which list items report a ProfileAction, the view holder and clicked view, plus
 * optional extra parameters.
 */
package com.tortemex.hystyle.usercenter.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

public interface ProfileActionListener {

    public void onAction(RecyclerView.ViewHolder holder,View root,ProfileAction action, HashMap<String, Object> params);

}
