/*
 * Fills the view fields of a HomeTopBottomBarHolder from its inflated item layout, and clears them
 * again. bind looks up each required id under the source through the ButterKnife finder, casts the
 * result to the field's declared type and stores it on the target. unbind sets the same fourteen
 * fields to null. The holder's bind methods use these fields without null checks, so bind must run
 * first, and no code may touch them after unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class HomeTopBottomBarHolder$$ViewBinder<T extends HomeTopBottomBarHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field's description. A layout that lacks an id then fails here with a
   * message naming the field, instead of leaving a null for later code to trip on. The assignments
   * do not depend on each other, so their order has no effect.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Lookup and cast receive the same id and description, so a mismatch between the layout's view
    // type and the field's type is also reported against the named field.
    target.mLinearItemStyleAvatarContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'"), R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'");
    target.mSimpleDraweeViewAvatar = finder.castView((View) finder.findRequiredView(source, R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'"), R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
    target.mTextItemStyleNickName = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'"), R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'");
    target.mImageItemStyleIdentity = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'"), R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'");
    target.mTextItemStyleCity = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_style_city, "field 'mTextItemStyleCity'"), R.id.layout_item_style_city, "field 'mTextItemStyleCity'");
    target.mTextItemStyleTime = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_style_time, "field 'mTextItemStyleTime'"), R.id.layout_item_style_time, "field 'mTextItemStyleTime'");
    target.mLinearPraiseContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'"), R.id.linear_item_praise_container, "field 'mLinearPraiseContainer'");
    target.mImagePraiseIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_praise_icon, "field 'mImagePraiseIcon'"), R.id.image_item_praise_icon, "field 'mImagePraiseIcon'");
    target.mTextPraiseNum = finder.castView((View) finder.findRequiredView(source, R.id.text_item_praise_num, "field 'mTextPraiseNum'"), R.id.text_item_praise_num, "field 'mTextPraiseNum'");
    target.mLinearCommentContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_comment_container, "field 'mLinearCommentContainer'"), R.id.linear_item_comment_container, "field 'mLinearCommentContainer'");
    target.mImageCommentIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_comment_icon, "field 'mImageCommentIcon'"), R.id.image_item_comment_icon, "field 'mImageCommentIcon'");
    target.mTextCommentNum = finder.castView((View) finder.findRequiredView(source, R.id.text_item_comment_num, "field 'mTextCommentNum'"), R.id.text_item_comment_num, "field 'mTextCommentNum'");
    target.mLinearShareContainer = finder.castView((View) finder.findRequiredView(source, R.id.linear_item_share_container, "field 'mLinearShareContainer'"), R.id.linear_item_share_container, "field 'mLinearShareContainer'");
    target.mImageShareIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_item_share_icon, "field 'mImageShareIcon'"), R.id.image_item_share_icon, "field 'mImageShareIcon'");
  }

  /**
   * Dropping the references lets the item views be collected even while the holder is still alive.
   * After this call the holder's bind and click code would fail on the null fields.
   */
  @Override public void unbind(T target) {
    target.mLinearItemStyleAvatarContainer = null;
    target.mSimpleDraweeViewAvatar = null;
    target.mTextItemStyleNickName = null;
    target.mImageItemStyleIdentity = null;
    target.mTextItemStyleCity = null;
    target.mTextItemStyleTime = null;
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
