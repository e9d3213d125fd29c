/*
 * Connects HotViewHolder's container, title text and icon image to their views in the
 * item_style_square_hot row, and clears them on unbind. The lookups run in a different order from
 * the holder's field declarations. This does not matter because each lookup is independent.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$HotViewHolder$$ViewBinder<T extends BaseHomeListAdapter.HotViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_item_square_hot_container, "field 'mLinearItemSquareHotContainer'");
        target.mLinearItemSquareHotContainer = finder.castView(view, R.id.linear_item_square_hot_container, "field 'mLinearItemSquareHotContainer'");
        view = finder.findRequiredView(source, R.id.text_item_square_hot_title, "field 'mTextItemSquareHotTitle'");
        target.mTextItemSquareHotTitle = finder.castView(view, R.id.text_item_square_hot_title, "field 'mTextItemSquareHotTitle'");
        view = finder.findRequiredView(source, R.id.image_item_square_hot_icon, "field 'mImageItemSquareHotIcon'");
        target.mImageItemSquareHotIcon = finder.castView(view, R.id.image_item_square_hot_icon, "field 'mImageItemSquareHotIcon'");
    }

    /**
     * Drops the three view references so the holder no longer points at the row's views.
     */
    @Override public void unbind(T target) {
        target.mLinearItemSquareHotContainer = null;
        target.mTextItemSquareHotTitle = null;
        target.mImageItemSquareHotIcon = null;
    }
}
