/*
 * Keeps a full-screen panel laid out at all times and switches it between visible and invisible.
 */
package com.tortemex.hystyle.handarticle.keyboard.helper;

import android.view.View;

/**
 * The panel of a full-screen window, where the window does not resize for the keyboard: the panel
 * stays laid out at the keyboard's height and only turns visible or invisible.
 */
public class FSPanelHelper {

    private final View panel;

    public FSPanelHelper(View panel) {
        this.panel = panel;
    }

    public void setPanelVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the panel's space, so the content above does not move
        // while the keyboard covers it.
        panel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
