/*
 * Attaches the TagFlowLayout of a tag row to a TagViewHolder. bind finds it by id under the source
 * view and casts it into the field, and unbind nulls that field so the holder drops the view.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class SearchAdapter$TagViewHolder$$ViewBinder<T extends SearchAdapter.TagViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagFlowLayout_search_default, "field 'mTagFlowLayoutDefault'");
    target.mTagFlowLayoutDefault = finder.castView(view, R.id.tagFlowLayout_search_default, "field 'mTagFlowLayoutDefault'");
  }

  @Override public void unbind(T target) {
    target.mTagFlowLayoutDefault = null;
  }
}
