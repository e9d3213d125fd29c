/*
 * Finds the nine views of a user row inside source by resource id and assigns each one to the
 * matching field of the holder; unbind sets the same nine fields back to null. The two methods
 * must list the same fields, so a field added to the holder has to be handled in both. Each lookup
 * fails with the quoted field name in its message when the id is absent from the row or the view's
 * type does not fit the field.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class MySubscribeAdapter$UserViewHolder$$ViewBinder<T extends MySubscribeAdapter$UserViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_search_user_avatar, "field 'mImageAvatar'");
    // castView's return type follows the field it is assigned to, so the view with this id must
    // actually be a CircleImageView.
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
    view = finder.findRequiredView(source, R.id.item_search_user_container, "field 'rlContainer'");
    // rlContainer is the view that MySubscribeAdapter makes open the user's profile screen when
    // tapped.
    target.rlContainer = finder.castView(view, R.id.item_search_user_container, "field 'rlContainer'");
  }

  /**
   * Drops every view reference that bind set.
   */
  @Override public void unbind(T target) {
    target.mImageAvatar = null;
    target.mTextNickName = null;
    target.mImageSex = null;
    target.mTextConstelltion = null;
    target.mTextProvince = null;
    target.mTextCity = null;
    target.mLinearSubscribe = null;
    target.mTextSubscribe = null;
    target.rlContainer = null;
  }
}
