/*
 * Wraps a root view for fluent calls. findView selects a child by id as the current view, and each
 * later call acts on that selection and returns this for chaining. Calls made before any findView,
 * or after an id that was not found, do nothing because the current view is null.
 */
package com.smart.smartplayer.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View 辅助
 */
public class ViewHelper {

    private View rootView;

    private View currentView;

    public ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    public ViewHelper findView(int id) {
        this.currentView = rootView.findViewById(id);
        return this;
    }

    /**
     * Skipped silently when the current view is not an ImageView.
     */
    public ViewHelper setImageResource(int resid) {
        if (currentView instanceof ImageView) {
            ((ImageView) currentView).setImageResource(resid);
        }
        return this;
    }

    public ViewHelper show() {
        if (currentView != null) {
            currentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * GONE removes the view from layout, while invisible keeps its space.
     */
    public ViewHelper hide() {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHelper invisible() {
        if (currentView != null) {
            currentView.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public ViewHelper setOnClickListener(View.OnClickListener listener) {
        if (currentView != null) {
            currentView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Selections that are not a TextView are ignored.
     */
    public ViewHelper setText(CharSequence text) {
        if (currentView != null && (currentView instanceof TextView)) {
            ((TextView) currentView).setText(text);
        }
        return this;
    }

    /**
     * Takes any View visibility constant, for example View.VISIBLE.
     */
    public ViewHelper setVisibility(int visibility) {
        if (currentView != null) {
            currentView.setVisibility(visibility);
        }
        return this;
    }
}
