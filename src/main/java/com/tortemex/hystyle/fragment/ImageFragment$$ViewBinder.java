/*
 * Connects ImageFragment's mImageView field to the view with id image_fragment; unbind sets the
 * field back to null.
 */
package com.tortemex.hystyle.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_fragment, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_fragment, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
