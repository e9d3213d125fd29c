/*
 * RecyclerView variant that reports whether a pull-down gesture may start, and always refuses
 * pull-up. canPullDown reads the first visible position from the layout manager and stores it in
 * mFirstVisiblePosition. It allows the pull only when the list is empty or when item 0's view sits
 * exactly at the top edge. A flag set through setIsCanPullDown can veto the pull whatever the
 * scroll state is. The private position helpers branch on linear, grid and staggered layout
 * managers.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class PullableRecyclerViewWithoutLoadMore extends com.jingchen.pulltorefresh.WrapRecyclerView implements com.jingchen.pulltorefresh.Pullable {

    public PullableRecyclerViewWithoutLoadMore(Context context) {
        this(context, null);
    }

    public PullableRecyclerViewWithoutLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public PullableRecyclerViewWithoutLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * First visible position captured by the latest canPullDown call; it stays -1 until then.
     */
    public int mFirstVisiblePosition = -1;
    public int mLastVisiblePosition = -1;


    //是否允许下拉
    private boolean isCanPullDown = true;

    /**
     * 是否可以下拉
     */
    public boolean isCanPullDown() {
        return isCanPullDown;
    }

    /**
     * Passing false makes canPullDown return false whatever the scroll position; the flag defaults
     * to true.
     */
    public void setIsCanPullDown(boolean isCanPullDown) {
        this.isCanPullDown = isCanPullDown;
    }

    @Override
    public boolean canPullDown() {
        // When pulling is disabled the position lookup is skipped, so mFirstVisiblePosition keeps
        // its previous value.
        if (isCanPullDown) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            mFirstVisiblePosition = getFirstVisibleItemPosition();
            // With no adapter or zero items there is nothing scrolled, so the pull is allowed at
            // once.
            if (getAdapter() == null || getAdapter().getItemCount() == 0) {
                return true;
            } else if (mFirstVisiblePosition == 0 && layoutManager.findViewByPosition(mFirstVisiblePosition) != null
                    && layoutManager.findViewByPosition(mFirstVisiblePosition).getTop() == 0) {
                // This is reached only when item 0 is laid out and its top equals exactly 0. A
                // view at top -5, partly scrolled away, fails the check, and so does any state in
                // which item 0 is off screen.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    /**
     * 获取当前第一个可见item的位置
     */
    private int getFirstVisibleItemPosition() {
        // Starts at 0 and is returned unchanged when the layout manager matches none of the three
        // types.
        int firstPosition = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one first position per span into an array sized to the span
            // count; only span 0's entry is used.
            int[] first = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(first);
            firstPosition = firstVisibleItemPositions[0];
        }
        return firstPosition;
    }

    /**
     * 获取当前最后一个可见item的位置
     */
    private int getLastVisibleItemPosition() {
        // Uses the same type dispatch as the first-position helper, but for the last visible item,
        // and falls back to 0 the same way.
        int lastPosition = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] first = new int[1];
            int[] last2 = new int[1];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(first);
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(last2);
            lastPosition = last[0];
        }
        return lastPosition;
    }



    /**
     * Returns the value cached by the last canPullDown call rather than querying the layout
     * manager.
     */
    public int getFirstVisiblePosition() {
        return mFirstVisiblePosition;
    }

    /**
     * Returns the field as it is; canPullDown does not refresh it.
     */
    public int getLastVisiblePosition() {
        return mLastVisiblePosition;
    }
}
