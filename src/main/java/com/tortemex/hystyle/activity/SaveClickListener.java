/*
 * Keeps only the target. ButterKnife's debouncing filters rapid repeat clicks, and doClick calls
 * save without passing the view on.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the save button of CompleteUserInfoActivity, bound by its ViewBinder.
 */
class SaveClickListener extends DebouncingOnClickListener {
    private final CompleteUserInfoActivity target;

    SaveClickListener(CompleteUserInfoActivity$$ViewBinder<?> binder, CompleteUserInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.save();
    }
}
