/*
 * Binds the points detail screen's views to its fields and routes taps on the no-network panel to
 * noNetReload. bind runs the base binder first, then finds, casts and stores each required view. A
 * missing view raises an error that names its field. unbind clears the base fields and then every
 * field set here.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyPointsDetailActivity$$ViewBinder<T extends MyPointsDetailActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'");
    // Kept in a local because the same view becomes the mLinearNotNetContaienr field and the click
    // target for noNetReload.
    View view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // The debouncing listener filters rapid repeat taps before calling noNetReload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noNetReload();
      }
    });
    target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mTextNotNetContaienr = finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    // layout_mypoints_empty is stored in mLinearCommentEmpty, which the activity shows when the
    // history comes back empty.
    target.mLinearCommentEmpty = finder.castView((View) finder.findRequiredView(source, R.id.layout_mypoints_empty, "field 'mLinearCommentEmpty'"), R.id.layout_mypoints_empty, "field 'mLinearCommentEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Nulling each field after unbinding leaves the target holding no references to these views.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearCommentEmpty = null;
  }
}
