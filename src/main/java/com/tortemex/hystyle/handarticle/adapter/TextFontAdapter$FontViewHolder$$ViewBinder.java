/*
 * Butter Knife binder that finds the three views of a font row by id and stores them in the
 * FontViewHolder fields. unbind clears those fields.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

// Generated code from Butter Knife. Do not modify!
public class TextFontAdapter$FontViewHolder$$ViewBinder<T extends TextFontAdapter.FontViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is missing from
    // the inflated row, so a layout that drops one of these ids breaks at bind time and not later.
    view = finder.findRequiredView(source, R.id.ll_item_sticker_text_font_item_container, "field 'mLinearTextFontContainer'");
    target.mLinearTextFontContainer = finder.castView(view, R.id.ll_item_sticker_text_font_item_container, "field 'mLinearTextFontContainer'");
    view = finder.findRequiredView(source, R.id.iv_item_sticker_text_font, "field 'mImageFont'");
    target.mImageFont = finder.castView(view, R.id.iv_item_sticker_text_font, "field 'mImageFont'");
    view = finder.findRequiredView(source, R.id.iv_item_sticker_text_font_download, "field 'mImageFontDownload'");
    target.mImageFontDownload = finder.castView(view, R.id.iv_item_sticker_text_font_download, "field 'mImageFontDownload'");
  }

  /**
   * Nulling the fields releases the row's views held by the holder.
   */
  @Override public void unbind(T target) {
    target.mLinearTextFontContainer = null;
    target.mImageFont = null;
    target.mImageFontDownload = null;
  }
}
