/*
 * Binds and clears the single image view of an AdsThreePicAdapter.PicHolder. bind fails with an
 * exception naming adPicSdv if the item layout lacks that id.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class AdsThreePicAdapter$PicHolder$$ViewBinder<T extends AdsThreePicAdapter.PicHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ads_pic_small_sdv_item, "field \'adPicSdv\'");
        target.adPicSdv = (SimpleDraweeView) finder.castView(view, R.id.ads_pic_small_sdv_item,
                "field \'adPicSdv\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the view be released while the holder object remains.
        target.adPicSdv = null;
    }

}
