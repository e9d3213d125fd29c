/*
 * Binds MyFollowActivity's view fields to the views with matching resource ids, after the base
 * binder has bound its own fields, and clears them again on unbind. Each lookup is required, so a
 * missing id stops binding with an error that names the field. The no-network container also gets
 * a click handler that calls noNetReload.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class MyFollowActivity$$ViewBinder<T extends MyFollowActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the base activity's views are in place before this class's
    // fields are filled.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_followed, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_my_followed, "field 'mPullToRefreshLayout'");
    // One lookup serves two bindings: the cast field and the click listener below. That is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // ButterKnife's debouncing listener turns a burst of rapid taps into a single call, so one tap
    // cannot start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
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

  @Override
  public void unbind(T target) {
    // Base fields are cleared first. Then each field set in bind is reset to null, so the activity
    // keeps no view references after unbinding.
    super.unbind(target);

    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearEmpty = null;
    target.mTextNotContentEmpty = null;
  }
}
