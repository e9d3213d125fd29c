/*
 * getItemOffsets reserves room for the lines and onDraw paints them into it beneath the items.
 * Both pick out the last column with the same position test, so gaps and lines stay matched.
 */
package com.tortemex.hystyle.find.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given size and colour between the cells of a grid with spanCount columns: one below
 * every cell and one right of every cell but the last of its row, inset by the given margins.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final int spanCount;
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int size, String color, int spanCount, int marginStart, int marginEnd) {
        this.size = size;
        this.spanCount = spanCount;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        // parseColor throws IllegalArgumentException for a colour string it cannot read, so a bad
        // colour fails at construction.
        paint.setColor(Color.parseColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, positions 2, 5 and 8 get no right gap; a view with no adapter position
        // (-1) also gets none, and spanCount 0 would divide by zero.
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The line under the child spans its width less the margins and fills the bottom gap
            // reserved above.
            c.drawRect(child.getLeft() + marginStart, child.getBottom(), child.getRight() - marginEnd,
                    child.getBottom() + size, paint);
            if ((position + 1) % spanCount != 0) {
                c.drawRect(child.getRight(), child.getTop() + marginStart, child.getRight() + size,
                        child.getBottom() - marginEnd, paint);
            }
        }
    }
}
