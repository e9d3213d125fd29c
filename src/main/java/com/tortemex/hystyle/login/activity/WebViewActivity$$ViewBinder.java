/*
 * Binds the views of a WebViewActivity to its fields once the base binder has run, and clears
 * those fields again on unbind. Each view is looked up with findRequiredView, so a layout that
 * lacks any of these ids fails during binding instead of leaving a field null. The close button
 * also gets a click listener that calls close().
 */
package com.tortemex.hystyle.login.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity$$ViewBinder;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseStyleActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binding first, so the views the base activity owns are set before this
    // activity's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.webview_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.linear_nonet_content_container, "field 'llNoNet'");
    target.llNoNet = finder.castView(view, R.id.linear_nonet_content_container, "field 'llNoNet'");
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_webview_container, "field 'rlContainer'");
    // One lookup serves both the ibClose field and the click handler, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.ib_forget_pwd_close, "field 'ibClose' and method 'close'");
    target.ibClose = finder.castView(view, R.id.ib_forget_pwd_close, "field 'ibClose'");
    // The debouncing listener guards against repeated rapid taps on the close button, so close()
    // is not called for every tap in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.container_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.container_top, "field 'llTop'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulls every field set in bind, so the activity no longer holds its views after it is
    // unbound.
    target.progressBar = null;
    target.webView = null;
    target.llNoNet = null;
    target.rlContainer = null;
    target.ibClose = null;
    target.llTop = null;
  }
}
