/*
 * Binds SplashActivity's splash image after the superclass bindings and nulls it on unbind;
 * binding fails if the layout lacks img_splash.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_splash, "field 'ivSplash'");
    target.ivSplash = finder.castView(view, R.id.img_splash, "field 'ivSplash'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivSplash = null;
  }
}
