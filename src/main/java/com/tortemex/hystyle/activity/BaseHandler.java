/*
 * Binds to the main looper whatever thread constructs it, so posted work runs on the UI thread.
 */
package com.tortemex.hystyle.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of BaseActivity, on which the screens post their work.
 */
class BaseHandler extends Handler {

    BaseHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
    }
}
