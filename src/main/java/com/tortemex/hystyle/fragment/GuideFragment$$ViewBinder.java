/*
 * Connects GuideFragment's picture and start-button fields to the views with the matching ids in
 * the given source; unbind sets both fields back to null.
 */
package com.tortemex.hystyle.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.iv_guide_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_guide_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_guide_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_guide_start, "field 'tvStart'");
  }

  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvStart = null;
  }
}
