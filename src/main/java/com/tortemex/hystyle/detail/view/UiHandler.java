/*
 * Fits the shared player UiHandler to DetailVideoBigController by answering its hooks from the
 * controller's fields: which PlayController to ask, whether the controls show, and where a
 * position goes. It reads and writes the controller's package-level fields directly, so it must
 * stay in this package.
 */
package com.tortemex.hystyle.detail.view;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * com.tortemex.videoplayer.widget.UiHandler's work for the big detail controller: message 0 shows
 * the play position on its seek bar and time, again every second while the controls show and the
 * video plays.
 */
class UiHandler extends com.tortemex.videoplayer.widget.UiHandler {

    private final DetailVideoBigController controller;

    UiHandler(DetailVideoBigController controller) {
        super(null);
        this.controller = controller;
    }

    @Override
    protected PlayController control() {
        return controller.playerControl;
    }

    @Override
    protected boolean widgetVisible() {
        return controller.getSimpleWidgetVisible();
    }

    @Override
    protected void show(int position) {
        // The position is kept on the controller as well as drawn on the bar and text.
        controller.position = position;
        controller.progressSeekBar.setProgress(position);
        controller.timeText.setText(formatTime(position));
    }
}
