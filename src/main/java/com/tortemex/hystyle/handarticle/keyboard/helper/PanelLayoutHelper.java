/*
 * Holds the state of a panel in a window that resizes for the keyboard. setPanelVisible is told by
 * the keyboard watchers whether the keyboard is gone, interceptVisibility records the panel's
 * requested visibility, and measure and refreshPanel apply both.
 */
package com.tortemex.hystyle.handarticle.keyboard.helper;

import android.util.AttributeSet;
import android.view.View;

import com.tortemex.hystyle.handarticle.keyboard.util.ViewUtil;

/**
 * The panel of a window that resizes for the keyboard. While the keyboard shows, the panel keeps
 * its place but measures to nothing, so the content does not jump; a request to show it then is
 * held until the keyboard is gone.
 */
public class PanelLayoutHelper {

    private final View panel;
    /**
     * The reverse of the last setPanelVisible call.
     */
    private boolean keyboardShowing;
    /**
     * The last visibility asked for through interceptVisibility, held or not.
     */
    private boolean panelShown;
    private boolean ignoreRecommendHeight;

    public PanelLayoutHelper(View panel, AttributeSet attrs) {
        this.panel = panel;
    }

    public void setPanelHeight(int height) {
        if (!ignoreRecommendHeight) {
            ViewUtil.setHeight(panel, height);
        }
    }

    public void setPanelVisible(boolean visible) {
        // visible=false means the keyboard has come up.
        keyboardShowing = !visible;
        if (visible) {
            // A show held while the keyboard was up now takes effect.
            refreshPanel();
        }
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    public boolean isOpen() {
        // Either one fills the bottom of the screen, so the editor counts it as open.
        return keyboardShowing || panelShown;
    }

    /**
     * True when the change is held: a VISIBLE while the keyboard shows.
     */
    public boolean interceptVisibility(int visibility) {
        panelShown = visibility == View.VISIBLE;
        // Example: the keyboard is up and VISIBLE is asked for; panelShown turns true and true
        // comes back, so the view stays as it is until setPanelVisible(true) and refreshPanel show
        // it.
        return panelShown && keyboardShowing;
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboardShowing && panel.getVisibility() == View.VISIBLE) {
            // An exact 0 height keeps the visible panel in the hierarchy but takes no space while
            // the keyboard does.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    public void refreshPanel() {
        if (panelShown && !keyboardShowing) {
            panel.setVisibility(View.VISIBLE);
        }
        // Always asks for a new layout so measure() runs again with the changed keyboard state.
        panel.requestLayout();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.ignoreRecommendHeight = ignoreRecommendHeight;
    }
}
