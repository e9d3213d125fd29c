/*
 * ButterKnife binder for StyleAdapter$TopicViewHolder, the picture-and-text row. bind resolves all
 * twenty-four views of the row by ID and assigns them to the holder, and unbind clears the same
 * fields. The lookups run in declaration order. A missing ID or a view of another type stops
 * binding at that field, with an error that names it, so the fields after it stay unset.
 * StyleAdapter.bindTopicItem reads these fields on every bind, so each one must resolve.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$TopicViewHolder$$ViewBinder<T extends StyleAdapter$TopicViewHolder> implements ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind in the holder constructor. The Finder
   * searches only within it, so an ID that exists only outside this row is not found.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Header views: the outer container, the widened avatar touch area, the avatar, the nickname,
    // the sex and identity icons, the city and the time. bindTopicItem measures the sex and
    // identity icons, and falls back to the avatar area's width, to cap the nickname width. Their
    // field types therefore decide what these casts must produce.
    view = finder.findRequiredView(source, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
    target.mLinearItemStyleContainer = finder.castView(view, R.id.linear_item_style_container, "field 'mLinearItemStyleContainer'");
    view = finder.findRequiredView(source, R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'");
    target.mLinearItemStyleAvatarContainer = finder.castView(view, R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'");
    view = finder.findRequiredView(source, R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
    target.mSimpleDraweeViewAvatar = finder.castView(view, R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
    view = finder.findRequiredView(source, R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'");
    target.mTextItemStyleNickName = finder.castView(view, R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'");
    view = finder.findRequiredView(source, R.id.layout_item_style_sex, "field 'mImageItemStyleSex'");
    target.mImageItemStyleSex = finder.castView(view, R.id.layout_item_style_sex, "field 'mImageItemStyleSex'");
    view = finder.findRequiredView(source, R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'");
    target.mImageItemStyleIdentity = finder.castView(view, R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'");
    view = finder.findRequiredView(source, R.id.layout_item_style_city, "field 'mTextItemStyleCity'");
    target.mTextItemStyleCity = finder.castView(view, R.id.layout_item_style_city, "field 'mTextItemStyleCity'");
    view = finder.findRequiredView(source, R.id.layout_item_style_time, "field 'mTextItemStyleTime'");
    target.mTextItemStyleTime = finder.castView(view, R.id.layout_item_style_time, "field 'mTextItemStyleTime'");
    // Picture block. bindTopicItem replaces this container's layout params with
    // LinearLayout.LayoutParams sized screenWidth by imageHeight and loads the resized cover into
    // the drawee inside it. A click on the container reports onItemPicsClick.
    view = finder.findRequiredView(source, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
    target.mRelativeItemStylePicContainer = finder.castView(view, R.id.relative_item_style_pic_container, "field 'mRelativeItemStylePicContainer'");
    view = finder.findRequiredView(source, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
    target.mSimpleDraweeViewPic = finder.castView(view, R.id.layout_item_style_pic, "field 'mSimpleDraweeViewPic'");
    // The title text is clickable and reports onItemTitleClick.
    view = finder.findRequiredView(source, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
    target.mTextItemStyleTitle = finder.castView(view, R.id.layout_item_style_title, "field 'mTextItemStyleTitle'");
    // Comment block. The container is hidden when the item carries no comments. The dots row
    // appears only when the total comment count exceeds three. The full list view receives a fresh
    // FullyListCommentAdapter on each bind.
    view = finder.findRequiredView(source, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
    target.mLinearItemStyleCommentContainer = finder.castView(view, R.id.linear_item_style_comment, "field 'mLinearItemStyleCommentContainer'");
    view = finder.findRequiredView(source, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
    target.mRecyclerViewStyleComment = finder.castView(view, R.id.item_style_comment_recyclerView, "field 'mRecyclerViewStyleComment'");
    view = finder.findRequiredView(source, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
    target.mLinearDotsMore = finder.castView(view, R.id.linear_list_comment_dots_more, "field 'mLinearDotsMore'");
    view = finder.findRequiredView(source, R.id.item_style_comment_fullListView, "field 'mFullListView'");
    target.mFullListView = finder.castView(view, R.id.item_style_comment_fullListView, "field 'mFullListView'");
    // There is no castView call here because the cover field is declared as a plain View, so the
    // found view is assigned directly. bindTopicItem routes its click to onItemCommentClick.
    view = finder.findRequiredView(source, R.id.view_item_style_list_comment_cover, "field 'mViewStyleListCommentCover'");
    target.mViewStyleListCommentCover = view;
    // Action bar: praise, comment and share containers with their icons and counts. The praise
    // icon switches between the pressed and default drawables according to the item's is_praise
    // flag. Both count texts are formatted through CountFormatter.
    view = finder.findRequiredView(source, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    target.mLinearPraiseContainer = finder.castView(view, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    view = finder.findRequiredView(source, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    target.mImagePraiseIcon = finder.castView(view, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    view = finder.findRequiredView(source, R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    target.mTextPraiseNum = finder.castView(view, R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    view = finder.findRequiredView(source, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    target.mLinearCommentContainer = finder.castView(view, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    view = finder.findRequiredView(source, R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    target.mImageCommentIcon = finder.castView(view, R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    view = finder.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mTextCommentNum = finder.castView(view, R.id.text_item_comment_num, "field 'mTextCommentNum'");
    view = finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    target.mLinearShareContainer = finder.castView(view, R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    view = finder.findRequiredView(source, R.id.image_item_share_icon, "field 'mImageShareIcon'");
    target.mImageShareIcon = finder.castView(view, R.id.image_item_share_icon, "field 'mImageShareIcon'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views. After this, any
   * bindTopicItem call on the holder would hit a null field.
   */
  @Override public void unbind(T target) {
    target.mLinearItemStyleContainer = null;
    target.mLinearItemStyleAvatarContainer = null;
    target.mSimpleDraweeViewAvatar = null;
    target.mTextItemStyleNickName = null;
    target.mImageItemStyleSex = null;
    target.mImageItemStyleIdentity = null;
    target.mTextItemStyleCity = null;
    target.mTextItemStyleTime = null;
    target.mRelativeItemStylePicContainer = null;
    target.mSimpleDraweeViewPic = null;
    target.mTextItemStyleTitle = null;
    target.mLinearItemStyleCommentContainer = null;
    target.mRecyclerViewStyleComment = null;
    target.mLinearDotsMore = null;
    target.mFullListView = null;
    target.mViewStyleListCommentCover = null;
    target.mLinearPraiseContainer = null;
    target.mImagePraiseIcon = null;
    target.mTextPraiseNum = null;
    target.mLinearCommentContainer = null;
    target.mImageCommentIcon = null;
    target.mTextCommentNum = null;
    target.mLinearShareContainer = null;
    target.mImageShareIcon = null;
  }
}
