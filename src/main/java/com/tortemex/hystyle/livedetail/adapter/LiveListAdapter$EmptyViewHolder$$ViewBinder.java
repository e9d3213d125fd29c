/*
 * Binds the single container field of the empty-chat holder and clears it. bind requires the view
 * with the empty-container id and casts it to the field's type, failing if the view is absent.
 * unbind sets the field back to null.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;

import com.tortemex.hystyle.R;

public class LiveListAdapter$EmptyViewHolder$$ViewBinder<T extends LiveListAdapter.EmptyViewHolder>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.linear_live_detail_chat_empty_container, "field 'mLinearChatEmptyContainer'");
		target.mLinearChatEmptyContainer = finder.castView(view, R.id.linear_live_detail_chat_empty_container, "field 'mLinearChatEmptyContainer'");
	}

	@Override
	public void unbind(final T target) {
		target.mLinearChatEmptyContainer = null;
	}
}
