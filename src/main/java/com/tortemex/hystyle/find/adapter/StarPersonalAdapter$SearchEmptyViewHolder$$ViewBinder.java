/*
 * Connects StarPersonalAdapter.SearchEmptyViewHolder to its layout. bind looks up the required
 * empty-state view by id and stores it in the holder's field, and unbind sets that field back to
 * null.
 */
package com.tortemex.hystyle.find.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class StarPersonalAdapter$SearchEmptyViewHolder$$ViewBinder<T extends StarPersonalAdapter.SearchEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.linear_star_personal_empty, "field 'mLinearStarPersinalEmpty'");
    target.mLinearStarPersinalEmpty = finder.castView(view, R.id.linear_star_personal_empty, "field 'mLinearStarPersinalEmpty'");
  }

  @Override public void unbind(T target) {
    target.mLinearStarPersinalEmpty = null;
  }
}
