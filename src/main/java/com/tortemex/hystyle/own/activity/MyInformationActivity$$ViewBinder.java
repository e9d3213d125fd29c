/*
 * Binds seven view fields of MyInformationActivity after the parent binder has bound its own, and
 * clears them again on unbind. Each view is looked up with findRequiredView and then cast to the
 * field's type. The quoted text names the field for the error raised when an id is missing from
 * the layout. The no-network container also gets a click handler that calls noNetReload.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first, so the inherited fields are set before this class adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_my_notifications, "field 'mPullToRefreshLayout'");
    // The description names both the field and the click method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // DebouncingOnClickListener filters rapid repeated taps, so a burst of clicks does not start
    // several reloads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'");
    target.mLinearCommentEmpty = finder.castView(view, R.id.linear_mycomment_empty, "field 'mLinearCommentEmpty'");
    view = finder.findRequiredView(source, R.id.linear_empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.linear_empty_text, "field 'mEmptyText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only this class's fields are nulled here. The parent's fields are cleared by the super call
    // above.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearCommentEmpty = null;
    target.mEmptyText = null;
  }
}
