/*
 * Holds the TagFlowLayout of the topic's tag row; at each bind the adapter sets a new tag adapter
 * and a new tag click listener on it.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.view.flowlayout.TagFlowLayout;

class TopicRecyclerViewAdapter$TopicTagViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tagFlowLayout_item_topic_detail)
    TagFlowLayout mTagFlowLayout;
    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicTagViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // Must run before the adapter sets anything on mTagFlowLayout, which is null until this
        // call.
        ButterKnife.bind(this, view);

    }
}
