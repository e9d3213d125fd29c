/*
 * Connects BaseStyleActivity's toolbar fields to the views in the inflated layout and wires their
 * clicks to the activity's handler methods. Every lookup is optional. A layout without one of the
 * ids leaves that field null and attaches no listener, which is why the activity null-checks each
 * view. unbind drops every reference that bind set.
 */
package com.tortemex.hystyle.core.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class BaseStyleActivity$$ViewBinder<T extends com.tortemex.hystyle.core.activity.BaseStyleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is missing the lookup yields null, the cast passes null through, and the
    // listener block below is skipped.
    view = finder.findOptionalView(source, R.id.imageButton_top_right, null);
    target.mTopRight = finder.castView(view, R.id.imageButton_top_right, "field 'mTopRight'");
    if (view != null) {
      // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
      // handlers twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Two handler methods are declared for this id; both run on one click, rightMenu first.
          target.rightMenu(p0);
          target.clickTopRight(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.imageButton_top_middle, null);
    target.mMiddleImage = finder.castView(view, R.id.imageButton_top_middle, "field 'mMiddleImage'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTopMiddle(p0);
        }
      });
    }
    // These three views get a field but no click handler.
    target.mLinearTopContainer = finder.castView(finder.findOptionalView(source, R.id.container_top, null), R.id.container_top, "field 'mLinearTopContainer'");
    target.mToolBar = finder.castView(finder.findOptionalView(source, R.id.toolBar_top, null), R.id.toolBar_top, "field 'mToolBar'");
    target.mMiddleTitle = finder.castView(finder.findOptionalView(source, R.id.textView_top_middle_title, null), R.id.textView_top_middle_title, "field 'mMiddleTitle'");
    view = finder.findOptionalView(source, R.id.text_top_right_submit, null);
    target.mTextRightSubmit = finder.castView(view, R.id.text_top_right_submit, "field 'mTextRightSubmit'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rightSubmit(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.textView_top_right, null);
    target.mTextViewRight = finder.castView(view, R.id.textView_top_right, "field 'mTextViewRight'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rightText(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_top_publish_right, null);
    target.tvPublish = finder.castView(view, R.id.tv_top_publish_right, "field 'tvPublish'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rightPublish(p0);
        }
      });
    }
    // No cast is needed because the field's type is View.
    target.dividerView = finder.findOptionalView(source, R.id.top_divider, null);
  }

  @Override
  public void unbind(T target) {
    // Nulling every field set in bind lets the released views be collected.
    target.mTopRight = null;
    target.mMiddleImage = null;
    target.mLinearTopContainer = null;
    target.mToolBar = null;
    target.mMiddleTitle = null;
    target.mTextRightSubmit = null;
    target.mTextViewRight = null;
    target.tvPublish = null;
    target.dividerView = null;
  }
}
