/*
 * Connects SquareFragment's annotated views and handlers to its inflated layout. bind looks up
 * each required view by id through the Finder and casts it into its field. It then attaches
 * listeners that send clicks on the floating button and search button to createTopic and search,
 * and touches on the no-network container to reload. unbind nulls the five view fields and leaves
 * the listeners on the views.
 */
package com.tortemex.hystyle.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and its error message
        // uses this description, so the description names both the field and the handler that
        // depend on this one view.
        view = finder.findRequiredView(source, R.id.fragment_square_floatingactionbutton, "field 'floatingButton' and method 'createTopic'");
        target.floatingButton = finder.castView(view, R.id.fragment_square_floatingactionbutton, "field 'floatingButton'");
        // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
        // fast double tap calls createTopic only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createTopic(p0);
            }
        });
        target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_square_gif_recyclerview, "field 'mPullToRefreshLayout'"), R.id.refresh_square_gif_recyclerview, "field 'mPullToRefreshLayout'");
        target.mRelativeSquareTop = finder.castView((View) finder.findRequiredView(source, R.id.fragment_square_top, "field 'mRelativeSquareTop'"), R.id.fragment_square_top, "field 'mRelativeSquareTop'");
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNoNetwork' and method 'reload'");
        target.llNoNetwork = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNoNetwork'");
        // This touch listener is not debounced: each motion event delivered to the container calls
        // reload, and reload's return value decides whether that event is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.reload(p0);
            }
        });
        target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.linear_style_empty, "field 'llEmpty'"), R.id.linear_style_empty, "field 'llEmpty'");
        // The search button has a handler but no field, so its view is looked up only to attach
        // the listener.
        view = finder.findRequiredView(source, R.id.imageButton_square_search, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.floatingButton = null;
        target.mPullToRefreshLayout = null;
        target.mRelativeSquareTop = null;
        target.llNoNetwork = null;
        target.llEmpty = null;
    }
}
