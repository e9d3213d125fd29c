/*
 * ButterKnife binding for LiveVideoActivity. bind finds the hide checkbox and the close image in
 * source. It forwards checked-state changes to toggleInteraction(checked) and clicks to
 * exitLive(). findRequiredView fails if either id is absent. unbind is empty because no view
 * fields are assigned.
 */
package com.tortemex.hystyle.livedetail.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class LiveVideoActivity$$ViewBinder<T extends com.tortemex.hystyle.livedetail.activity.LiveVideoActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.live_video_hide, "method 'toggleInteraction'");
		((CompoundButton) view).setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton p0, boolean p1) {
					target.toggleInteraction(p1);
				}
			});
		view = finder.findRequiredView(source, R.id.img_live_video_close, "method 'exitLive'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.exitLive();
				}
			});
	}

	@Override public void unbind(T target) {
	}
}
