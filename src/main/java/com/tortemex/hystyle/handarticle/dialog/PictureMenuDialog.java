/*
 * Menu with three rows that report 0 for add picture, 1 for the koutu entry and 2 for cancel to
 * the inherited listener. None of the clicks closes the dialog, not even cancel, so the listener
 * must dismiss it when needed.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.view.View;

import com.tortemex.hystyle.R;

public class PictureMenuDialog extends BaseMenuDialog implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ll_hand_menu_add_picture).setOnClickListener(this);
        view.findViewById(R.id.ll_hand_menu_add_koutu).setOnClickListener(this);
        view.findViewById(R.id.tv_hand_menu_cancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_menu_picture;
    }

    /**
     * Without a listener, all three rows do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hand_menu_add_picture:
                if (listener != null) {
                    listener.onAction(0);
                }
                break;
            case R.id.ll_hand_menu_add_koutu:
                if (listener != null) {
                    listener.onAction(1);
                }
                break;
            case R.id.tv_hand_menu_cancel:
                if (listener != null) {
                    listener.onAction(2);
                }
                break;
            default:
                break;
        }
    }
}
