/*
 * Connects the views of the long-article detail screen to fields of a LongArticleDetailActivity
 * and routes their clicks and touches to the activity's handler methods. bind first lets the
 * parent binder fill the base fields, then looks up each view by resource id through the Finder,
 * casts it, stores it on the target and attaches any listener. unbind clears the same fields after
 * the parent has cleared its own. bind must run before the activity reads these fields, and after
 * unbind they are null again.
 */
package com.tortemex.hystyle.longarticle;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

/**
 * Generic in T, so a subclass of LongArticleDetailActivity keeps its own type through bind and
 * unbind.
 */
public class LongArticleDetailActivity$$ViewBinder<T extends LongArticleDetailActivity> extends BaseStyleActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string if the id is
   * missing from source, so a layout without any of these views stops binding at that point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups below, so the base activity's fields are already bound when this
    // subclass's fields are set.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each listener is attached to whatever view it holds at
    // that moment.
    View view;
    view = finder.findRequiredView(source, R.id.container_top, "field 'mLinearTopContainer'");
    target.mLinearTopContainer = finder.castView(view, R.id.container_top, "field 'mLinearTopContainer'");
    view = finder.findRequiredView(source, R.id.linear_detail_bottom_container, "field 'mLinearBottomContainer'");
    target.mLinearBottomContainer = finder.castView(view, R.id.linear_detail_bottom_container, "field 'mLinearBottomContainer'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_paise_num, "field 'tvPraiseNum'");
    target.tvPraiseNum = finder.castView(view, R.id.tv_topic_detail_paise_num, "field 'tvPraiseNum'");
    view = finder.findRequiredView(source, R.id.view_detail_bottom_buy_placeholder, "field 'mViewDetailBottomBuyPlaceHolder'");
    // Stored with no castView, so this field takes the found View as it is.
    target.mViewDetailBottomBuyPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.frame_detail_bottom_buy_placeholder, "field 'mFrameDetailBottomBuyPlaceHolder'");
    target.mFrameDetailBottomBuyPlaceHolder = finder.castView(view, R.id.frame_detail_bottom_buy_placeholder, "field 'mFrameDetailBottomBuyPlaceHolder'");
    // The description names both the field and the handler, so a missing view reports both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.frame_detail_bottom_buy_container, "field 'mFrameDetailBottomBuyContainer' and method 'toBuy'");
    target.mFrameDetailBottomBuyContainer = finder.castView(view, R.id.frame_detail_bottom_buy_container, "field 'mFrameDetailBottomBuyContainer'");
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls toBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.toBuy(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_detail_bottom_buy, "field 'mImageDetailBottomBuy'");
    target.mImageDetailBottomBuy = finder.castView(view, R.id.image_detail_bottom_buy, "field 'mImageDetailBottomBuy'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_topic_detail_bottom_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer' and method 'noNetReload'");
    target.mLinearNotNetContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNotNetContainer'");
    // noNetReload takes no argument, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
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
      @Override public void doClick(
        View v
      ) {
        target.topicFavorite(v);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.refresh_topic_detail_recyclerView, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverLayout' and method 'cover'");
    target.mCoverLayout = finder.castView(view, R.id.layout_cover, "field 'mCoverLayout'");
    // Returns whatever cover returns; when that is true the touch is consumed and the views
    // underneath do not receive it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View v, 
        MotionEvent event
      ) {
        return target.cover(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    target.mLinearCommentListMenuContainer = finder.castView(view, R.id.linear_comment_list_menu_container, "field 'mLinearCommentListMenuContainer'");
    view = finder.findRequiredView(source, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    target.mRecyclerViewCommentListMenu = finder.castView(view, R.id.recyclerView_comment_list_menu, "field 'mRecyclerViewCommentListMenu'");
    // This view is looked up only to attach the listener; no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.text_comment_list_menu_cancel, "method 'commentMenuCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.commentMenuCancel(v);
      }
    });
    // Like the menu cancel above, this id is used only for its click handler.
    view = finder.findRequiredView(source, R.id.text_topic_report_cancel, "method 'reportCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.reportCancel(v);
      }
    });
  }

  /**
   * Nulls the same fields that bind set, apart from the two handler-only views, so the activity
   * stops referencing these views. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    // The parent clears the base fields first, in the same order in which bind filled them.
    super.unbind(target);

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
    target.mCoverLayout = null;
    target.mLinearCommentListMenuContainer = null;
    target.mRecyclerViewCommentListMenu = null;
  }
}
