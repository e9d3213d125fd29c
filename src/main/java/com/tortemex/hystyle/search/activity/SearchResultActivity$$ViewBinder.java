/*
 * Binds the search result screen's pager and tab strip onto the activity after the base binder has
 * bound its own views, and clears them again on unbind. Each lookup is required, so an id missing
 * from the layout stops binding with an error naming the field.
 */
package com.tortemex.hystyle.search.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class SearchResultActivity$$ViewBinder<T extends com.tortemex.hystyle.search.activity.SearchResultActivity>extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.TabLayout_search_Fragment_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.TabLayout_search_Fragment_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.TabLayout_search_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.TabLayout_search_tabLayout, "field 'mTabLayout'");
  }

  /**
   * Calls the base unbind first, then nulls both views so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
