/*
 * Connects StarListActivity's fields and handlers to its layout after the base binder has done its
 * own binding. Ten views are looked up by id and stored on the activity. The no-network panel and
 * both index-panel buttons get click handlers, and the cover gets a touch handler. unbind lets the
 * base binder clean up first, then reverses only the field assignments.
 */
package com.tortemex.hystyle.find.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;
import com.tortemex.hystyle.core.widget.wheel.WheelView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

public class StarListActivity$$ViewBinder<T extends StarListActivity> extends BaseStyleActivity$$ViewBinder<T> {

  /**
   * Each required lookup fails, naming the quoted field, if the id is missing from source.
   * castView then casts the found view to the field's declared type, so a layout view of another
   * type also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.mPullToRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshLayout_star_list, "field 'mPullToRefreshLayout'"), R.id.pullToRefreshLayout_star_list, "field 'mPullToRefreshLayout'");
    // This view is both stored in a field and given a handler, so it is looked up once and kept in
    // view for both steps.
    view = (View) finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr' and method 'noNetReload'");
    target.mLinearNotNetContaienr = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContaienr'");
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a fast double tap calls noNetReload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.noNetReload();
      }
    });
    target.mLinearLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mSimpleDraweeViewLoading = finder.castView((View) finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'"), R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mTextNotNetContaienr = finder.castView((View) finder.findRequiredView(source, R.id.text_nonet_content, "field 'mTextNotNetContaienr'"), R.id.text_nonet_content, "field 'mTextNotNetContaienr'");
    target.mLinearTopicEmpty = finder.castView((View) finder.findRequiredView(source, R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'"), R.id.linear_mytopic_empty, "field 'mLinearTopicEmpty'");
    target.mTextContentEmpty = finder.castView((View) finder.findRequiredView(source, R.id.text_layout_content_empty, "field 'mTextContentEmpty'"), R.id.text_layout_content_empty, "field 'mTextContentEmpty'");
    view = (View) finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout' and method 'cover'");
    target.mCoverLayout = finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
    // The cover uses a touch listener rather than a click listener. cover therefore sees every
    // event of the gesture, and its boolean result tells the view whether the touch was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0, MotionEvent p1
      ) {
        return target.cover(p0, p1);
      }
    });
    target.mLinearIndextContainer = finder.castView((View) finder.findRequiredView(source, R.id.linearlayout_find_star_index_container, "field 'mLinearIndextContainer'"), R.id.linearlayout_find_star_index_container, "field 'mLinearIndextContainer'");
    target.mWheelviewStarIndex = finder.castView((View) finder.findRequiredView(source, R.id.wheelview_find_star_index, "field 'mWheelviewStarIndex'"), R.id.wheelview_find_star_index, "field 'mWheelviewStarIndex'");
    // The cancel and confirm buttons are optional. If the layout lacks either id, the lookup
    // returns null and that handler is not attached, without any error.
    view = finder.findOptionalView(source, R.id.text_find_star_index_title_cancel, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickIndexCancel(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.text_find_star_index_title_confirm, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickIndexConfirm(p0);
        }
      });
    }
  }

  /**
   * Clears the ten view fields after the base binder's cleanup. Listeners set in bind stay on the
   * views. recyclerView is not touched because it is not bound by id.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPullToRefreshLayout = null;
    target.mLinearNotNetContaienr = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mTextNotNetContaienr = null;
    target.mLinearTopicEmpty = null;
    target.mTextContentEmpty = null;
    target.mCoverLayout = null;
    target.mLinearIndextContainer = null;
    target.mWheelviewStarIndex = null;
  }
}
