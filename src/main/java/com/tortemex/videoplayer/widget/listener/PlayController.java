/*
 * Commands a controller sends to the player, plus the duration, position and playing-state queries
 * that UiHandler polls to draw progress.
 */
package com.tortemex.videoplayer.widget.listener;

/**
 * 控制器对播放器的操作
 */
public interface PlayController {
    void restart();

    void start();

    void pause();

    void stop();

    void seekTo(long position);

    void suspend();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void playNext(String path);
}
