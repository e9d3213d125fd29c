/*
 * Binds FollowedActivity's pull-to-refresh layout, loading, empty and no-network views to its
 * fields, after the base binder has bound its own views. It also attaches a click listener to the
 * no-network container that calls noNetReload. unbind clears the same six fields after the base
 * unbind, so the activity holds no views once unbound.
 */
package com.tortemex.hystyle.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class FollowedActivity$$ViewBinder<T extends FollowedActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so inherited fields are set before these. Each findRequiredView call
   * gets a text naming the field, and for the no-network container the method too, which the
   * finder uses when it reports a view missing from source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_followed, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_followed, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // DebouncingOnClickListener wraps noNetReload, so rapid repeated taps on the retry panel
    // collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noNetReload();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearContentEmptyContainer'");
    target.mLinearContentEmptyContainer = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearContentEmptyContainer'");
    view = finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
    target.mTextContentEmpty = finder.castView(view, R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
  }

  /**
   * Nulls exactly the six fields that bind set, after the base class clears its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mLinearContentEmptyContainer = null;
    target.mTextContentEmpty = null;
  }
}
