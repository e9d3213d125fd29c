/*
 * ButterKnife binder for StyleAdapter$AdViewHolder. bind looks up each of the five ad-row views by
 * resource ID inside the inflated item view, casts it to the type declared on the holder field and
 * assigns it. unbind clears the same five fields. ButterKnife.bind in the holder's constructor
 * reaches this class, so the field names used here must match the holder's.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$AdViewHolder$$ViewBinder<T extends StyleAdapter$AdViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an ID is missing. Every view listed
   * here must therefore exist in item_style_advertisement, the layout StyleAdapter inflates for ad
   * rows.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_style_ad_iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.item_style_ad_iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.item_style_ad_ll, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.item_style_ad_ll, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.image_live_icon, "field 'mImageLiveIcon'");
    target.mImageLiveIcon = finder.castView(view, R.id.image_live_icon, "field 'mImageLiveIcon'");
    view = finder.findRequiredView(source, R.id.image_living_icon, "field 'mImageLivingIcon'");
    target.mImageLivingIcon = finder.castView(view, R.id.image_living_icon, "field 'mImageLivingIcon'");
    view = finder.findRequiredView(source, R.id.frame_living_container, "field 'mFrameLivingContainer'");
    target.mFrameLivingContainer = finder.castView(view, R.id.frame_living_container, "field 'mFrameLivingContainer'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.llContainer = null;
    target.mImageLiveIcon = null;
    target.mImageLivingIcon = null;
    target.mFrameLivingContainer = null;
  }
}
