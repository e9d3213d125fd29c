/*
 * Holds the widgets of the comment header row, which ButterKnife fills in the constructor. The
 * adapter sets the two counts and a refresh click listener on them during binding.
 */
package com.tortemex.hystyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.hystyle.R;

class TopicRecyclerViewAdapter$TopicCommentTopViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.text_item_comment_num)
    TextView mTextCommentNum;

    @Bind(R.id.text_item_comment_favorite_num)
    TextView mTextFavoriteNum;

    @Bind(R.id.image_comment_refresh)
    ImageView mImageCommentRefresh;

    final TopicRecyclerViewAdapter adapter;

    public TopicRecyclerViewAdapter$TopicCommentTopViewHolder(TopicRecyclerViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        // The three widget fields are null until this call.
        ButterKnife.bind(this, view);
    }
}
