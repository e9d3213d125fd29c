/*
 * Adds nothing to RecyclerView.OnScrollListener, so its empty scroll callbacks run unchanged.
 */
package com.tortemex.hystyle.demo;

import android.support.v7.widget.RecyclerView;

/**
 * The demo list's scroll listener.
 */
public class GifRecyclerScrollListener extends RecyclerView.OnScrollListener {

    public GifRecyclerScrollListener(PullableGifRecyclerViewActivity activity) {
    }
}
