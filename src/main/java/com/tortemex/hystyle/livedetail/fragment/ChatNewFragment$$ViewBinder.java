/*
 * Binds ChatNewFragment's chat list: bind looks up the required view pullableRecyclerView_chat in
 * the source, casts it and stores it in mRecyclerView, and unbind clears that field so the
 * fragment drops the view reference.
 */
package com.tortemex.hystyle.livedetail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.pulltorefresh.PullUpRecyclerView;

public class ChatNewFragment$$ViewBinder<T extends com.tortemex.hystyle.livedetail.fragment.ChatNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullableRecyclerView_chat, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pullableRecyclerView_chat, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
