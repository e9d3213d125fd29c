/*
 * Adapter that wraps another RecyclerView adapter and places fixed header views before its items
 * and footer views after them. Positions run headers first, then the wrapped items shifted by the
 * header count, then footers. With 2 headers and 5 items, position 4 maps to item 2 and positions
 * 7 and up are footers. Headers get view type -1 and footers -2, and onCreateViewHolder turns
 * those types back into the fixed views. The passed view lists are stored as given, not copied,
 * and on a grid layout headers and footers take a full row.
 */
package com.jingchen.pulltorefresh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerWrapAdapter extends RecyclerView.Adapter implements WrapperAdapter {


    /**
     * Shared empty list used when a null header or footer list is passed, so the size checks never
     * meet null.
     */
    static final ArrayList<View> EMPTY_INFO_LIST =
            new ArrayList<>();

    /**
     * Wrapped adapter. It may be null, in which case only headers and footers are counted.
     */
    private RecyclerView.Adapter mAdapter;

    private ArrayList<View> mHeaderViews;
    private ArrayList<View> mFootViews;
    /* 标记当前正在处理的position值 */
    private int mCurrentPosition;


    public RecyclerWrapAdapter(ArrayList<View> headerViews, ArrayList<View> footViews, RecyclerView.Adapter adapter) {
        mAdapter = adapter;

        if (headerViews == null) {
            mHeaderViews = EMPTY_INFO_LIST;
        } else {
            mHeaderViews = headerViews;
        }
        if (footViews == null) {
            mFootViews = EMPTY_INFO_LIST;
        } else {
            mFootViews = footViews;
        }
    }


    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header view is chosen by mCurrentPosition, the position last passed to
            // getItemViewType. Headers fill the parent's width and wrap their height.
            mHeaderViews.get(mCurrentPosition).setLayoutParams(lp);
            return new FixedViewHolder(mHeaderViews.get(mCurrentPosition));
        } else if (viewType == -2) {
            // Only the first footer view is returned, and it takes the parent RecyclerView's own
            // layout params.
            mFootViews.get(0).setLayoutParams(parent.getLayoutParams());
            return new FixedViewHolder(mFootViews.get(0));

        } else {
            // Any other type belongs to the wrapped adapter. A null wrapped adapter never produces
            // such types, because getItemViewType then returns only -1 or -2.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headersCount = getHeadersCount();
        // Header and footer holders need no binding, and the bounds check below skips footer
        // positions that lie past the wrapped items.
        if (position >= headersCount) {
            int adjPosition = position - headersCount;
            if (mAdapter != null) {
                if (adjPosition < mAdapter.getItemCount()) {
                    mAdapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mAdapter != null) {
            return getHeadersCount() + getFootersCount() + mAdapter.getItemCount();
        } else {
            return getHeadersCount() + getFootersCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Recorded so that onCreateViewHolder can pick the matching header view.
        mCurrentPosition = position;
        int headersCount = getHeadersCount();
        if (position < headersCount) {
            return -1;
        } else {
            int adjPosition = position - headersCount;
            if (mAdapter != null) {
                if (adjPosition < mAdapter.getItemCount()) {
                    return mAdapter.getItemViewType(adjPosition);
                }
            }

            // Any position past the wrapped items is a footer, and so is every non-header position
            // when no adapter is wrapped.
            return -2;
        }
    }

    @Override
    public long getItemId(int position) {
        int headersCount = getHeadersCount();
        if (mAdapter != null && position >= headersCount) {
            int adjPosition = position - headersCount;
            if (adjPosition < mAdapter.getItemCount()) {
                return mAdapter.getItemId(adjPosition);
            }
        }
        // Headers and footers report -1, the value RecyclerView uses for no id.
        return -1;
    }

    @Override
    public RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts are adjusted, and only when the layout manager is already set at the
        // time the adapter attaches.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take every span so they fill a whole row; with a span
                    // count of 3 a header gets 3 and each regular item gets 1. This replaces any
                    // span lookup set earlier.
                    return (isHeader(position)
                            || isFooter(position))
                            ? gridManager.getSpanCount()
                            : 1;
                }
            });
        }
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }


    public boolean isFooter(int position) {
        // Footers are the last mFootViews.size() positions: with 10 items and 2 footers, positions
        // 8 and 9.
        return position < getItemCount() && position >= (getItemCount() - mFootViews.size());
    }


    // Holder for header and footer views
    private static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }

    }
}
