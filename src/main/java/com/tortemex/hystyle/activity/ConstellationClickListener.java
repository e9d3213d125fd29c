/*
 * Keeps only the target. ButterKnife's DebouncingOnClickListener filters rapid repeat clicks
 * before doClick forwards the view to selectConstellation.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the constellation row of CompleteUserInfoActivity, bound by its ViewBinder.
 */
class ConstellationClickListener extends DebouncingOnClickListener {
    private final CompleteUserInfoActivity target;

    ConstellationClickListener(CompleteUserInfoActivity$$ViewBinder<?> binder, CompleteUserInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.selectConstellation(view);
    }
}
