/*
 * Binds seven views of CollectBuiesFragment's layout into the fragment's fields by resource id,
 * and sends taps on the no-network container to noNetReload. unbind nulls those same fields, so
 * the fragment keeps no view references once its views are released.
 */
package com.tortemex.hystyle.own.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class CollectBuiesFragment$$ViewBinder<T extends CollectBuiesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each find is followed by a cast into the
    // matching field.
    View view;
    // Each lookup is a required one. The quoted description names the target field, so a layout
    // without this id fails naming that field rather than leaving a null behind.
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_fragment_collect_topic, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_fragment_collect_topic, "field 'mPullToRefreshLayout'");
    // This description names both the field and the click method because this one view feeds two
    // bindings.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // ButterKnife's debouncing listener drops a repeated tap that arrives before the previous
    // click has been handled, so a fast double tap reaches noNetReload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound. The click listener set in bind
    // stays attached to the view itself.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
    target.mTextContentEmpty = null;
  }
}
