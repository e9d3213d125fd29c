/*
 * Binds the shared toolbar, title, top-right button and subscribe views; each subclass binder
 * calls this bind first. Every lookup is optional, so a layout lacking one of these views leaves
 * that field null. Click listeners are attached only when their view exists.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // With an optional lookup a missing view stays null through castView, which is why
    // BaseActivity null-checks mToolBar before using it.
    view = finder.findOptionalView(source, R.id.toolBar_top, null);
    target.mToolBar = finder.castView(view, R.id.toolBar_top, "field 'mToolBar'");
    view = finder.findOptionalView(source, R.id.textView_top_middle_title, null);
    target.mMiddleTitle = finder.castView(view, R.id.textView_top_middle_title, "field 'mMiddleTitle'");
    view = finder.findOptionalView(source, R.id.imageButton_top_right, null);
    target.mTopRight = finder.castView(view, R.id.imageButton_top_right, "field 'mTopRight'");
    // The null check lets layouts without the top-right button bind without failing; taps go to
    // clickTopRight, which subclasses override.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.clickTopRight(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.linear_subscribe, null);
    target.mLinearSubscribe = finder.castView(view, R.id.linear_subscribe, "field 'mLinearSubscribe'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.rightSubscribe(p0);
          }
        });
    }
    // These two get no listener; showSubscribe and hideSubscribe toggle the image and swap the
    // text.
    target.mImageSubscribe = finder.castView(finder.findOptionalView(source, R.id.image_subscribe, null), R.id.image_subscribe, "field 'mImageSubscribe'");
    target.mTextSubscribe = finder.castView(finder.findOptionalView(source, R.id.text_subscribe, null), R.id.text_subscribe, "field 'mTextSubscribe'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mMiddleTitle = null;
    target.mTopRight = null;
    target.mLinearSubscribe = null;
    target.mImageSubscribe = null;
    target.mTextSubscribe = null;
  }
}
