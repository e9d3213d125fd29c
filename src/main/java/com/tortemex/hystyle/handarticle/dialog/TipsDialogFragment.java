/*
 * Reuses the exit menu layout with new titles and no icons, so its "save" row becomes "替换当前页" and
 * its "clear all" row becomes "新建一页". Every tap, cancel included, dismisses the dialog afterwards.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortemex.hystyle.R;

/**
 * Asked when a template is picked for a page that already has content: action 0 replaces the
 * page's content, action 1 puts the template on a new page. Cancel closes without a callback.
 */
public class TipsDialogFragment extends BaseMenuDialog implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_exit_save_title)).setText("替换当前页");
        ((TextView) view.findViewById(R.id.text_exit_clear_title)).setText("新建一页");
        // The icons of the exit menu would not fit the new titles, so they are hidden.
        view.findViewById(R.id.img_exit_save).setVisibility(View.GONE);
        view.findViewById(R.id.img_exit_clear).setVisibility(View.GONE);
        view.findViewById(R.id.ll_hand_article_save).setOnClickListener(this);
        view.findViewById(R.id.ll_hand_article_clear_all).setOnClickListener(this);
        view.findViewById(R.id.tv_hand_article_exit_cancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_exit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener a tap only dismisses the dialog.
        if (listener != null && id == R.id.ll_hand_article_save) {
            listener.onAction(0);
        } else if (listener != null && id == R.id.ll_hand_article_clear_all) {
            listener.onAction(1);
        }
        // Runs for both actions and for cancel, after any callback, so the dialog never stays open
        // after a tap.
        dismiss();
    }
}
