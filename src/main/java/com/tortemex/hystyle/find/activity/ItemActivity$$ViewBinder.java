/*
 * Binds the item screen's views from its layout into the activity's fields, after the base binder
 * has bound its own, and makes a tap on the no-network container call noNetReload. unbind clears
 * the same fields so the activity stops referring to those views.
 */
package com.tortemex.hystyle.find.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class ItemActivity$$ViewBinder<T extends ItemActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the fields declared in the base activity are bound as well.
    super.bind(finder, target, source);

    target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_find_item, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_find_item, "field 'mPullToRefreshLayout'");
    View view;
    // This container is looked up once and used twice, cast into the field and given a click
    // listener; a missing id fails with the quoted description naming both uses.
    view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // Butterknife's debouncing listener ignores further taps until the main thread has run its
    // re-enable step, so a quick double tap calls noNetReload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.noNetReload();
      }
    });
    target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mTextNotNetContaienr = finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mLinearTopicEmpty = finder.castView((View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'"), R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    target.mTextContentEmpty = finder.castView((View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'"), R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Once these fields are nulled, they stay unusable until bind runs again.
    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
    target.mTextContentEmpty = null;
  }
}
