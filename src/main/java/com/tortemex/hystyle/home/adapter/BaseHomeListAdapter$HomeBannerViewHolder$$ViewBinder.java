/*
 * Attaches the single TopBanner field of HomeBannerViewHolder to the home_banner view of the
 * banner row and detaches it on unbind; the lookup fails with an exception if the row lacks that
 * id.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$HomeBannerViewHolder$$ViewBinder<T extends BaseHomeListAdapter.HomeBannerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_banner, "field 'mTopBanner'");
        target.mTopBanner = finder.castView(view, R.id.home_banner, "field 'mTopBanner'");
    }

    @Override public void unbind(T target) {
        target.mTopBanner = null;
    }
}
