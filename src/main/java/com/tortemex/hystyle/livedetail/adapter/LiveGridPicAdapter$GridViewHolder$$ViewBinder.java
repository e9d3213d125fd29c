/*
 * Connects a GridViewHolder's two fields to the views in its row by resource ID, using
 * ButterKnife's finder. bind looks up the grid container and the image view as required views and
 * casts each to its field type; the field name is passed along for the error message if a lookup
 * fails. unbind sets both fields back to null, so the holder drops its view references.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class LiveGridPicAdapter$GridViewHolder$$ViewBinder<T extends LiveGridPicAdapter.GridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mLinearGridContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_item_square_grid_container, "field 'mLinearGridContainer'"), R.id.linear_item_square_grid_container, "field 'mLinearGridContainer'");
        target.mSimpleDraweeViewGridPics = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.simpleDraweeView_item_square_grid_pics, "field 'mSimpleDraweeViewGridPics'"), R.id.simpleDraweeView_item_square_grid_pics, "field 'mSimpleDraweeViewGridPics'");
    }

    @Override
    public void unbind(T target) {

        target.mLinearGridContainer = null;
        target.mSimpleDraweeViewGridPics = null;
    }
}
