/*
 * Reads the current user's sid, uid, head and nick from the "user" preference store through
 * PreferenceUtils on every call. Nothing is cached, so values written elsewhere show up at once.
 */
package com.smart.smartplayer.util;

import android.content.Context;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;

/**
 * 用户信息相关信息
 */
public class UserInfo {

    /**
     * All values come from the "user" preferences with an empty default, converted with
     * String.valueOf.
     */
    public static String getSid(Context context) {
        return String.valueOf(PreferenceUtils.get(context, "user", "sid", ""));
    }

    public static String getUid(Context context) {
        return String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
    }

    public static String getHead(Context context) {
        return String.valueOf(PreferenceUtils.get(context, "user", "head", ""));
    }

    public static String getNick(Context context) {
        return String.valueOf(PreferenceUtils.get(context, "user", "nick", ""));
    }

    /**
     * Being logged in means only that a non-empty sid is stored.
     */
    public static boolean isLoggedIn(Context context) {
        // Reads the preference directly rather than through getSid, using the same key and
        // default.
        return StringUtils.isNotEmpty(String.valueOf(PreferenceUtils.get(context, "user", "sid", "")));
    }
}
