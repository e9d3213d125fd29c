/*
 * Connects two views of a LiveActivity to its handlers: the hide checkbox's checked state goes to
 * toggleInteraction, and taps on the close image go to exitLive. Each view is looked up through
 * the Finder as a required view, so binding throws if it is absent. Unbind stores nothing and
 * releases nothing.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
          View view;
          view = (View) finder.findRequiredView(source, R.id.live_video_hide, "method 'toggleInteraction'");
          ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.toggleInteraction(isChecked);
              }
            });
          // DebouncingOnClickListener ignores a second tap that arrives in the same burst, so
          // exitLive runs once per burst.
          view = (View) finder.findRequiredView(source, R.id.img_live_video_close, "method 'exitLive'");
          view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.exitLive();
              }
            });
        }

        @Override
        public void unbind(T target) {
        }
      }
