/*
 * A single back-navigation callback; the int argument, not separate methods, tells which back
 * action fired.
 */
package com.tortemex.videoplayer.widget.listener;

/**
 * 返回：type 0 为顶部返回按钮，1 为返回键
 */
public interface VideoTopBackListener {
    void onTopBack(int type);
}
