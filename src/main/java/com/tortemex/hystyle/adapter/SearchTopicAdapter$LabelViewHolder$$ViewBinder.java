/*
 * Fills the label holder's one text field from the view with id text_search_label when binding,
 * failing through the finder if that view is absent, and sets it back to null on unbind.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SearchTopicAdapter$LabelViewHolder$$ViewBinder<T extends SearchTopicAdapter$LabelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_label, "field 'mTextLabel'");
    target.mTextLabel = finder.castView(view, R.id.text_search_label, "field 'mTextLabel'");
  }

  @Override public void unbind(T target) {
    target.mTextLabel = null;
  }
}
