/*
 * Copies the six views of a private-message row into PrivateMsgViewHolder's fields, and clears
 * them again later. bind finds each view by resource id in source through the finder, which
 * requires it to be present. It casts the view to the field's type and passes the field name along
 * for error reporting. unbind sets the same six fields back to null.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class PrivateMsgAdapter$PrivateMsgViewHolder$$ViewBinder<T extends PrivateMsgAdapter.PrivateMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_private_msg_avatar, "field 'sdvAvatar'");
    target.sdvAvatar = (SimpleDraweeView) finder.castView(view, R.id.sdv_private_msg_avatar, "field 'sdvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_private_msg_username, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_private_msg_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_private_msg_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_private_msg_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_private_msg_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_private_msg_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.linear_privatemsg_container, "field 'linearContainer'");
    target.linearContainer = (LinearLayout) finder.castView(view, R.id.linear_privatemsg_container, "field 'linearContainer'");
    view = finder.findRequiredView(source, R.id.tv_new_private_msg, "field 'tvNew'");
    target.tvNew = (TextView) finder.castView(view, R.id.tv_new_private_msg, "field 'tvNew'");
  }

  /**
   * After this call the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.sdvAvatar = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.linearContainer = null;
    target.tvNew = null;
  }
}
