/*
 * Binds the single ImageView of a topic picture row to its required view in source, and nulls it
 * again on unbind.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicRecyclerViewAdapter$TopicPicViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicPicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder x = finder;
    // The Finder fails here if the picture layout has no view under this id.
    View view = x.findRequiredView(source, R.id.image_item_topic_pic, "field 'mImagePic'");
    target.mImagePic = (ImageView) x.<ImageView>castView(view, R.id.image_item_topic_pic, "field 'mImagePic'");
  }

  @Override public void unbind(T target) {
    target.mImagePic = null;
  }
}
