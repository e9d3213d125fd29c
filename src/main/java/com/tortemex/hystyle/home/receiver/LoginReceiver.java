/*
 * Turns login-status broadcasts into calls on one LoginDotListener, which setListener must supply
 * first; the integer "flag" extra picks whether the dot is shown or hidden.
 */
package com.tortemex.hystyle.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.hystyle.home.listener.LoginDotListener;

/**
 * Receives LOGIN_STATUS_CHANGE_ACTION: flag 1 (logged in) reports the "from" extra through
 * onDotShown, flag 2 (logged out) calls onHideDot.
 */
public class LoginReceiver extends BroadcastReceiver {

    private LoginDotListener listener;

    public void setListener(LoginDotListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener, or after it was given null, are dropped.
        if (listener == null) {
            return;
        }
        // A missing "flag" reads as 0, and like any value other than 1 or 2 it calls nothing.
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            listener.onDotShown(intent.getIntExtra("from", 0));
        } else if (flag == 2) {
            listener.onHideDot();
        }
    }
}
