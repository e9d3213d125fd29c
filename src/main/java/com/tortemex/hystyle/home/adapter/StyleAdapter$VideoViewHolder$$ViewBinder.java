/*
 * ButterKnife binder for StyleAdapter$VideoViewHolder. bind looks up the eight views of the video
 * row by ID, casts each to its field's type on the holder and assigns it, and unbind clears the
 * same eight fields. A missing ID, or a view of another type, stops binding with an error built
 * from the description string passed with each lookup.
 */
package com.tortemex.hystyle.home.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class StyleAdapter$VideoViewHolder$$ViewBinder<T extends StyleAdapter$VideoViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_style_video, "field 'mLinearItemStyleVideoContainer'");
    target.mLinearItemStyleVideoContainer = finder.castView(view, R.id.linear_item_style_video, "field 'mLinearItemStyleVideoContainer'");
    // ivImage must resolve to a drawee view. bindVideoItem gives it RelativeLayout.LayoutParams of
    // screenWidth by imageHeight, loads the cover through a Fresco controller and uses it as the
    // click target.
    view = finder.findRequiredView(source, R.id.item_style_video_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.item_style_video_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.style_video_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.style_video_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.id_index_video_item_text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_index_video_item_text, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_style_text_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.item_style_text_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.relative_item_style_video, "field 'mRelativeItemStyleVideo'");
    target.mRelativeItemStyleVideo = finder.castView(view, R.id.relative_item_style_video, "field 'mRelativeItemStyleVideo'");
    view = finder.findRequiredView(source, R.id.ll_video_play, "field 'llVideoPlay'");
    target.llVideoPlay = finder.castView(view, R.id.ll_video_play, "field 'llVideoPlay'");
    // bindVideoItem hides this info container on every bind.
    view = finder.findRequiredView(source, R.id.linear_style_video_info_container, "field 'mLinearVideoInfoContainer'");
    target.mLinearVideoInfoContainer = finder.castView(view, R.id.linear_style_video_info_container, "field 'mLinearVideoInfoContainer'");
  }

  @Override public void unbind(T target) {
    target.mLinearItemStyleVideoContainer = null;
    target.ivImage = null;
    target.ivPlay = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.mRelativeItemStyleVideo = null;
    target.llVideoPlay = null;
    target.mLinearVideoInfoContainer = null;
  }
}
