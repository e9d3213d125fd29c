/*
 * Binds RecommendUserViewHolder's title TextView and nested RecyclerView from the
 * item_style_recommend_user row, and clears both on unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$RecommendUserViewHolder$$ViewBinder<T extends BaseHomeListAdapter.RecommendUserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title is looked up first, the reverse of the holder's field order. The result is the
        // same, but a missing title id is reported before a missing list id.
        view = finder.findRequiredView(source, R.id.item_style_recommend_title_text, "field 'mTextRecommendTitle'");
        target.mTextRecommendTitle = finder.castView(view, R.id.item_style_recommend_title_text, "field 'mTextRecommendTitle'");
        view = finder.findRequiredView(source, R.id.item_style_recommend_user_recyclerView, "field 'mRecommendUser'");
        target.mRecommendUser = finder.castView(view, R.id.item_style_recommend_user_recyclerView, "field 'mRecommendUser'");
    }

    @Override public void unbind(T target) {
        target.mTextRecommendTitle = null;
        target.mRecommendUser = null;
    }
}
