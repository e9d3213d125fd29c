/*
 * Binds the points explanation screen's one text view: after the parent binder runs,
 * R.id.tv_point_explain is looked up in source and cast into tvExplain, and unbind lets the parent
 * clear its fields before nulling tvExplain.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyPointsExplainActivity$$ViewBinder<T extends MyPointsExplainActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_point_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_point_explain, "field 'tvExplain'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvExplain = null;
  }
}
