/*
 * Wires BuyViewHolder's twelve fields (a preview image, several text views and the containers
 * around them) to views of the inflated row, and nulls them in unbind. Every pair of calls reuses
 * one resource id for lookup and cast. That id must match the @Bind annotation on the same field
 * in BaseHomeListAdapter, or the holder and binder disagree about which view a field holds.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$BuyViewHolder$$ViewBinder<T extends BaseHomeListAdapter.BuyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per holder, reached from BuyViewHolder's constructor through ButterKnife.bind;
     * source is the row inflated from item_style_buy_list. Any id missing from that layout aborts
     * creation of the holder with an exception naming the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_item_buy_container, "field 'mLinearBuyContainer'");
        target.mLinearBuyContainer = finder.castView(view, R.id.linear_item_buy_container, "field 'mLinearBuyContainer'");
        view = finder.findRequiredView(source, R.id.layout_item_buy_preview, "field 'mSimpleDraweeView'");
        target.mSimpleDraweeView = finder.castView(view, R.id.layout_item_buy_preview, "field 'mSimpleDraweeView'");
        view = finder.findRequiredView(source, R.id.text_item_buy_tag, "field 'mTextBuyTag'");
        target.mTextBuyTag = finder.castView(view, R.id.text_item_buy_tag, "field 'mTextBuyTag'");
        view = finder.findRequiredView(source, R.id.text_item_buy_watch_num, "field 'mTextBuyWatchNum'");
        target.mTextBuyWatchNum = finder.castView(view, R.id.text_item_buy_watch_num, "field 'mTextBuyWatchNum'");
        // The location/time container and the separate location and time containers are each bound
        // as their own field, apart from the text views they hold.
        view = finder.findRequiredView(source, R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyLocTimeContainer'");
        target.mLinearBuyLocTimeContainer = finder.castView(view, R.id.linear_item_buy_loc_time_container, "field 'mLinearBuyLocTimeContainer'");
        view = finder.findRequiredView(source, R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'");
        target.mLinearBuyLocationContainer = finder.castView(view, R.id.linear_item_buy_location_container, "field 'mLinearBuyLocationContainer'");
        view = finder.findRequiredView(source, R.id.text_item_buy_location, "field 'mTextBuyLocation'");
        target.mTextBuyLocation = finder.castView(view, R.id.text_item_buy_location, "field 'mTextBuyLocation'");
        view = finder.findRequiredView(source, R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'");
        target.mLinearBuyTimeContainer = finder.castView(view, R.id.linear_item_buy_time_container, "field 'mLinearBuyTimeContainer'");
        view = finder.findRequiredView(source, R.id.text_item_buy_time, "field 'mTextBuyTime'");
        target.mTextBuyTime = finder.castView(view, R.id.text_item_buy_time, "field 'mTextBuyTime'");
        // Title and name are looked up after the location and time group. The order does not
        // change which view lands in which field, but the first missing id stops all later
        // lookups.
        view = finder.findRequiredView(source, R.id.text_item_buy_title, "field 'mTextBuyTitle'");
        target.mTextBuyTitle = finder.castView(view, R.id.text_item_buy_title, "field 'mTextBuyTitle'");
        view = finder.findRequiredView(source, R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'");
        target.mLinearBuyNameContainer = finder.castView(view, R.id.linear_item_buy_name_container, "field 'mLinearBuyNameContainer'");
        view = finder.findRequiredView(source, R.id.text_item_buy_name, "field 'mTextBuyName'");
        target.mTextBuyName = finder.castView(view, R.id.text_item_buy_name, "field 'mTextBuyName'");
    }

    /**
     * Nulls every field bind set, releasing the row's views; the holder's fields are null until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.mLinearBuyContainer = null;
        target.mSimpleDraweeView = null;
        target.mTextBuyTag = null;
        target.mTextBuyWatchNum = null;
        target.mLinearBuyLocTimeContainer = null;
        target.mLinearBuyLocationContainer = null;
        target.mTextBuyLocation = null;
        target.mLinearBuyTimeContainer = null;
        target.mTextBuyTime = null;
        target.mTextBuyTitle = null;
        target.mLinearBuyNameContainer = null;
        target.mTextBuyName = null;
    }
}
