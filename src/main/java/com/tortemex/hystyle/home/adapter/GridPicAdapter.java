/*
 * Shows up to nine topic pictures as square grid cells and opens a preview when one is tapped. The
 * constructor trims the input to nine pictures and works out, for each, a large-image URL scaled
 * to the screen. Binding loads a smaller URL sized to the cell. Both URLs are made by replacing
 * the first path segment after the image host with a wN_hN_q75_webp size token. The preview
 * receives the tapped position, the large URLs and the picture list, so all three must stay in the
 * same order.
 */
package com.tortemex.hystyle.home.adapter;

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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题图片网格Adapter
 */
public class GridPicAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Pictures> pictures;
    /**
     * Large-image URLs in the same order as pictures, handed to the preview activity.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Side length in pixels of each square cell, used both for the layout and for the requested
     * image size.
     */
    private int cellSize;

    private int screenWidth;
    private int screenHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridViewHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    public GridPicAdapter(Context context, ArrayList<Pictures> pictures, int cellPicWidth) {
        this.context = context;
        this.cellSize = cellPicWidth;
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // With more than nine pictures, a new list of the first nine is built and the caller's
        // list is left untouched. Otherwise the caller's list itself is kept.
        if (pictures.size() > 9) {
            if (this.pictures == null) {
                this.pictures = new ArrayList<>();
            }
            for (int i = 0; i < 9; i++) {
                this.pictures.add(pictures.get(i));
                imageUrls.add(getLargeImageUrl(pictures.get(i)));
            }
        } else {
            this.pictures = pictures;
            for (int i = 0; i < pictures.size(); i++) {
                imageUrls.add(getLargeImageUrl(pictures.get(i)));
            }
        }
    }

    private String getLargeImageUrl(Pictures pictures) {
        final String HEAD = "(?<=http://images.example/)[^/]+";
        int picHeight, picWidth;
        String newUrl = pictures.getUrl();
        Pattern pattern = Pattern.compile(HEAD);
        Matcher matcher = pattern.matcher(newUrl);

        // If width or height is missing, the URL is returned unchanged. Otherwise both must parse
        // as integers and be nonzero, or the parse or the division throws.
        if (StringUtils.isEmpty(pictures.getW()) || StringUtils.isEmpty(pictures.getH())) {

        } else {
            picHeight = Integer.valueOf(pictures.getH());
            picWidth = Integer.valueOf(pictures.getW());
            // compulsionHeight is the picture's height when scaled to the screen width;
            // compulsionWidth is its width when scaled to the screen height.
            int compulsionHeight = picHeight * screenWidth / picWidth;
            int compulsionWidth = screenHeight * picWidth / picHeight;
            // Example on a 1080 by 1920 screen: an 800 wide by 600 high picture gives height 810
            // and width 2560, so this branch requests w1080_h810.
            if (compulsionWidth >= screenWidth && compulsionHeight < screenHeight) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    newUrl = newUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", screenWidth, compulsionHeight));
                }
            } else if (compulsionWidth < screenWidth && compulsionHeight >= screenHeight) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    newUrl = newUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", compulsionWidth, screenHeight));
                }
            } else {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    newUrl = newUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", screenWidth, screenHeight));
                }
            }
            Logger.info("----------->pic==onItemClick==getLargeImageUrl=" + newUrl);


        }
        return newUrl;
    }

    /**
     * Same substitution with a size given by the caller. A URL that does not match the image host
     * comes back unchanged.
     */
    public String getResizedImageUrl(String url, int targetWidth, int targetHeight) {
        final String HEAD = "(?<=http://images.example/)[^/]+";

        String newUrl = url;
        Pattern pattern = Pattern.compile(HEAD);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.debug("GridPicAdapter", sub);
            Logger.debug("GridPicAdapter", "sub = " + sub);
            newUrl = newUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", targetWidth, targetHeight));
        }
        Logger.info("GridPicAdapter", "----------->pic==onItemClick==getNewImageUrl=" + newUrl);

        return newUrl;
    }


    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_square_grid_pic, parent, false);
        GridViewHolder gridView = new GridViewHolder(itemView);
        return gridView;
    }

    public void bindGridViewHolder(final GridViewHolder holder, int position) {
        Logger.debug("GridPicAdapter", "cellPicWidth=" + cellSize);
        // Each cell is forced to a cellSize square before its image loads.
        holder.mLinearGridContainer.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
        holder.mLinearGridContainer.requestLayout();
        String url = pictures.get(position).getUrl();
        // An empty URL skips loading and leaves whatever the recycled cell showed. Otherwise the
        // server is asked for a cellSize square copy, which Fresco also decodes at that size with
        // progressive rendering.
        if (StringUtils.isNotEmpty(url)) {

            //修改图片像素
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(getResizedImageUrl(url, cellSize, cellSize)))
                            .setResizeOptions(new ResizeOptions(cellSize, cellSize))
                            .setProgressiveRenderingEnabled(true)
                            .build();
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .build();
            holder.mSimpleDraweeViewGridPics.setController(controller);
        }
        holder.mSimpleDraweeViewGridPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows the holder's current place in the layout.
                int position = holder.getLayoutPosition();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", position);
                bundle.putStringArrayList("picture", imageUrls);
                bundle.putSerializable("pictures", pictures);
                openActivity(ImagePreviewActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws there, so pictures is never null here.
        return pictures.size();
    }

    private void openActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.simpleDraweeView_item_square_grid_pics)
        SimpleDraweeView mSimpleDraweeViewGridPics;
        @Bind(R.id.linear_item_square_grid_container)
        LinearLayout mLinearGridContainer;


        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
