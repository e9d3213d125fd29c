/*
 * Fills the six view fields of a CategoryViewHolder from its item layout, and clears them again.
 * In bind, each field takes two calls: findRequiredView looks the view up by its resource id
 * inside source, and castView casts it to the field's declared type. The quoted field text is what
 * ButterKnife reports when a view is absent or has the wrong type. unbind sets the same six fields
 * back to null, so the holder stops referring to those views.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class CategoryGridAdapter$CategoryViewHolder$$ViewBinder<T extends com.tortemex.hystyle.find.adapter.CategoryGridAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for each pair. findRequiredView throws on the first missing id, so
    // the fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.linear_item_category_container, "field 'mLinearItemContainer'");
    target.mLinearItemContainer = finder.castView(view, R.id.linear_item_category_container, "field 'mLinearItemContainer'");
    view = finder.findRequiredView(source, R.id.item_image_find_category, "field 'mImageItemIcon'");
    target.mImageItemIcon = finder.castView(view, R.id.item_image_find_category, "field 'mImageItemIcon'");
    view = finder.findRequiredView(source, R.id.item_text_find_category, "field 'mTextItemTitle'");
    target.mTextItemTitle = finder.castView(view, R.id.item_text_find_category, "field 'mTextItemTitle'");
    view = finder.findRequiredView(source, R.id.item_text_find_category_celebrities, "field 'mTextItemTitleCelebrities'");
    target.mTextItemTitleCelebrities = finder.castView(view, R.id.item_text_find_category_celebrities, "field 'mTextItemTitleCelebrities'");
    view = finder.findRequiredView(source, R.id.frame_item_find_category, "field 'mFrameItemContainer'");
    target.mFrameItemContainer = finder.castView(view, R.id.frame_item_find_category, "field 'mFrameItemContainer'");
    view = finder.findRequiredView(source, R.id.item_linear_find_category_container, "field 'mLinearItemCategoryContainer'");
    target.mLinearItemCategoryContainer = finder.castView(view, R.id.item_linear_find_category_container, "field 'mLinearItemCategoryContainer'");
  }

  @Override public void unbind(T target) {
    target.mLinearItemContainer = null;
    target.mImageItemIcon = null;
    target.mTextItemTitle = null;
    target.mTextItemTitleCelebrities = null;
    target.mFrameItemContainer = null;
    target.mLinearItemCategoryContainer = null;
  }
}
