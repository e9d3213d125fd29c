/*
 * Generated ButterKnife binder that fills ReportViewHolder.tv with the view whose id is
 * tv_item_list, and clears it on unbind.
 */
package com.tortemex.hystyle.own.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class ReportAdapter$ReportViewHolder$$ViewBinder<T extends ReportAdapter.ReportViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the row layout has no view with this id.
        view = finder.findRequiredView(source, R.id.tv_item_list, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv_item_list, "field 'tv'");
    }

    @Override public void unbind(T target) {
        target.tv = null;
    }
}
