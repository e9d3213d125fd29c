/*
 * Binds MyTopicsActivity's layout views into its fields after the base binder has run, and clears
 * them again on unbind. bind looks up each required view by resource id and casts it into the
 * matching target field. It also gives the no-network container a click handler that calls the
 * activity's noNetReload. unbind lets the base class clear its own fields first, then nulls the
 * six fields set here.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class MyTopicsActivity$$ViewBinder<T extends com.tortemex.hystyle.own.activity.MyTopicsActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are bound before this class's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so each field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_my_topic, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_my_topic, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap on the panel
    // leads to one reload.
    view.setOnClickListener( new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    target.mLinearTopicEmpty = finder.castView(view, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
  }

  /**
   * Nulling the fields after super.unbind means the activity stops holding its views once
   * unbinding is done.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
  }
}
