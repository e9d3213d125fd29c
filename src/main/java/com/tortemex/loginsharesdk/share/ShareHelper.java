/*
 * Collects share content through setters and, when a shareTo method runs, builds ShareSDK
 * ShareParams from the fields as they are at that moment. It then registers itself as the
 * platform's action listener and starts the share. The SDK's complete, error and cancel callbacks
 * are reposted to the main thread and forwarded to the current ShareListener. Fields persist
 * between shares, so content set for one share carries over to the next unless overwritten.
 */
package com.tortemex.loginsharesdk.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Shares the content set on it to one ShareSDK platform and reports the outcome to its
 * ShareListener on the main thread.
 */
public class ShareHelper implements PlatformActionListener {
    private Context context;
    private ShareListener listener;
    /**
     * Bound to the main looper, so listener calls run on the main thread whatever thread ShareSDK
     * reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String title;
    private String text;
    private String titleUrl;
    private String url;
    private String imageUrl;
    /**
     * Written by four setters; whichever ran last decides the value, and it stays 0 if none did.
     */
    private int shareType;

    public ShareHelper(Context context) {
        // Keeps only the application context, so the helper holds no activity.
        this.context = context.getApplicationContext();
        ShareSDK.initSDK(this.context);
    }

    /**
     * Signing out (false) removes the platform's stored authorization.
     */
    public static void setLoginState(Context context, String platformName, boolean loggedIn) {
        // Initializes the SDK here too, since this static method can run before any helper has
        // been built.
        ShareSDK.initSDK(context);
        // Passing true only initializes the SDK; only false changes anything, by removing the
        // stored account.
        if (!loggedIn) {
            ShareSDK.getPlatform(context, platformName).removeAccount(true);
        }
    }

    public static void setPlatformEnabled(Context context, String platformName, boolean enabled) {
        // Same effect as setLoginState: false removes the platform's account, true leaves it
        // alone.
        setLoginState(context, platformName, enabled);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setShareListener(ShareListener listener) {
        // Same field as setListener; whichever ran last is the one told of outcomes.
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImageType(int imageType) {
        // Writes the same shareType field as setShareType, setWechatShareType and setContentType.
        this.shareType = imageType;
    }

    public void setWechatShareType(int wechatShareType) {
        this.shareType = wechatShareType;
    }

    public void setContentType(int contentType) {
        this.shareType = contentType;
    }

    public void shareToWechat() {
        share(ShareSDK.getPlatform(context, "Wechat"));
    }

    public void shareToWechatMoments() {
        share(ShareSDK.getPlatform(context, "WechatMoments"));
    }

    public void shareToQQ() {
        share(ShareSDK.getPlatform(context, "QQ"));
    }

    public void shareToQZone() {
        share(ShareSDK.getPlatform(context, "QZone"));
    }

    public void shareToWeibo(boolean ssoDisabled) {
        Platform platform = ShareSDK.getPlatform(context, "SinaWeibo");
        // The flag goes to SSOSetting unchanged before the share starts.
        platform.SSOSetting(ssoDisabled);
        share(platform);
    }

    public void shareToSinaWeibo(boolean ssoDisabled) {
        // Same call as shareToWeibo.
        shareToWeibo(ssoDisabled);
    }

    private void share(Platform platform) {
        // Unset fields pass through as null, and shareType as 0.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setTitleUrl(titleUrl);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setShareType(shareType);
        // The listener must be registered before share runs, or the outcome would not reach the
        // three callbacks below.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // The listener field is read when the posted task runs, not when the SDK called, and a
        // null listener drops the outcome.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(platform);
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, int action, Throwable t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform);
                }
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        // Reposted to the main thread like the other outcomes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(platform);
                }
            }
        });
    }
}
