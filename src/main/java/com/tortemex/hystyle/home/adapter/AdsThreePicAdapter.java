/*
 * Feeds a RecyclerView with small square images, one per URL string. onCreateViewHolder inflates
 * an item whose image view PicHolder binds by id. onBindViewHolder then sizes that view from the
 * screen width, loads the URL into it and attaches the click listener shared by all items.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;

import java.util.List;

/**
 * 一行三个小图片Adapter
 */
public class AdsThreePicAdapter extends RecyclerView.Adapter {

    private Context context;

    private View.OnClickListener clickListener = null;

    private List<String> urls = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicHolder((PicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicHolder(parent, viewType);
    }

    /**
     * Every image gets this same listener, so a click handler sees only the clicked view, not its
     * position. The list is kept by reference, not copied.
     */
    public AdsThreePicAdapter(Context context, List<String> urls, View.OnClickListener clickListener) {

        this.context = context;
        this.urls = urls;
        this.clickListener = clickListener;
    }

    public PicHolder createPicHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_ads_three_small_item, parent, false);
        PicHolder picHolder = new PicHolder(itemView);
        return picHolder;
    }

    public void bindPicHolder(PicHolder holder, int position) {

        // A null URL skips all setup, so a recycled view keeps the size, image and listener it had
        // before.
        if (urls.get(position) != null) {
            // Example: a 1080 px wide screen gives width 360, and the image becomes 340 by 340 px.
            int width = DisplayUtils.getScreenWidth(context) / 3;

            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width-20, width-20);
            holder.adPicSdv.setLayoutParams(params2);

            holder.adPicSdv.setImageURI(Uri.parse(urls.get(position)));

            holder.adPicSdv.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return urls != null ? urls.size() : 0;
    }

    public class PicHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ads_pic_small_sdv_item)
        SimpleDraweeView adPicSdv;


        public PicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

}
