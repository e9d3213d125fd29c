/*
 * Binds the comment text view of a comment row onto ListCommentViewHolder and nulls it on unbind;
 * the lookup is required, so a missing id stops binding with an error naming the field.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ListCommentsAdapter$ListCommentViewHolder$$ViewBinder<T extends com.tortemex.hystyle.search.adapter.ListCommentsAdapter.ListCommentViewHolder>implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_list_comment, "field 'mTextListComment'");
    target.mTextListComment = finder.castView(view, R.id.text_item_list_comment, "field 'mTextListComment'");
  }

  @Override public void unbind(T target) {
    target.mTextListComment = null;
  }
}
