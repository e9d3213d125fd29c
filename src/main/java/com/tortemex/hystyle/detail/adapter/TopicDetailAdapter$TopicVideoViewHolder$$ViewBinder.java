/*
 * Binds the video block of a TopicDetailAdapter.TopicVideoViewHolder from six required ids: root
 * and video containers, preview image, cover view, play image and widget container. bind casts
 * five of the views to their field types. unbind nulls all six fields in the order bind set them.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicVideoViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicVideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_detail_video_root_container, "field 'mFrameDetailVideoRootContainer'");
    target.mFrameDetailVideoRootContainer = finder.castView(view, R.id.frame_detail_video_root_container, "field 'mFrameDetailVideoRootContainer'");
    view = finder.findRequiredView(source, R.id.frame_topic_detail_video_container, "field 'mFrameVideoContainer'");
    target.mFrameVideoContainer = finder.castView(view, R.id.frame_topic_detail_video_container, "field 'mFrameVideoContainer'");
    view = finder.findRequiredView(source, R.id.image_item_topic_detail_video, "field 'mSimpleDraweeView'");
    target.mSimpleDraweeView = finder.castView(view, R.id.image_item_topic_detail_video, "field 'mSimpleDraweeView'");
    view = finder.findRequiredView(source, R.id.view_item_topic_detail_video_cover, "field 'mViewVideoCover'");
    // mViewVideoCover is stored as the found View with no castView call, so no type check is made
    // for it. The lookup above still fails if the id is absent.
    target.mViewVideoCover = view;
    view = finder.findRequiredView(source, R.id.image_topic_detail_video_play, "field 'mImageVideoPlay'");
    target.mImageVideoPlay = finder.castView(view, R.id.image_topic_detail_video_play, "field 'mImageVideoPlay'");
    view = finder.findRequiredView(source, R.id.frame_detail_video_widget_container, "field 'mFrameDetailVideoWidgetContainer'");
    target.mFrameDetailVideoWidgetContainer = finder.castView(view, R.id.frame_detail_video_widget_container, "field 'mFrameDetailVideoWidgetContainer'");
  }

  /**
   * After this call every video view field is null, so the holder must be bound again before it
   * touches the player containers.
   */
  @Override public void unbind(T target) {
    target.mFrameDetailVideoRootContainer = null;
    target.mFrameVideoContainer = null;
    target.mSimpleDraweeView = null;
    target.mViewVideoCover = null;
    target.mImageVideoPlay = null;
    target.mFrameDetailVideoWidgetContainer = null;
  }
}
