/*
 * Binds StyleFragment's four view fields to the inflated layout by id and sends touches on the
 * no-network container to reload. unbind nulls the same four fields. Any id missing from the
 * layout makes findRequiredView throw during bind. No click listeners are attached, because reload
 * is StyleFragment's only annotated handler.
 */
package com.tortemex.hystyle.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleFragment$$ViewBinder<T extends StyleFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // view is reused only for the no-network container, which needs both a field and a
        // listener.
        View view;
        target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'");
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNoNetwork' and method 'reload'");
        target.llNoNetwork = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNoNetwork'");
        // Each motion event delivered to the container calls reload, and reload's false result
        // leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.reload(p0);
            }
        });
        target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.linear_style_empty, "field 'llEmpty'"), R.id.linear_style_empty, "field 'llEmpty'");
        target.mRelativeStyleTop = finder.castView((View) finder.findRequiredView(source, R.id.fragment_style_top, "field 'mRelativeStyleTop'"), R.id.fragment_style_top, "field 'mRelativeStyleTop'");
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefreshLayout = null;
        target.llNoNetwork = null;
        target.llEmpty = null;
        target.mRelativeStyleTop = null;
    }
}
