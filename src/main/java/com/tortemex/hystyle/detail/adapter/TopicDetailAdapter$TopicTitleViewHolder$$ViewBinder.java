/*
 * Binds the title text of a TopicDetailAdapter.TopicTitleViewHolder from one required id, and
 * clears it on unbind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicTitleViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_topic_title, "field 'mTextTopicTitle'");
    target.mTextTopicTitle = finder.castView(view, R.id.text_item_topic_title, "field 'mTextTopicTitle'");
  }

  @Override public void unbind(T target) {
    target.mTextTopicTitle = null;
  }
}
