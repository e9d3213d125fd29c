/*
 * Binds the empty-chat placeholder holder for ButterKnife: bind looks up one required container
 * view by id and stores it in the holder, and unbind clears it.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ChatListAdapter$EmptyViewHolder$$ViewBinder<T extends ChatListAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_live_detail_chat_empty_container, "field 'mLinearChatEmptyContainer'");
    target.mLinearChatEmptyContainer = finder.castView(view, R.id.linear_live_detail_chat_empty_container, "field 'mLinearChatEmptyContainer'");
  }

  /**
   * Drops the view reference so the holder no longer points at the view.
   */
  @Override public void unbind(T target) {
    target.mLinearChatEmptyContainer = null;
  }
}
