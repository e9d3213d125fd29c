/*
 * Wires the home fragment's four view fields to their layout views and clears them again. bind
 * looks each id up in the source through the finder, which reports the quoted field description
 * when a required view is absent. It then casts the view into the target's field and gives the
 * activity button a debouncing click listener that calls openActive. unbind nulls the same four
 * fields, so the target stops holding those views.
 */
package com.tortemex.hystyle.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class NewHomeFragment$$ViewBinder<T extends com.tortemex.hystyle.home.fragment.NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_strip, "field 'mCategoryTextTabStrip'");
    target.mCategoryTextTabStrip = finder.castView(view, R.id.category_strip, "field 'mCategoryTextTabStrip'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ptrClassGifFrameLayout, "field 'mPtrClassGifFrameLayout'");
    target.mPtrClassGifFrameLayout = finder.castView(view, R.id.ptrClassGifFrameLayout, "field 'mPtrClassGifFrameLayout'");
    view = finder.findRequiredView(source, R.id.imageButton_main_active, "field 'ibActive' and method 'openActive'");
    target.ibActive = finder.castView(view, R.id.imageButton_main_active, "field 'ibActive'");
    // The click is forwarded only through this listener, so openActive is reached only once the
    // button view has been found here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openActive(p0);
        }
      });
  }

  /**
   * Sets to null exactly the fields that bind assigned, so any use of them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mCategoryTextTabStrip = null;
    target.mViewPager = null;
    target.mPtrClassGifFrameLayout = null;
    target.ibActive = null;
  }
}
