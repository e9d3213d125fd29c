/*
 * Connects the seven view fields of a followed-list row holder to the views in an inflated row,
 * and releases them. For each field, bind calls findRequiredView on source with the field's
 * resource id, then castView converts the view to the field's type before assigning it. The string
 * argument names the field in any failure for a missing id or wrong type. unbind sets the same
 * seven fields back to null so the holder no longer references the views.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class FollowedListAdapter$FollowedViewHolder$$ViewBinder<T extends com.tortemex.hystyle.usercenter.adapter.FollowedListAdapter.FollowedViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The order of the pairs does not matter, since each assignment stands alone. The reused local
   * view only carries the lookup result to the cast that follows it.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_user_center_followed_container, "field 'mRelativeFollowedContainer'");
    target.mRelativeFollowedContainer = finder.castView(view, R.id.relative_user_center_followed_container, "field 'mRelativeFollowedContainer'");
    view = (View) finder.findRequiredView(source, R.id.image_user_center_followed_avatar, "field 'mImageFollowedAvatar'");
    target.mImageFollowedAvatar = finder.castView(view, R.id.image_user_center_followed_avatar, "field 'mImageFollowedAvatar'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_followed_nickname, "field 'mTextFollowedNickName'");
    target.mTextFollowedNickName = finder.castView(view, R.id.text_user_center_followed_nickname, "field 'mTextFollowedNickName'");
    view = (View) finder.findRequiredView(source, R.id.image_user_center_followed_identity, "field 'mImageFollowedIdentity'");
    target.mImageFollowedIdentity = finder.castView(view, R.id.image_user_center_followed_identity, "field 'mImageFollowedIdentity'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_followed_intro, "field 'mTextFollowedIntro'");
    target.mTextFollowedIntro = finder.castView(view, R.id.text_user_center_followed_intro, "field 'mTextFollowedIntro'");
    view = (View) finder.findRequiredView(source, R.id.linear_user_center_followed_follow, "field 'mLinearFollowedFollowContainer'");
    target.mLinearFollowedFollowContainer = finder.castView(view, R.id.linear_user_center_followed_follow, "field 'mLinearFollowedFollowContainer'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_followed_follow, "field 'mTextFollowedFollow'");
    target.mTextFollowedFollow = finder.castView(view, R.id.text_user_center_followed_follow, "field 'mTextFollowedFollow'");
  }

  /**
   * Nulls exactly the fields that bind assigns. A field added there needs a matching line here, so
   * the holder releases every bound view.
   */
  public void unbind(T target) {
    target.mRelativeFollowedContainer = null;
    target.mImageFollowedAvatar = null;
    target.mTextFollowedNickName = null;
    target.mImageFollowedIdentity = null;
    target.mTextFollowedIntro = null;
    target.mLinearFollowedFollowContainer = null;
    target.mTextFollowedFollow = null;
  }
}
