/*
 * Shows a grid of picture thumbnails, each cell a square of cellPicWidth pixels, and opens
 * ImagePreviewActivity when a picture is tapped. The constructor copies every picture's URL into
 * pictureUrls. Binding sizes the cell, rewrites the URL's size segment through resizeImageUrl, and
 * loads it with a Fresco controller resized to the cell. A tap sends the tapped position, the URL
 * list and the pictures list in a Bundle to the preview screen. Only pictureUrls is built in the
 * constructor, so it reflects the pictures list as it was at construction.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveGridPicAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Pictures> pictures;
    private int cellPicWidth;
    /**
     * Parallel to pictures by index, filled once in the constructor and passed to the preview
     * screen under the key "picture".
     */
    ArrayList<String> pictureUrls = new ArrayList<>();

    public LiveGridPicAdapter(Context context, ArrayList<Pictures> pictures, int cellPicWidth) {
        this.context = context;
        this.pictures = pictures;
        this.cellPicWidth = cellPicWidth;
        for (int i = 0; i < pictures.size(); i++) {
            pictureUrls.add(pictures.get(i).getUrl());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridViewHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    /**
     * 将网络地址转换成实际支持的网络地址
     */
    public String resizeImageUrl(String imageUrl, int imageWidth, int imageHeight) {
        // Finds the first path segment right after the host prefix in the pattern and replaces it
        // with a size token. For example, width 200 and height 200 give w200_h200_q75_webp. URLs
        // without that prefix come back unchanged.
        Pattern pattern = Pattern.compile("(?<=http://media.example/)[^/]+");
        Matcher matcher = pattern.matcher(imageUrl);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.log("GridPicAdapter", sub);
            Logger.log("GridPicAdapter", "sub = " + sub);
            imageUrl = imageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", imageWidth, imageHeight));
        }
        Logger.log("GridPicAdapter", "----------->pic==onItemClick==getNewImageUrl=" + imageUrl);
        return imageUrl;
    }

    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_square_grid_pic, parent, false);
        return new GridViewHolder(v);
    }

    public void bindGridViewHolder(final GridViewHolder holder, int position) {
        Logger.log("GridPicAdapter", "cellPicWidth=" + cellPicWidth);
        // Forces every cell container to a cellPicWidth square before loading, so all cells have
        // the same size whatever the image.
        holder.mLinearGridContainer.setLayoutParams(new ViewGroup.LayoutParams(cellPicWidth, cellPicWidth));
        holder.mLinearGridContainer.requestLayout();

        String url = pictures.get(position).getUrl();
        // An empty URL skips loading, and the view keeps whatever it showed before.
        if (StringUtils.isNotEmpty(url)) {
            // The requested URL carries the cell size, and ResizeOptions also decodes the image
            // down to cellPicWidth on each side.
            com.facebook.imagepipeline.request.ImageRequest imageRequest = //对下载的图片进行调整
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(resizeImageUrl(url, cellPicWidth, cellPicWidth)))
                            .setResizeOptions(new ResizeOptions(cellPicWidth, cellPicWidth))
                            .setProgressiveRenderingEnabled(true).build();

            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();

            holder.mSimpleDraweeViewGridPics.setController(controller);
        }

        holder.mSimpleDraweeViewGridPics.setOnClickListener(new View.OnClickListener() {//点击查看大图
            @Override
            public void onClick(View view) {
                // Reads the holder's layout position at click time rather than the position
                // captured at bind time.
                int position = holder.getLayoutPosition();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", position);
                bundle.putStringArrayList("picture", pictureUrls);
                bundle.putSerializable("pictures", pictures);
                startActivity(ImagePreviewActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * 启动伴随参数启动Activity
     */
    private void startActivity(Class<?> cla, Bundle bundle) {
        // Builds an explicit intent from the adapter's context. A null bundle starts the activity
        // without extras.
        Intent intent = new Intent(context, cla);

        if (bundle != null)
            intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * LiveGridPicAdapter$GridViewHolder$$ViewBinder.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.linear_item_square_grid_container)
        LinearLayout mLinearGridContainer;

        @Bind(R.id.simpleDraweeView_item_square_grid_pics)
        SimpleDraweeView mSimpleDraweeViewGridPics;

        public GridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
