/*
 * Binds FeedBackActivity's phone and advice EditTexts after the base class's bindings, failing at
 * bind time if either id is missing or has the wrong type; unbind clears both after the base
 * unbind.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_feedback_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_feedback_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_feedback_advice, "field 'mEditAdvice'");
    target.mEditAdvice = finder.castView(view, R.id.edit_feedback_advice, "field 'mEditAdvice'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEditPhone = null;
    target.mEditAdvice = null;
  }
}
