/*
 * Row holder for video items. It keeps its adapter and lets ButterKnife fill the cover, play and
 * info views. bindVideoItem sizes, loads and wires those views so that a tap on the cover reports
 * the row's adapter position through onItemClick.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class StyleAdapter$VideoViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.linear_item_style_video)
    LinearLayout mLinearItemStyleVideoContainer;

    @Bind(R.id.item_style_video_image)
    SimpleDraweeView ivImage;

    @Bind(R.id.style_video_play)
    ImageView ivPlay;

    @Bind(R.id.id_index_video_item_text)
    TextView tvTitle;

    @Bind(R.id.item_style_text_num)
    TextView tvNum;

    @Bind(R.id.relative_item_style_video)
    RelativeLayout mRelativeItemStyleVideo;

    @Bind(R.id.ll_video_play)
    LinearLayout llVideoPlay;

    /**
     * bindVideoItem sets this container to GONE each time the row is bound.
     */
    @Bind(R.id.linear_style_video_info_container)
    LinearLayout mLinearVideoInfoContainer;

    final StyleAdapter adapter;


    public StyleAdapter$VideoViewHolder(StyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
