/*
 * A TimerTask that, on each run, formats the current clock time as hours and minutes and hands it
 * to the controller's timeText view, doing nothing when that view is absent.
 */
package com.tortemex.videoplayer.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

/**
 * 定时刷新全屏顶部的系统时间
 */
class ProgressTask extends TimerTask {
    private final VideoController controller;

    ProgressTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final String time = new SimpleDateFormat("HH:mm").format(new Date());
        if (controller.timeText != null) {
            // A TimerTask runs on the Timer's own thread, so the text is posted to the view rather
            // than set directly from here.
            controller.timeText.post(new Runnable() {
                @Override
                public void run() {
                    controller.timeText.setText(time);
                }
            });
        }
    }
}
