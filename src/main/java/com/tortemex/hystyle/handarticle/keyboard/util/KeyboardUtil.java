/*
 * Shows and hides the soft keyboard through InputMethodManager and watches the activity's window
 * for it. setVisibilityListener measures the covered part of the screen on each global layout and,
 * only when the keyboard's state changes, gives the panel its height and visibility through
 * PanelHeightTarget before telling the listener.
 */
package com.tortemex.hystyle.handarticle.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.tortemex.hystyle.handarticle.keyboard.PanelHeightTarget;

/**
 * Shows and hides the soft keyboard and tells when it comes and goes.
 */
public class KeyboardUtil {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    public static void showKeyboard(View view) {
        // Focus first, since the input method shows for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides whatever keyboard belongs to the view's window, not only one shown for this view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Watches the visible part of the activity's window: when the keyboard takes more than a fifth
     * of it, the panel gets the keyboard's height and steps aside, and the listener hears of each
     * change.
     */
    public static void setVisibilityListener(Activity activity, final View panel, final KeyboardVisibilityListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One listener is added per call; the showing flag lives in it, so repeated layouts
            // with the same state do nothing.
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getRootView().getHeight();
                // The space below the visible frame. Example: root 2000 px and visible bottom 1200
                // give 800, above the 400 of a fifth, so the keyboard counts as showing.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowShowing = keyboardHeight > screenHeight / 5;
                // Only changes go through, so the panel and listener are not called on every
                // layout pass.
                if (nowShowing == showing) {
                    return;
                }
                showing = nowShowing;
                if (panel instanceof PanelHeightTarget) {
                    if (showing) {
                        ((PanelHeightTarget) panel).setPanelHeight(keyboardHeight);
                    }
                    ((PanelHeightTarget) panel).setPanelVisible(!showing);
                }
                if (listener != null) {
                    listener.onKeyboardVisibilityChanged(showing);
                }
            }
        });
    }
}
