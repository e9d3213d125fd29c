/*
 * Reuses UiHandler's one-second progress loop for SimpleVideoController by overriding the three
 * hooks the loop calls: the player control, the visibility check and the display step.
 */
package com.tortemex.videoplayer.widget;

import com.tortemex.videoplayer.widget.listener.PlayController;

/**
 * UiHandler 的处理，用于 SimpleVideoController
 */
class SimpleControllerUiHandler extends UiHandler {
    private final SimpleVideoController controller;

    SimpleControllerUiHandler(SimpleVideoController controller) {
        // The base controller stays null; handleMessage reaches the controller only through the
        // overridden hooks, so each of them must stay overridden here.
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
        controller.position = position;
        controller.seekBar.setProgress(position);
        controller.timeText.setText(formatTime(position));
    }
}
