/*
 * Binds the comment menu row's text view into CommentListViewHolder and nulls it on unbind;
 * ButterKnife.bind in the holder's constructor runs this binder, so the field is set before any
 * row is filled.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class CommentListMenuAdapter$CommentListViewHolder$$ViewBinder<T extends CommentListMenuAdapter.CommentListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_topic_report_reason, "field 'mTextCommentListMenu'");
    target.mTextCommentListMenu = finder.castView(view, R.id.text_topic_report_reason, "field 'mTextCommentListMenu'");
  }

  @Override public void unbind(T target) {



    target.mTextCommentListMenu = null;
  }
}
