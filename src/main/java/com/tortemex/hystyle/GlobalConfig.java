/*
 * Process-wide static holders for the Application, its Context, build-type flags and the share
 * channel keys, assigned and read directly from anywhere.
 */
package com.tortemex.hystyle;

import android.app.Application;
import android.content.Context;

/**
 * Description  全局配置类
 */
public class GlobalConfig {
    public static boolean isInitialized = false;

    // Application上下文对象
    public static Application application = null;

    // 应用上下文对象
    public static Context context = null;

    public static boolean isDebugBuild = false;

    public static boolean isReleaseBuild = false;

    // 微信 朋友圈、微信好友、QQ、微博、新闻app
    public static String[] shareChannels = {
            "wc_moments", "friend", "qq", "weibo", "newsApp"
    };


    /**
     * 获得当前程序的Context对象
     *
     * @return Context
     */
    public static Context getContext() {
        // Returns the Application field, not context, though both hold the same object; it is null
        // until TApplicattionLike.onBaseContextAttached assigns it.
        return application;
    }
}
