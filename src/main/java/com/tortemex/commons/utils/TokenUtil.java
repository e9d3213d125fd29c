/*
 * Hands back whatever DeviceUtils.getDeviceId gives, with no caching or change of its own.
 */
package com.tortemex.commons.utils;

import android.content.Context;

public class TokenUtil {

    /** The token the API calls carry to name this client: the device id. */
    public static String getToken(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
