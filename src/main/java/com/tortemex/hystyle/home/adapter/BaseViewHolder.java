/*
 * Abstract base view holder that only passes the item view up to RecyclerView.ViewHolder.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
