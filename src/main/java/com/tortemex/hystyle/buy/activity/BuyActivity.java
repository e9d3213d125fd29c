/*
 * Screen that shows a shopping page in a WebView and takes its address from the launching intent's
 * "buyUrl" extra. A WebViewClient replaces load errors with a blank page or the no-network panel.
 * A WebChromeClient drives the progress bar and restores the content view when connectivity
 * returns. The top-right refresh button and the panel's click both reload the page, and Back steps
 * through the WebView's history before leaving the screen.
 */
package com.tortemex.hystyle.buy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;

public class BuyActivity extends BaseStyleActivity {

    @Bind(R.id.webView_buy)
    WebView mWebView;
    @Bind(R.id.webview_progressbar)
    ProgressBar progressBar;
    @Bind(R.id.rl_webview_container)
    RelativeLayout rlContainer;
    @Bind(R.id.linear_nonet_content_container)
    LinearLayout llNoNet;
    String buyUrl;
    /**
     * Blank page shown in place of the WebView's own error page when a load fails while the device
     * is connected.
     */
    String errorHtml = "<html><body><h1></h1></body></html>";
    /**
     * Last url that failed while the device was connected, so that refresh can retry the real page
     * rather than the blank error page.
     */
    String failedUrl;


    @Override
    public void clickTopRight(View view) {
        super.clickTopRight(view);
        String currentUrl = mWebView.getUrl();
        // After an error the WebView holds the data: error page, and reload would only reload that
        // page, so failedUrl is requested instead. failedUrl is never cleared, so the data: check
        // keeps it from overriding a page that later loaded successfully.
        if (failedUrl != null && currentUrl != null && currentUrl.startsWith("data:")) {
            mWebView.loadUrl(failedUrl);
        } else {
            mWebView.reload();
        }
    }

    @OnClick(R.id.linear_nonet_content_container)
    public void click(){
        mWebView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("逛街");
        setHomeAsUpEnabled(true);
        setTopRightVisible(true);
        setTopRightIcon(R.drawable.btn_refresh_default);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                buyUrl = bundle.getString("buyUrl");

            }
        }

        // A missing extra or bundle leaves buyUrl null, so it is set to an empty string before
        // being loaded and logged.
        if(buyUrl == null){
           buyUrl = "";
        }

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link navigation inside this WebView.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // When the device is connected, the failure is treated as a timeout: the failing
                // url is stored and the blank page replaces the error. Otherwise only the
                // no-network panel is revealed and nothing is stored.
                if(NetworkUtils.isConnected(BuyActivity.this)){
                    failedUrl = failingUrl;
                    view.loadData(errorHtml, "text/html", "UTF-8");
                    showToast("网络请求超时，请重试");
                }else{
                    showToast("没有检查到你的网络，请开启网络吧");
                    llNoNet.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The views are null once the binder has unbound them, so progress updates after
                // that are skipped.
                if(progressBar != null && llNoNet != null && rlContainer != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // An INVISIBLE bar stays hidden, while a bar set GONE at 100 is made
                        // visible again when the next load starts reporting progress.
                        if (View.INVISIBLE != progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                        Logger.log("haha", "progress = " + newProgress);
                        // Any progress below 100 while the device is connected hides the
                        // no-network panel and shows the web container again, which undoes the
                        // offline state.
                        if (NetworkUtils.isConnected(BuyActivity.this)) {
                            llNoNet.setVisibility(View.GONE);
                            rlContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(buyUrl);
        Logger.log("haha", "buyUrl = " + buyUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
