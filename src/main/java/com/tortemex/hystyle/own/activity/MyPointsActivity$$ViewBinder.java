/*
 * Binds the points screen's views to its fields and routes taps on the no-network panel to
 * noNetReload. bind lets the base binder bind its own views first. It then looks up each required
 * view in source, casts it and stores it on the target. unbind reverses this: it clears the base
 * fields and then every field set here.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyPointsActivity$$ViewBinder<T extends MyPointsActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'");
    // This view is kept in a local because it is both the mLinearNotNetContaienr field and the
    // click source for noNetReload. The description string names both uses, so a missing view
    // reports each of them.
    View view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // The debouncing listener filters rapid repeat taps before forwarding the click to
    // noNetReload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noNetReload();
      }
    });
    target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mTextNotNetContaienr = finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mLinearpointsEmpty = finder.castView((View) finder.findRequiredView(source, R.id.layout_mypoints_empty, "field 'mLinearpointsEmpty'"), R.id.layout_mypoints_empty, "field 'mLinearpointsEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing each field bound above leaves the target holding no references to these views after
    // unbinding.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearpointsEmpty = null;
  }
}
