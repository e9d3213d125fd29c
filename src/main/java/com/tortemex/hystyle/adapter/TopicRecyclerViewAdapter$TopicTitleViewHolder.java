/*
 * Holds the TextView that shows the topic title; the adapter sets its text from
 * TopicDetail.getTitle() when binding.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class TopicRecyclerViewAdapter$TopicTitleViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.text_item_topic_title)
    TextView mTextTopicTitle;
    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicTitleViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // mTextTopicTitle is null until this call.
        ButterKnife.bind(this, view);

    }
}
