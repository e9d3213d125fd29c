/*
 * Pay button whose clicks do nothing until setAwardDialogFragment gives it a dialog. A click reads
 * the dialog's money text and shows a toast unless the text parses to a number above zero.
 * Otherwise it hands the original string to the pay listener and closes the dialog.
 */
package com.tortemex.awards;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 打赏弹窗中的支付按钮：取弹窗当前金额，交给支付回调并关闭弹窗
 */
public class AwardsMenu extends TextView implements View.OnClickListener {
    private AwardsDialogFragment dialogFragment;
    private PayInfoListener payInfoListener;

    public AwardsMenu(Context context) {
        this(context, null);
    }

    public AwardsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps any text set from XML, and falls back to the default label only when none was
        // given.
        if (TextUtils.isEmpty(getText())) {
            setText("打赏");
        }
        setOnClickListener(this);
    }

    public void setAwardDialogFragment(AwardsDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    public void setOnAwardsPayInfoListener(PayInfoListener listener) {
        this.payInfoListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialogFragment == null) {
            return;
        }
        String money = dialogFragment.getMoney();
        double value;
        try {
            // Any parse failure, including a null string, becomes 0 and is rejected below: "abc"
            // gives the toast, while "8.8" passes.
            value = Double.parseDouble(money);
        } catch (Exception e) {
            value = 0;
        }
        if (value <= 0) {
            Toast.makeText(getContext(), "请输入正确的打赏金额", Toast.LENGTH_SHORT).show();
            // The dialog stays open so the amount can be corrected.
            return;
        }
        if (payInfoListener != null) {
            // The unparsed text is passed on, so "8.80" stays "8.80" rather than becoming a
            // double.
            payInfoListener.onPayInfo(money);
        }
        dialogFragment.dismiss();
    }
}
