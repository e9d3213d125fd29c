/*
 * When run it only finishes the activity, so nothing entered on the screen is kept or sent; any
 * delay is set by whoever posts it.
 */
package com.tortemex.hystyle.activity;

/**
 * Closes CompleteUserInfoActivity without saving.
 */
class CloseDelayRunnable implements Runnable {
    private final CompleteUserInfoActivity activity;

    CloseDelayRunnable(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
