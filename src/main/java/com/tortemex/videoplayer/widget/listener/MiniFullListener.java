/*
 * A one-method callback for a switch to full screen; it carries no arguments.
 */
package com.tortemex.videoplayer.widget.listener;

/**
 * 小窗与全屏切换
 */
public interface MiniFullListener {
    void onFullScreen();
}
