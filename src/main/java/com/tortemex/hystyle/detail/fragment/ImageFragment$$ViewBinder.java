/*
 * Wires ImageFragment's three view fields to views looked up by id in a given root, and clears
 * them again. bind fetches each view as required, passing the field name for the failure message,
 * then casts it to the field's declared type; unbind nulls all three fields.
 */
package com.tortemex.hystyle.detail.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_fragment, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_fragment, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.long_scale_imageview, "field 'mLongImageView'");
    target.mLongImageView = finder.castView(view, R.id.long_scale_imageview, "field 'mLongImageView'");
    view = finder.findRequiredView(source, R.id.fragment_image_container, "field 'linearContainer'");
    target.linearContainer = finder.castView(view, R.id.fragment_image_container, "field 'linearContainer'");
  }

  /**
   * After this runs the fields are null, so bind must run again before any of them is touched.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mLongImageView = null;
    target.linearContainer = null;
  }
}
