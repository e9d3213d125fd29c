/*
 * Binds BuyActivity's annotated view fields to views found in the given source and clears them
 * again on unbind. The base class binder runs first in both directions, so inherited fields are
 * handled before these.
 */
package com.tortemex.hystyle.buy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;

public class BuyActivity$$ViewBinder<T extends com.tortemex.hystyle.buy.activity.BuyActivity> extends com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent and puts the quoted description in the
    // message, so a layout that lacks any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.webView_buy, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_buy, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.webview_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_webview_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNoNet' and method 'click'");
    target.llNoNet = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNoNet'");
    // Clicks on the no-network panel go to target.click(); the debouncing listener drops rapid
    // repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Because the fields are nulled here, BuyActivity's progress callback checks them for null.
    target.mWebView = null;
    target.progressBar = null;
    target.rlContainer = null;
    target.llNoNet = null;
  }
}
