/*
 * Gives screen size from the display metrics, rounded dp/px conversion, and measuring or locating
 * views. Many helpers are aliases that forward to one implementation.
 */
package com.tortemex.commons.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Sizes from the display metrics, dp/px conversion and view measuring.
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // widthPixels is the current display width, so it swaps with the height when the screen
        // rotates.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5 + 0.5, giving 28px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        // Uses the same rounding: 28px at density 2.75 is 10.18 + 0.5, giving 10dp.
        return (int) (px / getDisplayMetrics(context).density + 0.5f);
    }

    /** Height the view asks for when unconstrained; works before layout. */
    public static int measureHeight(View view) {
        // UNSPECIFIED used as the whole spec sets no size limit, so the view reports the size its
        // content wants; this replaces its measured size until the next layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        return measureHeight(view);
    }

    /** Laid-out height. */
    public static int getHeight(View view) {
        // Returns 0 until the view has been laid out, unlike measureHeight.
        return view.getHeight();
    }

    public static int getViewWidth(View view) {
        return measureWidth(view);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        // Fills x at index 0 and y at index 1, in pixels from the screen's top-left corner.
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewLocation(View view) {
        return getLocationOnScreen(view);
    }
}
