/*
 * Butter Knife binder that finds the pull-up list view by its id, casts it and stores it in the
 * fragment's mRecyclerView field, then sets that field back to null on unbind.
 */
package com.tortemex.hystyle.home.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.view.pullup.PullUpRecyclerView;

public class StyleFragment$$ViewBinder<T extends StyleFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.pullableRecyclerView_style, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pullableRecyclerView_style, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
