/*
 * Binds the title TextView of a topic title row to its required view in source, and clears it on
 * unbind.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicRecyclerViewAdapter$TopicTitleViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder x = finder;
    // A missing id makes the Finder fail at bind time rather than leaving mTextTopicTitle null.
    View view = x.findRequiredView(source, R.id.text_item_topic_title, "field 'mTextTopicTitle'");
    target.mTextTopicTitle = (TextView) x.<TextView>castView(view, R.id.text_item_topic_title, "field 'mTextTopicTitle'");
  }

  @Override public void unbind(T target) {
    target.mTextTopicTitle = null;
  }
}
