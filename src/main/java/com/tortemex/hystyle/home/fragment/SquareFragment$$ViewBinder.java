/*
 * Binds the fragment's mRecyclerView field to the pullableRecyclerView_square view, and fails with
 * the field description if that view is missing from the layout.
 */
package com.tortemex.hystyle.home.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.home.view.pullup.PullUpRecyclerView;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullableRecyclerView_square, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pullableRecyclerView_square, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference on unbind lets canPullDown fall back to its null branch.
    target.mRecyclerView = null;
  }
}
