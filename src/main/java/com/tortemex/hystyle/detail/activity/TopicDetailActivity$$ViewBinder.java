/*
 * Binds the topic detail screen's views and click handlers onto a TopicDetailActivity after the
 * base activity's own bindings, and clears those view fields again on unbind. bind finds each view
 * by id in source through the Finder, casts it to the field's type and stores it on the target.
 * Some of these views also get listeners that call back into the activity. bind must run before
 * the activity touches any of these fields, and after unbind they are null again.
 */
package com.tortemex.hystyle.detail.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * The bound on T lets one binder serve the activity or any subclass, and extending the base binder
 * binds the inherited fields in the same pass.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so a failing lookup there stops binding before any field of
    // this class is set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent
    // from source, so every view listed here must exist; castView reports the same string if the
    // view is not of the field's type.
    view = finder.findRequiredView(source, R.id.container_top, "field 'mLinearTopContainer'");
    target.mLinearTopContainer = finder.castView(view, R.id.container_top, "field 'mLinearTopContainer'");
    view = finder.findRequiredView(source, R.id.linear_detail_bottom_container, "field 'mLinearBottomContainer'");
    target.mLinearBottomContainer = finder.castView(view, R.id.linear_detail_bottom_container, "field 'mLinearBottomContainer'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_paise_num, "field 'tvPraiseNum'");
    target.tvPraiseNum = finder.castView(view, R.id.tv_topic_detail_paise_num, "field 'tvPraiseNum'");
    view = finder.findRequiredView(source, R.id.view_detail_bottom_buy_placeholder, "field 'mViewDetailBottomBuyPlaceHolder'");
    // Stored without castView, so this field takes the view as a plain View.
    target.mViewDetailBottomBuyPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.frame_detail_bottom_buy_placeholder, "field 'mFrameDetailBottomBuyPlaceHolder'");
    target.mFrameDetailBottomBuyPlaceHolder = finder.castView(view, R.id.frame_detail_bottom_buy_placeholder, "field 'mFrameDetailBottomBuyPlaceHolder'");
    view = finder.findRequiredView(source, R.id.frame_detail_bottom_buy_container, "field 'mFrameDetailBottomBuyContainer' and method 'toBuy'");
    target.mFrameDetailBottomBuyContainer = finder.castView(view, R.id.frame_detail_bottom_buy_container, "field 'mFrameDetailBottomBuyContainer'");
    // The debouncing listener drops a second click that arrives before clicks are enabled again on
    // the next main-thread turn, so a quick double tap calls toBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toBuy(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_detail_bottom_buy, "field 'mImageDetailBottomBuy'");
    target.mImageDetailBottomBuy = finder.castView(view, R.id.image_detail_bottom_buy, "field 'mImageDetailBottomBuy'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer' and method 'noNetReload'");
    target.mLinearNotNetContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer'");
    // noNetReload takes no argument, so the clicked view is dropped here; the same debouncing
    // applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.noNetReload();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    target.mLinearLoadingContainer = finder.castView(view, R.id.linear_content_loading_container, "field 'mLinearLoadingContainer'");
    view = finder.findRequiredView(source, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    target.mSimpleDraweeViewLoading = finder.castView(view, R.id.image_content_loading, "field 'mSimpleDraweeViewLoading'");
    view = finder.findRequiredView(source, R.id.linear_topic_delete_container, "field 'mLinearTopicDeleteContainer'");
    target.mLinearTopicDeleteContainer = finder.castView(view, R.id.linear_topic_delete_container, "field 'mLinearTopicDeleteContainer'");
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_favorite, "field 'mImageBottomPraise' and method 'topicFavorite'");
    target.mImageBottomPraise = finder.castView(view, R.id.imageButton_topic_detail_bottom_favorite, "field 'mImageBottomPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.topicFavorite(view);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.frame_topic_live_container, "field 'mFrameTopicLiveContainer' and method 'openLive'");
    target.mFrameTopicLiveContainer = finder.castView(view, R.id.frame_topic_live_container, "field 'mFrameTopicLiveContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openLive(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout' and method 'cover'");
    target.mCoverLayout = finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
    // A plain touch listener with no debouncing: every MotionEvent on the cover layout goes to
    // cover, and its boolean return decides whether the event is consumed here or passed on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View touched, MotionEvent event) {
        return target.cover(touched, event);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    target.mLinearCommentListMenuContainer = finder.castView(view, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    target.mRecyclerViewCommentListMenu = finder.castView(view, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    view = finder.findRequiredView(source, R.id.relative_topic_detail_full_screen, "field 'mRelativeLiveFullScreen'");
    target.mRelativeLiveFullScreen = finder.castView(view, R.id.relative_topic_detail_full_screen, "field 'mRelativeLiveFullScreen'");
    // Views found only for a listener are held by no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.text_comment_list_menu_cancel, "method 'commentMenuCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.commentMenuCancel(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_topic_report_cancel, "method 'reportCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.reportCancel(view);
      }
    });
  }

  /**
   * unbind clears only the field references; the listeners set in bind stay attached to their
   * views and still point at target.
   */
  @Override public void unbind(T target) {
    // Base fields are cleared first, in the same order that bind used.
    super.unbind(target);


    // Each field set in bind is nulled here, so any access after unbind finds null rather than a
    // view from the old layout.
    target.mLinearTopContainer = null;
    target.mLinearBottomContainer = null;
    target.tvPraiseNum = null;
    target.mViewDetailBottomBuyPlaceHolder = null;
    target.mFrameDetailBottomBuyPlaceHolder = null;
    target.mFrameDetailBottomBuyContainer = null;
    target.mImageDetailBottomBuy = null;
    target.tvComment = null;
    target.mLinearNotNetContainer = null;
    target.mLinearLoadingContainer = null;
    target.mSimpleDraweeViewLoading = null;
    target.mLinearTopicDeleteContainer = null;
    target.mImageBottomPraise = null;
    target.mPullToRefreshLayout = null;
    target.mFrameTopicLiveContainer = null;
    target.mCoverLayout = null;
    target.mLinearCommentListMenuContainer = null;
    target.mRecyclerViewCommentListMenu = null;
    target.mRelativeLiveFullScreen = null;
  }
}
