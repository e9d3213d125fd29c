/*
 * Sets MyCollectActivity's loading, no-network and pull-to-refresh views from the layout after the
 * parent binder has run, and clears them on unbind. The no-network container is bound both as the
 * llNonet field and as a touch target that calls reload.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

// Generated code from Butter Knife. Do not modify!
public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout_mynotification, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout_mynotification, "field 'mPullToRefreshLayout'");
    // This one view is both the llNonet field and the source of reload's touch events.
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNonet' and method 'reload'");
    target.llNonet = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNonet'");
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          // Whatever reload returns becomes the touch result. reload returns false, so the event
          // is not consumed.
          return target.reload(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_my_loading_container, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.linear_my_loading_container, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.image_content_loading, "field 'ivLoading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Unbinding nulls each field set above and then lets the parent clear its own.
    target.mPullToRefreshLayout = null;
    target.llNonet = null;
    target.llLoading = null;
    target.ivLoading = null;
  }
}
