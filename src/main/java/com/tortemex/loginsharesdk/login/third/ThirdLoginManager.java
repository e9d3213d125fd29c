/*
 * Creates and tracks login helpers for the Wechat, SinaWeibo and QQ platforms, and logs a platform
 * out. Each platform getter initialises ShareSDK, makes a ThirdPartyLogin, records it in the
 * helper list, names its platform and starts login at once. The caller therefore attaches its
 * callback on the returned helper afterwards, and results arrive later through that helper's
 * main-thread handler.
 */
package com.tortemex.loginsharesdk.login.third;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;

public class ThirdLoginManager {
    private ArrayList<ThirdPartyLogin> helpers = new ArrayList<ThirdPartyLogin>();

    public ThirdPartyLogin getWechatLogin(Context context) {
        return createHelper(context, "Wechat");
    }

    public ArrayList<ThirdPartyLogin> getLoginList() {
        return helpers;
    }

    public void addHelper(ThirdPartyLogin helper) {
        this.helpers.add(helper);
    }

    public ThirdPartyLogin getWeiboLogin(Context c) {
        return createHelper(c, "SinaWeibo");
    }

    public ThirdPartyLogin getQQLogin(Context c) {
        return createHelper(c, "QQ");
    }

    private ThirdPartyLogin createHelper(Context c, String platform) {
        ShareSDK.initSDK(c);
        ThirdPartyLogin tp = new ThirdPartyLogin();
        this.addHelper(tp);
        tp.setPlatformName(platform);
        tp.login(c);
        return tp;
    }

    public static void logout(Context c, String platform) {
        ShareSDK.initSDK(c);
        Platform p = ShareSDK.getPlatform(c, platform);
        // Logout removes the stored account only while its authorisation is still valid.
        if (p != null && p.isAuthValid()) {
            p.removeAccount(true);
        }
    }
}
