/*
 * Wires the views of a BuyFragment layout into the fragment's fields and connects two click
 * handlers to fragment methods. bind looks up each required view by id in the source, casts it to
 * the field's type and assigns it. unbind nulls the same seven fields, so the fragment stops
 * holding the views.
 */
package com.tortemex.hystyle.buy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class BuyFragment$$ViewBinder<T extends BuyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPullToRefreshLayout = finder.castView((View)finder.findRequiredView(source, R.id.pullToRefreshLayout_buy_fragment, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_buy_fragment, "field 'mPullToRefreshLayout'");
        // The view is kept in a local so that one lookup serves both the field assignment and the
        // click listener below.
        View view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'layoutNoNet' and method 'noNetReload'");
        target.layoutNoNet = finder.castView(view, R.id.linear_nonet_content_container, "field 'layoutNoNet'");
        // DebouncingOnClickListener forwards a tap to doClick and drops further taps that arrive
        // in quick succession, so a double tap calls noNetReload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noNetReload();
            }
        });
        target.mLinearLoadingContainer = finder.castView((View)finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mSimpleDraweeViewLoading = finder.castView((View)finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mLinearEmpty = finder.castView((View)finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearEmpty'"), R.id.linear_mytopic_empty, "field 'mLinearEmpty'");
        target.tvEmpty = finder.castView((View)finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'tvEmpty'"), R.id.text_layout_content_empty, "field 'tvEmpty'");
        View view1 = finder.findRequiredView(source, R.id.img_buy_list_up, "field 'imgListUp' and method 'onScrollUpImageClick'");
        target.imgListUp = finder.castView(view1, R.id.img_buy_list_up, "field 'imgListUp'");
        // Same pattern as the no-network container: the scroll-up image both fills imgListUp and
        // forwards taps to onScrollUpImageClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScrollUpImageClick();
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind; the listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mPullToRefreshLayout = null;
        target.layoutNoNet = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mLinearEmpty = null;
        target.tvEmpty = null;
        target.imgListUp = null;
    }
}
