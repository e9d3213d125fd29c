/*
 * Connects the six view fields of MyFollowedAdapter.MyFollowedViewHolder to the views with
 * matching ids in a row layout, and releases them again. bind handles one field per pair of lines:
 * findRequiredView locates the view by id inside source, then castView converts it to the field's
 * declared type. The quoted text names the field in the error raised when a view is missing or has
 * the wrong type. unbind clears the same six fields.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyFollowedAdapter$MyFollowedViewHolder$$ViewBinder<T extends MyFollowedAdapter.MyFollowedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a row layout without one of these ids fails here rather than
    // leaving a null field for the adapter to use later.
    view = finder.findRequiredView(source, R.id.relative_own_my_followed_container, "field 'mRelativeMyFollowedContainer'");
    target.mRelativeMyFollowedContainer = finder.castView(view, R.id.relative_own_my_followed_container, "field 'mRelativeMyFollowedContainer'");
    view = finder.findRequiredView(source, R.id.text_own_my_followed_nickname, "field 'mTextMyFollowedNickname'");
    target.mTextMyFollowedNickname = finder.castView(view, R.id.text_own_my_followed_nickname, "field 'mTextMyFollowedNickname'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_own_my_followed_head, "field 'mSimpleMyFollowedhead'");
    target.mSimpleMyFollowedhead = finder.castView(view, R.id.simpleDraweeView_own_my_followed_head, "field 'mSimpleMyFollowedhead'");
    view = finder.findRequiredView(source, R.id.image_own_my_followed_identity, "field 'mImageMyFollowedIdentity'");
    target.mImageMyFollowedIdentity = finder.castView(view, R.id.image_own_my_followed_identity, "field 'mImageMyFollowedIdentity'");
    view = finder.findRequiredView(source, R.id.text_own_my_followed_intro, "field 'mTextMyFollowedIntro'");
    target.mTextMyFollowedIntro = finder.castView(view, R.id.text_own_my_followed_intro, "field 'mTextMyFollowedIntro'");
    view = finder.findRequiredView(source, R.id.text_search_userown_my_followed_follow, "field 'mTextMyFollowedFollow'");
    target.mTextMyFollowedFollow = finder.castView(view, R.id.text_search_userown_my_followed_follow, "field 'mTextMyFollowedFollow'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views; the holder must not be
   * bound again before reuse.
   */
  @Override
  public void unbind(T target) {
    target.mRelativeMyFollowedContainer = null;
    target.mTextMyFollowedNickname = null;
    target.mSimpleMyFollowedhead = null;
    target.mImageMyFollowedIdentity = null;
    target.mTextMyFollowedIntro = null;
    target.mTextMyFollowedFollow = null;
  }
}
