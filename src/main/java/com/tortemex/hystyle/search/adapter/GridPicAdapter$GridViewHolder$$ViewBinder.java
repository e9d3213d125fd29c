/*
 * Binds a grid cell's container layout and its image view onto a GridViewHolder, and nulls both on
 * unbind. Each lookup is required, so a missing id stops binding with an error naming the field.
 */
package com.tortemex.hystyle.search.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class GridPicAdapter$GridViewHolder$$ViewBinder<T extends com.tortemex.hystyle.search.adapter.GridPicAdapter.GridViewHolder>implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_square_grid_container, "field 'mLinearGridContainer'");
    target.mLinearGridContainer = finder.castView(view, R.id.linear_item_square_grid_container, "field 'mLinearGridContainer'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_item_square_grid_pics, "field 'mSimpleDraweeViewGridPics'");
    target.mSimpleDraweeViewGridPics = finder.castView(view, R.id.simpleDraweeView_item_square_grid_pics, "field 'mSimpleDraweeViewGridPics'");
  }

  /**
   * There is no base binder here, so unbind only clears the two fields.
   */
  @Override public void unbind(T target) {
    target.mLinearGridContainer = null;
    target.mSimpleDraweeViewGridPics = null;
  }
}
