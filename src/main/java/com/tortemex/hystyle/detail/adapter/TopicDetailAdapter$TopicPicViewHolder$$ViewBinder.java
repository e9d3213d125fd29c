/*
 * Binds the two picture views of a TopicDetailAdapter.TopicPicViewHolder, a normal one and a large
 * one, from separate required ids, and clears both on unbind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicPicViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicPicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_item_topic_pic, "field 'mImagePic'");
    target.mImagePic = finder.castView(view, R.id.image_item_topic_pic, "field 'mImagePic'");
    // Both ids must exist in the same source even if only one view is shown at a time; a layout
    // without the large view fails here.
    view = finder.findRequiredView(source, R.id.large_image_item_topic_pic, "field 'mLargeImagePic'");
    target.mLargeImagePic = finder.castView(view, R.id.large_image_item_topic_pic, "field 'mLargeImagePic'");
  }

  @Override public void unbind(T target) {
    target.mImagePic = null;
    target.mLargeImagePic = null;
  }
}
