/*
 * onMeasure inflates every adapter row into one vertical LinearLayout at the view's width and
 * takes the first row's height as the height of every row. onDraw shifts that layout so the
 * current item sits centred, moved by scrollOffset, the pixels dragged but not yet turned into a
 * row change. onTouchEvent turns a drag into row steps through setCurrentItem, which clamps the
 * index and tells the changing listeners. Shadows and the centre drawable are painted over the
 * rows.
 */
package com.tortemex.hystyle.core.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.hystyle.core.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's rows scroll under a fixed centre band, and the row in the
 * band is the current item. Dragging moves one row per row height; releasing snaps to a row.
 */
public class WheelView extends View {
    private WheelViewAdapter adapter;
    /**
     * Changed only through setCurrentItem, which clamps it to 0 through count - 1.
     */
    private int currentItem = 0;
    /**
     * Number of rows the measured height is asked to hold: 5 rows of 40 px ask for 200 px.
     */
    private int visibleItems = 5;
    private LinearLayout itemsLayout;
    /**
     * Height of the first row, used for every row; it is 0 until measured, and drawing and touch
     * handling are skipped while it is 0.
     */
    private int itemHeight = 0;
    /**
     * Pixels the rows are dragged away from the current item's centred position, positive
     * downwards; it stays under one row height while dragging and setCurrentItem resets it to 0.
     */
    private int scrollOffset = 0;
    private float lastY;
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // With the old rows dropped, onDraw draws nothing until the next measure rebuilds them.
        itemsLayout = null;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[]{start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps out-of-range indexes: with 5 rows, 7 gives 4 and -2 gives 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
        // Resets the drag even when the index is unchanged, which is how a release under half a
        // row snaps back into place.
        scrollOffset = 0;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void buildItems(int width) {
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < getItemsCount(); i++) {
            // Passes no convertView, so each row is a fresh view from the adapter.
            itemsLayout.addView(adapter.getItem(i, null, itemsLayout),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Exact width and unbounded height, so every row gets its natural height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // Only the first row is measured for height, so all rows must share one height for the
        // centre band to line up with them.
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        int height = itemHeight * visibleItems;
        // resolveSize lets an exact or at-most parent spec override itemHeight times visibleItems.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsLayout == null || itemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        canvas.save();
        // With a 200 px view, 40 px rows and current item 3, the layout moves by 100 - 20 - 120 =
        // -40, which puts row 3's top at 80 and its centre at 100; scrollOffset then adds the
        // drag.
        canvas.translate(0, center - itemHeight / 2 - currentItem * itemHeight + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The band is one row tall and centred; the shadows fill the space above and below it.
        int band = itemHeight / 2;
        // setShadowColor always sets both shadows together, so checking topShadow covers
        // bottomShadow too.
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), center - band);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, center + band, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, center - band, getWidth(), center + band);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemHeight == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (int) (event.getY() - lastY);
                lastY = event.getY();
                // Integer division rounds towards zero, so only whole rows step: a 90 px drag down
                // with 40 px rows gives 2 rows, moving from item 5 to item 3 and leaving 10 px of
                // offset.
                int rows = scrollOffset / itemHeight;
                if (rows != 0) {
                    int target = currentItem - rows;
                    int count = getItemsCount();
                    // Past either end the index is clamped and the leftover drag is dropped, so
                    // the wheel stops at the first or last row.
                    if (target < 0 || target >= count) {
                        target = Math.max(0, Math.min(target, count - 1));
                        scrollOffset = 0;
                    } else {
                        scrollOffset -= rows * itemHeight;
                    }
                    // Saves the offset around setCurrentItem, which would otherwise reset it to 0
                    // and lose the part-row drag.
                    int offset = scrollOffset;
                    setCurrentItem(target);
                    scrollOffset = offset;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentItem;
                // Snaps by at most one row. More than half a row of leftover drag moves one row
                // against the drag's sign; otherwise setCurrentItem just clears the offset. With
                // 40 px rows, a 25 px offset on item 3 lands on item 2.
                if (Math.abs(scrollOffset) > itemHeight / 2) {
                    target = currentItem - Integer.signum(scrollOffset);
                }
                setCurrentItem(target);
                break;
        }
        // Consumes every event once the view is enabled and measured, so the later MOVE and UP
        // events keep arriving here.
        return true;
    }
}
