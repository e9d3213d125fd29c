/*
 * Binds the views of CommentReplyActivity's layout into its fields and wires two callbacks, after
 * letting BaseStyleActivity$$ViewBinder bind the inherited views. bind looks up each view by
 * resource ID with findRequiredView, casts it to the field's type with castView, and stores it on
 * the target activity. unbind reverses this by clearing the same fields. The view for the
 * report-cancel text is only given a listener and is never stored, so unbind has nothing to clear
 * for it.
 */
package com.tortemex.hystyle.detail.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views the activity inherits are set before its own views are
    // bound.
    super.bind(finder, target, source);

    View view;
    // Butter Knife's findRequiredView throws if the ID is missing from the layout. The quoted
    // description is used only in that error message and in the castView error for a wrong view
    // type.
    view = finder.findRequiredView(source, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_favorite, "field 'ibBottomPraise'");
    target.ibBottomPraise = finder.castView(view, R.id.imageButton_topic_detail_bottom_favorite, "field 'ibBottomPraise'");
    view = finder.findRequiredView(source, R.id.view_detail_bottom_buy_placeholder, "field 'viewBottomBuy'");
    // No cast is needed here because the field is declared as a plain View.
    target.viewBottomBuy = view;
    view = finder.findRequiredView(source, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    target.mRecyclerViewCommentListMenu = finder.castView(view, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    view = finder.findRequiredView(source, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    target.mLinearCommentListMenuContainer = finder.castView(view, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout' and method 'cover'");
    target.mCoverLayout = finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
    // The mask's touch events go to cover(), and its boolean result decides whether the touch
    // counts as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.cover(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.text_topic_report_cancel, "method 'reportCancel'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one just handled, so
    // reportCancel runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reportCancel(p0);
      }
    });
  }

  /**
   * The base unbind runs first. After the fields are cleared, the activity must not touch these
   * views until bind runs again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPullToRefreshLayout = null;
    target.ibBottomPraise = null;
    target.viewBottomBuy = null;
    target.tvComment = null;
    target.mRecyclerViewCommentListMenu = null;
    target.mLinearCommentListMenuContainer = null;
    target.mCoverLayout = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
  }
}
