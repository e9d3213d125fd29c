/*
 * Attaches the favourites screen's pager and tab strip to the activity's fields and detaches them
 * again. bind runs the base binder first, then looks up each required view by id and casts it into
 * its field; unbind clears both fields after the base class does.
 */
package com.tortemex.hystyle.own.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing pager or tab layout fails at bind time, naming the field in the quoted text.
    view = finder.findRequiredView(source, R.id.TabLayout_my_collect_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.TabLayout_my_collect_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.TabLayout_my_collect_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.TabLayout_my_collect_tabLayout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling both fields drops the activity's references to the views.
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
