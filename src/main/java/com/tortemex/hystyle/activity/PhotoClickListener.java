/*
 * Keeps only the target. ButterKnife's debouncing filters rapid repeat clicks, and doClick calls
 * uploadPhoto without passing the view on.
 */
package com.tortemex.hystyle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the avatar of CompleteUserInfoActivity, bound by its ViewBinder.
 */
class PhotoClickListener extends DebouncingOnClickListener {
    private final CompleteUserInfoActivity target;

    PhotoClickListener(CompleteUserInfoActivity$$ViewBinder<?> binder, CompleteUserInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.uploadPhoto();
    }
}
