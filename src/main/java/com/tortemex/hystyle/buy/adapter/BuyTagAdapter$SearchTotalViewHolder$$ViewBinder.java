/*
 * Connects the total-count holder to its layout for ButterKnife. bind finds the required
 * text_search_total_number view in source, casts it and stores it in mTextTotalNumber, and unbind
 * sets that field back to null.
 */
package com.tortemex.hystyle.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BuyTagAdapter$SearchTotalViewHolder$$ViewBinder<T extends BuyTagAdapter.SearchTotalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTextTotalNumber = finder.castView((View) finder.findRequiredView(source, R.id.text_search_total_number, "field 'mTextTotalNumber'"), R.id.text_search_total_number, "field 'mTextTotalNumber'");
  }

  @Override
  public void unbind(T target) {
    target.mTextTotalNumber = null;
  }
}
