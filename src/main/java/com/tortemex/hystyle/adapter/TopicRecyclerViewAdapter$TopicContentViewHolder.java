/*
 * Holds the TextView for one topic text paragraph; the adapter fills it, or hides it when the
 * paragraph is empty.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class TopicRecyclerViewAdapter$TopicContentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.text_item_topic_content)
    TextView mTextContent;
    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicContentViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // mTextContent is null until this call.
        ButterKnife.bind(this, view);

    }
}
