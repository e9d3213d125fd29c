/*
 * Creating an instance only calls ShareSDK.initSDK with the given context, and the instance keeps
 * no state.
 */
package com.tortemex.account.session;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * Readies the third-party login SDK, whose platforms the logout then signs out.
 */
public class SessionHelper {

    public SessionHelper(Context context) {
        ShareSDK.initSDK(context);
    }
}
