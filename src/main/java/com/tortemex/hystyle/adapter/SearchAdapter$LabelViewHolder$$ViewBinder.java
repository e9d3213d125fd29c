/*
 * Attaches the label TextView to a LabelViewHolder. bind looks it up by id under the source view
 * and stores it, failing if the id is absent, and unbind clears the reference.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class SearchAdapter$LabelViewHolder$$ViewBinder<T extends SearchAdapter.LabelViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_label, "field 'mTextLabel'");
    target.mTextLabel = finder.castView(view, R.id.text_search_label, "field 'mTextLabel'");
  }

  @Override public void unbind(T target) {
    target.mTextLabel = null;
  }
}
