/*
 * Ignores the type the player passes and always calls onBackPressed, so the player's back button
 * and the back key share one exit path.
 */
package com.tortemex.hystyle.activity;

import com.tortemex.videoplayer.widget.listener.VideoTopBackListener;

/**
 * The player's back button leaves FullVideoActivity as the back key does.
 */
class VideoBackListener implements VideoTopBackListener {
    private final FullVideoActivity activity;

    VideoBackListener(FullVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBack(int type) {
        activity.onBackPressed();
    }
}
