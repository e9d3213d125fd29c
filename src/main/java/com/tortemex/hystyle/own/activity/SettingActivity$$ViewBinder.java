/*
 * Connects SettingActivity's views and handlers to its layout, after the base binder has bound its
 * own views. bind finds each required view by id, stores the views that have fields on the target,
 * and attaches listeners that forward switch changes and clicks to the target's methods. unbind
 * clears only the stored fields. The four views that are bound for a click alone have no field, so
 * unbind leaves nothing of theirs to clear.
 */
package com.tortemex.hystyle.own.activity;

import android.view.View;

import com.tortemex.hystyle.R;

public class SettingActivity$$ViewBinder<T extends com.tortemex.hystyle.own.activity.SettingActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binder runs first, so the base activity's views are bound before this
        // activity's views.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails if the id is missing from the source. The quoted description
        // names the field that failed in the resulting error.
        view = finder.findRequiredView(source, R.id.toolBar_top, "field 'mToolbarTop'");
        target.mToolbarTop = finder.castView(view, R.id.toolBar_top, "field 'mToolbarTop'");
        view = finder.findRequiredView(source, R.id.textView_top_middle_title, "field 'mTextTopTititle'");
        target.mTextTopTititle = finder.castView(view, R.id.textView_top_middle_title, "field 'mTextTopTititle'");
        view = finder.findRequiredView(source, R.id.textview_setting_clearcrash_num, "field 'mTextSettingClearcrashNum'");
        target.mTextSettingClearcrashNum = finder.castView(view, R.id.textview_setting_clearcrash_num, "field 'mTextSettingClearcrashNum'");
        // The description names both the field and the method, because this one view feeds both.
        // The cast below reports only the field.
        view = finder.findRequiredView(source, R.id.Switch_own_setting, "field 'mSwitchCompat' and method 'toggle'");
        target.mSwitchCompat = finder.castView(view, R.id.Switch_own_setting, "field 'mSwitchCompat'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                        target.toggle(button, checked);
                    }
                });
        view = finder.findRequiredView(source, R.id.button_own_setting_exit_app, "field 'mButtonExit' and method 'exit'");
        target.mButtonExit = finder.castView(view, R.id.button_own_setting_exit_app, "field 'mButtonExit'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // exit do not run logout more than once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.exit(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_own_top_setting_evaluation, "field 'mRelativeEvaluation' and method 'evaluation'");
        target.mRelativeEvaluation = finder.castView(view, R.id.relative_own_top_setting_evaluation, "field 'mRelativeEvaluation'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.evaluation(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_own_top_setting_update, "field 'mTextSettingUpdate'");
        target.mTextSettingUpdate = finder.castView(view, R.id.text_own_top_setting_update, "field 'mTextSettingUpdate'");
        // This view gets only a click handler and no target field, which is why unbind has nothing
        // to clear for it. The same applies to the update, about and feedback rows below.
        view = finder.findRequiredView(source, R.id.relative_own_top_setg, "method 'clearCrash'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.clearCrash(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_own_top_setting_update, "method 'update'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.update(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_own_top_setting_about, "method 'about'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.about(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_own_top_setting_feedback, "method 'feedback'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.feedback(v);
                    }
                });
    }

    /**
     * Only the seven stored fields are set to null here. Listeners already attached to the views
     * are not removed.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mToolbarTop = null;
        target.mTextTopTititle = null;
        target.mTextSettingClearcrashNum = null;
        target.mSwitchCompat = null;
        target.mButtonExit = null;
        target.mRelativeEvaluation = null;
        target.mTextSettingUpdate = null;
    }
}
