/*
 * Keeps only the target. ButterKnife's DebouncingOnClickListener filters rapid repeat clicks
 * before doClick forwards the clicked view to close.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the close icon of CompleteUserInfoActivity, bound by its ViewBinder.
 */
class CompleteUserInfoCloseListener extends DebouncingOnClickListener {
    private final CompleteUserInfoActivity target;

    CompleteUserInfoCloseListener(CompleteUserInfoActivity$$ViewBinder<?> binder, CompleteUserInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.close(view);
    }
}
