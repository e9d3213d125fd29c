/*
 * Row holder for advertisement items in StyleAdapter. The constructor stores the owning adapter
 * and has ButterKnife fill the annotated view fields from the inflated row. bindAdItem then
 * populates those fields with the banner image, click handling and the live-stream badge.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.hystyle.R;

public class StyleAdapter$AdViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.item_style_ad_iv)
    SimpleDraweeView iv;

    @Bind(R.id.item_style_ad_ll)
    LinearLayout llContainer;

    @Bind(R.id.image_live_icon)
    ImageView mImageLiveIcon; //直播标
    @Bind(R.id.image_living_icon)
    ImageView mImageLivingIcon;//直播动图
    @Bind(R.id.frame_living_container)
    FrameLayout mFrameLivingContainer;//直播控件容器

    final StyleAdapter adapter;

    public StyleAdapter$AdViewHolder(StyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Every annotated field stays null until this call returns.
        ButterKnife.bind(this, itemView);
    }
}
