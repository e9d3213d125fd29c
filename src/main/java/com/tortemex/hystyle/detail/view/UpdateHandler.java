/*
 * Drives the small detail controller's progress display by re-posting message 0 to itself, reading
 * and writing DetailVideoController's package fields and borrowing UiHandler's time formatting.
 */
package com.tortemex.hystyle.detail.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * Message 0: shows the play position on the controller's seek bar and time; again every second
 * while the controls show and the video plays.
 */
class UpdateHandler extends Handler {

    private final DetailVideoController controller;

    UpdateHandler(DetailVideoController controller) {
        // Bound to the main looper, so the seek bar and text are touched on the UI thread
        // whichever thread sends message 0.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read afresh on each message; a null control drops the message and ends the loop.
        PlayController control = controller.playbackControl;
        if (msg.what == 0 && control != null) {
            controller.currentPosition = (int) control.getCurrentPosition();
            controller.progressSeekBar.setProgress(controller.currentPosition);
            controller.currentTimeView.setText(UiHandler.formatTime(controller.currentPosition));
            // The loop stops once the controls hide or playback pauses; message 0 must be sent
            // again to resume.
            if (controller.getSimpleWidgetVisible() && control.isPlaying()) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
