/*
 * Connects the thirteen views of the live-video row to the fields of
 * LiveListAdapter.LiveViewHolder and releases them again. ButterKnife.bind in the holder's
 * constructor calls bind. For each id, bind requires the view under the item view and casts it to
 * the field's type, so a missing id or a mismatched type stops the holder from being built. The
 * holder constructor reads mRelativeLiveItemContainer right after binding, so it depends on this
 * class having set that field. unbind sets all thirteen fields to null.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;

import com.tortemex.hystyle.R;

public class LiveListAdapter$LiveViewHolder$$ViewBinder<T extends LiveListAdapter.LiveViewHolder>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each field depends only on its own id, so the order of lookups does not change the
		// result. Id names and field names differ in places, such as live_people_num going to
		// mTextLiveOnlineNum. Edits must keep the id, the field and the quoted string in step.
		view = finder.findRequiredView(source, R.id.relative_live_bottom_container, "field 'mRelativeLiveBottomContainer'");
		target.mRelativeLiveBottomContainer = finder.castView(view, R.id.relative_live_bottom_container, "field 'mRelativeLiveBottomContainer'");
		view = finder.findRequiredView(source, R.id.image_live_detail_lock, "field 'mImageLiveLock'");
		target.mImageLiveLock = finder.castView(view, R.id.image_live_detail_lock, "field 'mImageLiveLock'");
		view = finder.findRequiredView(source, R.id.image_live_detail_fullscreen, "field 'mImageFullScreen'");
		target.mImageFullScreen = finder.castView(view, R.id.image_live_detail_fullscreen, "field 'mImageFullScreen'");
		view = finder.findRequiredView(source, R.id.live_people_num, "field 'mTextLiveOnlineNum'");
		target.mTextLiveOnlineNum = finder.castView(view, R.id.live_people_num, "field 'mTextLiveOnlineNum'");
		view = finder.findRequiredView(source, R.id.simpleDraweeView_live_thumb, "field 'mSimpleDraweeView'");
		target.mSimpleDraweeView = finder.castView(view, R.id.simpleDraweeView_live_thumb, "field 'mSimpleDraweeView'");
		view = finder.findRequiredView(source, R.id.frame_live_detail_guide_container, "field 'mFrameLiveGuideContainer'");
		target.mFrameLiveGuideContainer = finder.castView(view, R.id.frame_live_detail_guide_container, "field 'mFrameLiveGuideContainer'");
		view = finder.findRequiredView(source, R.id.frame_live_detail_thumb_container, "field 'mFrameLiveThumbContainer'");
		target.mFrameLiveThumbContainer = finder.castView(view, R.id.frame_live_detail_thumb_container, "field 'mFrameLiveThumbContainer'");
		view = finder.findRequiredView(source, R.id.layout_live_detail_bottom, "field 'mLinearLiveDetailBottomContainer'");
		target.mLinearLiveDetailBottomContainer = finder.castView(view, R.id.layout_live_detail_bottom, "field 'mLinearLiveDetailBottomContainer'");
		view = finder.findRequiredView(source, R.id.linear_online_num_container, "field 'mLinearOnLineNumContainer'");
		target.mLinearOnLineNumContainer = finder.castView(view, R.id.linear_online_num_container, "field 'mLinearOnLineNumContainer'");
		view = finder.findRequiredView(source, R.id.live_video_play, "field 'mImagVideoPlay'");
		target.mImagVideoPlay = finder.castView(view, R.id.live_video_play, "field 'mImagVideoPlay'");
		view = finder.findRequiredView(source, R.id.relative_live_item_container, "field 'mRelativeLiveItemContainer'");
		target.mRelativeLiveItemContainer = finder.castView(view, R.id.relative_live_item_container, "field 'mRelativeLiveItemContainer'");
		view = finder.findRequiredView(source, R.id.frame_live_item_video_container, "field 'mFrameLiveItemVideoContainer'");
		target.mFrameLiveItemVideoContainer = finder.castView(view, R.id.frame_live_item_video_container, "field 'mFrameLiveItemVideoContainer'");
		view = finder.findRequiredView(source, R.id.frame_live_item_widget_container, "field 'mFrameLiveItemWidgetContainer'");
		target.mFrameLiveItemWidgetContainer = finder.castView(view, R.id.frame_live_item_widget_container, "field 'mFrameLiveItemWidgetContainer'");
	}

	/**
	 * Mirrors bind field for field. Afterward the holder keeps no view references, and bind must
	 * run again before any of these fields is used.
	 */
	@Override
	public void unbind(final T target) {
		target.mRelativeLiveBottomContainer = null;
		target.mImageLiveLock = null;
		target.mImageFullScreen = null;
		target.mTextLiveOnlineNum = null;
		target.mSimpleDraweeView = null;
		target.mFrameLiveGuideContainer = null;
		target.mFrameLiveThumbContainer = null;
		target.mLinearLiveDetailBottomContainer = null;
		target.mLinearOnLineNumContainer = null;
		target.mImagVideoPlay = null;
		target.mRelativeLiveItemContainer = null;
		target.mFrameLiveItemVideoContainer = null;
		target.mFrameLiveItemWidgetContainer = null;
	}
}
