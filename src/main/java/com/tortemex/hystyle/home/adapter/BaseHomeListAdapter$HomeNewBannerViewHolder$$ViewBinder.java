/*
 * Looks up the convenientBanner view, casts it to ConvenientBanner and stores it in
 * HomeNewBannerViewHolder's field; unbind clears that one field.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$HomeNewBannerViewHolder$$ViewBinder<T extends BaseHomeListAdapter.HomeNewBannerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is whatever view or activity is passed to ButterKnife.bind, and it must contain
        // the convenientBanner id.
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
        target.mConvenientBanner = finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    }

    @Override public void unbind(T target) {
        target.mConvenientBanner = null;
    }
}
