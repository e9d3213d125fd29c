/*
 * Connects an AdViewHolder to its layout: bind looks up five required views by resource id in
 * source, casts each one to its field's type and stores it on the holder, and unbind sets the same
 * five fields back to null. bind must run before SquareAdapter.bindAdItem reads the fields.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

/**
 * Item广告布局ViewBinder
 */


public class SquareAdapter$AdViewHolder$$ViewBinder<T extends SquareAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the id plus a description naming the field, which the Finder uses to
     * identify the missing view; castView then converts the found View to the field's declared
     * type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv = finder.castView((View) finder.findRequiredView(source, R.id.item_style_ad_iv, "field 'iv'"),
                R.id.item_style_ad_iv, "field 'iv'");
        target.llContainer = finder.castView((View) finder.findRequiredView(source, R.id.item_style_ad_ll,
                "field 'llContainer'"), R.id.item_style_ad_ll, "field 'llContainer'");
        target.mImageLiveIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_live_icon,
                "field 'mImageLiveIcon'"), R.id.image_live_icon, "field 'mImageLiveIcon'");
        target.mImageLivingIcon = finder.castView((View) finder.findRequiredView(source, R.id.image_living_icon,
                "field 'mImageLivingIcon'"), R.id.image_living_icon, "field 'mImageLivingIcon'");
        target.mFrameLivingContainer = finder.castView((View) finder.findRequiredView(source,
                R.id.frame_living_container, "field 'mFrameLivingContainer'"), R.id.frame_living_container,
                "field 'mFrameLivingContainer'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.llContainer = null;
        target.mImageLiveIcon = null;
        target.mImageLivingIcon = null;
        target.mFrameLivingContainer = null;
    }
}
