/*
 * Binds and clears the two views of a GridPicAdapter.GridViewHolder: the container that is resized
 * per cell and the image view that loads each picture. Both ids are required, and a missing one
 * fails with an exception naming the field.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class GridPicAdapter$GridViewHolder$$ViewBinder<T extends GridPicAdapter.GridViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_item_square_grid_container, "field \'mLinearGridContainer\'");
        target.mLinearGridContainer = (LinearLayout) finder.castView(view, R.id.linear_item_square_grid_container,
                "field \'mLinearGridContainer\'");
        view = finder.findRequiredView(source, R.id.simpleDraweeView_item_square_grid_pics, "field \'mSimpleDraweeViewGridPics\'");
        target.mSimpleDraweeViewGridPics = (SimpleDraweeView) finder.castView(view, R.id.simpleDraweeView_item_square_grid_pics,
                "field \'mSimpleDraweeViewGridPics\'");
    }

    @Override
    public void unbind(T target) {
        // Both references are dropped so the holder no longer keeps its views.
        target.mLinearGridContainer = null;
        target.mSimpleDraweeViewGridPics = null;
    }

}
