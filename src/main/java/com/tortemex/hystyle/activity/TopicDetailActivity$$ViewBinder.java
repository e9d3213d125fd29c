/*
 * Connects TopicDetailActivity's views and handlers for ButterKnife. bind first lets
 * BaseActivity$$ViewBinder bind the inherited views. It then finds each resource id in source
 * through the Finder, casts the view to the target field's type, stores it, and attaches click or
 * touch listeners that call back into the activity. unbind runs the parent's unbind and then nulls
 * every field that bind set. The activity must not touch these fields before bind has run or after
 * unbind.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.tortemex.hystyle.R;

public class TopicDetailActivity$$ViewBinder<T extends com.tortemex.hystyle.activity.TopicDetailActivity> extends com.tortemex.hystyle.activity.BaseActivity$$ViewBinder<T> {

  /**
   * findRequiredView throws when an id is missing from source, and its message includes the
   * description string, so a layout without any of these ids fails here. It does not fail later
   * with a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The parent runs first, so the inherited fields are set before this subclass adds its own.
    super.bind(finder, target, source);

    target.mLinearBottom = finder.castView(finder.findRequiredView(source, R.id.linear_topic_detail_bottom, "field 'mLinearBottom'"), R.id.linear_topic_detail_bottom, "field 'mLinearBottom'");
    target.mRelativeFixedTopContainer = finder.castView(finder.findRequiredView(source, R.id.relative_fixed_top_container, "field 'mRelativeFixedTopContainer'"), R.id.relative_fixed_top_container, "field 'mRelativeFixedTopContainer'");
    // There is no castView here because the field is declared as a plain View.
    target.mViewFixedTopDivider = finder.findRequiredView(source, R.id.view_fixed_top_divider, "field 'mViewFixedTopDivider'");
    // One local is reused for every view that needs both a field and a listener. This saves a
    // second lookup of the same id.
    View view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.linear_topic_detail_subscribe, "field 'mLinearSubscribe' and method 'subscribe'");
    target.mLinearSubscribe = finder.castView(view, R.id.linear_topic_detail_subscribe, "field 'mLinearSubscribe'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been re-enabled on the main thread. A fast double tap therefore calls subscribe only
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.subscribe(p0);
        }
      });
    target.mTextSubscribe = finder.castView(finder.findRequiredView(source, R.id.text_topic_detail_subscribe, "field 'mTextSubscribe'"), R.id.text_topic_detail_subscribe, "field 'mTextSubscribe'");
    view = finder.findRequiredView(source, R.id.image_detail_user_avatar, "field 'mImageUserAvatar' and method 'userAvatar'");
    target.mImageUserAvatar = finder.castView(view, R.id.image_detail_user_avatar, "field 'mImageUserAvatar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // userAvatar takes no argument, so the clicked view p0 is dropped here. The other
          // handlers receive it.
          target.userAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.text_detail_user_nickname, "field 'mTextUserNickname' and method 'userNickName'");
    target.mTextUserNickname = finder.castView(view, R.id.text_detail_user_nickname, "field 'mTextUserNickname'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.userNickName(p0);
        }
      });
    target.mImageUserSex = finder.castView(finder.findRequiredView(source, R.id.image_detail_user_sex, "field 'mImageUserSex'"), R.id.image_detail_user_sex, "field 'mImageUserSex'");
    target.mTextUserPublishTime = finder.castView(finder.findRequiredView(source, R.id.text_detail_user_publish_time, "field 'mTextUserPublishTime'"), R.id.text_detail_user_publish_time, "field 'mTextUserPublishTime'");
    target.layout_share = finder.castView(finder.findRequiredView(source, R.id.layout_topic_share_linearlayout, "field 'layout_share'"), R.id.layout_topic_share_linearlayout, "field 'layout_share'");
    target.gridview_share = finder.castView(finder.findRequiredView(source, R.id.layout_topic_share_gridview, "field 'gridview_share'"), R.id.layout_topic_share_gridview, "field 'gridview_share'");
    target.gridview_report = finder.castView(finder.findRequiredView(source, R.id.layout_topic_report_gridview, "field 'gridview_report'"), R.id.layout_topic_report_gridview, "field 'gridview_report'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'layout_cover' and method 'coverOnClick'");
    target.layout_cover = finder.castView(view, R.id.layout_cover, "field 'layout_cover'");
    // This is a plain touch listener without debouncing. It returns whatever coverOnClick returns,
    // so the activity decides whether the touch is consumed.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0,
          android.view.MotionEvent p1
        ) {
          return target.coverOnClick(p0, p1)
          ;
        }
      });
    // The comment button is wired to the activity method named mIndex.
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_comment, "field 'mImageBottomComment' and method 'mIndex'");
    target.mImageBottomComment = finder.castView(view, R.id.imageButton_topic_detail_bottom_comment, "field 'mImageBottomComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mIndex(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_favorite, "field 'mImageBottomPraise' and method 'topicFavorite'");
    target.mImageBottomPraise = finder.castView(view, R.id.imageButton_topic_detail_bottom_favorite, "field 'mImageBottomPraise'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.topicFavorite(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_collect, "field 'mImageBottomFavor' and method 'topicCollect'");
    target.mImageBottomFavor = finder.castView(view, R.id.imageButton_topic_detail_bottom_collect, "field 'mImageBottomFavor'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.topicCollect(p0);
        }
      });
    target.lvReport = finder.castView(finder.findRequiredView(source, R.id.listview_report, "field 'lvReport'"), R.id.listview_report, "field 'lvReport'");
    target.llReport = finder.castView(finder.findRequiredView(source, R.id.linearlayout_report, "field 'llReport'"), R.id.linearlayout_report, "field 'llReport'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer' and method 'noNetReload'");
    target.mLinearNoNetContentContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.noNetReload(p0);
        }
      });
    target.mLinearTopicDeleteContainer = finder.castView(finder.findRequiredView(source, R.id.linear_topic_delete_container, "field 'mLinearTopicDeleteContainer'"), R.id.linear_topic_delete_container, "field 'mLinearTopicDeleteContainer'");
    target.mRelativeTopLoadingContainer = finder.castView(finder.findRequiredView(source, R.id.relative_top_loading_container, "field 'mRelativeTopLoadingContainer'"), R.id.relative_top_loading_container, "field 'mRelativeTopLoadingContainer'");
    target.mLinearContentLoadingContainer = finder.castView(finder.findRequiredView(source, R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'"), R.id.linear_content_loading_container, "field 'mLinearContentLoadingContainer'");
    target.mGifImageView = finder.castView(finder.findRequiredView(source, R.id.image_content_loading, "field 'mGifImageView'"), R.id.image_content_loading, "field 'mGifImageView'");
    target.mPullToRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_topic_detail_gif_recyclerview, "field 'mPullToRefreshLayout'"), R.id.refresh_topic_detail_gif_recyclerview, "field 'mPullToRefreshLayout'");
    // The bottom back button has a method binding but no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imageButton_topic_detail_bottom_back, "method 'bottomBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bottomBack(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled in the order bind assigned them, and each is set once above.
    target.mLinearBottom = null;
    target.mRelativeFixedTopContainer = null;
    target.mViewFixedTopDivider = null;
    target.mLinearSubscribe = null;
    target.mTextSubscribe = null;
    target.mImageUserAvatar = null;
    target.mTextUserNickname = null;
    target.mImageUserSex = null;
    target.mTextUserPublishTime = null;
    target.layout_share = null;
    target.gridview_share = null;
    target.gridview_report = null;
    target.layout_cover = null;
    target.mImageBottomComment = null;
    target.mImageBottomPraise = null;
    target.mImageBottomFavor = null;
    target.lvReport = null;
    target.llReport = null;
    target.mLinearNoNetContentContainer = null;
    target.mLinearTopicDeleteContainer = null;
    target.mRelativeTopLoadingContainer = null;
    target.mLinearContentLoadingContainer = null;
    target.mGifImageView = null;
    target.mPullToRefreshLayout = null;
  }
}
