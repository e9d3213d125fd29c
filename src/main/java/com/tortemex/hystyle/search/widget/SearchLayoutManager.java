/*
 * Grid layout manager for the search word lists that keeps GridLayoutManager's span layout but
 * never scrolls vertically.
 */
package com.tortemex.hystyle.search.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the search screen's word lists. The lists sit in a scrolling page, so the grid
 * itself does not scroll.
 */
public class SearchLayoutManager extends GridLayoutManager {

    public SearchLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // With false, RecyclerView handles no vertical drag or fling for this list.
        return false;
    }
}
