/*
 * Binds the single comment TextView of a SquareListCommentAdapter row holder by its view id, and
 * nulls it on unbind. The id must exist in the row layout, or binding fails with a message naming
 * that field.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SquareListCommentAdapter$FullyListCommentViewHolder$$ViewBinder<T extends SquareListCommentAdapter.FullyListCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_list_comment, "field 'mTextListComment'");
    target.mTextListComment = finder.castView(view, R.id.text_item_list_comment, "field 'mTextListComment'");
  }

  @Override public void unbind(T target) {
    target.mTextListComment = null;
  }
}
