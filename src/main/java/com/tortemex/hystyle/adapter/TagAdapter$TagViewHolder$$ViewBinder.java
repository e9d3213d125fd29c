/*
 * Binds the tag row's text view: bind looks up the view with id text_item_tag in the source,
 * requires it to exist, casts it and stores it in mTextTag, and unbind clears that field again.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TagAdapter$TagViewHolder$$ViewBinder<T extends TagAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTextTag = finder.castView((View) finder.findRequiredView(source, R.id.text_item_tag, "field 'mTextTag'"), R.id.text_item_tag, "field 'mTextTag'");
  }

  @Override public void unbind(T target) {
    target.mTextTag = null;
  }
}
