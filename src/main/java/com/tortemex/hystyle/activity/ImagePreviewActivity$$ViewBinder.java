/*
 * Binds ImagePreviewActivity's pager and page-counter text after the base bindings; both views are
 * required, so findRequiredView fails with the quoted description if the layout lacks either.
 */
package com.tortemex.hystyle.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager_image_preview, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_image_preview, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text_image_num, "field 'mTextImageNum'");
    target.mTextImageNum = finder.castView(view, R.id.text_image_num, "field 'mTextImageNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Unbind drops both view references after the base class clears its own, so the activity holds
    // no views once unbound.
    target.mViewPager = null;
    target.mTextImageNum = null;
  }
}
