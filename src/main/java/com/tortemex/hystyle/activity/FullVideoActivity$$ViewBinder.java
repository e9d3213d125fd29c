/*
 * Connects FullVideoActivity's video player field to its layout view after the base binder's
 * fields, and clears it on unbind; a missing R.id.videoPlayer view makes findRequiredView fail
 * with the quoted field description.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.VideoPlayer;

public class FullVideoActivity$$ViewBinder<T extends FullVideoActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoPlayer, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.videoPlayer, "field 'mVideoPlayer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVideoPlayer = null;
  }
}
