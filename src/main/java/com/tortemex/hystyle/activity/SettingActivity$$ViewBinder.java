/*
 * Connects a SettingActivity to its views: bind looks up each required view by id through the
 * finder, casts it into the activity's field, and attaches listeners that forward events to the
 * activity's handler methods. unbind later nulls those fields. Both methods call the superclass
 * first, so its bindings are in place before these. bind must run before any handler or field is
 * used.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description when the id is missing from
   * source, so binding stops at the first absent view. target is final so the anonymous listeners
   * below can capture it and call back into the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolBar_top, "field 'mToolbarTop'");
    target.mToolbarTop = finder.castView(view, R.id.toolBar_top, "field 'mToolbarTop'");
    view = finder.findRequiredView(source, R.id.textView_top_middle_title, "field 'mTextTopTititle'");
    target.mTextTopTititle = finder.castView(view, R.id.textView_top_middle_title, "field 'mTextTopTititle'");
    view = finder.findRequiredView(source, R.id.textview_setting_clearcrash_num, "field 'mTextSettingClearcrashNum'");
    target.mTextSettingClearcrashNum = finder.castView(view, R.id.textview_setting_clearcrash_num, "field 'mTextSettingClearcrashNum'");
    // The switch gets both a field and a checked-change listener, which passes its new state to
    // toggle.
    view = finder.findRequiredView(source, R.id.Switch_own_setting, "field 'mSwitchCompat' and method 'toggle'");
    target.mSwitchCompat = finder.castView(view, R.id.Switch_own_setting, "field 'mSwitchCompat'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.toggle(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.button_own_setting_exit_app, "field 'mButtonExit' and method 'exit'");
    target.mButtonExit = finder.castView(view, R.id.button_own_setting_exit_app, "field 'mButtonExit'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap runs exit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.exit(p0);
        }
      });
    // The four settings rows below get only click handlers and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.relative_own_top_setg, "method 'clearCrash'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearCrash(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_own_top_setting_update, "method 'update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.update(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_own_top_setting_about, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.about(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_own_top_setting_feedback, "method 'feedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.feedback(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_own_top_setting_evaluation, "method 'evaluation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.evaluation(p0);
        }
      });
  }

  /**
   * Only the five stored view fields are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbarTop = null;
    target.mTextTopTititle = null;
    target.mTextSettingClearcrashNum = null;
    target.mSwitchCompat = null;
    target.mButtonExit = null;
  }
}
