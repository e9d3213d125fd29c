/*
 * Binds the single comment text view of a ListCommentViewHolder by required lookup and cast, and
 * sets it to null on unbind. The holder's constructor reaches this binder through
 * ButterKnife.bind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ListCommentAdapter$ListCommentViewHolder$$ViewBinder<T extends ListCommentAdapter.ListCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTextListComment = finder.castView((View) finder.findRequiredView(source, R.id.text_item_list_comment, "field 'mTextListComment'"), R.id.text_item_list_comment, "field 'mTextListComment'");
  }

  @Override public void unbind(T target) {
    target.mTextListComment = null;
  }
}
