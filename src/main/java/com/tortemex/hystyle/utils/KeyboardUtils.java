/*
 * Static helpers that show or hide the on-screen keyboard through InputMethodManager.
 */
package com.tortemex.hystyle.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state. When the keyboard is hidden, it shows it with
        // SHOW_FORCED; when it is up, it hides it only if it was shown implicitly, so a call made
        // while the keyboard is up can close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window to hide from, so the view must be attached;
        // flags 0 sets no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
