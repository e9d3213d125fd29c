/*
 * Keeps only the target. ButterKnife's DebouncingOnClickListener filters rapid repeat clicks
 * before doClick forwards the view to selectConstellationConfirm.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the constellation confirm text of CompleteUserInfoActivity, bound by its ViewBinder.
 */
class ConfirmClickListener extends DebouncingOnClickListener {
    private final CompleteUserInfoActivity target;

    ConfirmClickListener(CompleteUserInfoActivity$$ViewBinder<?> binder, CompleteUserInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.selectConstellationConfirm(view);
    }
}
