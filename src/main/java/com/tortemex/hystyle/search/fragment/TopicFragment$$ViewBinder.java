/*
 * Binds the views of a TopicFragment's layout to that fragment's fields and wires one click
 * handler. bind finds each view by id in source, casts it to the field's type and assigns it.
 * unbind nulls the same seven fields, so the fragment stops holding the views.
 */
package com.tortemex.hystyle.search.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout without one of these ids makes the finder fail at bind
     * time rather than leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pullToRefreshLayout_search_topic, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_search_topic, "field 'mPullToRefreshLayout'");
        view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearEmpty'");
        target.mLinearEmpty = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearEmpty'");
        view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
        target.mTextContentEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
        // The no-network container is bound both as a field and as a click target, which is why
        // its description names the field and the method.
        view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
        target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noNetReload();
            }
        });
        view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
        view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
        view = finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
        target.mTextNotNetContaienr = finder.castView(view, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    }

    /**
     * Clears every field that bind assigned, so the fragment keeps no views after its layout is
     * gone.
     */
    @Override
    public void unbind(T target) {
        target.mPullToRefreshLayout = null;
        target.mLinearEmpty = null;
        target.mTextContentEmpty = null;
        target.mLinearNotNetContaienr = null;
        target.mLinearLoadingContainer = null;
        target.mSimpleDraweeViewLoading = null;
        target.mTextNotNetContaienr = null;
    }
}
