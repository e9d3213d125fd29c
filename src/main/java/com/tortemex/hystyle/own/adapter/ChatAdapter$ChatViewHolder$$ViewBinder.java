/*
 * Looks up the avatar, content and time views of a chat row by resource id and stores each in the
 * matching field of the holder; unbind sets the same three fields back to null, so the holder's
 * views must not be used after unbind until bind runs again.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class ChatAdapter$ChatViewHolder$$ViewBinder<T extends ChatAdapter.ChatViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when an id is absent, so both chat row layouts must contain all three
    // ids.
    view = finder.findRequiredView(source, R.id.sdv_chat_avatar, "field 'sdvAvatar'");
    target.sdvAvatar = finder.castView(view, R.id.sdv_chat_avatar, "field 'sdvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_chat_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_chat_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_chat_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_chat_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.sdvAvatar = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
