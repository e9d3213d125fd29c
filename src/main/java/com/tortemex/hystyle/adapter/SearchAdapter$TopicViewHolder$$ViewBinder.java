/*
 * Fills the five view fields of a TopicViewHolder from an item layout. bind looks each one up by
 * id under the source view and casts it to the field's type. findRequiredView raises an error
 * quoting the field description if the layout lacks an id. unbind sets the same five fields back
 * to null, so a holder that outlives its row keeps no references to those views.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.hystyle.R;

public class SearchAdapter$TopicViewHolder$$ViewBinder<T extends SearchAdapter.TopicViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast of the same id, and the quoted string names the target
    // field in any failure message.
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

  @Override public void unbind(T target) {
    target.mLinearSearchTopic = null;
    target.mTopicTitle = null;
    target.mTopicTime = null;
    target.mTextFavorNum = null;
    target.mTopicCommentNum = null;
  }
}
