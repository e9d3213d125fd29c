/*
 * Holds the ImageView of one topic picture row; the adapter sizes it, loads the image into it and
 * attaches a click listener when binding.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class TopicRecyclerViewAdapter$TopicPicViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.image_item_topic_pic)
    ImageView mImagePic;
    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicPicViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // mImagePic stays null until this call.
        ButterKnife.bind(this, view);

    }
}
