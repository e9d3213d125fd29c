/*
 * Checks a response body on the main thread for the server code that ends a session. If the code
 * is found, it shows a toast, logs out of and removes the accounts on four third-party platforms,
 * clears the stored preferences and clears the user cache. The constructor decides from the
 * request URL whether logout is allowed, then posts itself to a main-looper Handler, so creating
 * an instance is all a caller does. run parses the body as JSON and acts only when "c" equals
 * 2001.
 */
package com.tortemex.hystyle.core.di;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.loginsharesdk.share.ShareHelper;
import com.tortemex.loginsharesdk.login.third.ThirdLoginManager;

public class LogoutChecker implements Runnable {
    private String response;
    private String requestUrl;
    private Gson gson = new Gson();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same names go to ThirdLoginManager, ShareHelper and ShareSDK, so each platform is
     * cleared in all three.
     */
    private String[] platforms = new String[]{"QQ", "Wechat", "WechatMoments", "SinaWeibo"};
    private boolean shouldLogout = true;

    public LogoutChecker(String response, String requestUrl) {
        this.requestUrl = requestUrl;
        updateShouldLogout();
        // Empty or null bodies are never posted, so run is skipped for them.
        if (!TextUtils.isEmpty(response)) {
            this.response = response;
            mainHandler.post(this);
        }
    }

    private void updateShouldLogout() {
        // Two live-video endpoints, matched by substring, never cause a logout even when they
        // return 2001.
        if (requestUrl.contains("AddLookLiveUser?") || requestUrl.contains("VideoLiveDetails?")) {
            shouldLogout = false;
        } else {
            shouldLogout = true;
        }
    }

    @Override
    public void run() {
        JsonObject o;
        try {
            // Bodies that are not JSON make parsing throw; o becomes null and nothing happens.
            o = gson.fromJson(response, JsonObject.class);
        } catch (Exception e) {
            o = null;
        }

        if (o != null && o.has("c") && 2001 == o.get("c")
                .getAsInt() && shouldLogout) {
            // 返回码为2001时清除所有登录状态
            ToastUtils.show(GlobalConfig.getContext(), "" + GlobalConfig.getContext().getString(R.string.login_out));
            for (int i = 0; i < platforms.length; i++) {
                ThirdLoginManager.logout(GlobalConfig.getContext(), platforms[i]);
                ShareHelper.setLoginState(GlobalConfig.getContext(), platforms[i], false);
                Platform wechat = ShareSDK.getPlatform(platforms[i]);
                wechat.removeAccount(true);
            }
            PreferenceUtils.clear(GlobalConfig.getContext());
            UserCache.clearUserCache();
        }
    }
}
