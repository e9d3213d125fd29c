/*
 * Connects the fragment's two list fields to views in its layout. bind looks up each id in source
 * through the Finder and casts the view into the matching target field. unbind sets both fields
 * back to null.
 */
package com.tortemex.hystyle.livedetail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.pulltorefresh.PullUpRecyclerView;

public class LiveNewNewFragment$$ViewBinder<T extends LiveNewNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a missing id fails at bind time and the message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPullUpRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.pullableRecyclerView_live, "field 'mPullUpRecyclerView'"), R.id.pullableRecyclerView_live, "field 'mPullUpRecyclerView'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_cover, "field 'mRecyclerView'"), R.id.recyclerView_cover, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mPullUpRecyclerView = null;
    target.mRecyclerView = null;
  }
}
