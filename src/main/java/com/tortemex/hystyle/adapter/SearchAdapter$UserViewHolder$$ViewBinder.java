/*
 * Connects the nine views of a user search row to a UserViewHolder. bind resolves each id under
 * the source view with findRequiredView, which fails with the quoted field description when the
 * layout lacks that id. It then casts the result to the field's declared type, so a mismatched
 * view type surfaces at the cast. unbind clears all nine fields in the same order, so the holder
 * no longer references the row.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class SearchAdapter$UserViewHolder$$ViewBinder<T extends SearchAdapter.UserViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The container is resolved first; SearchAdapter later hangs the whole-row click listener on
    // it.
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
    // Both the subscribe container and its inner text are bound: the adapter sets background and
    // visibility on the container and the caption on the text.
    view = finder.findRequiredView(source, R.id.linear_search_user_subscribe, "field 'mLinearSubscribe'");
    target.mLinearSubscribe = finder.castView(view, R.id.linear_search_user_subscribe, "field 'mLinearSubscribe'");
    view = finder.findRequiredView(source, R.id.text_search_user_subscribe, "field 'mTextSubscribe'");
    target.mTextSubscribe = finder.castView(view, R.id.text_search_user_subscribe, "field 'mTextSubscribe'");
  }

  /**
   * Every field assigned in bind is cleared here; adding a field to one method needs the matching
   * line in the other.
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
