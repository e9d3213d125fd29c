/*
 * Builds a mobile-data warning as a non-cancelable AlertDialog with a CheckBox as its custom view,
 * and reports the user's choice to an optional NetTipsListener. The cancel button hands over the
 * checkbox state, so the caller can decide whether to ask again. The continue button only calls
 * onConfirm. If no listener is set before a button is clicked, the click just closes the dialog.
 */
package com.smart.smartplayer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

/**
 * 移动网络播放提示：取消（可勾选“不再提示”）或继续播放
 */
public class NetTipsDialogFragment extends DialogFragment {
    private NetTipsListener listener;

    public void setListener(NetTipsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText("不再提示");
        // The back key and outside touches cannot close the dialog, so it ends only through one of
        // the two buttons and the listener always hears the choice.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("流量提示")
                .setMessage("当前为移动网络，继续播放将消耗流量")
                .setView(checkBox)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The checkbox is read at click time, so this passes whatever state
                            // the user left it in.
                            listener.onCancelResult(checkBox.isChecked());
                        }
                    }
                })
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface NetTipsListener {
        void onCancelResult(boolean checked);

        void onConfirm();
    }
}
