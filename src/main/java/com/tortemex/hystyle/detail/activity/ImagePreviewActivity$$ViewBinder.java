/*
 * Attaches ImagePreviewActivity's pager and counter fields to layout views by id after the parent
 * binder runs, and unbind clears them again after the parent's unbind.
 */
package com.tortemex.hystyle.detail.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ImagePreviewActivity$$ViewBinder<T extends com.tortemex.hystyle.detail.activity.ImagePreviewActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView rejects an id that is not present, and its error names the quoted field.
    view = finder.findRequiredView(source, R.id.viewpager_image_preview, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_image_preview, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text_image_num, "field 'mTextImageNum'");
    target.mTextImageNum = finder.castView(view, R.id.text_image_num, "field 'mTextImageNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing both fields drops the activity's references to the views.
    target.mViewPager = null;
    target.mTextImageNum = null;
  }
}
