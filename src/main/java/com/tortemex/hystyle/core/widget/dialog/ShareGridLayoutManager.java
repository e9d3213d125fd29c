/*
 * Grid layout manager that can size its own height from its items. onMeasure adds up the height of
 * the first item in each row. If that total exceeds the offered height, onMeasure sets the size
 * itself and caps it to the offered height only when that height is exact; otherwise it defers to
 * the standard grid measurement. measureChild takes a view from the recycler, measures it, writes
 * its size with margins into childSize, and hands the view back.
 */
package com.tortemex.hystyle.core.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ShareGridLayoutManager extends GridLayoutManager {

    /**
     * Row stride for onMeasure, copied from the span count given to the constructor.
     */
    private int spanCount;
    /**
     * Scratch output of measureChild: index 0 holds the width and index 1 the height, each
     * including margins.
     */
    private int[] childSize = new int[2];

    public ShareGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    public ShareGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    public ShareGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.spanCount = spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);

        // Sum the height of the first child in every row
        int last = 0;
        // Steps one row at a time; with 3 spans and 7 items it measures positions 0, 3 and 6.
        for (int i = 0; i < getItemCount(); i = i + spanCount) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            last = childSize[1] + last;
        }
        // Only a total taller than the offered height is handled here. With EXACTLY it is clipped
        // to that height; otherwise the full sum is used, so rows summing to 600 against AT_MOST
        // 400 give 600.
        if (last > height) {
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:last = height;break;
                default:break;
            }
            setMeasuredDimension(width, last);
        } else {
            // When the rows fit, the grid's own measurement decides the size.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

    /**
     * Measures one item view against the given specs less padding and decorations, then records
     * its decorated size plus margins in measuredDimension.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        super.measureChildWithMargins(view,  0, 0);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view)
                    , p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view), p.height);
            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

            // The view is returned to the recycler so the real layout pass can reuse it.
            recycler.recycleView(view);
        }
    }


}
