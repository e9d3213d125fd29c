/*
 * Binds a tag row into a TopicDetailAdapter.TopicTagViewHolder: the outer tag container and the
 * flow layout inside it come from two required ids. unbind nulls both fields.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicTagViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicTagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_topic_tag_container, "field 'mLinearTagContainer'");
    target.mLinearTagContainer = finder.castView(view, R.id.linear_item_topic_tag_container, "field 'mLinearTagContainer'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_item_topic_detail, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.tagFlowLayout_item_topic_detail, "field 'mTagFlowLayout'");
  }

  /**
   * Both fields are cleared together, so the holder never keeps one of the two tag views from an
   * earlier bind.
   */
  @Override public void unbind(T target) {
    target.mLinearTagContainer = null;
    target.mTagFlowLayout = null;
  }
}
