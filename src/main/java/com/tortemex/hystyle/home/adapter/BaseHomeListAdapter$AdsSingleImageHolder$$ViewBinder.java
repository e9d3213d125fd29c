/*
 * Fills AdsSingleImageHolder's two fields from the row view and nulls them on unbind, so a
 * released holder keeps no references to its views.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$AdsSingleImageHolder$$ViewBinder<T extends BaseHomeListAdapter.AdsSingleImageHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // img_ads_admark is also looked up by the small-image ad binder; each binder searches only
        // the row it is given.
        view = finder.findRequiredView(source, R.id.home_list_ad_gifv_large, "field 'adsDraweeView'");
        target.adsDraweeView = finder.castView(view, R.id.home_list_ad_gifv_large, "field 'adsDraweeView'");
        view = finder.findRequiredView(source, R.id.img_ads_admark, "field 'imageAdMark'");
        target.imageAdMark = finder.castView(view, R.id.img_ads_admark, "field 'imageAdMark'");
    }

    @Override public void unbind(T target) {
        target.adsDraweeView = null;
        target.imageAdMark = null;
    }
}
