/*
 * Connects the five view fields of MyInformationAdapter.MyInformationViewHolder to the views with
 * matching ids in a notification row, and releases them again. bind locates each view with
 * findRequiredView, which fails with the quoted field name if the id is absent, then converts it
 * to the field's declared type with castView. unbind sets the same five fields back to null, so
 * the holder no longer references the row's views.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyInformationAdapter$MyInformationViewHolder$$ViewBinder<T extends MyInformationAdapter.MyInformationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_my_information_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_my_information_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_information_user_avatar, "field 'mImageInformationUserAvatar'");
    target.mImageInformationUserAvatar = finder.castView(view, R.id.image_information_user_avatar, "field 'mImageInformationUserAvatar'");
    view = finder.findRequiredView(source, R.id.text_information_user_nickname, "field 'mTextInformationUserNickname'");
    target.mTextInformationUserNickname = finder.castView(view, R.id.text_information_user_nickname, "field 'mTextInformationUserNickname'");
    view = finder.findRequiredView(source, R.id.text_information_content, "field 'mTextInformationContent'");
    target.mTextInformationContent = finder.castView(view, R.id.text_information_content, "field 'mTextInformationContent'");
    view = finder.findRequiredView(source, R.id.text_information_time, "field 'mTextInformationTime'");
    target.mTextInformationTime = finder.castView(view, R.id.text_information_time, "field 'mTextInformationTime'");
  }

  @Override
  public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageInformationUserAvatar = null;
    target.mTextInformationUserNickname = null;
    target.mTextInformationContent = null;
    target.mTextInformationTime = null;
  }
}
