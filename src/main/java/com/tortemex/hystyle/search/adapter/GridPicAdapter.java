/*
 * RecyclerView adapter that shows up to nine pictures as image cells and opens a preview screen
 * when one is tapped. The constructors keep the first nine pictures along with a parallel list of
 * their URLs, and choose between a caller-given cell size and a fixed-size mode. For each cell,
 * bindGridViewHolder sizes the container, rewrites the picture URL to ask for an image at the
 * request size, loads it through Fresco, and attaches a click handler that passes the tapped
 * position, the URL list and the picture list to ImagePreviewActivity. setShowBorder toggles a
 * border background that is applied when cells are bound.
 */
package com.tortemex.hystyle.search.adapter;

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
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.commons.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *正方形点击放大模块适配器
 */
public class GridPicAdapter extends RecyclerView.Adapter<GridPicAdapter.GridViewHolder> {

    private Context context;

    /**
     * Either the caller's own list when it has nine or fewer items, held by reference, or a new
     * list of its first nine; getItemCount reads its size.
     */
    private ArrayList<Pictures> pictures;

    private int cellWidth;
    private int cellHeight;
    /**
     * True when cells use the fixed 100 by 166 dp container instead of a square of cellWidth.
     */
    private boolean fixedSize = false;

    /**
     * Same order and length as pictures, so a cell's position indexes both lists in the preview.
     */
    ArrayList<String> pictureUrls=new ArrayList<>();

    @Override public void onBindViewHolder(GridViewHolder holder, int position) {
        bindGridViewHolder(holder, position);
    }

    @Override public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }


    /**
     * A positive cellWidth gives square cells of that side; zero or less switches to fixed-size
     * mode with both sizes left at 0, so binding falls back to the dp sizes for the request. The
     * pictures list must not be null.
     */
    public GridPicAdapter(Context context, ArrayList<Pictures> pictures, int cellWidth) {
        this.context = context;
        if(cellWidth>0) {
            this.cellWidth = cellWidth;
            this.cellHeight = cellWidth;
        }else{
            fixedSize = true;
        }
        // Example: 12 pictures give a new list of the first 9 and 9 URLs; 5 pictures keep the
        // caller's list and collect 5 URLs.
        if(pictures.size()>9){
            if(this.pictures==null){
                this.pictures = new ArrayList<>();
            }
            for(int i=0;i<9;i++){
                this.pictures.add(pictures.get(i));
                this.pictureUrls.add(pictures.get(i).getUrl());
            }
        }else {
            this.pictures = pictures;

            for(int i=0;i<pictures.size();i++){
                this.pictureUrls.add(pictures.get(i).getUrl());
            }
        }
    }


    /**
     * Unlike the three-argument form, a positive cellWidth turns fixed-size mode on, so the
     * container gets the dp size while the given width and height drive the image request; zero or
     * less leaves fixed-size off with both sizes at 0.
     */
    public GridPicAdapter(Context context, ArrayList<Pictures> pictures, int cellWidth, int cellHeight) {
        this.context = context;
        if(cellWidth>0) {
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            fixedSize = true;
        }
        if(pictures.size()>9){
            if(this.pictures==null){
                this.pictures = new ArrayList<>();
            }
            for(int i=0;i<9;i++){
                this.pictures.add(pictures.get(i));
                this.pictureUrls.add(pictures.get(i).getUrl());
            }
        }else {
            this.pictures = pictures;

            for(int i=0;i<pictures.size();i++){
                this.pictureUrls.add(pictures.get(i).getUrl());
            }
        }
    }


    /**
     * Finds the first path segment right after the image host prefix and replaces that text with a
     * width, height, quality 75 webp segment; URLs without the prefix come back unchanged.
     * Example: width 200 and height 300 give the segment w200_h300_q75_webp.
     */
    public String resizeImageUrl(String url, int newImgW, int newImgH) {
        String regex = "(?<=http://img.example/)[^/]+";//匹配图片地址中的尺寸段
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String group = matcher.group();
            Logger.debug("GridPicAdapter",group);
            Logger.debug("GridPicAdapter","sub = "+group);
            String newRegex = "w%s_h%s_q75_webp";//修改图片大小
            String sub = String.format(newRegex, newImgW, newImgH);
            url = url.replaceAll(group, sub);
        }
        Logger.debug("GridPicAdapter","----------->pic==onItemClick==getNewImageUrl="+url);
        return url;
    }


    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_square_grid_pic, parent, false);
            return new GridViewHolder(convertView);
    }


    public void bindGridViewHolder(final GridViewHolder holder, final int position) {
        Logger.debug("GridPicAdapter", "cellPicWidth="+cellWidth);

        // In fixed-size mode a zero or negative width or height replaces both request sizes with
        // the 100 by 166 dp container size, converted to pixels.
        int reqWidth = cellWidth;
        int reqHeight = cellHeight;
        if(fixedSize){
            int dpWidth=DisplayUtils.dp2px(GlobalConfig.context,100.0F);
            int dpHeight=DisplayUtils.dp2px(GlobalConfig.context,166.0F);
            holder.mLinearGridContainer.setLayoutParams(new ViewGroup.LayoutParams(dpWidth, dpHeight));//固定尺寸100*166
            if (reqWidth <= 0 || reqHeight <= 0) {
                reqWidth = dpWidth;
                reqHeight = dpHeight;
            }

        }else{
            // Square container of cellWidth on each side; the request still uses cellWidth by
            // cellHeight, which the three-argument constructor sets equal.
            holder.mLinearGridContainer.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellWidth));//正方形布局

        }
        holder.mLinearGridContainer.requestLayout();

        String url = pictures.get(position).getUrl();
        // No request is made for an empty URL. The same request width and height size both the
        // rewritten URL and the request.
        if (StringUtils.isNotEmpty(url)) {
            com.facebook.imagepipeline.request.ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(resizeImageUrl(url, reqWidth, reqHeight)))
                            .setResizeOptions(new ResizeOptions(reqWidth, reqHeight)).setProgressiveRenderingEnabled(
                            true).build();
            com.facebook.drawee.controller.AbstractDraweeController controller =
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .build();

            holder.mSimpleDraweeViewGridPics.setController(controller);
        }

        //点击放大图片
        holder.mSimpleDraweeViewGridPics.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Reads the holder's layout position at click time rather than the bound position,
                // so the index follows the item if it has moved since binding.
                int pos = holder.getLayoutPosition();
                Bundle bundle=new Bundle();
                bundle.putInt("pos",pos);
                bundle.putStringArrayList("picture", pictureUrls);
                bundle.putSerializable("pictures", pictures);
                launchActivity(ImagePreviewActivity.class, bundle);
            }
        });
        // Both branches set the background, so a recycled holder never keeps a border from an
        // earlier bind.
        if(showBorder){
            holder.mLinearGridContainer.setBackgroundResource(R.drawable.sequere_item_bg_diary_border);
        }else {
            holder.mLinearGridContainer.setBackgroundResource(0);
        }
    }


    @Override public int getItemCount() {
        return pictures.size();
    }

    public void setShowBorder(boolean showBorder){
        this.showBorder=showBorder;
    }
    /**
     * Read only while binding, so a change affects cells bound afterwards, not cells already on
     * screen.
     */
    private boolean showBorder = false;

    public class GridViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.simpleDraweeView_item_square_grid_pics) SimpleDraweeView mSimpleDraweeViewGridPics;
        @Bind(R.id.linear_item_square_grid_container) LinearLayout mLinearGridContainer;//图片View容器

        public GridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

/**
 * 页面之间的传值方式为Extra key-value
 */
private void launchActivity(Class<?> activity, Bundle bundle) {
    Intent intent = new Intent(context, activity);
    if (bundle != null) {
        intent.putExtras(bundle);
    }
    context.startActivity(intent);

}

}
