/*
 * Connects StickerTitleViewHolder's five fields (tab container, top indicator, divider, title text
 * and icon) to their views. ButterKnife.bind in the holder's constructor finds this class by name
 * and calls bind, and unbind nulls every field again.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class StickerTitleAdapter$StickerTitleViewHolder$$ViewBinder<T extends StickerTitleAdapter.StickerTitleViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_item_hand_sticker_title_container, "field 'mTextTabTitleContainer'");
    target.mTextTabTitleContainer = finder.castView(view, R.id.fl_item_hand_sticker_title_container, "field 'mTextTabTitleContainer'");
    // The indicator and divider fields are plain View, so they are assigned directly without
    // castView; a missing id still fails with the quoted description.
    view = finder.findRequiredView(source, R.id.view_item_tab_top_indicator, "field 'mTopIndicator'");
    target.mTopIndicator = view;
    view = finder.findRequiredView(source, R.id.view_item_tab_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.tv_item_tab_title, "field 'mTextTabTitle'");
    target.mTextTabTitle = finder.castView(view, R.id.tv_item_tab_title, "field 'mTextTabTitle'");
    // castView requires the icon view to be a SimpleDraweeView, matching the field's type.
    view = finder.findRequiredView(source, R.id.sdv_item_tab_icon, "field 'mImageTabIcon'");
    target.mImageTabIcon = finder.castView(view, R.id.sdv_item_tab_icon, "field 'mImageTabIcon'");
  }

  @Override public void unbind(T target) {
    target.mTextTabTitleContainer = null;
    target.mTopIndicator = null;
    target.mDivider = null;
    target.mTextTabTitle = null;
    target.mImageTabIcon = null;
  }
}
