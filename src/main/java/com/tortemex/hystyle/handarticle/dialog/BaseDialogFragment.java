/*
 * Base of the bottom sheet dialogs: subclasses give a layout id, which is inflated as the dialog's
 * content. The window is widened to the full screen width and pinned to the bottom in onStart. The
 * listener must be set before the buttons are tapped, because subclasses read it there.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A menu sheet of the hand article editor: shows getLayoutId() across the bottom of the screen
 * and reports the chosen action to its listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set by setListener and left null otherwise; subclasses check it before calling.
     */
    protected ExitActionListener listener;

    public abstract int getLayoutId();

    public void setListener(ExitActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window attributes are in place by then; the null
        // check covers a fragment whose dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
