/*
 * Connects each view field of LiveSectionListAdapter.SectionViewHolder to its view in the row by
 * resource ID, using ButterKnife's finder. bind resolves all twelve fields: the containers for the
 * item, video, widgets, guide, thumbnail and bottom bars, plus the lock and fullscreen buttons,
 * the online-count text and the thumbnail image. Each is looked up as a required view and cast to
 * its field's type, with the field name passed along for the error message. unbind sets the same
 * twelve fields back to null, so the holder drops its view references; the two methods must cover
 * the same fields.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class LiveSectionListAdapter$SectionViewHolder$$ViewBinder<T extends LiveSectionListAdapter.SectionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mRelativeLiveBottomContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_live_bottom_container, "field 'mRelativeLiveBottomContainer'"), R.id.relative_live_bottom_container, "field 'mRelativeLiveBottomContainer'");
        target.mImageLiveLock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_live_detail_lock, "field 'mImageLiveLock'"), R.id.image_live_detail_lock, "field 'mImageLiveLock'");
        target.mImageFullScreen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_live_detail_fullscreen, "field 'mImageFullScreen'"), R.id.image_live_detail_fullscreen, "field 'mImageFullScreen'");
        target.mTextLiveOnlineNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.live_people_num, "field 'mTextLiveOnlineNum'"), R.id.live_people_num, "field 'mTextLiveOnlineNum'");
        // This is the image view into which the adapter loads the resized thumbnail through
        // Fresco.
        target.mSimpleDraweeView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.simpleDraweeView_live_thumb, "field 'mSimpleDraweeView'"), R.id.simpleDraweeView_live_thumb, "field 'mSimpleDraweeView'");
        target.mFrameLiveGuideContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_live_detail_guide_container, "field 'mFrameLiveGuideContainer'"), R.id.frame_live_detail_guide_container, "field 'mFrameLiveGuideContainer'");
        target.mFrameLiveThumbContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_live_detail_thumb_container, "field 'mFrameLiveThumbContainer'"), R.id.frame_live_detail_thumb_container, "field 'mFrameLiveThumbContainer'");
        target.mLinearLiveDetailBottomContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_live_detail_bottom, "field 'mLinearLiveDetailBottomContainer'"), R.id.layout_live_detail_bottom, "field 'mLinearLiveDetailBottomContainer'");
        target.mLinearOnLineNumContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_online_num_container, "field 'mLinearOnLineNumContainer'"), R.id.linear_online_num_container, "field 'mLinearOnLineNumContainer'");
        // The adapter resizes this container's height and forwards its clicks to the
        // ContainerListener.
        target.mRelativeLiveItemContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_live_item_container, "field 'mRelativeLiveItemContainer'"), R.id.relative_live_item_container, "field 'mRelativeLiveItemContainer'");
        target.mFrameLiveItemVideoContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_live_item_video_container, "field 'mFrameLiveItemVideoContainer'"), R.id.frame_live_item_video_container, "field 'mFrameLiveItemVideoContainer'");
        // This frame is passed to ContainerListener.onContainerReady when the item container is
        // clicked.
        target.mFrameLiveItemWidgetContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_live_item_widget_container, "field 'mFrameLiveItemWidgetContainer'"), R.id.frame_live_item_widget_container, "field 'mFrameLiveItemWidgetContainer'");
    }

    @Override
    public void unbind(T target) {

        // After unbind, any adapter access to these fields would throw NullPointerException, so
        // unbind must not run while the holder is still being bound or clicked.
        target.mRelativeLiveBottomContainer = null;
        target.mImageLiveLock = null;
        target.mImageFullScreen = null;
        target.mTextLiveOnlineNum = null;
        target.mSimpleDraweeView = null;
        target.mFrameLiveGuideContainer = null;
        target.mFrameLiveThumbContainer = null;
        target.mLinearLiveDetailBottomContainer = null;
        target.mLinearOnLineNumContainer = null;
        target.mRelativeLiveItemContainer = null;
        target.mFrameLiveItemVideoContainer = null;
        target.mFrameLiveItemWidgetContainer = null;
    }
}
