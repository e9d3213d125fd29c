/*
 * Connects StickerItemViewHolder's container and sticker image fields to the views with matching
 * ids, failing with the quoted field description if either is missing; unbind drops both
 * references.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class StickerItemAdapter$StickerItemViewHolder$$ViewBinder<T extends StickerItemAdapter.StickerItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_item_hand_sticker_container, "field 'mLinearStickerContainer'");
    target.mLinearStickerContainer = finder.castView(view, R.id.ll_item_hand_sticker_container, "field 'mLinearStickerContainer'");
    // The icon is cast to SimpleDraweeView, the declared field type, so the layout must use that
    // view class for stickerIcon.
    view = finder.findRequiredView(source, R.id.stickerIcon, "field 'mStickerIcon'");
    target.mStickerIcon = finder.castView(view, R.id.stickerIcon, "field 'mStickerIcon'");
  }

  @Override public void unbind(T target) {
    target.mLinearStickerContainer = null;
    target.mStickerIcon = null;
  }
}
