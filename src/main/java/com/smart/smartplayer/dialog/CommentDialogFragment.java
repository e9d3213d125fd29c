/*
 * Builds a title-less dialog holding an EditText and a send button in one row. The dialog is
 * pinned to the bottom of the screen at full width, with the keyboard shown. The "hint" and "text"
 * arguments pre-fill the field. Send trims the text and passes it to the listener only when it is
 * non-empty; the dialog stays open afterwards.
 */
package com.smart.smartplayer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 底部评论输入框。参数 hint 为提示语，text 为预填内容；点击发送把非空内容交给监听器
 */
public class CommentDialogFragment extends DialogFragment {
    /**
     * Read when send is clicked, so it may be set before or after the dialog shows; while it is
     * null, send does nothing.
     */
    private OnCommentSendListener sendListener;

    public void setSendListener(OnCommentSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        Bundle args = getArguments();
        if (args != null) {
            input.setHint(args.getString("hint"));
            input.setText(args.getString("text"));
        }
        // Width 0 with weight 1 lets the input take all the width the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "  hi " is sent as "hi", while input of only spaces becomes empty and is
                // ignored.
                String message = input.getText().toString().trim();
                if (!TextUtils.isEmpty(message) && sendListener != null) {
                    sendListener.onSend(message);
                }
            }
        });
        dialog.setContentView(layout);
        // Window options are set after setContentView; when there is no window they are skipped
        // and the dialog keeps its default placement.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    public interface OnCommentSendListener {
        void onSend(String message);
    }
}
