/*
 * Sets a view's layout height only when it changes, so unchanged heights cause no new layout.
 */
package com.tortemex.hystyle.handarticle.keyboard.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small view size helpers of the keyboard panels.
 */
public class ViewUtil {

    /**
     * Sets the view's layout height; false when it already had it.
     */
    public static boolean setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params is left alone and reports false.
        if (params == null || params.height == height) {
            return false;
        }
        params.height = height;
        view.requestLayout();
        return true;
    }
}
