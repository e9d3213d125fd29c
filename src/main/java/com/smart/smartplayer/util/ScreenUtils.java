/*
 * Reads pixel sizes from the context's display metrics, and the navigation bar height from the
 * platform's navigation_bar_height dimen resource.
 */
package com.smart.smartplayer.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 虚拟导航栏高度，没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        // The resource is looked up by name at runtime, and getIdentifier returns 0 when it is
        // absent.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
