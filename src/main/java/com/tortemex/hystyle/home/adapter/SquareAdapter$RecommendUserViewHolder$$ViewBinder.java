/*
 * Connects a RecommendUserViewHolder to its layout by finding its one RecyclerView by id and
 * storing it in mRecommendUser; unbind clears that field again.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * 推荐用户ViewBinder
 */


public class SquareAdapter$RecommendUserViewHolder$$ViewBinder<T extends SquareAdapter.RecommendUserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description is joined from two literals into the same form the other binders use.
        target.mRecommendUser = finder.castView((View) finder.findRequiredView(source,
                R.id.item_square_recommend_user_recyclerView, "field" + " 'mRecommendUser'"),
                R.id.item_square_recommend_user_recyclerView, "field" + " 'mRecommendUser'");
    }

    @Override
    public void unbind(T target) {
        target.mRecommendUser = null;
    }
}
