/*
 * Shows channel categories as cells sized for two columns, each cell a cover picture with a name
 * and an English name on a strip at the bottom. Cell sizes are computed once in the constructor
 * from the screen width and are reused by every bind. onCreateViewHolder inflates a cell and
 * ButterKnife fills the holder's fields. onBindViewHolder then reads the FindChannelItem at that
 * position, rewrites the cover URL to the cell size, sizes the image and title strip, and loads
 * the picture through a Fresco controller. Taps on a cell go to the OnItemClickListener, if one is
 * set.
 */
package com.tortemex.hystyle.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.find.model.findhome.FindChannelItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private int screenHeight;
    private int screenWidth;
    private int itemWidth;
    private int itemImageHeight;
    private int itemTitleHeight;
    /**
     * Stored as passed in. getItemCount and bind read it directly, so it must not be null, and
     * changes to it need the usual RecyclerView notify calls.
     */
    private ArrayList<FindChannelItem> items;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((CategoryViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent,viewType);
    }

    public CategoryGridAdapter(Context context,ArrayList<FindChannelItem> items) {
        this.context = context;
        this.items = items;
        initSizes();
    }
    private void initSizes() {
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
        itemWidth = DisplayUtils.dip2px(context, 160f);
        // Two cells and three 13dp gaps share the screen width. For example, with a 1080px screen
        // and dip2px(13) giving 39px: (1080 - 117) / 2 = 481px per cell.
        itemWidth = (screenWidth-DisplayUtils.dip2px(context, 13f)*3)/2;
        //大图的尺寸是480*390
        itemImageHeight = itemWidth * 390 / 480;
        // Both heights use integer math on the 480 scale. With itemWidth 481, the image is 481 *
        // 390 / 480 = 390px and the strip is 481 * 90 / 480 = 90px.
        itemTitleHeight = itemWidth * 90 / 480;
    }
    /**
     *
     * @param imageUrl
     *  要缩放的图片url
     * @param width
     * 要缩放到的宽度
     * @param height
     * 要缩放到的高度
     * @return
     * 给图片Url加上相关处理后缀
     */
    public String resizeImageUrl(String imageUrl, int width,int height) {
        // A null URL is handed back as null, and bindCategoryViewHolder then falls back to the
        // local image.
        if (imageUrl == null) {
            return imageUrl;
        }
        // The lookbehind matches only the first path segment after the fixed image host, not the
        // host itself. URLs on any other host do not match and come back unchanged.
        Pattern pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        Matcher matcher = pattern.matcher(imageUrl);
        if (matcher.find()) {
            String sub = matcher.group();
            // Width 481 and height 390 turn .../abc/pic.jpg on that host into
            // .../w481_h390_q75_webp/pic.jpg.
            imageUrl = imageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", width, height));
        }
        return imageUrl;

    }
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_category, parent, false);
        return new CategoryViewHolder(view);
    }
    public void bindCategoryViewHolder(final CategoryViewHolder holder, int position){
        FindChannelItem channelItem = items.get(position);
        String imageUrl = null;
        String name = null;
        String enName = null;
        // A null item leaves the cover, name and English name null. The titles then show empty and
        // the fallback image is used.
        if (channelItem!=null){
            imageUrl = channelItem.getCoverPic();
            name = channelItem.getName();
            enName = channelItem.getEnName();
        }
        String newImageUrl = resizeImageUrl(imageUrl, itemWidth, itemImageHeight);
        if (StringUtils.isEmpty(newImageUrl)){
            // Fixed local resource URI that Fresco loads when StringUtils.isEmpty reports no
            // usable cover URL.
            newImageUrl = "res:///2130838075";
        }
        // Params are set on every bind, so a recycled cell always takes the computed sizes. BOTTOM
        // gravity pins the title strip to the bottom edge of its FrameLayout parent.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(itemWidth, itemTitleHeight);
        frameParams.gravity = Gravity.BOTTOM;
        holder.mLinearItemCategoryContainer.setLayoutParams(frameParams);
        holder.mImageItemIcon.setLayoutParams(new FrameLayout.LayoutParams(itemWidth,itemImageHeight));
        holder.mImageItemIcon.requestLayout();

        // ResizeOptions asks Fresco to decode at about the cell size rather than the downloaded
        // size. Progressive rendering lets progressive JPEGs appear in stages.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(newImageUrl))
                .setResizeOptions(new ResizeOptions(itemWidth, itemImageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();
        holder.mImageItemIcon.setController(controller);
        holder.mTextItemTitle.setText(name);
        holder.mTextItemTitleCelebrities.setText(enName);
        // A new listener replaces the old one on each bind. The listener field and
        // getLayoutPosition are read at tap time, so a listener set later still gets taps, and the
        // reported position is the holder's current one.
        holder.mLinearItemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_category_container)
        LinearLayout mLinearItemContainer;
        @Bind(R.id.item_image_find_category)
        SimpleDraweeView mImageItemIcon;
        @Bind(R.id.item_text_find_category)
        TextView mTextItemTitle;
        @Bind(R.id.item_text_find_category_celebrities)
        TextView mTextItemTitleCelebrities;
        @Bind(R.id.frame_item_find_category)
        FrameLayout mFrameItemContainer;
        @Bind(R.id.item_linear_find_category_container)
        LinearLayout mLinearItemCategoryContainer;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
