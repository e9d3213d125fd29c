/*
 * Fills LiveListViewHolder's seven fields from the item_style_live_list row and nulls all seven in
 * unbind. The fields are a SimpleDraweeView picture, three text views, two ImageViews and a
 * LinearLayout. Each id here repeats one from the holder's @Bind annotations, so renaming an id in
 * the layout means changing both places.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class BaseHomeListAdapter$LiveListViewHolder$$ViewBinder<T extends BaseHomeListAdapter.LiveListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // sdvLivePic is a SimpleDraweeView, so the view under simpledraweeview_live_list must be
        // that class; a plain ImageView there would make castView throw.
        view = finder.findRequiredView(source, R.id.simpledraweeview_live_list, "field 'sdvLivePic'");
        target.sdvLivePic = finder.castView(view, R.id.simpledraweeview_live_list, "field 'sdvLivePic'");
        view = finder.findRequiredView(source, R.id.tv_live_list_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_live_list_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_live_list_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_live_list_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_live_list_scan_num, "field 'tvScanNum'");
        target.tvScanNum = finder.castView(view, R.id.tv_live_list_scan_num, "field 'tvScanNum'");
        view = finder.findRequiredView(source, R.id.iv_live_list_foreshow, "field 'ivForeshow'");
        target.ivForeshow = finder.castView(view, R.id.iv_live_list_foreshow, "field 'ivForeshow'");
        view = finder.findRequiredView(source, R.id.linearlayout_live_list, "field 'linearLive'");
        target.linearLive = finder.castView(view, R.id.linearlayout_live_list, "field 'linearLive'");
        view = finder.findRequiredView(source, R.id.iv_live_list_play, "field 'imageIconPlay'");
        target.imageIconPlay = finder.castView(view, R.id.iv_live_list_play, "field 'imageIconPlay'");
    }

    /**
     * Releases exactly the fields bind assigned; a field left out here would keep pointing at the
     * old row's view.
     */
    @Override public void unbind(T target) {
        target.sdvLivePic = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvScanNum = null;
        target.ivForeshow = null;
        target.linearLive = null;
        target.imageIconPlay = null;
    }
}
