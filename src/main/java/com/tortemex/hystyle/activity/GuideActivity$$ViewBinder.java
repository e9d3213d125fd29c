/*
 * Binds GuideActivity's pager field to R.id.guide_viewpager on top of the base activity's bindings
 * and nulls it on unbind; the view is required, so a layout without it makes binding fail.
 */
package com.tortemex.hystyle.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.guide_viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewpager = null;
  }
}
