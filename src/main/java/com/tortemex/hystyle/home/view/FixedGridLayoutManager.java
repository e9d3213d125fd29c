package com.tortemex.hystyle.home.view;

import android.content.Context;

/**
 * A wrapping grid that does not scroll by itself; the list around it scrolls.
 */
public class FixedGridLayoutManager extends FullyGridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
