/*
 * Sets MainActivity's view fields from the inflated layout after the parent binder has run, and
 * clears them on unbind. Each view is looked up by id, cast to its field's type and assigned. The
 * cover layout also gets a click listener that calls hideCover. The quoted strings only label the
 * field or method in the error Butter Knife raises when a view is missing or has the wrong type.
 */
package com.tortemex.hystyle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The parent binder runs first, so BaseActivity's own fields are bound before this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.main_tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.main_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.main_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_topic_share_linearlayout, "field 'll_layout_share'");
    target.ll_layout_share = finder.castView(view, R.id.layout_topic_share_linearlayout, "field 'll_layout_share'");
    view = finder.findRequiredView(source, R.id.layout_topic_share_gridview, "field 'gv_share'");
    target.gv_share = finder.castView(view, R.id.layout_topic_share_gridview, "field 'gv_share'");
    // One view serves two bindings: the llCover field and the hideCover click handler.
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'llCover' and method 'hideCover'");
    target.llCover = finder.castView(view, R.id.layout_cover, "field 'llCover'");
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // double tap calls hideCover only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hideCover();
        }
      });
    view = finder.findRequiredView(source, R.id.linearlayout_report, "field 'llReport'");
    target.llReport = finder.castView(view, R.id.linearlayout_report, "field 'llReport'");
    view = finder.findRequiredView(source, R.id.listview_report, "field 'lvReport'");
    target.lvReport = finder.castView(view, R.id.listview_report, "field 'lvReport'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Unbinding nulls each field this class set, so the activity no longer holds the views, and
    // the parent clears its own fields.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ll_layout_share = null;
    target.gv_share = null;
    target.llCover = null;
    target.llReport = null;
    target.lvReport = null;
  }
}
