/*
 * Static helper that passes a platform name straight to ThirdLoginManager.logout without checking
 * it.
 */
package com.tortemex.account.login;

import android.content.Context;

import com.tortemex.loginsharesdk.login.third.ThirdLoginManager;

/**
 * Third-party sessions.
 */
public class SessionUtil {

    /**
     * Signs the given third-party platform out on this device.
     */
    public static void clearSession(Context context, String platformName) {
        ThirdLoginManager.logout(context, platformName);
    }
}
