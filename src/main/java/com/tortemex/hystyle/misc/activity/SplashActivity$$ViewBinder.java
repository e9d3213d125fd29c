/*
 * Wires SplashActivity's views once its layout is set. bind looks up the GIF view, the skip label
 * and the background container by id, casts each into the target's field, and fails if a view is
 * absent or of the wrong type. unbind nulls the same three fields.
 */
package com.tortemex.hystyle.misc.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity$$ViewBinder<T extends com.tortemex.hystyle.misc.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gif_splash, "field 'gifImageView'");
    target.gifImageView = (GifImageView) finder.castView(view, R.id.gif_splash, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.tv_splash_skip, "field 'tvSkip'");
    target.tvSkip = (TextView) finder.castView(view, R.id.tv_splash_skip, "field 'tvSkip'");
    view = finder.findRequiredView(source, R.id.fram_container, "field 'framBgContainer'");
    target.framBgContainer = (FrameLayout) finder.castView(view, R.id.fram_container, "field 'framBgContainer'");
  }

  /**
   * Clears exactly the three fields that bind assigned, releasing the activity's view references.
   */
  @Override public void unbind(T target) {
    target.gifImageView = null;
    target.tvSkip = null;
    target.framBgContainer = null;
  }
}
