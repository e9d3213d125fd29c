/*
 * Keeps the signed-in user's session id, uid, profile and credentials in static fields, backed by
 * StoreFactory stores. The profile object goes in the CACHE store and the strings go in the SP
 * store. Getters load from storage on first use and return empty values in place of null, while
 * setters update both memory and the store. loadUserFromStorage copies values from the "user"
 * preferences into the SP store when it has no session id yet. It also builds the profile from
 * preference fields when none is in memory.
 */
package com.tortemex.hystyle.utils;

import android.text.TextUtils;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.core.cache.StoreFactory;
import com.tortemex.hystyle.core.cache.StoreFactory.StoreType;
import com.tortemex.hystyle.own.model.own.OwnResultData;

public class UserCache {
    private static OwnResultData userData = null;
    private static String sid = null;
    private static String uid = null;
    private static String platform = null;
    private static String mobile = null;
    private static String password = null;

    public static OwnResultData getUserData() {
        if (null == userData) {
            // If the store has no profile, userData stays null, and each call returns a new empty
            // OwnResultData that is not cached, so changes to it are lost.
            userData = (OwnResultData) StoreFactory.create(StoreType.CACHE).get("userFileData");
        }
        return userData == null ? new OwnResultData() : userData;
    }

    public static void setUserData(OwnResultData data) {
        userData = data;
        StoreFactory.create(StoreType.CACHE).put("userFileData", data);
    }

    public static String getSid() {
        if (null == sid) {
            // The first call reads the sid entry of the "user" preferences with "" as default. sid
            // is then non-null, so the preference is read only once until clearUserCache resets
            // it.
            sid = String.valueOf(PreferenceUtils.get(GlobalConfig.getContext(), "user", "sid", ""));
        }
        return sid == null ? "" : sid;
    }

    public static void setSid(String sid) {
        UserCache.sid = sid;
        StoreFactory.create(StoreType.SP).put("userScid", UserCache.sid);
    }

    public static String getUid() {
        if (null == uid) {
            // An absent "userUid" leaves uid null, so the SP store is read again on the next call.
            uid = (String) StoreFactory.create(StoreType.SP).get("userUid");
        }
        return uid == null ? "" : uid;
    }

    public static void setUid(String uid) {
        UserCache.uid = uid;
        StoreFactory.create(StoreType.SP).put("userUid", UserCache.uid);
    }

    public static void setPlatform(String platform) {
        UserCache.platform = platform;
        StoreFactory.create(StoreType.SP).put("userPlatForm", UserCache.platform);
    }

    public static void setMobile(String userMobile) {
        mobile = userMobile;
        StoreFactory.create(StoreType.SP).put("mphone", userMobile);
    }

    public static void setPassword(String userPwd) {
        password = userPwd;
        StoreFactory.create(StoreType.SP).put("mpasswd", userPwd);

    }

    public static boolean isCurrentUser(String currentUid) {
        // currentUid must not be null. With no stored uid, getUid gives "", which matches only an
        // empty currentUid.
        return currentUid.equals(getUid());
    }

    public static boolean isLoggedIn() {
        // Both values must be non-empty; either one missing counts as logged out.
        return !TextUtils.isEmpty(getSid()) && !TextUtils.isEmpty(getUid());
    }

    public static void clearUserCache() {
        // Only the CACHE store is cleared. The SP values userScid and userUid remain, so getUid
        // reloads the stored uid afterwards, and platform, mobile and password are left in memory.
        StoreFactory.create(StoreType.CACHE).clear();
        userData = null;
        sid = null;
        uid = null;
    }

    public static void loadUserFromStorage() {
        // Runs the copy only when the SP store has no session id; values already there are kept.
        String userIdStr = (String) StoreFactory.create(StoreType.SP).get("userScid");
        if (userIdStr == null || "".equals(userIdStr)) {
            // This reads the "scid" key, while getSid reads "sid". Each setter below assigns the
            // field again and writes the value to the SP store.
            sid = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "scid", "");
            setSid(sid);
            uid = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "uid", "");
            setUid(uid);
            platform = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "thirdPlatformName", "");
            setPlatform(platform);
            mobile = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "mPhone", "");
            setMobile(mobile);
            password = (String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "mPassword", "");
            setPassword(password);
        }

        // The profile is built whenever userData is null in memory, whatever the CACHE store
        // holds. Every field comes from the "user" preferences with "" as default.
        if (userData == null) {
            userData = new OwnResultData();
            userData.setTid((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "id",""));
            userData.setNick((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "nick",""));
            userData.setDefaultNick((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "defaultNick",""));
            userData.setSex((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "sex",""));
            userData.setHead((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "head",""));
            userData.setConstelltion((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "constelltion",""));
            userData.setMessageCount((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "messageCount",""));
            userData.setFollowCount((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "followCount",""));
            userData.setTopicCount((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "topicCount",""));
            userData.setFavorCount((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "favorCount",""));
            userData.setCommentCount((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "commentCount",""));
            userData.setCountry((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "country",""));
            userData.setProvince((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "province",""));
            userData.setCity((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "city",""));
            userData.setStreet((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "street",""));
            userData.setStatus((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "status",""));
            userData.setLevel((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "level",""));
            userData.setNospeak((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "nospeak",""));
            userData.setIsEditer((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "isEditer",""));
            userData.setHasNick((String) PreferenceUtils.get(GlobalConfig.getContext(), "user", "hasNick",""));

            // Writing through setUserData puts the profile in the CACHE store, where getUserData
            // finds it.
            setUserData(userData);
        }
    }
}
