/*
 * Bottom-sheet comment editor that inflates an input layout, shows it in a dialog, enforces a
 * 220-character limit and hands the finished text to a SendListener. showDialog runs initView
 * again, so each display gets freshly inflated views. Text left in the field when a dialog is
 * dismissed is kept in pendingText and put back into the next field. setHintText, setInputText and
 * focusInput act on whichever EditText the latest initView created, so calls made before
 * showDialog land on views that showDialog then replaces.
 */
package com.tortemex.hystyle.detail.componnet;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.widget.dialog.base.DialogBuilder;
import com.tortemex.hystyle.core.widget.dialog.base.DialogContentView;
import com.tortemex.hystyle.core.widget.dialog.base.DialogDismissCallback;
import com.tortemex.hystyle.utils.KeyboardUtils;

public class CommentInput implements View.OnClickListener, DialogDismissCallback {

    private View rootView;
    private EditText editText;
    private TextView sendButton;
    private RelativeLayout container;
    private TextView topicdetail_overnum;
    private SendListener sendListener = null;
    private DismissListener dismissListener = null;
    private Context context;
    private DialogBuilder dialog;
    private int layoutId = R.layout.widgets_topicdetail_comment;
    /**
     * Draft carried across dialogs: onDismiss writes it, initView restores it, and only a
     * successful send clears it.
     */
    private String pendingText = "";

    @Override
    public void onClick(View v) {
        // Only the container area acts as the send control; the send TextView gets no click
        // listener here.
        if (v == container) {
            // Over the limit nothing is sent or cleared, and the text stays so the user can trim
            // it.
            if (editText.getText().length()>220) {
                Toast.makeText(context, "已超出评论字数（0~220字）", Toast.LENGTH_SHORT).show();
            } else {
                if (dialog != null) {
                    KeyboardUtils.hideKeyboard(context, editText);
                    dialog.dismiss();
                }
                if (sendListener != null) {
                    sendListener.onSend(editText.getText().toString());
                }
                // pendingText is cleared together with the field so the sent text does not come
                // back as a draft the next time initView runs.
                if (editText != null) {
                    editText.setText("");
                    pendingText = "";
                }
            }

        }

    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public CommentInput(Context context) {
        this.context = context;
        initView();
    }

    public CommentInput(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        initView();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each call replaces every view reference, so later setters and onClick work only on the
     * newest views.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        container = (RelativeLayout) rootView.findViewById(R.id.container_left);
        editText = (EditText) rootView.findViewById(R.id.edt_topicdetail_comment);
        sendButton = (TextView) rootView.findViewById(R.id.tv_send_topicdetail_comment);
        topicdetail_overnum = (TextView) rootView.findViewById(R.id.tv_topicdetail_overNum);
        topicdetail_overnum.setVisibility(View.VISIBLE);

        container.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    container.setEnabled(true);
                } else {

                    container.setEnabled(false);
                }
                // For example, 230 characters shows 已超出10字. At 220 or fewer the counter is
                // INVISIBLE, so it still takes up its layout space.
                if (s.length() > 220) {
                    topicdetail_overnum.setText("已超出" + (s.length() - 220) + "字");
                    topicdetail_overnum.setVisibility(View.VISIBLE);
                } else {
                    topicdetail_overnum.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The order matters. The watcher added above fires on setText, so a non-empty draft
        // re-enables the send area, while an empty one leaves it disabled and hides the over-limit
        // counter.
        container.setEnabled(false);
        editText.setText(pendingText);
    }


    /**
     * Also stores the dialog in the field so onClick can dismiss it, and registers this object as
     * the dismiss callback.
     */
    private DialogBuilder buildDialog() {
        final DialogContentView contentView = new DialogContentView(rootView);
        contentView.setBackgroundColor(Color.BLACK);

        dialog = DialogBuilder.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(contentView)
                .setOnDismissListener(this)
                .create();

        return dialog;

    }

    public DialogBuilder showDialog() {
        initView();
        dialog = buildDialog();
        return dialog;
    }

    public void setHintText(String string) {
        // A different hint, for example when switching to reply to another user, discards the
        // current text; an identical hint keeps it.
        if (!editText.getHint().toString().equals(string)) {
            editText.setText("");
        }
        editText.setHint(string);
    }

    public void setInputText(String userName) {
        editText.setText(userName);
    }

    public void focusInput() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.showKeyboard(context);
        editText.requestFocus();
    }


    /**
     * The external listener runs before the text is copied into pendingText, and the copy is taken
     * after the keyboard is hidden and the selection removed.
     */
    @Override
    public void onDismiss() {

        /* 保存到恢复时使用 */
        KeyboardUtils.hideKeyboard(context, editText);
        Selection.removeSelection(editText.getEditableText());
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        pendingText = editText.getText().toString();

    }

    public interface SendListener {
        void onSend(String string);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
