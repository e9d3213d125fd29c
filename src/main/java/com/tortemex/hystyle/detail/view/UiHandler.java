package com.tortemex.hystyle.detail.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * Message 0: shows the play position on the big controller's seek bar and time; again every second
 * while the controls show and the video plays.
 */
class UiHandler extends Handler {

    private final DetailVideoBigController controller;

    UiHandler(DetailVideoBigController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController control = controller.playerControl;
        if (msg.what == 0 && control != null) {
            controller.position = (int) control.getCurrentPosition();
            controller.progressSeekBar.setProgress(controller.position);
            controller.timeText.setText(formatTime(controller.position));
            if (controller.getSimpleWidgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    static String formatTime(long time) {
        long hours = time / 3600000;
        String text = String.format("%02d:%02d", time / 60000 % 60, time / 1000 % 60);
        return hours > 0 ? String.format("%02d:", hours) + text : text;
    }
}
