package com.tortemex.videoplayer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * 消息0：刷新进度条和播放时间，控制条可见且正在播放时每秒刷新一次
 */
class UiHandler extends Handler {
    private final MiniListVideoController controller;

    UiHandler(MiniListVideoController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController control = controller.playerControl;
        if (msg.what == 0 && control != null) {
            controller.currentPosition = (int) control.getCurrentPosition();
            controller.progressSeekBar.setProgress(controller.currentPosition);
            controller.currentTimeText.setText(formatTime(controller.currentPosition));
            if (controller.getSimpleWidgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * 毫秒转为 mm:ss，超过一小时为 HH:mm:ss
     */
    static String formatTime(long time) {
        if (time < 0) {
            time = 0;
        }
        long hour = time / 3600000;
        long minute = time / 60000 % 60;
        long second = time / 1000 % 60;
        String text = String.format("%02d:%02d", minute, second);
        return hour > 0 ? String.format("%02d:", hour) + text : text;
    }
}
