/*
 * Binds the single notice text view of the empty-list row into mTextContentEmpty, stopping with an
 * error that names the field if the id is missing, and nulls the field again on unbind.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class MyDraftsAdapter$MyDraftsContentEmptyViewHolder$$ViewBinder<T extends MyDraftsAdapter.MyDraftsContentEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_content_empty, "field 'mTextContentEmpty'");
    target.mTextContentEmpty = finder.castView(view, R.id.text_content_empty, "field 'mTextContentEmpty'");
  }

  @Override public void unbind(T target) {
    target.mTextContentEmpty = null;
  }
}
