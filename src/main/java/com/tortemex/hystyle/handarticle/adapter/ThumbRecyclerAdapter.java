/*
 * Shows local image files as thumbnails in three columns with an 8:13 width-to-height shape, sized
 * from the screen width. Fresco decodes each file at a smaller size than its slot. All sizes are
 * computed once in the constructor and applied on every bind. Clicks go to an optional
 * ItemClickListener through onItemClick2, with the holder's layout position.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * 电子报编辑器：小方块数据适配器
 */
public class ThumbRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<String> paths;
    private Context context;
    private int thumbWidth;
    private int thumbHeight;
    private int decodeWidth;
    private int decodeHeight;
    private int padding;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ThumbRecyclerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Slot size is a third of the screen width less 20dp, and height is width times 13/8 in
        // integer math. For example, a 1080px screen where 20dp is 60px gives (1080-60)/3 = 340
        // wide and 340*13/8 = 552 high.
        thumbWidth = (screenWidth - DisplayUtils.dp2px(context, 20.0F)) / 3;
        thumbHeight = thumbWidth * 13 / 8;
        // Decode size uses a 54dp margin, so it comes out smaller than the slot. With 54dp as
        // 162px on a 1080px screen, (1080-162)/3 = 306 wide and 306*13/8 = 497 high.
        decodeWidth = (screenWidth - DisplayUtils.dp2px(context, 54.0F)) / 3;
        decodeHeight = decodeWidth * 13 / 8;
        // 2dp of side padding, applied to each container on bind.
        padding = DisplayUtils.dp2px(context, 2.0F);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        bindThumbViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createThumbViewHolder(viewGroup, viewType);
    }

    public ThumbViewHolder createThumbViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hand_article_thumb, viewGroup, false);
        return new ThumbViewHolder(view);
    }

    public void bindThumbViewHolder(final ThumbViewHolder holder, int position) {
        // The cast assumes the container sits inside a LinearLayout in item_hand_article_thumb.
        // Any other parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLinearThumbContainer
                .getLayoutParams();
        layoutParams.width = thumbWidth;
        layoutParams.height = thumbHeight;
        layoutParams.gravity = Gravity.CENTER;
        holder.mLinearThumbContainer.setPadding(padding, 0, padding, 0);
        holder.mLinearThumbContainer.requestLayout();

        Uri uri = Uri.parse("file://" + paths.get(position));
        // ResizeOptions make Fresco downsample while decoding, to about decodeWidth by
        // decodeHeight, instead of keeping the full-size bitmap in memory.
        ResizeOptions decodeOptions = new ResizeOptions(decodeWidth, decodeHeight);
        com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(decodeOptions)
                .setProgressiveRenderingEnabled(true)
                .build();
        // A new controller per bind replaces the request left on a recycled view. Tap-to-retry is
        // off and animated images play on their own.
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setTapToRetryEnabled(false)
                .setAutoPlayAnimations(true)
                .build();
        holder.mSimpleDraweeViewThumb.setController(controller);

        holder.mLinearThumbContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it matches the row's current
                // place in the layout.
                int pos = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(v,pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class ThumbViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.linear_hand_article_item_thumb_container)
        LinearLayout mLinearThumbContainer;

        @Bind(R.id.simpleDraweeView_hand_article_item_thumb)
        SimpleDraweeView mSimpleDraweeViewThumb;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
