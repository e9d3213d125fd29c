/*
 * Drives the once-a-second progress refresh for either a SimpleListVideoController or a
 * VideoController; each instance is built for one of them and leaves the other null. For the list
 * controller it updates the seek bar and time text itself. For VideoController it hands the work
 * to that controller's controlHandler.
 */
package com.tortemex.videoplayer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * 消息0：刷新进度条和播放时间，控制条可见且正在播放时每秒刷新一次
 */
class HideHandler extends Handler {
    private SimpleListVideoController listController;
    private VideoController videoController;

    HideHandler(SimpleListVideoController controller) {
        super(Looper.getMainLooper());
        this.listController = controller;
    }

    HideHandler(VideoController controller) {
        super(Looper.getMainLooper());
        this.videoController = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled.
        if (msg.what != 0) {
            return;
        }
        if (listController != null && listController.videoControl != null) {
            PlayController control = listController.videoControl;
            listController.currentPosition = (int) control.getCurrentPosition();
            listController.progressSeekBar.setProgress(listController.currentPosition);
            listController.currentTimeText.setText(UiHandler.formatTime(listController.currentPosition));
            // The loop ends once the simple widget is hidden or playback stops.
            if (listController.getSimpleWidgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        } else if (videoController != null) {
            // Forwards as message 0, so controlHandler refreshes the small-screen seek bar and
            // runs its own loop.
            videoController.controlHandler.sendEmptyMessage(0);
        }
    }
}
