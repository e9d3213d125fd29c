/*
 * Fills and clears the single total-count TextView of TopicsAdapter.SearchTotalViewHolder. bind
 * finds text_search_total_number in the source view as a required view and casts it into
 * mTextTotalNumber, and unbind sets that field back to null.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicsAdapter$SearchTotalViewHolder$$ViewBinder<T extends TopicsAdapter.SearchTotalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_total_number, "field 'mTextTotalNumber'");
    target.mTextTotalNumber = finder.castView(view, R.id.text_search_total_number, "field 'mTextTotalNumber'");
  }

  @Override public void unbind(T target) {
    target.mTextTotalNumber = null;
  }
}
