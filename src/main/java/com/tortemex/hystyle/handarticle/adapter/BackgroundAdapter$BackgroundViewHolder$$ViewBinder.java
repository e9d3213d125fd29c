/*
 * Connects BackgroundViewHolder's mBackgroundIcon field to its layout view: ButterKnife.bind in
 * the holder's constructor finds this class by name and calls bind to fill the field, and unbind
 * clears it again.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class BackgroundAdapter$BackgroundViewHolder$$ViewBinder<T extends BackgroundAdapter.BackgroundViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.iv_item_hand_background_icon, "field 'mBackgroundIcon'");
    target.mBackgroundIcon = finder.castView(view, R.id.iv_item_hand_background_icon, "field 'mBackgroundIcon'");
  }

  @Override public void unbind(T target) {
    target.mBackgroundIcon = null;
  }
}
