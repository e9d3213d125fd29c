/*
 * Fills the view fields of a chat-row holder from its inflated item view and clears them again.
 * bind looks up each id through the Finder and casts the view it finds to the field's declared
 * type. A missing id or a type that does not fit raises an error that names the field. unbind
 * nulls the same ten fields so the holder no longer references the views.
 * LiveListAdapter.ChatViewHolder reaches bind through ButterKnife.bind in its constructor.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;

import com.tortemex.hystyle.R;

public class LiveListAdapter$ChatViewHolder$$ViewBinder<T extends LiveListAdapter.ChatViewHolder>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair finds one view and then casts it. The quoted description only appears in the
		// error raised when the id is missing or the view's type does not match the field.
		view = finder.findRequiredView(source, R.id.frame_item_live_chat_container, "field 'mFrameLiveChatContainer'");
		target.mFrameLiveChatContainer = finder.castView(view, R.id.frame_item_live_chat_container, "field 'mFrameLiveChatContainer'");
		view = finder.findRequiredView(source, R.id.id_index_video_item_text, "field 'mTextVideoTitle'");
		target.mTextVideoTitle = finder.castView(view, R.id.id_index_video_item_text, "field 'mTextVideoTitle'");
		view = finder.findRequiredView(source, R.id.item_live_chat_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
		target.mSimpleDraweeViewAvatar = finder.castView(view, R.id.item_live_chat_avatar_simpleDraweeView, "field 'mSimpleDraweeViewAvatar'");
		view = finder.findRequiredView(source, R.id.text_item_live_chat_nickname, "field 'mTextVideoNickName'");
		target.mTextVideoNickName = finder.castView(view, R.id.text_item_live_chat_nickname, "field 'mTextVideoNickName'");
		view = finder.findRequiredView(source, R.id.image_item_live_chat_identity, "field 'mImageVideoGuest'");
		target.mImageVideoGuest = finder.castView(view, R.id.image_item_live_chat_identity, "field 'mImageVideoGuest'");
		view = finder.findRequiredView(source, R.id.text_item_live_chat_time, "field 'mTextVideoChatTime'");
		target.mTextVideoChatTime = finder.castView(view, R.id.text_item_live_chat_time, "field 'mTextVideoChatTime'");
		view = finder.findRequiredView(source, R.id.linear_item_live_chat_pics_container, "field 'mLinearLiveChatPicContainer'");
		target.mLinearLiveChatPicContainer = finder.castView(view, R.id.linear_item_live_chat_pics_container, "field 'mLinearLiveChatPicContainer'");
		view = finder.findRequiredView(source, R.id.recyclerView_item_live_chat_pics, "field 'mRecyclerLiveChatPic'");
		target.mRecyclerLiveChatPic = finder.castView(view, R.id.recyclerView_item_live_chat_pics, "field 'mRecyclerLiveChatPic'");
		view = finder.findRequiredView(source, R.id.simpleDraweeView_item_live_chat_pics, "field 'mSimpleDraweeViewLiveChatPics'");
		target.mSimpleDraweeViewLiveChatPics = finder.castView(view, R.id.simpleDraweeView_item_live_chat_pics, "field 'mSimpleDraweeViewLiveChatPics'");
		view = finder.findRequiredView(source, R.id.image_item_live_chat_sq, "field 'mImageVideoSQ'");
		target.mImageVideoSQ = finder.castView(view, R.id.image_item_live_chat_sq, "field 'mImageVideoSQ'");
	}

	@Override
	public void unbind(final T target) {
		// Clears each field bound above, one for one, so no view reference outlives the binding;
		// bind must run again before these fields are read.
		target.mFrameLiveChatContainer = null;
		target.mTextVideoTitle = null;
		target.mSimpleDraweeViewAvatar = null;
		target.mTextVideoNickName = null;
		target.mImageVideoGuest = null;
		target.mTextVideoChatTime = null;
		target.mLinearLiveChatPicContainer = null;
		target.mRecyclerLiveChatPic = null;
		target.mSimpleDraweeViewLiveChatPics = null;
		target.mImageVideoSQ = null;
	}
}
