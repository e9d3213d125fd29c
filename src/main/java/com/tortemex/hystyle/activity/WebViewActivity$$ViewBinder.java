/*
 * Binds the web page activity's progress bar and web view from the source into its fields after
 * the base binder runs, and clears both after the base unbind; a missing or mistyped view makes
 * bind fail with the field named in the message.
 */
package com.tortemex.hystyle.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.webview_progressbar, "field 'progressBar'"), R.id.webview_progressbar, "field 'progressBar'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.progressBar = null;
        target.webView = null;
    }
}
