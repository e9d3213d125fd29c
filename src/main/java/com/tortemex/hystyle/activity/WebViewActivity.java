/*
 * Loads the page named by the "path" extra into a web view with JavaScript on, using a chrome
 * client and a page client that both hold this activity.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tortemex.hystyle.R;

public class WebViewActivity extends BaseActivity {

	String url;

	@Bind(R.id.webview)
	WebView webView;

	@Bind(R.id.webview_progressbar)
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			url = extras.getString("path");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient(WebViewActivity.this));
		webView.setWebViewClient(new PageClient(WebViewActivity.this));
		// A missing or empty path leaves the web view without a page.
		if (null != url && !"".equals(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}
}
