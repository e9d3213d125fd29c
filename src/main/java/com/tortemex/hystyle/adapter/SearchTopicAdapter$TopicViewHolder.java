/*
 * Holds one topic search row: the clickable container plus the title, time, favor count and
 * comment count views. The constructor stores the owning adapter, then has ButterKnife fill the
 * annotated fields from the row view, so they are set only once the constructor returns.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class SearchTopicAdapter$TopicViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.linear_item_search_topic)
  LinearLayout mLinearSearchTopic;
  @Bind(R.id.text_item_search_topic_title)
  TextView mTopicTitle;
  @Bind(R.id.text_item_search_topic_time)
  TextView mTopicTime;
  @Bind(R.id.text_item_search_topic_favor)
  TextView mTextFavorNum;
  @Bind(R.id.text_item_search_topic_comment)
  TextView mTopicCommentNum;
  final SearchTopicAdapter adapter;

  public SearchTopicAdapter$TopicViewHolder(SearchTopicAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
  }
}
