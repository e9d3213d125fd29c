/*
 * Wraps the caller's adapter in a HeaderFooterAdapter and adds pull-up loading to a RecyclerView.
 * When scrolling goes idle with the last item visible, the view switches the footer to its loading
 * state and calls onLoadMore. The caller must then call loadMoreComplete, which picks the footer
 * state by comparing the current item count with the count saved at the previous completion. The
 * view also answers the Pullable checks canPullDown and canPullUp from the layout manager's
 * visible positions, storing those positions in public fields.
 */
package com.tortemex.hystyle.home.view.pullup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.jingchen.pulltorefresh.Pullable;

import java.util.ArrayList;

public class PullUpRecyclerView extends RecyclerView implements Pullable {
    private OnLoadMoreListener loadingListener;
    /**
     * True from the moment onLoadMore is triggered until loadMoreComplete runs, so an idle scroll
     * in between cannot trigger a second load.
     */
    private boolean isLoadingMore = false;
    /**
     * Set only in loadMoreComplete and never reset here; once true, idle scrolls stop triggering
     * loads.
     */
    private boolean noMoreData = false;

    private LoadingMoreFooter footerView;
    private Context appContext;
    private int activePointerId = -1;

    RecyclerView.Adapter wrapperAdapter;
    private RecyclerView.Adapter originalAdapter;

    /**
     * Registered on the caller's adapter, not the wrapper, which is why setAdapter unregisters it
     * from the previous adapter first.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new FooterAdapterObserver(this);

    ArrayList<View> headerViews = new ArrayList<View>();
    private ArrayList<View> footerViews = new ArrayList<View>();

    private float lastTouchY = -1.0F;
    private boolean headerEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * Measured once in initView; if that gave 0, loadMoreComplete measures again before scrolling
     * by it.
     */
    private int footerHeight;

    /**
     * Layout manager item count recorded at the end of the previous loadMoreComplete; it starts at
     * 0.
     */
    private int lastItemCount = 0;

    private int scrollOffset = 0;
    /**
     * Refreshed only by canPullDown and canPullUp; the value stays -1 until one of them runs.
     */
    public int firstVisiblePosition = -1;
    public int lastVisiblePosition = -1;

    private boolean pullDownEnabled = true;

    public PullUpRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PullUpRecyclerView(Context context) {
        this(context,null);
    }

    public PullUpRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Measures the footer before it is attached to anything, makes it the only footer, and hides
     * it until the first load starts.
     */
    private void initView(Context context){
        this.appContext = context;
        footerView = new LoadingMoreFooter(appContext);
        footerHeight = DisplayUtils.getViewHeight(footerView);
        addFooterView(footerView);
        footerViews.get(0).setVisibility(View.GONE);
    }

    /**
     * Replaces rather than appends, so the list holds at most one view, and every other method
     * reads index 0.
     */
    public void addFooterView(View view) {
        footerViews.clear();
        footerViews.add(view);
    }

    /**
     * For example, the first call with 20 items takes the complete branch because 0 <= 20, and so
     * does a second call still at 20. A later call at 15 gives 20 > 15, which selects state 2 and
     * sets noMoreData.
     */
    public void loadMoreComplete() {
        isLoadingMore = false;
        if(footerViews.size()>0) {
            View footView = footerViews.get(0);
            if (lastItemCount <= getLayoutManager().getItemCount()) {
                if(footView instanceof LoadingMoreFooter) {
                    Logger.d("PullUpRecyclerView", "loadMoreComplete===setState=complete");
                    ((LoadingMoreFooter)footView).setState(1);
                    if(footerHeight == 0){
                        footerHeight = DisplayUtils.getViewHeight(footView);
                    }
                    // A negative dy scrolls the content back by one footer height, moving the
                    // footer toward or past the bottom edge.
                    scrollBy(0,-footerHeight);
                }
                else{
                    Logger.d("PullUpRecyclerView", "loadMoreComplete===setState=complete==gone");
                    footView.setVisibility(View.GONE);
                }
            } else {
                if(footView instanceof LoadingMoreFooter) {
                    Logger.d("PullUpRecyclerView", "loadMoreComplete===setState=nomore");
                    ((LoadingMoreFooter)footView).setState(2);
                    if(footerHeight == 0){
                        footerHeight = DisplayUtils.getViewHeight(footView);
                    }
                    scrollBy(0,-footerHeight);
                }else {
                    Logger.d("PullUpRecyclerView", "loadMoreComplete===setState=nomore==gone");
                    footView.setVisibility(View.GONE);
                }
                noMoreData = true;
            }
        }
        // Recorded on every call, even when there is no footer, so the next call compares against
        // this count.
        lastItemCount = getLayoutManager().getItemCount();
    }

    /**
     * Disabling hides the footer at once. Re-enabling does not show it; it reappears only when the
     * next load starts.
     */
    public void setLoadingMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (!loadMoreEnabled) {
            if(footerViews.size()>0){
                footerViews.get(0).setVisibility(View.GONE);
            }
        }
    }

    public void setIsCanPullDown(boolean pullDownEnabled){
        this.pullDownEnabled = pullDownEnabled;
    }

    /**
     * Order matters: the observer leaves the old adapter, the new one is wrapped and installed,
     * and then the observer is registered on it. The adapter must not be null, because it is
     * dereferenced for that registration.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (originalAdapter != null) {
            originalAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        originalAdapter = adapter;
        wrapperAdapter = new HeaderFooterAdapter(this, headerViews, footerViews, adapter);
        super.setAdapter(wrapperAdapter);
        originalAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * This branch needs a layout manager: anything that is not a Grid or Staggered manager is cast
     * to LinearLayoutManager.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Log.i("PullUpRecyclerView","onScrollStateChanged====-------------");
        if(state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !isLoadingMore && loadMoreEnabled) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered columns end at different positions, so one entry per span is filled
                // and the largest is used.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMaxPosition(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            Log.i("PullUpRecyclerView","onScrollStateChanged====");
            // For example, with 20 items, 8 children on screen and the last visible position at
            // 19, a load fires. With 6 items all on screen, 6 > 6 fails, so a list that fits on
            // screen never loads more.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !noMoreData) {
                Log.i("PullUpRecyclerView","onScrollStateChanged====loading");
                if(footerViews.size()>0) {
                    View footView = footerViews.get(0);
                    // The busy flag is set only when a footer exists, but the listener below is
                    // called either way.
                    isLoadingMore = true;
                    if (footView instanceof LoadingMoreFooter){
                        ((LoadingMoreFooter)footView).setState(0);
                    }
                    else{
                        footView.setVisibility(View.VISIBLE);
                    }
                }
                if (loadingListener != null) {
                    loadingListener.onLoadMore();
                }
            }
        }
    }

    /**
     * For example, span positions {17, 19} give 19. The array must have at least one entry,
     * because index 0 seeds the maximum.
     */
    private int findMaxPosition(int[] into) {
        int maxPosition = into[0];
        for (int position : into) {
            if (position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }

    public void setLoadingListener(OnLoadMoreListener listener) {
        loadingListener = listener;
    }

    /**
     * True only while pull-down is enabled, and then only if the wrapper adapter is empty or
     * position 0 is first visible with its top exactly at 0. A partly scrolled first row therefore
     * returns false.
     */
    @Override
    public boolean canPullDown() {
        boolean canPullDown = false;
        if (pullDownEnabled){
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            firstVisiblePosition = this.getFirstVisibleItemPosition();
            if (getAdapter().getItemCount() == 0) {
                canPullDown = true;
            } else if (layoutManager.findViewByPosition(firstVisiblePosition) != null
                    && layoutManager.findViewByPosition(firstVisiblePosition).getTop() == 0
                    && firstVisiblePosition == 0) {
                //第一个view的top！=0处理
                canPullDown = true;
            } else {
                canPullDown = false;
            }
        }
        return canPullDown;
    }

    /**
     * Unlike canPullDown, this ignores both the pull-down and load-more flags. It allows a 1-pixel
     * tolerance: with a measured height of 1000, a last-item bottom of 1001 passes and 1002 fails.
     */
    @Override
    public boolean canPullUp() {
        boolean canPullUp = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        firstVisiblePosition = this.getFirstVisibleItemPosition();
        lastVisiblePosition = this.getLastVisibleItemPosition();

        int itemCount = getAdapter().getItemCount();
        if (itemCount == 0) {
            canPullUp = true;
        } else if (lastVisiblePosition == (itemCount - 1)
                && null != layoutManager.findViewByPosition(itemCount - 1)
                && layoutManager.findViewByPosition(itemCount - 1).getBottom() <= getMeasuredHeight() + 1) {
            canPullUp = true;
        } else {
            canPullUp = false;
        }
        return canPullUp;
    }

    //获取第一行第一个可见view的位置
    private int getFirstVisibleItemPosition(){
        // Returns 0 when the layout manager matches none of the listed types.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int firstVisibleItemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // the array must hold one entry per span
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
            // Takes the first span's entry rather than the smallest across spans.
            firstVisibleItemPosition = lastPositions[0];
        }
        return firstVisibleItemPosition;
    }

    //获取最后一行最后一个可见view的位置
    private int getLastVisibleItemPosition(){
        // For a staggered layout, the result is the largest last-visible position across all
        // spans; any other unlisted manager gives 0.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // the array must hold one entry per span
            int[] firstPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstPositions);
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(firstPositions);
            lastVisibleItemPosition = findMaxPosition(firstPositions);
        }
        return lastVisibleItemPosition;
    }

    /**
     * Returns the value stored by the latest canPullDown or canPullUp call, not a fresh query.
     */
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }
}
