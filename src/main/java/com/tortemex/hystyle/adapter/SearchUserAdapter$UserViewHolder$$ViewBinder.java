/*
 * Wires the nine view fields of a user search row on bind and clears them on unbind. For each
 * field, findRequiredView looks the id up in the source and castView turns the result into the
 * field's type; a missing view stops binding at that field, leaving the later fields unset.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SearchUserAdapter$UserViewHolder$$ViewBinder<T extends SearchUserAdapter$UserViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields cover the whole row container, the avatar, the nickname, the sex icon,
   * mTextConstelltion, province, city, and the subscribe button with its text, which
   * SearchUserAdapter fills and attaches click handlers to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_search_user_container, "field 'mRelativeContainer'");
    target.mRelativeContainer = finder.castView(view, R.id.item_search_user_container, "field 'mRelativeContainer'");
    view = finder.findRequiredView(source, R.id.image_search_user_avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.image_search_user_avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.text_search_user_nickname, "field 'mTextNickName'");
    target.mTextNickName = finder.castView(view, R.id.text_search_user_nickname, "field 'mTextNickName'");
    view = finder.findRequiredView(source, R.id.image_search_user_sex, "field 'mImageSex'");
    target.mImageSex = finder.castView(view, R.id.image_search_user_sex, "field 'mImageSex'");
    view = finder.findRequiredView(source, R.id.text_search_user_constelltion, "field 'mTextConstelltion'");
    target.mTextConstelltion = finder.castView(view, R.id.text_search_user_constelltion, "field 'mTextConstelltion'");
    view = finder.findRequiredView(source, R.id.text_search_user_province, "field 'mTextProvince'");
    target.mTextProvince = finder.castView(view, R.id.text_search_user_province, "field 'mTextProvince'");
    view = finder.findRequiredView(source, R.id.text_search_user_city, "field 'mTextCity'");
    target.mTextCity = finder.castView(view, R.id.text_search_user_city, "field 'mTextCity'");
    view = finder.findRequiredView(source, R.id.linear_search_user_subscribe, "field 'mLinearSubscribe'");
    target.mLinearSubscribe = finder.castView(view, R.id.linear_search_user_subscribe, "field 'mLinearSubscribe'");
    view = finder.findRequiredView(source, R.id.text_search_user_subscribe, "field 'mTextSubscribe'");
    target.mTextSubscribe = finder.castView(view, R.id.text_search_user_subscribe, "field 'mTextSubscribe'");
  }

  /**
   * Every field assigned in bind is set back to null here, so any field added to bind must also be
   * cleared here to keep the holder from holding the row's views.
   */
  @Override public void unbind(T target) {
    target.mRelativeContainer = null;
    target.mImageAvatar = null;
    target.mTextNickName = null;
    target.mImageSex = null;
    target.mTextConstelltion = null;
    target.mTextProvince = null;
    target.mTextCity = null;
    target.mLinearSubscribe = null;
    target.mTextSubscribe = null;
  }
}
