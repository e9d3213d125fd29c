/*
 * Grid layout manager that measures to fit all its cells, so it can be nested inside another
 * scrolling view.
 */
package com.tortemex.hystyle.home.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager that wraps its content, so a grid inside another scrolling view shows all
 * its cells.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets a wrap_content RecyclerView take its height from the laid-out cells.
        setAutoMeasureEnabled(true);
    }
}
