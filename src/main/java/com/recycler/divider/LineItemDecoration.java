/*
 * The Builder collects the orientation, drawable resource and enabled flag. The decoration loads
 * the drawable lazily on first use, reserves space after each item equal to its thickness, and in
 * onDraw paints it into that space for every attached child. getItemOffsets and onDraw both go
 * through size, so the reserved and drawn thickness always match.
 */
package com.recycler.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawable after each item of a list: below it for a vertical list (orientation 1,
 * LinearLayoutManager.VERTICAL), right of it for a horizontal one. A disabled decoration takes no
 * room and draws nothing.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int drawableRes;
    private final boolean enabled;
    /**
     * Loaded from the parent's context on first use and reused afterwards, even if the decoration
     * is attached to several lists.
     */
    private Drawable divider;

    private LineItemDecoration(Builder builder) {
        orientation = builder.orientation;
        drawableRes = builder.drawableRes;
        enabled = builder.enabled;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null) {
            divider = ContextCompat.getDrawable(parent.getContext(), drawableRes);
        }
        return divider;
    }

    private int size(RecyclerView parent) {
        Drawable d = divider(parent);
        // Floors the thickness at 1 px. A drawable with no intrinsic size reports -1, which would
        // otherwise reserve nothing; an intrinsic height of 3 gives 3 px, and -1 gives 1 px.
        return Math.max(1, orientation == LinearLayoutManager.VERTICAL ? d.getIntrinsicHeight() : d.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!enabled) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The space goes at the bottom of every item, the last one included.
            outRect.set(0, 0, 0, size(parent));
        } else {
            outRect.set(0, 0, size(parent), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enabled) {
            return;
        }
        Drawable d = divider(parent);
        int size = size(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts after the child's bottom margin and follows its translation, so
                // it moves with items during item animations; it spans the parent's padded width.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                d.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                d.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            d.draw(c);
        }
    }

    public static class Builder {
        private final int orientation;
        private int drawableRes;
        private boolean enabled = true;

        /**
         * The orientation is only compared with LinearLayoutManager.VERTICAL, so any other value
         * draws vertical lines to the right of items.
         */
        public Builder(int orientation) {
            this.orientation = orientation;
        }

        public Builder drawable(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public Builder enable(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LineItemDecoration build() {
            return new LineItemDecoration(this);
        }
    }
}
