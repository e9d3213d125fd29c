/*
 * Copies five views of an own-page menu row into OwnMyViewHolder's fields, and clears them again
 * later. bind looks up each view by resource id through the finder, which requires it to exist.
 * Four views are cast to their field types, while the divider is stored as a plain View without a
 * cast. unbind sets the same five fields back to null.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class OwnMyAdapter$OwnMyViewHolder$$ViewBinder<T extends OwnMyAdapter.OwnMyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_item_own_my, "field 'mFrameItemContainer'");
    target.mFrameItemContainer = (RelativeLayout) finder.castView(view, R.id.frame_item_own_my, "field 'mFrameItemContainer'");
    view = finder.findRequiredView(source, R.id.text_item_own_mynews_num, "field 'mTextItemOwnMyNewsNum'");
    target.mTextItemOwnMyNewsNum = (TextView) finder.castView(view, R.id.text_item_own_mynews_num, "field 'mTextItemOwnMyNewsNum'");
    view = finder.findRequiredView(source, R.id.image_item_owm_my, "field 'mImageItemOwnMy'");
    target.mImageItemOwnMy = (ImageView) finder.castView(view, R.id.image_item_owm_my, "field 'mImageItemOwnMy'");
    view = finder.findRequiredView(source, R.id.text_item_own_my, "field 'mTextItemOwnMy'");
    target.mTextItemOwnMy = (TextView) finder.castView(view, R.id.text_item_own_my, "field 'mTextItemOwnMy'");
    view = finder.findRequiredView(source, R.id.tv_line_divider, "field 'tvLineBg'");
    target.tvLineBg = view;
  }

  @Override public void unbind(T target) {
    target.mFrameItemContainer = null;
    target.mTextItemOwnMyNewsNum = null;
    target.mImageItemOwnMy = null;
    target.mTextItemOwnMy = null;
    target.tvLineBg = null;
  }
}
