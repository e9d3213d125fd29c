/*
 * ButterKnife binder for StyleAdapter$RecommendUserViewHolder. bind finds the title text and the
 * nested user grid in the row by ID, casts them to the field types and stores them on the holder.
 * unbind sets both fields back to null.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$RecommendUserViewHolder$$ViewBinder<T extends StyleAdapter$RecommendUserViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_style_recommend_title_text, "field 'mTextRecommendTitle'");
    target.mTextRecommendTitle = finder.castView(view, R.id.item_style_recommend_title_text, "field 'mTextRecommendTitle'");
    // This cast to RecyclerView must succeed, because bindRecommendUserItem sets a layout manager
    // and an adapter on this view.
    view = finder.findRequiredView(source, R.id.item_style_recommend_user_recyclerView, "field 'mRecommendUser'");
    target.mRecommendUser = finder.castView(view, R.id.item_style_recommend_user_recyclerView, "field 'mRecommendUser'");
  }

  @Override public void unbind(T target) {
    target.mTextRecommendTitle = null;
    target.mRecommendUser = null;
  }
}
