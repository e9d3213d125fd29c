/*
 * Finds the keyboard from the change in a resizing root's measured height. Each measure call
 * compares the new height with the last one; a change bigger than a fifth of the last height is
 * treated as the keyboard, and the first PanelController found under the root hears of it through
 * PanelHeightTarget.
 */
package com.tortemex.hystyle.handarticle.keyboard.helper;

import android.view.View;
import android.view.ViewGroup;

import com.tortemex.hystyle.handarticle.keyboard.PanelController;
import com.tortemex.hystyle.handarticle.keyboard.PanelHeightTarget;

/**
 * Watches the height of a resizing root: when it shrinks by more than a fifth the keyboard has
 * come up and the panel below makes room; when it grows back the panel may show again.
 */
public class RootMeasureHelper {

    private final View root;
    /**
     * -1 until the first measure, which only records the height.
     */
    private int lastHeight = -1;

    public RootMeasureHelper(View root) {
        this.root = root;
    }

    public void measure(int width, int height) {
        if (lastHeight > 0 && height != lastHeight) {
            int change = lastHeight - height;
            PanelController panel = findPanel(root);
            // Example: 1800 to 1100 is a drop of 700, above 360, so the panel gets height 700 and
            // is hidden; a growth of 700 shows it again; a 100 px change is ignored. The panel
            // must implement both interfaces.
            if (panel instanceof PanelHeightTarget && Math.abs(change) > lastHeight / 5) {
                PanelHeightTarget target = (PanelHeightTarget) panel;
                if (change > 0) {
                    // Only a shrink sets the height; the growth back leaves the remembered
                    // keyboard height in place.
                    target.setPanelHeight(change);
                }
                target.setPanelVisible(change < 0);
            }
        }
        // Recorded on every call, counted or not, so each change is measured against the previous
        // height.
        lastHeight = height;
    }

    /**
     * Depth first, the root itself first; the first match wins and null means none.
     */
    private static PanelController findPanel(View view) {
        if (view instanceof PanelController) {
            return (PanelController) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PanelController found = findPanel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
