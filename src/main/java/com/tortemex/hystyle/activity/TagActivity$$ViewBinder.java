/*
 * Binds TagActivity's tag list and its no-network placeholder, calling the superclass bindings
 * first. The placeholder is stored in a field and also gets a debounced click listener that calls
 * reLoad, so tapping it retries loading. unbind nulls both fields but leaves the listener on the
 * view.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class TagActivity$$ViewBinder<T extends TagActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_tag, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_tag, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer' and method 'reLoad'");
    target.mLinearNoNetContentContainer = finder.castView(view, R.id.linear_nonet_content_container, "field 'mLinearNoNetContentContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.reLoad(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mLinearNoNetContentContainer = null;
  }
}
