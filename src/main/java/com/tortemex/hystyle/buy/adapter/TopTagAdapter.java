/*
 * Shows a list of navigation tags, one row per tag, each holding a tag image and the tag's name.
 * onCreateViewHolder inflates item_nav_tag for every view type, and onBindViewHolder passes the
 * holder and position to bindNavTag. bindNavTag sizes the image to its source picture's aspect
 * ratio, loads it with Fresco and makes an image tap open BuyTagActivity for that tag. The adapter
 * reads the constructor's list in place.
 */
package com.tortemex.hystyle.buy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.activity.BuyTagActivity;
import com.tortemex.hystyle.buy.model.NavTag;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;

public class TopTagAdapter extends RecyclerView.Adapter {
    ArrayList<NavTag> navTags;
    Context context;
    public TopTagAdapter(Context context, ArrayList<NavTag> navTags){
        this.context=context;
        this.navTags=navTags;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNavViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNavTag((NavTagViewHolder) holder,position);
    }

    public NavTagViewHolder createNavViewHolder(ViewGroup parent, int viewType){
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_tag, parent, false);
        return new NavTagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return navTags.size();
    }

    /**
     * Uses only the first entry of the tag's pictures, so that list must be non-empty and its w
     * and h must be integer strings. The ratio is width over height as a float: w "300" and h
     * "200" give 1.5, which the drawee uses to keep that width-to-height proportion.
     */
    public void bindNavTag(NavTagViewHolder vh,int position){
        final NavTag navTag =navTags.get(position);
        vh.tvNavTag.setText(navTag.getName());
        Pictures pic = navTag.getPictures().get(0);
        String picW = pic.getW();
        String picH = pic.getH();
        float ratio=Integer.parseInt(picW)*1.0f/Integer.parseInt(picH);
        vh.sdvNavTag.setAspectRatio(ratio);

        ImageRequest request= ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic.getUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.drawee.controller.AbstractDraweeController controller= com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).build();
        vh.sdvNavTag.setController(controller);
        // A tap puts the tag name under "content" and its id under "tagId" in the intent extras,
        // then starts BuyTagActivity from the adapter's context.
        vh.sdvNavTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = navTag.getName();
                String tagid = navTag.getTagid();

                Bundle bundle=new Bundle();
                bundle.putString("content", content);
                bundle.putString("tagId", tagid);

                Intent intent=new Intent(context,BuyTagActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }



    public  class NavTagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sdv_nav_tag)
        SimpleDraweeView sdvNavTag;
        @Bind(R.id.tv_nav_tag)
        TextView tvNavTag;
        /**
         * ButterKnife.bind fills sdvNavTag and tvNavTag here and throws if either id is missing
         * from item_nav_tag.
         */
        public NavTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
