/*
 * Presents header views, then the wrapped adapter's items, then footer views as one adapter.
 * Positions below the header count are headers, the last footer-count positions are footers, and
 * every other position goes to the wrapped adapter after the header count is subtracted. Header
 * and footer rows get fixed negative view types and hold only their ready-made views, and a grid
 * span lookup makes them full width.
 */
package com.tortemex.hystyle.home.view.pullup;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps the caller's adapter with header rows before and footer rows after its items. Header and
 * footer rows span the whole width of a grid.
 */
class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative constants, so the wrapped adapter must not use these two view type values itself.
     */
    private static final int TYPE_HEADER = -4;
    private static final int TYPE_FOOTER = -3;

    private final ArrayList<View> headerViews;
    private final ArrayList<View> footerViews;
    private final RecyclerView.Adapter adapter;

    HeaderFooterAdapter(PullUpRecyclerView recyclerView, ArrayList<View> headerViews, ArrayList<View> footerViews,
                        RecyclerView.Adapter adapter) {
        this.headerViews = headerViews;
        this.footerViews = footerViews;
        this.adapter = adapter;
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    /**
     * Measured from the total count: with 1 header, 5 items and 1 footer the total is 7, so only
     * position 6 is a footer.
     */
    private boolean isFooter(int position) {
        return position >= getItemCount() - footerViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) view.getLayoutManager();
            // Replaces any span lookup the grid already had: header and footer positions take
            // every span, item cells one each.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // E.g. with 2 headers, position 5 is the wrapped adapter's item 3.
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(0)) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerViews.get(0)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap views that are already built, so they are never bound.
        if (!isHeader(position) && !isFooter(position)) {
            adapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }
}
