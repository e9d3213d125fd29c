/*
 * Refreshes VideoController's seek bars from the play controller on the main thread, and
 * reschedules itself every second while playback runs. A pause ends the loop until a new message
 * is sent.
 */
package com.tortemex.videoplayer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * 消息0：小屏进度条；消息1：全屏进度条和播放时间。正在播放时每秒刷新一次
 */
class ControlHandler extends Handler {
    private final VideoController controller;

    ControlHandler(VideoController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController control = controller.playController;
        // Without a play controller nothing is read and the loop stops.
        if (control == null) {
            return;
        }
        controller.currentPosition = (int) control.getCurrentPosition();
        if (msg.what == 0) {
            controller.itemSeekBar.setProgress(controller.currentPosition);
        } else if (msg.what == 1) {
            controller.fullSeekBar.setProgress(controller.currentPosition);
            controller.playingTimeText.setText(UiHandler.formatTime(controller.currentPosition));
            // The full-screen refresh also stops once the controls are hidden.
            if (!controller.isControllerVisible()) {
                return;
            }
        } else {
            // Unknown message codes are ignored.
            return;
        }
        if (control.isPlaying()) {
            // Resends the same code, so each message code keeps its own loop going.
            sendEmptyMessageDelayed(msg.what, 1000);
        }
    }
}
