/*
 * Connects a VideoHolder's six view fields to a video row by resource id and clears them again on
 * unbind. Each id here matches the @Bind annotation on the corresponding VideoHolder field and has
 * to exist in the inflated video layout. ButterKnife.bind in the VideoHolder constructor is what
 * runs bind.
 */
package com.tortemex.hystyle.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$VideoHolder$$ViewBinder<T extends com.tortemex.hystyle.adapter.StyleAdapter.VideoHolder> implements ViewBinder<T> {
    /**
     * The order of the lookups does not affect the result. Each required lookup throws, naming the
     * field, when the view is absent or of the wrong type.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.mLinearItemStyleVideoContainer = finder.castView(finder.findRequiredView(source, R.id.linear_item_style_video, "field 'mLinearItemStyleVideoContainer'"), R.id.linear_item_style_video, "field 'mLinearItemStyleVideoContainer'");
        target.ivImage = finder.castView(finder.findRequiredView(source, R.id.item_style_video_image, "field 'ivImage'"), R.id.item_style_video_image, "field 'ivImage'");
        target.ivPlay = finder.castView(finder.findRequiredView(source, R.id.style_video_play, "field 'ivPlay'"), R.id.style_video_play, "field 'ivPlay'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.id_index_video_item_text, "field 'tvTitle'"), R.id.id_index_video_item_text, "field 'tvTitle'");
        target.tvNum = finder.castView(finder.findRequiredView(source, R.id.item_style_text_num, "field 'tvNum'"), R.id.item_style_text_num, "field 'tvNum'");
        target.mFrameItemStyleVideo = finder.castView(finder.findRequiredView(source, R.id.frame_item_style_video, "field 'mFrameItemStyleVideo'"), R.id.frame_item_style_video, "field 'mFrameItemStyleVideo'");
    }

    /**
     * Undoes bind by nulling the same six fields.
     */
    @Override
    public void unbind(T target) {
        target.mLinearItemStyleVideoContainer = null;
        target.ivImage = null;
        target.ivPlay = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.mFrameItemStyleVideo = null;
    }
}
