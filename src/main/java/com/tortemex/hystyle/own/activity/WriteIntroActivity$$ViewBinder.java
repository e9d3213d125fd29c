/*
 * Binds WriteIntroActivity's submit text and intro edit box to its layout, after the base binder
 * has run. A tap on the submit view calls rightSubmit, with rapid repeat taps dropped by
 * DebouncingOnClickListener.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import com.tortemex.hystyle.R;

public class WriteIntroActivity$$ViewBinder<T extends com.tortemex.hystyle.own.activity.WriteIntroActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // A missing view makes findRequiredView fail, with this description naming the field.
        view = finder.findRequiredView(source, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
        target.mTextRightSubmit = finder.castView(view, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.rightSubmit(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.edit_intro_content, "field 'mEditRightSubmit'");
        target.mEditRightSubmit = finder.castView(view, R.id.edit_intro_content, "field 'mEditRightSubmit'");
    }

    /**
     * Clears both fields after the base binder has cleared its own. The click listener stays on
     * the view.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTextRightSubmit = null;
        target.mEditRightSubmit = null;
    }
}
