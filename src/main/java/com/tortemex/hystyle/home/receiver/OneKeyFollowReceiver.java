/*
 * Turns follow-result broadcasts into calls on one PageIndexListener set through setListener; the
 * "result" extra picks which call receives the "from" extra.
 */
package com.tortemex.hystyle.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.hystyle.home.listener.PageIndexListener;

/**
 * Receives FOLLOW_ACTION from OneKeyFollowLayout: result 3 (followed) calls onPageSelected and
 * result 4 (failed) onPageReset, each with the "from" extra.
 */
public class OneKeyFollowReceiver extends BroadcastReceiver {

    private PageIndexListener listener;

    public void setListener(PageIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (listener == null) {
            return;
        }
        // A missing "result" reads as 0, and any value other than 3 or 4 calls nothing; a missing
        // "from" is passed on as 0.
        int result = intent.getIntExtra("result", 0);
        if (result == 3) {
            listener.onPageSelected(intent.getIntExtra("from", 0));
        } else if (result == 4) {
            listener.onPageReset(intent.getIntExtra("from", 0));
        }
    }
}
