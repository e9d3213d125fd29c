/*
 * A Handler on the main looper that drives a progress loop. Message 0 reads the player's current
 * position, pushes it to the controller's seek bar and time text, then re-sends itself one second
 * later while the widget is visible and the player is playing. Subclasses replace only the
 * control, visibility and display hooks.
 */
package com.tortemex.videoplayer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * 消息0：刷新进度条和播放时间，控制条可见且正在播放时每秒刷新一次。
 * 其他控制条的同名处理（SimpleControllerUiHandler、detail.view.UiHandler）只换下面三个取值方法。
 */
public class UiHandler extends Handler {
    private final MiniListVideoController controller;

    protected UiHandler(MiniListVideoController controller) {
        // Bound to the main looper so show() touches views on the UI thread, whichever thread
        // sends message 0.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    protected PlayController control() {
        return controller.playerControl;
    }

    protected boolean widgetVisible() {
        return controller.getSimpleWidgetVisible();
    }

    protected void show(int position) {
        controller.currentPosition = position;
        controller.progressSeekBar.setProgress(position);
        controller.currentTimeText.setText(formatTime(position));
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController control = control();
        if (msg.what == 0 && control != null) {
            show((int) control.getCurrentPosition());
            // The loop stops itself once hidden or paused, and something must send message 0 again
            // to restart it.
            if (widgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * 毫秒转为 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String formatTime(long time) {
        if (time < 0) {
            time = 0;
        }
        // For example, 3725000 ms gives hour 1, minute 2, second 5, so "01:02:05"; 65000 ms gives
        // hour 0 and just "01:05".
        long hour = time / 3600000;
        long minute = time / 60000 % 60;
        long second = time / 1000 % 60;
        String text = String.format("%02d:%02d", minute, second);
        return hour > 0 ? String.format("%02d:", hour) + text : text;
    }
}
