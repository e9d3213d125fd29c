/*
 * Binds the one tag-label TextView of a TagsWordsAdapter row holder by its view id, and clears it
 * again on unbind. A missing id causes binding to fail, with an error that names the field.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagsWordsAdapter$SearchTagHolder$$ViewBinder<T extends TagsWordsAdapter.SearchTagHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_search_tag, "field 'mTextSearchTag'");
    target.mTextSearchTag = finder.castView(view, R.id.text_item_search_tag, "field 'mTextSearchTag'");
  }

  @Override public void unbind(T target) {
    target.mTextSearchTag = null;
  }
}
