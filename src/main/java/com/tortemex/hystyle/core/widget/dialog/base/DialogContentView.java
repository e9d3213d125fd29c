/*
 * Wraps a view fixed at construction and a background colour that starts transparent.
 * DialogBuilder reads both only inside create, so a colour set afterwards does not reach a dialog
 * already built.
 */
package com.tortemex.hystyle.core.widget.dialog.base;

import android.graphics.Color;
import android.view.View;

/**
 * The view a DialogBuilder shows, and the colour behind it.
 */
public class DialogContentView {
    private View view;
    private int backgroundColor = Color.TRANSPARENT;

    public DialogContentView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
