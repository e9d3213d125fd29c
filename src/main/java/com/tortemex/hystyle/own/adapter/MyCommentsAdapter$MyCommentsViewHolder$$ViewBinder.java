/*
 * Looks up the six views of a comment row by resource id, casts each one to the type of its holder
 * field, and stores it on the holder. Every lookup is required, so the row layout must contain all
 * six ids or binding fails, with the field name in the error text. unbind sets the same six fields
 * back to null.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyCommentsAdapter$MyCommentsViewHolder$$ViewBinder<T extends MyCommentsAdapter.MyCommentsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The container is the view that MyCommentsAdapter uses for both tap and long-press handling,
    // so it has to cover the whole row.
    view = finder.findRequiredView(source, R.id.mycomment_ll_container, "field 'mMyCommentContainer'");
    target.mMyCommentContainer = finder.castView(view, R.id.mycomment_ll_container, "field 'mMyCommentContainer'");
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
  }

  /**
   * After unbind the holder's view fields are null, so the holder must not be bound to data again
   * until bind has run.
   */
  @Override public void unbind(T target) {
    target.mMyCommentContainer = null;
    target.mMyCommentText = null;
    target.mCreateTimeText = null;
    target.mCommentContentText = null;
    target.mCommentTitle = null;
    target.mCommentReplyNick = null;
  }
}
