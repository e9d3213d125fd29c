/*
 * Switches an embedded WebView video between the page layout and a full-screen container. When
 * WebView hands over a custom view, onShowCustomView hides the content container, puts that view
 * into the full-screen container and arranges to hear when playback ends. A VideoView reports the
 * end through MediaPlayer callbacks, and a SurfaceView-based player reports it through injected
 * JavaScript; completion or error leads to onHideCustomView, which reverses the swap. A
 * FullscreenListener set through setListener is told about each switch and about page load
 * progress.
 */
package com.tortemex.hystyle.login.support;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 响应视频的全屏播放事件，依次完成以下操作：
 * 1、执行{@link WebChromeClient#onShowCustomView(View, CustomViewCallback)}将WebView切到全屏模式
 * 2、执行{@link FullscreenVideoClient#onCompletion(MediaPlayer)}将WebView切回非全屏模式
 */
public class FullscreenVideoClient extends WebChromeClient
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Only onShowCustomView sets this; it keeps onHideCustomView from restoring views or calling
     * back more than once per show.
     */
    private boolean inFullscreen;

    private CustomViewCallback customViewCallback;
    private FullscreenListener listener;

    private ViewGroup contentContainer;
    private ViewGroup fullscreenContainer;
    private WebView webView;

    private FrameLayout fullscreenView;

    /**
     * Private so that every usable instance gets its containers and WebView through the public
     * constructor.
     */
    private FullscreenVideoClient() {
    }

    public FullscreenVideoClient(ViewGroup contentContainer, ViewGroup fullscreenContainer, WebView webView) {
        super();

        this.contentContainer = contentContainer;
        this.fullscreenContainer = fullscreenContainer;
        this.webView = webView;
    }

    /**
     * Only a FrameLayout is moved to full screen; any other view changes no state, yet the
     * listener is still told that full screen started.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            View focusedChild = frame.getFocusedChild();

            this.inFullscreen = true;
            this.fullscreenView = frame;
            this.customViewCallback = callback;

            // INVISIBLE rather than GONE keeps the page's layout space while the full-screen
            // container covers it.
            this.contentContainer.setVisibility(View.INVISIBLE);
            this.fullscreenContainer.addView(this.fullscreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.fullscreenContainer.setVisibility(View.VISIBLE);

            if (focusedChild instanceof VideoView) {
                VideoView videoView = (VideoView) focusedChild;

                // Registering this class means that both the end of playback and an error reach
                // onCompletion and close full screen.
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            else {
                // The script runs only with JavaScript enabled; it calls
                // _VideoEnabledWebView.notifyVideoEnd(), so the page must expose an object by that
                // name for the end to reach native code, and nothing in this class registers one.
                if (this.webView != null && this.webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    String javascript = "javascript:";

                    // Register video event listener
                    javascript += "var _ytrp_html5_video_last;";
                    javascript += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    // Remembering the last video element keeps a second show of the same element
                    // from adding a second 'ended' listener.
                    javascript += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        javascript += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        // Call Android interface
                        javascript += "function _ytrp_html5_video_ended() {";
                        {
                            javascript += "_VideoEnabledWebView.notifyVideoEnd();";
                        }
                        javascript += "}";
                        javascript += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }

                    javascript += "}";

                    this.webView.loadUrl(javascript);
                }
            }
        }

        if (this.listener != null)
            this.listener.onFullscreenChanged(true);
    }

    /**
     * 响应视频播放完成事件，将全屏内容切回普通模式
     */
    @Override
    public void onHideCustomView() {
        // If nothing is in full screen, this block is skipped but the listener is still told
        // false.
        if (this.inFullscreen) {
            this.contentContainer.setVisibility(View.VISIBLE);
            this.fullscreenContainer.removeAllViews();
            this.fullscreenContainer.setVisibility(View.INVISIBLE);

            // onCustomViewHidden is called only when the callback's class name lacks ".chromium.";
            // otherwise it is skipped.
            if (this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium."))
                customViewCallback.onCustomViewHidden();

            this.inFullscreen = false;
            this.fullscreenView = null;
            this.customViewCallback = null;
        }

        if (this.listener != null)
            this.listener.onFullscreenChanged(false);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (this.listener != null)
            this.listener.onPageProgress(view, progress);
    }

    public void setListener(FullscreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call the OnCompletionListener next, so an error also
        // ends full screen through onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    /**
     * onPageProgress forwards each WebView progress value from 0 to 100, and onFullscreenChanged
     * reports each switch.
     */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
        void onPageProgress(WebView view, int progress);
    }
}
