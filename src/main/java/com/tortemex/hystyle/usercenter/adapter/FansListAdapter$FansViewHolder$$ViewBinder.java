/*
 * Connects the seven view fields of a fans-list row holder to the views inside an inflated row,
 * and clears them again. bind looks up each resource id in source with findRequiredView, then
 * castView turns the result into the field's declared type. The quoted string names the field, so
 * a missing id or wrong view type reports which field failed. unbind nulls the same seven fields
 * so the holder stops referencing the row's views.
 */
package com.tortemex.hystyle.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class FansListAdapter$FansViewHolder$$ViewBinder<T extends com.tortemex.hystyle.usercenter.adapter.FansListAdapter.FansViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every field follows the same two-step pattern: look up the id from source, then cast and
   * assign into target. A field added to FansViewHolder with a binding needs its own pair of calls
   * here.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_user_center_fans_container, "field 'mRelativeFansContainer'");
    target.mRelativeFansContainer = finder.castView(view, R.id.relative_user_center_fans_container, "field 'mRelativeFansContainer'");
    view = (View) finder.findRequiredView(source, R.id.image_user_center_fans_avatar, "field 'mImageFansAvatar'");
    target.mImageFansAvatar = finder.castView(view, R.id.image_user_center_fans_avatar, "field 'mImageFansAvatar'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_fans_nickname, "field 'mTextFansNickName'");
    target.mTextFansNickName = finder.castView(view, R.id.text_user_center_fans_nickname, "field 'mTextFansNickName'");
    view = (View) finder.findRequiredView(source, R.id.image_user_center_fans_identity, "field 'mImageFansIdentity'");
    target.mImageFansIdentity = finder.castView(view, R.id.image_user_center_fans_identity, "field 'mImageFansIdentity'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_fans_intro, "field 'mTextFansIntro'");
    target.mTextFansIntro = finder.castView(view, R.id.text_user_center_fans_intro, "field 'mTextFansIntro'");
    view = (View) finder.findRequiredView(source, R.id.linear_user_center_fans_follow, "field 'mLinearFansFollowContainer'");
    target.mLinearFansFollowContainer = finder.castView(view, R.id.linear_user_center_fans_follow, "field 'mLinearFansFollowContainer'");
    view = (View) finder.findRequiredView(source, R.id.text_user_center_fans_follow, "field 'mTextFansFollow'");
    target.mTextFansFollow = finder.castView(view, R.id.text_user_center_fans_follow, "field 'mTextFansFollow'");
  }

  /**
   * Mirrors bind field for field. Any field added to bind needs a matching null here, or the
   * holder keeps a reference to the old view.
   */
  public void unbind(T target) {
    target.mRelativeFansContainer = null;
    target.mImageFansAvatar = null;
    target.mTextFansNickName = null;
    target.mImageFansIdentity = null;
    target.mTextFansIntro = null;
    target.mLinearFansFollowContainer = null;
    target.mTextFansFollow = null;
  }
}
