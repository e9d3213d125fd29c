/*
 * Wires SplashActivity_back's version label: bind finds the required tv_version_num view, casts it
 * to TextView and stores it in mTextVersionNum, and unbind sets that field back to null.
 */
package com.tortemex.hystyle.misc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SplashActivity_back$$ViewBinder<T extends com.tortemex.hystyle.misc.activity.SplashActivity_back> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_num, "field 'mTextVersionNum'");
    target.mTextVersionNum = (TextView) finder.castView(view, R.id.tv_version_num, "field 'mTextVersionNum'");
  }

  @Override public void unbind(T target) {
    target.mTextVersionNum = null;
  }
}
