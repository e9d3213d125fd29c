/*
 * Links the six annotated view fields of a CommentHolder to views in an inflated comment item, and
 * releases them. bind finds each id in source, casts the view to the field's type and assigns it.
 * It fails with the quoted field name when a view is missing or of another type. unbind nulls the
 * same six fields.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class MyCommentAdapter$CommentHolder$$ViewBinder<T extends MyCommentAdapter.CommentHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the item layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.text_my_comment, "field 'mMyCommentText'");
    target.mMyCommentText = finder.castView(view, R.id.text_my_comment, "field 'mMyCommentText'");
    view = finder.findRequiredView(source, R.id.text_my_comment_create_time, "field 'mCreateTimeText'");
    target.mCreateTimeText = finder.castView(view, R.id.text_my_comment_create_time, "field 'mCreateTimeText'");
    view = finder.findRequiredView(source, R.id.text_my_comment_content, "field 'mCommentContentText'");
    target.mCommentContentText = finder.castView(view, R.id.text_my_comment_content, "field 'mCommentContentText'");
    view = finder.findRequiredView(source, R.id.text_my_comment_title, "field 'mCommentTitle'");
    target.mCommentTitle = finder.castView(view, R.id.text_my_comment_title, "field 'mCommentTitle'");
    view = finder.findRequiredView(source, R.id.text_my_comment_reply_nick, "field 'mCommentReplyNick'");
    target.mCommentReplyNick = finder.castView(view, R.id.text_my_comment_reply_nick, "field 'mCommentReplyNick'");
    view = finder.findRequiredView(source, R.id.mycomment_ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.mycomment_ll_container, "field 'll_container'");
  }

  @Override public void unbind(T target) {
    // After this the holder's view fields are null and must not be touched until bound again.
    target.mMyCommentText = null;
    target.mCreateTimeText = null;
    target.mCommentContentText = null;
    target.mCommentTitle = null;
    target.mCommentReplyNick = null;
    target.ll_container = null;
  }
}
