/*
 * Wires MyFeedbackActivity's views after the base binder has done its own binding. It looks up the
 * phone field, the advice field and the top-right submit label by id, stores them in the
 * activity's fields, and routes clicks on the label to rightSubmit. unbind clears the same three
 * fields after the base unbind.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class MyFeedbackActivity$$ViewBinder<T extends MyFeedbackActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the bound layout, so each of these three
    // views must exist there.
    view = finder.findRequiredView(source, R.id.edit_feedback_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_feedback_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_feedback_advice, "field 'mEditAdvice'");
    target.mEditAdvice = finder.castView(view, R.id.edit_feedback_advice, "field 'mEditAdvice'");
    view = finder.findRequiredView(source, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    target.mTextRightSubmit = finder.castView(view, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    // The debouncing listener drops rapid repeat taps, which limits duplicate feedback
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.rightSubmit(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEditPhone = null;
    target.mEditAdvice = null;
    target.mTextRightSubmit = null;
  }
}
