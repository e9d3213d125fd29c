/*
 * Assigns the required TextView with id text_item_search_tag to mTextSearchTag, failing with that
 * field's name if the id is missing or is not a TextView. unbind nulls the field again.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagsWordsAdapter$SearchTagHolder$$ViewBinder<T extends TagsWordsAdapter.SearchTagHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_search_tag, "field 'mTextSearchTag'");
    target.mTextSearchTag = finder.castView(view, R.id.text_item_search_tag, "field 'mTextSearchTag'");
  }

  @Override public void unbind(T target) {
    target.mTextSearchTag = null;
  }
}
