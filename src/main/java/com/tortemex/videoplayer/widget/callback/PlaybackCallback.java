package com.tortemex.videoplayer.widget.callback;

/**
 * 播放器状态回调，即 VideoPlayer 的监听器
 */
public interface PlaybackCallback extends com.tortemex.videoplayer.widget.listener.OrientationListener {
}
