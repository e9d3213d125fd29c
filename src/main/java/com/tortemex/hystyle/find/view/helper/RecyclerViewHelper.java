/*
 * Thin static wrappers over View.setOverScrollMode; the one-argument form passes
 * OVER_SCROLL_NEVER, which removes the edge glow.
 */
package com.tortemex.hystyle.find.view.helper;

import android.view.View;

/**
 * Sets how a scrolling list or page shows over-scrolling: the given View.OVER_SCROLL_* mode, or
 * none at all.
 */
public class RecyclerViewHelper {

    public static void attach(View view, int overScrollMode) {
        view.setOverScrollMode(overScrollMode);
    }

    public static void attach(View view) {
        attach(view, View.OVER_SCROLL_NEVER);
    }
}
