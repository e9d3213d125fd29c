/*
 * Looks up the four views that GuideFragment uses, by id, in the given source and stores each in
 * the matching fragment field. unbind clears the same fields so the fragment keeps no view
 * references after unbinding.
 */
package com.tortemex.hystyle.misc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, naming the field in its message, when the source lacks that
   * id. castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_guide_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.btn_guide_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btn_guide_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.tv_word, "field 'tvWord'");
    target.tvWord = finder.castView(view, R.id.tv_word, "field 'tvWord'");
    view = finder.findRequiredView(source, R.id.tv_word_small, "field 'tvWordSmall'");
    target.tvWordSmall = finder.castView(view, R.id.tv_word_small, "field 'tvWordSmall'");
  }

  /**
   * Set the fields to null in the same order bind assigned them.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.btnStart = null;
    target.tvWord = null;
    target.tvWordSmall = null;
  }
}
