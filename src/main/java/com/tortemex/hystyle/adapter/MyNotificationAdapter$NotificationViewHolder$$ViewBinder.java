/*
 * Looks up each view a notification row needs inside source by its resource id and stores it on
 * the matching field of the holder; unbind sets those same six fields back to null. bind and
 * unbind must name the same fields, so a field added to the holder has to be added to both. The
 * quoted field names are used only in the failure message raised when a view is absent or does not
 * fit the field's type.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class MyNotificationAdapter$NotificationViewHolder$$ViewBinder<T extends MyNotificationAdapter$NotificationViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so every one of
    // these ids must exist in the item_mynotification layout the adapter inflates.
    view = finder.findRequiredView(source, R.id.linear_mynofication_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_mynofication_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_notification_user_avatar, "field 'mImageNotifyUserAvatar'");
    target.mImageNotifyUserAvatar = finder.castView(view, R.id.image_notification_user_avatar, "field 'mImageNotifyUserAvatar'");
    view = finder.findRequiredView(source, R.id.text_notification_user_nickname, "field 'mTextNotifyUserNickname'");
    target.mTextNotifyUserNickname = finder.castView(view, R.id.text_notification_user_nickname, "field 'mTextNotifyUserNickname'");
    view = finder.findRequiredView(source, R.id.text_notification_content, "field 'mTextNotifyContent'");
    target.mTextNotifyContent = finder.castView(view, R.id.text_notification_content, "field 'mTextNotifyContent'");
    view = finder.findRequiredView(source, R.id.text_notification_sub_content, "field 'mTextNotifySubContent'");
    target.mTextNotifySubContent = finder.castView(view, R.id.text_notification_sub_content, "field 'mTextNotifySubContent'");
    view = finder.findRequiredView(source, R.id.text_notification_time, "field 'mTextNotifyTime'");
    target.mTextNotifyTime = finder.castView(view, R.id.text_notification_time, "field 'mTextNotifyTime'");
  }

  /**
   * Drops the holder's references to its row views.
   */
  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageNotifyUserAvatar = null;
    target.mTextNotifyUserNickname = null;
    target.mTextNotifyContent = null;
    target.mTextNotifySubContent = null;
    target.mTextNotifyTime = null;
  }
}
