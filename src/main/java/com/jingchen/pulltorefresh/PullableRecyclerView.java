/*
 * A WrapRecyclerView that answers Pullable. Pull down is allowed when position 0 is the first
 * visible item and its top is not above the list. Pull up is allowed when the last adapter item is
 * the last visible one and its bottom fits in the view. An empty or adapter-less list allows both.
 * Each check stores the visible position it read in the public fields. Positions and count both
 * come from the adapter the RecyclerView holds, which after setAdapter is the wrapper, so they
 * agree.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新、上拉加载的RecyclerView
 */
public class PullableRecyclerView extends WrapRecyclerView implements Pullable {

    /**
     * Hold -1 until the first canPullDown or canPullUp call, and are refreshed only by those
     * calls, not by scrolling.
     */
    public int mFirstVisiblePosition = -1;
    public int mLastVisiblePosition = -1;

    //是否允许下拉
    private boolean isCanPullDown = true;

    public PullableRecyclerView(Context context) {
        this(context, null);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCanPullDown() {
        return isCanPullDown;
    }

    public void setIsCanPullDown(boolean isCanPullDown) {
        this.isCanPullDown = isCanPullDown;
    }

    @Override
    public boolean canPullDown() {
        // A switch separate from PullToRefreshLayout's pullDownEnable; either one blocks the pull.
        if (!isCanPullDown) {
            return false;
        }
        mFirstVisiblePosition = getFirstVisibleItemPosition();
        // An empty list always allows pulling down, so an empty screen can still be refreshed.
        if (getItemCount() == 0) {
            return true;
        }
        View first = getLayoutManager().findViewByPosition(mFirstVisiblePosition);
        // If item 0 is visible but partly scrolled off, its top is negative, which blocks the
        // pull.
        return mFirstVisiblePosition == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        mLastVisiblePosition = getLastVisibleItemPosition();
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return true;
        }
        if (mLastVisiblePosition == itemCount - 1) {
            View last = getLayoutManager().findViewByPosition(itemCount - 1);
            // The +1 px allows for rounding: a bottom of 1001 in a 1000 px view still counts as at
            // the end.
            return last != null && last.getBottom() <= getMeasuredHeight() + 1;
        }
        return false;
    }

    private int getItemCount() {
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    /**
     * 获取当前第一个可见item的位置
     */
    private int getFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate an array with one entry per span; only
            // the first span's entry is used.
            int[] first = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            return first[0];
        }
        // With any other layout manager this is 0, so pulling down then depends only on item 0's
        // top.
        return 0;
    }

    /**
     * 获取当前最后一个可见item的位置
     */
    private int getLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Spans end at different positions, so the largest is taken; [17, 19, 18] gives 19.
            int max = last[0];
            for (int value : last) {
                max = Math.max(max, value);
            }
            return max;
        }
        // With any other layout manager this is 0, so pulling up is allowed only when the adapter
        // has exactly one item.
        return 0;
    }

    public int getFirstVisiblePosition() {
        return mFirstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return mLastVisiblePosition;
    }
}
