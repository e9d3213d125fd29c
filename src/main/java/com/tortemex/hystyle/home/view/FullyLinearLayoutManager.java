/*
 * Linear layout manager whose two constructors both turn on auto-measure, so a nested RecyclerView
 * sizes itself to all its rows.
 */
package com.tortemex.hystyle.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that wraps its content, so a RecyclerView inside another scrolling view
 * shows all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Set in both constructors, so either way of building the manager wraps its content.
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
