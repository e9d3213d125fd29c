/*
 * Binds the toolbar views of a BaseStyleEditActivity to its fields and attaches their click
 * handlers. bind looks up each id with findOptionalView, so a layout without that id leaves the
 * field null and gets no listener. unbind nulls the same fields again. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps before they reach the activity's hook
 * methods. The activity's toolbar helpers only work once bind has filled these fields.
 */
package com.tortemex.hystyle.core.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class BaseStyleEditActivity$$ViewBinder<T extends BaseStyleEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icon field and the click wiring share this one lookup. The listener calls rightMenu
    // before clickTopRight, because both methods are bound to this same id.
    view = finder.findOptionalView(source, R.id.imageButton_top_right, null);
    target.mTopRight = finder.castView(view, R.id.imageButton_top_right, "field 'mTopRight'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.rightMenu(v);
          target.clickTopRight(v);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.imageButton_top_middle, null);
    target.mMiddleImage = finder.castView(view, R.id.imageButton_top_middle, "field 'mMiddleImage'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.clickTopMiddle(v);
        }
      });
    }
    // These three views only need fields, not click handlers, so their lookups are not kept in
    // view.
    target.mLinearTopContainer = finder.castView(finder.findOptionalView(source, R.id.container_top, null), R.id.container_top, "field 'mLinearTopContainer'");
    target.mToolBar = finder.castView(finder.findOptionalView(source, R.id.toolBar_top, null), R.id.toolBar_top, "field 'mToolBar'");
    target.mMiddleTitle = finder.castView(finder.findOptionalView(source, R.id.textView_top_middle_title, null), R.id.textView_top_middle_title, "field 'mMiddleTitle'");
    view = finder.findOptionalView(source, R.id.text_top_right_submit, null);
    target.mTextRightSubmit = finder.castView(view, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.rightSubmit(v);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.textView_top_right, null);
    target.mTextViewRight = finder.castView(view, R.id.textView_top_right, "field 'mTextViewRight'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.rightText(v);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_top_publish_right, null);
    target.tvPublish = finder.castView(view, R.id.tv_top_publish_right, "field 'tvPublish'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.rightPublish(v);
        }
      });
    }
  }

  /**
   * Clears exactly the eight fields that bind assigned, so the target stops holding references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.mTopRight = null;
    target.mMiddleImage = null;
    target.mLinearTopContainer = null;
    target.mToolBar = null;
    target.mMiddleTitle = null;
    target.mTextRightSubmit = null;
    target.mTextViewRight = null;
    target.tvPublish = null;
  }
}
