/*
 * Binds the single text field of a topic text row to its required view in source, and clears it on
 * unbind.
 */
package com.tortemex.hystyle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

public class TopicRecyclerViewAdapter$TopicContentViewHolder$$ViewBinder<T extends TopicRecyclerViewAdapter$TopicContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder x = finder;
    // A missing view, or one that is not a TextView, under this id makes the Finder fail here
    // instead of leaving mTextContent null.
    View view = x.findRequiredView(source, R.id.text_item_topic_content, "field 'mTextContent'");
    target.mTextContent = (TextView) x.<TextView>castView(view, R.id.text_item_topic_content, "field 'mTextContent'");
  }

  @Override public void unbind(T target) {
    target.mTextContent = null;
  }
}
