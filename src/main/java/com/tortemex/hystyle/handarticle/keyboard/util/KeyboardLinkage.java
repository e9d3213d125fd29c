/*
 * Static helpers that move the editor's bottom between the soft keyboard and a panel layout
 * holding several style panels side by side. link wires each switch view so a tap hides the
 * keyboard, opens the panel layout and shows that pair's style panel; toggleKeyboard, resetPanel
 * and hidePanel go the other way. A panel layout that implements PanelHeightTarget is told of each
 * change, so its own measuring keeps up.
 */
package com.tortemex.hystyle.handarticle.keyboard.util;

import android.view.View;
import android.view.ViewGroup;

import com.tortemex.hystyle.handarticle.keyboard.PanelHeightTarget;

/**
 * Switches the bottom of an editor between the soft keyboard and a panel (a row of style panels,
 * each opened by its switch view).
 */
public class KeyboardLinkage {

    /**
     * Told by link after a switch view is tapped; onPanelClick comes first, then onSwitch(false).
     */
    public interface KeyboardSwitchListener {
        /**
         * true when the keyboard takes the bottom again, false when the panel does.
         */
        void onSwitch(boolean keyboardShowing);

        void onPanelClick(View switchView);
    }

    /**
     * A style panel and the view that opens it.
     */
    public static class StyleViewPair {
        /**
         * Made visible by showPanel when switchView is tapped; its siblings in the same parent are
         * hidden.
         */
        final View panel;
        final View switchView;

        public StyleViewPair(View panel, View switchView) {
            this.panel = panel;
            this.switchView = switchView;
        }
    }

    /**
     * A tap on a pair's switch hides the keyboard and shows the panel with that pair's style
     * panel.
     */
    public static void link(final View panelLayout, final View focusView, final KeyboardSwitchListener listener,
                            StyleViewPair... pairs) {
        // Each pair gets its own click listener, which replaces any click listener the switch view
        // had.
        for (final StyleViewPair pair : pairs) {
            pair.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard goes before the panel shows, so both never take the bottom at
                    // once.
                    KeyboardUtil.hideKeyboard(focusView);
                    panelLayout.setVisibility(View.VISIBLE);
                    // A panel layout that holds shows back while the keyboard is up is told the
                    // keyboard is gone, so the show is not held.
                    if (panelLayout instanceof PanelHeightTarget) {
                        ((PanelHeightTarget) panelLayout).setPanelVisible(true);
                    }
                    showPanel(pair.panel);
                    if (listener != null) {
                        listener.onPanelClick(v);
                        listener.onSwitch(false);
                    }
                }
            });
        }
    }

    /**
     * Shows this style panel and hides the others beside it.
     */
    public static void showPanel(View panel) {
        ViewGroup parent = (ViewGroup) panel.getParent();
        if (parent != null) {
            // Every child is hidden, this panel included, and then this panel alone is shown
            // again; without a parent only the panel is made visible.
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setVisibility(View.GONE);
            }
        }
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the keyboard up for the focus view; the panel stays laid out under it.
     */
    public static void toggleKeyboard(View panelLayout, View focusView) {
        // Marked as keyboard-showing before the keyboard comes up, so the panel steps aside in the
        // next layout.
        if (panelLayout instanceof PanelHeightTarget) {
            ((PanelHeightTarget) panelLayout).setPanelVisible(false);
        }
        KeyboardUtil.showKeyboard(focusView);
    }

    /**
     * Closes the panel and brings the keyboard back for the focus view.
     */
    public static void resetPanel(View panelLayout, View focusView) {
        // With a null focus view the panel only closes and the keyboard stays down.
        panelLayout.setVisibility(View.GONE);
        if (focusView != null) {
            KeyboardUtil.showKeyboard(focusView);
        }
    }

    public static void hidePanel(View panelLayout) {
        // Uses the panel's window token, so it works from any view in the same window.
        KeyboardUtil.hideKeyboard(panelLayout);
        panelLayout.setVisibility(View.GONE);
    }
}
