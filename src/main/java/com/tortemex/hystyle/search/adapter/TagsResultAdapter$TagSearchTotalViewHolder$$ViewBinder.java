/*
 * Binds the total-count header holder's single text view by its id, failing if the inflated layout
 * lacks it, and clears that field again on unbind.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagsResultAdapter$TagSearchTotalViewHolder$$ViewBinder<T extends TagsResultAdapter.TagSearchTotalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_search_total_number, "field 'mTextTotalNumber'");
    target.mTextTotalNumber = finder.castView(view, R.id.text_search_total_number, "field 'mTextTotalNumber'");
  }

  @Override public void unbind(T target) {
    // Once cleared, any later use of the field sees null rather than the released row's view.
    target.mTextTotalNumber = null;
  }
}
