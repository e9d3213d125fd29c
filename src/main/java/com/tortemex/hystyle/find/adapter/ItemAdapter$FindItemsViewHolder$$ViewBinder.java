/*
 * Fills the seven view fields of an ItemAdapter FindItemsViewHolder from its item layout, and
 * clears them again. In bind, each field is looked up by resource id with findRequiredView and
 * then cast to its declared type with castView, for example FlowLayout for mFlowlayoutFindItems.
 * The quoted field text appears in ButterKnife's error when a view is absent or has the wrong
 * type. unbind nulls all seven fields, so the holder drops its view references.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ItemAdapter$FindItemsViewHolder$$ViewBinder<T extends com.tortemex.hystyle.find.adapter.ItemAdapter.FindItemsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in this order. findRequiredView throws on the first missing id, which leaves the
    // remaining fields unset.
    view = finder.findRequiredView(source, R.id.frame_find_items_container, "field 'mFrameFindItemsContainer'");
    target.mFrameFindItemsContainer = finder.castView(view, R.id.frame_find_items_container, "field 'mFrameFindItemsContainer'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView_find_items, "field 'mSimpleFindItems'");
    target.mSimpleFindItems = finder.castView(view, R.id.simpleDraweeView_find_items, "field 'mSimpleFindItems'");
    view = finder.findRequiredView(source, R.id.text_find_items, "field 'mTextItems'");
    target.mTextItems = finder.castView(view, R.id.text_find_items, "field 'mTextItems'");
    view = finder.findRequiredView(source, R.id.text_find_items_clothing, "field 'mTextItemsClothing'");
    target.mTextItemsClothing = finder.castView(view, R.id.text_find_items_clothing, "field 'mTextItemsClothing'");
    view = finder.findRequiredView(source, R.id.flowlayout_find, "field 'mFlowlayoutFindItems'");
    target.mFlowlayoutFindItems = finder.castView(view, R.id.flowlayout_find, "field 'mFlowlayoutFindItems'");
    view = finder.findRequiredView(source, R.id.linear_find_items_flowlayout_container, "field 'mLinearFlowlayoutContainer'");
    target.mLinearFlowlayoutContainer = finder.castView(view, R.id.linear_find_items_flowlayout_container, "field 'mLinearFlowlayoutContainer'");
    view = finder.findRequiredView(source, R.id.image_find_items_bottom, "field 'mImageFindItemsBottom'");
    target.mImageFindItemsBottom = finder.castView(view, R.id.image_find_items_bottom, "field 'mImageFindItemsBottom'");
  }

  /**
   * Clears exactly the seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mFrameFindItemsContainer = null;
    target.mSimpleFindItems = null;
    target.mTextItems = null;
    target.mTextItemsClothing = null;
    target.mFlowlayoutFindItems = null;
    target.mLinearFlowlayoutContainer = null;
    target.mImageFindItemsBottom = null;
  }
}
