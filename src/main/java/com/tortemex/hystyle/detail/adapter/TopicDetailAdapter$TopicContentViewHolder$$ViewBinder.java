/*
 * Binds the single content container of a TopicDetailAdapter.TopicContentViewHolder from a
 * required id, and sets it back to null on unbind.
 */
package com.tortemex.hystyle.detail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicDetailAdapter$TopicContentViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_topic_content_container, "field 'mLinearTopicContentContainer'");
    target.mLinearTopicContentContainer = finder.castView(view, R.id.linear_topic_content_container, "field 'mLinearTopicContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mLinearTopicContentContainer = null;
  }
}
