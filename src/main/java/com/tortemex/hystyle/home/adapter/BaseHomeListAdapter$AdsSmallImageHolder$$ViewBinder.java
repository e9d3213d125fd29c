/*
 * Binds the three views of AdsSmallImageHolder, which are a nested RecyclerView, a text view and
 * the same img_ads_admark id the large-image ad holder uses, and releases them in unbind.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$AdsSmallImageHolder$$ViewBinder<T extends BaseHomeListAdapter.AdsSmallImageHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ads_recycleview, "field 'adsRecyclerView'");
        target.adsRecyclerView = finder.castView(view, R.id.ads_recycleview, "field 'adsRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_ads_text, "field 'tvAdsTextView'");
        target.tvAdsTextView = finder.castView(view, R.id.tv_ads_text, "field 'tvAdsTextView'");
        view = finder.findRequiredView(source, R.id.img_ads_admark, "field 'imageAdMark'");
        target.imageAdMark = finder.castView(view, R.id.img_ads_admark, "field 'imageAdMark'");
    }

    /**
     * Fields are cleared in the same set that bind filled, so adding a field to the holder needs a
     * line in both methods.
     */
    @Override public void unbind(T target) {
        target.adsRecyclerView = null;
        target.tvAdsTextView = null;
        target.imageAdMark = null;
    }
}
