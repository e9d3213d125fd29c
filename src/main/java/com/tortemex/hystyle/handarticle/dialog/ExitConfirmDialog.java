/*
 * Asks how to leave the editor, offering save, clear-or-exit and cancel. Two argument flags shape
 * the view: fromDraft picks which pair of labels appears, and the SHOW_KEY flag shows or hides the
 * two icons. Save and clear report 0 or 1 to the ExitActionListener and then close the dialog;
 * cancel only closes it.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortemex.hystyle.R;

public class ExitConfirmDialog extends BaseMenuDialog implements View.OnClickListener {
    private ExitActionListener listener;
    private boolean show = true;
    private boolean fromDraft = false;
    private TextView saveTitleText;
    private TextView clearTitleText;
    /**
     * Argument key for the icon visibility flag; when the key is absent the icons stay visible.
     */
    public static String SHOW_KEY = "isShow";

    /**
     * fromDraft is read only when its key is present, so it otherwise stays false, while show
     * falls back to true through the getBoolean default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            show = args.getBoolean(SHOW_KEY, true);
            if (args.containsKey("fromDraft")) {
                fromDraft = args.getBoolean("fromDraft");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saveTitleText = (TextView) view.findViewById(R.id.text_exit_save_title);
        clearTitleText = (TextView) view.findViewById(R.id.text_exit_clear_title);
        // Only the label text differs between the two branches; the action codes sent from onClick
        // are the same in both.
        if (fromDraft) {
            saveTitleText.setText("保存草稿");
            clearTitleText.setText("直接退出");
        } else {
            saveTitleText.setText("保存到草稿");
            clearTitleText.setText("清空并退出");

        }
        view.findViewById(R.id.ll_hand_article_save).setOnClickListener(this);
        view.findViewById(R.id.ll_hand_article_clear_all).setOnClickListener(this);
        view.findViewById(R.id.tv_hand_article_exit_cancel).setOnClickListener(this);
        // Both icons follow the single show flag, so they are always visible or hidden together.
        view.findViewById(R.id.img_exit_save).setVisibility(show ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.img_exit_clear).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_exit;
    }

    @Override
    public void setListener(ExitActionListener listener) {
        this.listener = listener;
    }

    /**
     * dismiss runs even when no listener is set, so save and clear always close the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hand_article_save:
                if (listener != null) {
                    listener.onAction(0);
                }
                dismiss();
                break;
            case R.id.ll_hand_article_clear_all:
                if (listener != null) {
                    listener.onAction(1);
                }
                dismiss();
                break;
            case R.id.tv_hand_article_exit_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
