/*
 * Gravity, content and a dismiss listener are collected through chained setters, and create builds
 * the Dialog from them. show and dismiss act on that dialog, so create must be called before them.
 * After create, only the listener still takes effect, because the dismiss handler reads it when it
 * fires. isShowing alone returns false for a builder that was never created.
 */
package com.tortemex.hystyle.core.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Builds a full-width dialog around a DialogContentView, placed by gravity (a bottom sheet with
 * Gravity.BOTTOM).
 */
public class DialogBuilder {
    private Context context;
    /**
     * Default used when setGravity is never called.
     */
    private int gravity = Gravity.CENTER;
    private DialogContentView contentHolder;
    private DialogListener listener;
    private Dialog dialog;

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder newDialog(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setContentHolder(DialogContentView contentHolder) {
        this.contentHolder = contentHolder;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder create() {
        dialog = new Dialog(context);
        // Must come before setContentView, since the platform accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // contentHolder must be set before create, because both its view and its colour are read
        // here.
        dialog.setContentView(contentHolder.getView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(contentHolder.getBackgroundColor()));
        // Full width and as tall as the content, so the gravity decides only the vertical
        // placement.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Read when the dialog is dismissed, so a listener set after create is still
                // called.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
