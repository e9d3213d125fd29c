/*
 * Menu for adding or removing a page, with the add and delete entries drawn greyed out when the
 * current page count makes them unavailable. count and total come from the arguments in onCreate
 * and are applied to the icons and title colours in onViewCreated. Add and remove report 0 and 1
 * to the inherited listener and leave the dialog open, while cancel closes it.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.hystyle.R;

public class PageMenuDialog extends BaseMenuDialog implements View.OnClickListener {
    private int count;
    private int total;
    private ImageView addPageIcon;
    private ImageView deletePageIcon;
    private TextView addPageTitle;
    private TextView deletePageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Both values default to 0 when a key is missing, since Bundle.getInt returns 0.
            count = args.getInt("count");
            total = args.getInt("total");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ll_hand_menu_add_page).setOnClickListener(this);
        view.findViewById(R.id.ll_hand_menu_remove_page).setOnClickListener(this);
        view.findViewById(R.id.tv_hand_menu_cancel_page).setOnClickListener(this);
        addPageIcon = (ImageView) view.findViewById(R.id.iv_hand_menu_add_page_icon);
        addPageTitle = (TextView) view.findViewById(R.id.tv_hand_menu_add_page_title);
        deletePageTitle = (TextView) view.findViewById(R.id.tv_hand_menu_del_page_title);
        deletePageIcon = (ImageView) view.findViewById(R.id.iv_hand_menu_del_page_icon);
        updateButtons(count, total);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_menu_page;
    }

    /**
     * The greyed look set by updateButtons does not block these clicks; the listener is called
     * whatever the count.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hand_menu_add_page:
                //增加页面
                if (listener != null) {
                    listener.onAction(0);
                }
                break;
            case R.id.ll_hand_menu_remove_page:
                //删除页面
                if (listener != null) {
                    listener.onAction(1);
                }
                break;
            case R.id.tv_hand_menu_cancel_page:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Add is greyed once count reaches total, and delete only when exactly one page is left. With
     * count 5 and total 5, add turns grey and delete stays active. With count 1 and total 5, add
     * stays active and delete turns grey.
     */
    private void updateButtons(int count, int total) {
        if (count >= total) {
            addPageIcon.setImageResource(R.drawable.icon_add_yemian_dray);
            addPageTitle.setTextColor(0xff999999);
        } else {
            addPageIcon.setImageResource(R.drawable.icon_add_yemian);
            addPageTitle.setTextColor(0xff333333);
        }
        if (count == 1) {
            deletePageIcon.setImageResource(R.drawable.icon_del_yemian_gray);
            deletePageTitle.setTextColor(0xff999999);
        } else {
            deletePageIcon.setImageResource(R.drawable.icon_del_yemian);
            deletePageTitle.setTextColor(0xff333333);
        }
    }
}
