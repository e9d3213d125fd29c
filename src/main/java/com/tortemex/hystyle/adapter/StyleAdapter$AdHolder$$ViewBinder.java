/*
 * Fills an AdHolder's image and container fields from the ad row by resource id, throwing with the
 * quoted field name if a view is missing or of the wrong type, and clears both fields on unbind.
 */
package com.tortemex.hystyle.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$AdHolder$$ViewBinder<T extends com.tortemex.hystyle.adapter.StyleAdapter.AdHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.iv = finder.castView(finder.findRequiredView(source, R.id.item_style_ad_iv, "field 'iv'"), R.id.item_style_ad_iv, "field 'iv'");
        target.llContainer = finder.castView(finder.findRequiredView(source, R.id.item_style_ad_ll, "field 'llContainer'"), R.id.item_style_ad_ll, "field 'llContainer'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.llContainer = null;
    }
}
