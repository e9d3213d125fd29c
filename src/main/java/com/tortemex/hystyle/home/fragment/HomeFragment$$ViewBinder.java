/*
 * Binds HomeFragment's views for ButterKnife. bind finds each view by id in source, casts it to
 * the field's type and stores it in the matching target field. It also attaches click listeners
 * for the no-network retry, activity and search handlers. unbind sets the same fields back to
 * null.
 */
package com.tortemex.hystyle.home.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted description names
   * the field or method in that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_ptr_frameLayout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.home_ptr_frameLayout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.home_sticky_nav_layout, "field 'mBGAStickyNavLayout'");
    target.mBGAStickyNavLayout = finder.castView(view, R.id.home_sticky_nav_layout, "field 'mBGAStickyNavLayout'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'mBGABanner'");
    target.mBGABanner = finder.castView(view, R.id.home_banner, "field 'mBGABanner'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.home_top_container, "field 'mHomeTopContainer'");
    target.mHomeTopContainer = finder.castView(view, R.id.home_top_container, "field 'mHomeTopContainer'");
    view = finder.findRequiredView(source, R.id.main_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.main_tabLayout, "field 'mTabLayout'");
    // This view is both stored in a field and wired to noNetReload, so the listener is set on the
    // same view object the field receives.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    view.setOnClickListener(new NoNetReloadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.linear_style_video_container, "field 'mLinearStyleVideoContainer'");
    target.mLinearStyleVideoContainer = finder.castView(view, R.id.linear_style_video_container, "field 'mLinearStyleVideoContainer'");
    view = finder.findRequiredView(source, R.id.imageButton_main_active, "field 'ibActive' and method 'openActive'");
    target.ibActive = finder.castView(view, R.id.imageButton_main_active, "field 'ibActive'");
    view.setOnClickListener(new OpenActiveClickListener(this, target));
    // The search button has no field, only a click listener, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imageButton_main_search, "method 'openSearch'");
    view.setOnClickListener(new OpenSearchClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mPtrClassicFrameLayout = null;
    target.mBGAStickyNavLayout = null;
    target.mBGABanner = null;
    target.mViewPager = null;
    target.mHomeTopContainer = null;
    target.mTabLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mLinearStyleVideoContainer = null;
    target.ibActive = null;
  }
}
