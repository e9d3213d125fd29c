/*
 * Attaches MySubscribeActivity's layout views to its fields and detaches them again. bind calls
 * the base binder, then finds each required view by id, casts it and assigns it to the matching
 * field. It also sends touches on the no-network container to reload. unbind calls the base unbind
 * and nulls the same four fields, so they are valid only between bind and unbind.
 */
package com.tortemex.hystyle.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class MySubscribeActivity$$ViewBinder<T extends com.tortemex.hystyle.activity.MySubscribeActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails rather than returning null if the id is missing, using the quoted
    // text to name the field.
    target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_mynotification, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_mynotification, "field 'mPullToRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNonet' and method 'reload'");
    target.llNonet = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNonet'");
    // reload is called for each touch event, not once per tap, and returning false leaves the
    // event for other handlers.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.reload(p0);
        return false;
      }
    });
    target.llLoading = finder.castView((View) finder.findRequiredView(source, R.id.linear_my_loading_container, "field 'llLoading'"), R.id.linear_my_loading_container, "field 'llLoading'");
    target.ivLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'ivLoading'"), R.id.image_content_loading, "field 'ivLoading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Releasing the fields stops the activity from holding views of a layout that is being torn
    // down.
    target.mPullToRefreshLayout = null;
    target.llNonet = null;
    target.llLoading = null;
    target.ivLoading = null;
  }
}
