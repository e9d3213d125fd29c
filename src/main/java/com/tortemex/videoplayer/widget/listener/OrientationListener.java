/*
 * No-argument callbacks, one for each player state change from preparing through release, plus
 * surface changes; none of them concerns orientation.
 */
package com.tortemex.videoplayer.widget.listener;

/**
 * 播放器状态回调（VideoPlayer.setOnVideoPlayerListener）
 */
public interface OrientationListener {
    void onStarted();

    void onPaused();

    void onStopped();

    void onSuspended();

    void onReleased();

    void onPreparing();

    void onRestarted();

    void onSurfaceChanged();
}
