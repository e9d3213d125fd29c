/*
 * Binds the fragment's views once its layout is inflated. bind looks up each required view by id
 * in source, casts it and stores it in the target's package-visible fields. It also puts a
 * debounced click listener on the no-network container that calls noNetReload. unbind clears the
 * same seven fields so the fragment stops holding views after teardown.
 */
package com.tortemex.hystyle.own.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class CollectTopicsFragment$$ViewBinder<T extends CollectTopicsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // inflated layout, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_fragment_collect_topic, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_fragment_collect_topic, "field 'mPullToRefreshLayout'");
    // The description names both the field and the method because this one view feeds both the
    // field assignment and the click handler below.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps on the
    // no-network panel triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.noNetReload();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mTextNotNetContaienr = finder.castView(view, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    target.mLinearTopicEmpty = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
    target.mTextContentEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
  }

  /**
   * Mirrors bind: each field it assigned is nulled here; a field added to bind needs a matching
   * line in unbind.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
    target.mTextContentEmpty = null;
  }
}
