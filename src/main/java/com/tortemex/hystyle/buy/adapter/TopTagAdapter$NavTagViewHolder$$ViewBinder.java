/*
 * Connects NavTagViewHolder to its layout for ButterKnife. bind finds the required sdv_nav_tag and
 * tv_nav_tag views in source and casts them into sdvNavTag and tvNavTag, and unbind resets both
 * fields to null.
 */
package com.tortemex.hystyle.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopTagAdapter$NavTagViewHolder$$ViewBinder<T extends TopTagAdapter.NavTagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sdvNavTag = finder.castView((View) finder.findRequiredView(source, R.id.sdv_nav_tag, "field 'sdvNavTag'"), R.id.sdv_nav_tag, "field 'sdvNavTag'");
    target.tvNavTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_nav_tag, "field 'tvNavTag'"), R.id.tv_nav_tag, "field 'tvNavTag'");
  }

  @Override
  public void unbind(T target) {
    target.sdvNavTag = null;
    target.tvNavTag = null;
  }
}
