/*
 * Binds the two SimpleDraweeView fields of HomeSquareLiveViewHolder, found under home_menu_live
 * and home_menu_square in the item_style_sequare_live row, and nulls both on unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$HomeSquareLiveViewHolder$$ViewBinder<T extends BaseHomeListAdapter.HomeSquareLiveViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both fields are typed SimpleDraweeView, so each id must point at that widget class or
        // castView throws.
        view = finder.findRequiredView(source, R.id.home_menu_live, "field 'menuLive'");
        target.menuLive = finder.castView(view, R.id.home_menu_live, "field 'menuLive'");
        view = finder.findRequiredView(source, R.id.home_menu_square, "field 'menuSquare'");
        target.menuSquare = finder.castView(view, R.id.home_menu_square, "field 'menuSquare'");
    }

    @Override public void unbind(T target) {
        target.menuLive = null;
        target.menuSquare = null;
    }
}
