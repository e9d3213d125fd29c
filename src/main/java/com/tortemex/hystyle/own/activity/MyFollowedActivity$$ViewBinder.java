/*
 * Copies views from the activity's inflated layout into its annotated fields after the base binder
 * has bound its own, and hooks the no-network panel to noNetReload; unbind clears the same fields,
 * again after the base class. Each lookup is required, so a layout lacking any of these ids fails
 * binding with an exception naming the field instead of leaving a null.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class MyFollowedActivity$$ViewBinder<T extends com.tortemex.hystyle.own.activity.MyFollowedActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_followed, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_my_followed, "field 'mPullToRefreshLayout'");
    // This one view is both stored in a field and given a click handler, which is why the lookup
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next pass, so a rapid double tap calls noNetReload once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.noNetReload();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mTextNotNetContaienr = finder.castView(view, R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearEmpty'");
    target.mLinearEmpty = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearEmpty'");
    view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextNotContentEmpty'");
    target.mTextNotContentEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'mTextNotContentEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearEmpty = null;
    target.mTextNotContentEmpty = null;
  }
}
