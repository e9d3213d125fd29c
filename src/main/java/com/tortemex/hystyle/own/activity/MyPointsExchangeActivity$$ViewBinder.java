/*
 * Binds the points exchange screen's scroll view to mScrollMyPoints after the base binder's views,
 * and clears it again on unbind.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyPointsExchangeActivity$$ViewBinder<T extends MyPointsExchangeActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    // The lookup raises an error naming mScrollMyPoints if the layout lacks this view.
    target.mScrollMyPoints = finder.castView((View) finder.findRequiredView(source, R.id.scroll_my_points_exchange, "field 'mScrollMyPoints'"), R.id.scroll_my_points_exchange, "field 'mScrollMyPoints'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mScrollMyPoints = null;
  }
}
