/*
 * Wires the five view fields of a topic search row on bind and drops them on unbind. Each field is
 * looked up by its id in the source with findRequiredView and then cast to the field's declared
 * type with castView, so a missing view or a view of another type stops the bind at that field.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class SearchTopicAdapter$TopicViewHolder$$ViewBinder<T extends SearchTopicAdapter$TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_item_search_topic, "field 'mLinearSearchTopic'");
    target.mLinearSearchTopic = finder.castView(view, R.id.linear_item_search_topic, "field 'mLinearSearchTopic'");
    view = finder.findRequiredView(source, R.id.text_item_search_topic_title, "field 'mTopicTitle'");
    target.mTopicTitle = finder.castView(view, R.id.text_item_search_topic_title, "field 'mTopicTitle'");
    view = finder.findRequiredView(source, R.id.text_item_search_topic_time, "field 'mTopicTime'");
    target.mTopicTime = finder.castView(view, R.id.text_item_search_topic_time, "field 'mTopicTime'");
    view = finder.findRequiredView(source, R.id.text_item_search_topic_favor, "field 'mTextFavorNum'");
    target.mTextFavorNum = finder.castView(view, R.id.text_item_search_topic_favor, "field 'mTextFavorNum'");
    view = finder.findRequiredView(source, R.id.text_item_search_topic_comment, "field 'mTopicCommentNum'");
    target.mTopicCommentNum = finder.castView(view, R.id.text_item_search_topic_comment, "field 'mTopicCommentNum'");
  }

  /**
   * Nulls every field set in bind, so the holder keeps no reference to the row's views after
   * unbinding; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mLinearSearchTopic = null;
    target.mTopicTitle = null;
    target.mTopicTime = null;
    target.mTextFavorNum = null;
    target.mTopicCommentNum = null;
  }
}
