/*
 * RecyclerView variant that allows pull-up and always refuses pull-down. canPullUp first refreshes
 * both cached visible positions through the private helpers. It allows the pull when the adapter
 * is missing or empty. It also allows it when the last adapter item is the last visible one and
 * that item's bottom edge is within one pixel of the view's measured height. The helpers branch on
 * linear, grid and staggered layout managers and return 0 for any other type.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**可上拉加载但不能下拉刷新
 */
public class PullableRecyclerViewWithoutRefresh extends com.jingchen.pulltorefresh.WrapRecyclerView implements com.jingchen.pulltorefresh.Pullable {

    public PullableRecyclerViewWithoutRefresh(Context context) {
        this(context, null);
    }

    public PullableRecyclerViewWithoutRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public PullableRecyclerViewWithoutRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both caches are rewritten on every canPullUp call and stay -1 before the first one.
     */
    public int mFirstVisiblePosition = -1;
    public int mLastVisiblePosition = -1;


    @Override
    public boolean canPullDown() {
        // Pull-down is refused unconditionally, whatever the scroll state.
        return false;
    }


    @Override
    public boolean canPullUp() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mFirstVisiblePosition = getFirstVisibleItemPosition();
        mLastVisiblePosition = getLastVisibleItemPosition();
        int itemCount;
        // A missing adapter counts as zero items, so it shares the empty-list path below.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }
        if (itemCount == 0) {
            // An empty list has no end to scroll to, so the pull-up is allowed immediately.
            return true;
        } else if (mLastVisiblePosition == (itemCount - 1)) {
            // The +1 tolerates a one-pixel overshoot. With a measured height of 800, a last item
            // ending at 800 or 801 passes, while one ending at 820 is still partly below the edge
            // and fails.
            if (layoutManager.findViewByPosition(itemCount - 1).getBottom() <= getMeasuredHeight() + 1) {
                return true;
            }
        }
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
            // Staggered layouts fill one slot per span; only span 0's first position is used.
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
        int lastPosition = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Both arrays are sized to the span count. The first-position result is discarded, and
            // the last position of span 0 is returned.
            int[] first = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            int[] last2 = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(first);
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(last2);
            lastPosition = last[0];
        }
        return lastPosition;
    }



    /**
     * Returns the value cached by the latest canPullUp call, not a fresh query.
     */
    public int getFirstVisiblePosition() {
        return mFirstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return mLastVisiblePosition;
    }
}
