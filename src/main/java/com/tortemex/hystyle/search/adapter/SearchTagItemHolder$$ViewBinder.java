/*
 * Copies the fourteen row views of a SearchTagItemHolder layout into the holder's fields, and
 * clears them again later. In bind, each view is looked up by resource id in the source, which
 * must contain it. The view is then cast to the type of the field it fills. In unbind, the same
 * fields are set back to null, so the holder keeps no references to views it no longer uses.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class SearchTagItemHolder$$ViewBinder<T extends SearchTagItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the find-then-cast pair once per field, from the avatar container down to the share icon.
   * If an id is absent from the inflated row, findRequiredView fails, and the message names the
   * field that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reused view variable only carries each lookup result into the cast on the following
    // line. The quoted field name exists only for error messages.
    view = finder.findRequiredView(source, R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'");
    target.mLinearItemStyleAvatarContainer = finder.castView(view, R.id.linear_item_style_avatar_container, "field 'mLinearItemStyleAvatarContainer'");
    view = finder.findRequiredView(source, R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
    target.mSimpleDraweeViewAvatar = finder.castView(view, R.id.item_style_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
    view = finder.findRequiredView(source, R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'");
    target.mTextItemStyleNickName = finder.castView(view, R.id.layout_item_style_nickname, "field 'mTextItemStyleNickName'");
    view = finder.findRequiredView(source, R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'");
    target.mImageItemStyleIdentity = finder.castView(view, R.id.layout_item_style_identity, "field 'mImageItemStyleIdentity'");
    view = finder.findRequiredView(source, R.id.layout_item_style_city, "field 'mTextItemStyleCity'");
    target.mTextItemStyleCity = finder.castView(view, R.id.layout_item_style_city, "field 'mTextItemStyleCity'");
    view = finder.findRequiredView(source, R.id.layout_item_style_time, "field 'mTextItemStyleTime'");
    target.mTextItemStyleTime = finder.castView(view, R.id.layout_item_style_time, "field 'mTextItemStyleTime'");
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
   * Sets all fourteen fields that bind filled back to null, so a holder that outlives its row does
   * not keep that row's views alive.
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
