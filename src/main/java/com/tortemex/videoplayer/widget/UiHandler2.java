package com.tortemex.videoplayer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * 消息0：刷新进度条和播放时间，控制条可见且正在播放时每秒刷新一次
 */
class UiHandler2 extends Handler {
    private final SimpleVideoController controller;

    UiHandler2(SimpleVideoController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController control = controller.playerControl;
        if (msg.what == 0 && control != null) {
            controller.position = (int) control.getCurrentPosition();
            controller.seekBar.setProgress(controller.position);
            controller.timeText.setText(UiHandler.formatTime(controller.position));
            if (controller.getSimpleWidgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
