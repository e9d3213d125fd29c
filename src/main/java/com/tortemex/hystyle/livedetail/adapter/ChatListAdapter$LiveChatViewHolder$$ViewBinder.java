/*
 * Connects a chat-row holder to its inflated layout through ButterKnife. bind works through a
 * fixed list of view ids. For each id it finds the required view under source, casts it to the
 * field's type and assigns it to the matching holder field. The reply-picture area gets both a
 * single-image view and a grid RecyclerView here; the adapter later decides which of them is
 * visible. unbind nulls the same fields in the same set. The holder's constructor has to trigger
 * this before any of the fields are read.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * Named so that ButterKnife's lookup for ChatListAdapter.LiveChatViewHolder finds it; the fields
 * it writes are package-visible for that reason.
 */
public class ChatListAdapter$LiveChatViewHolder$$ViewBinder<T extends ChatListAdapter.LiveChatViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description, and findRequiredView uses it in the error when the id
   * is absent from source, so one missing view stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same pair: look up by id, then cast to the field's declared type with
    // the same id and description.
    view = finder.findRequiredView(source, R.id.linear_item_live_detail_chat_container, "field 'mLinearChatContainer'");
    target.mLinearChatContainer = finder.castView(view, R.id.linear_item_live_detail_chat_container, "field 'mLinearChatContainer'");
    view = finder.findRequiredView(source, R.id.live_chat_avatar_simpleDraweeView, "field 'mSimpleDraweeChatAva'");
    target.mSimpleDraweeChatAva = finder.castView(view, R.id.live_chat_avatar_simpleDraweeView, "field 'mSimpleDraweeChatAva'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_nickname, "field 'mTextChatNickName'");
    target.mTextChatNickName = finder.castView(view, R.id.text_live_detail_chat_nickname, "field 'mTextChatNickName'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_place, "field 'mTextChatPlace'");
    target.mTextChatPlace = finder.castView(view, R.id.text_live_detail_chat_place, "field 'mTextChatPlace'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_time, "field 'mTextChatTime'");
    target.mTextChatTime = finder.castView(view, R.id.text_live_detail_chat_time, "field 'mTextChatTime'");
    view = finder.findRequiredView(source, R.id.linear_live_detail_chat_support, "field 'mLinearChatSupport'");
    target.mLinearChatSupport = finder.castView(view, R.id.linear_live_detail_chat_support, "field 'mLinearChatSupport'");
    view = finder.findRequiredView(source, R.id.image_live_detail_chat_support, "field 'mImageChatSupport'");
    target.mImageChatSupport = finder.castView(view, R.id.image_live_detail_chat_support, "field 'mImageChatSupport'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_num, "field 'mTextChatSupportNum'");
    target.mTextChatSupportNum = finder.castView(view, R.id.text_live_detail_chat_num, "field 'mTextChatSupportNum'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_content, "field 'mTextChatContent'");
    target.mTextChatContent = finder.castView(view, R.id.text_live_detail_chat_content, "field 'mTextChatContent'");
    view = finder.findRequiredView(source, R.id.linear_live_detail_chat_reply_container, "field 'mLinearChatReplyContainer'");
    target.mLinearChatReplyContainer = finder.castView(view, R.id.linear_live_detail_chat_reply_container, "field 'mLinearChatReplyContainer'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_reple_nickname, "field 'mTextChatReplyNickName'");
    target.mTextChatReplyNickName = finder.castView(view, R.id.text_live_detail_chat_reple_nickname, "field 'mTextChatReplyNickName'");
    view = finder.findRequiredView(source, R.id.text_live_detail_chat_reply_title, "field 'mTextChatReplyTitle'");
    target.mTextChatReplyTitle = finder.castView(view, R.id.text_live_detail_chat_reply_title, "field 'mTextChatReplyTitle'");
    view = finder.findRequiredView(source, R.id.linear_live_chat_reply_pics_container, "field 'mLinearChatReplyPicsContainer'");
    target.mLinearChatReplyPicsContainer = finder.castView(view, R.id.linear_live_chat_reply_pics_container, "field 'mLinearChatReplyPicsContainer'");
    // The grid and the single image are both required, so the row layout must contain both even
    // though only one shows at a time.
    view = finder.findRequiredView(source, R.id.recyclerView_live_chat_reply_pics, "field 'mRecyclerChatReplyPics'");
    target.mRecyclerChatReplyPics = finder.castView(view, R.id.recyclerView_live_chat_reply_pics, "field 'mRecyclerChatReplyPics'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_live_chat_reply_pics, "field 'mSimpleDraweeChatReplyPic'");
    target.mSimpleDraweeChatReplyPic = finder.castView(view, R.id.simpleDraweeView_live_chat_reply_pics, "field 'mSimpleDraweeChatReplyPic'");
  }

  /**
   * Clears every field that bind assigned; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mLinearChatContainer = null;
    target.mSimpleDraweeChatAva = null;
    target.mTextChatNickName = null;
    target.mTextChatPlace = null;
    target.mTextChatTime = null;
    target.mLinearChatSupport = null;
    target.mImageChatSupport = null;
    target.mTextChatSupportNum = null;
    target.mTextChatContent = null;
    target.mLinearChatReplyContainer = null;
    target.mTextChatReplyNickName = null;
    target.mTextChatReplyTitle = null;
    target.mLinearChatReplyPicsContainer = null;
    target.mRecyclerChatReplyPics = null;
    target.mSimpleDraweeChatReplyPic = null;
  }
}
