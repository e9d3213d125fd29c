/*
 * Binds the avatar PhotoView after the base toolbar views, and makes a tap on it call close with
 * the tapped view; unbind nulls the field after the base fields.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class AvatarPreviewActivity$$ViewBinder<T extends AvatarPreviewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required lookup, so a layout without this view fails at bind time with this description.
    view = finder.findRequiredView(source, R.id.photoView_avatar, "field 'mPhotoView' and method 'close'");
    target.mPhotoView = finder.castView(view, R.id.photoView_avatar, "field 'mPhotoView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.close(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhotoView = null;
  }
}
