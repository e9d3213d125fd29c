/*
 * Shows a non-cancelable disconnection notice with one button, whose click is passed to an
 * optional NoNetTipsListener. With no listener set, the button only closes the dialog.
 */
package com.smart.smartplayer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 网络断开提示
 */
public class NoNetTipsDialogFragment extends DialogFragment {
    private NoNetTipsListener listener;

    public void setListener(NoNetTipsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without this, back or an outside touch could dismiss the dialog without onConfirm ever
        // being called.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("网络提示")
                .setMessage("网络连接已断开，请检查网络设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface NoNetTipsListener {
        void onConfirm();
    }
}
