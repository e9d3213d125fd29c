/*
 * Fills the HotLeftViewHolder's single text field by resource id through findRequiredView and
 * castView, and unbind sets it back to null.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class HotRecommendAdapter$HotLeftViewHolder$$ViewBinder<T extends com.tortemex.hystyle.find.adapter.HotRecommendAdapter.HotLeftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_find_hot_recommend, "field 'mTextHotRecommendContent'");
    target.mTextHotRecommendContent = finder.castView(view, R.id.text_find_hot_recommend, "field 'mTextHotRecommendContent'");
  }

  @Override public void unbind(T target) {
    target.mTextHotRecommendContent = null;
  }
}
