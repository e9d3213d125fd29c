/*
 * Four no-argument callbacks reporting that a list video completed, started, paused or stopped.
 */
package com.tortemex.videoplayer.widget.listener;

/**
 * 列表视频播放状态回调
 */
public interface SimpleListListener {
    void onVideoCompleted();

    void onVideoStarted();

    void onVideoPaused();

    void onVideoStopped();
}
