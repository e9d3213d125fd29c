/*
 * Lists channel items, each with a full-width cover picture, a name, an optional English name and
 * a row of tag labels. Sizes are computed once in the constructor by scaling the screen against a
 * 1080 by 1920 reference, and every bind reuses them. onBindViewHolder reads the ChannelItemData
 * at the position, rewrites the first cover URL to the image size and loads it with Fresco. It
 * then calls bindTags to rebuild the labels in the FlowLayout. A tap on the item goes to the
 * ItemClickListener, and a tap on a tag goes to the OnSizedItemClickListener with both the item
 * position and the tag index.
 */
package com.tortemex.hystyle.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.find.callback.OnSizedItemClickListener;
import com.tortemex.hystyle.find.model.channelitem.ChannelItemData;
import com.tortemex.hystyle.find.view.FlowLayout;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private int screenWidth;
    private int screenHeight;
    private int itemImageHeight;
    private ItemClickListener itemClickListener;
    private OnSizedItemClickListener tagClickListener;
    /**
     * Stored as passed in. getItemCount and binding read it directly, so it must be non-null.
     */
    private ArrayList<ChannelItemData> items;
    private int itemHorizontalMargin;
    private int itemTopMargin;
    private int itemBottomMargin;
    private int tagTextSize;
    public ItemAdapter(Context context, ArrayList<ChannelItemData> items) {
        this.context = context;
        this.items = items;
        initSizes();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTagClickListener(OnSizedItemClickListener listener){
        this.tagClickListener = listener;
    }
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // All sizes are screen pixels scaled from 1080x1920 with integer division. For a 720x1280
        // screen: image height 720 * 390 / 1080 = 260, side margin 26, top and bottom margins 1280
        // * 20 / 1920 = 13, and tag text 26.
        itemImageHeight = screenWidth * 390 / 1080;
        itemHorizontalMargin =  screenWidth * 40 / 1080;
        itemTopMargin =  screenHeight * 20 / 1920;
        itemBottomMargin =  screenHeight * 20 / 1920;
        // Applied later as raw pixels (COMPLEX_UNIT_PX), so the tag text follows the screen height
        // and not the user's font scale.
        tagTextSize =  screenHeight * 40 / 1920;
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
        // imageUrl must not be null, because Pattern.matcher throws on null; onBindViewHolder
        // checks for null before calling. The lookbehind picks the first path segment after the
        // fixed image host, and any other URL is returned unchanged.
        Pattern pattern = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        Matcher matcher = pattern.matcher(imageUrl);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.debug("ItemAdapter",sub);
            Logger.debug("ItemAdapter","sub = "+sub);
            // Width 720 and height 260 turn .../abc/pic.jpg into .../w720_h260_q75_webp/pic.jpg.
            imageUrl = imageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", width, height));
        }
        Logger.info("ItemAdapter","----------->pic==onItemClick==getNewImageUrl="+imageUrl);

        return imageUrl;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_items, parent, false);
        return new FindItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FindItemsViewHolder viewHolder = (FindItemsViewHolder) holder;
        // The item itself is not null-checked, so every entry must be non-null.
        ChannelItemData channelItemData = items.get(position);
        String name = channelItemData.getName();
        String enName = channelItemData.getEnName();
        final ArrayList<Tags> tags = channelItemData.getTags();
        ArrayList<CoverPic> coverPics = channelItemData.getCoverPic();
        String newImageUrl = null;
        // Only the first cover picture is used. With no covers or a null URL, newImageUrl stays
        // null and the fallback below applies.
        if(coverPics!=null&&coverPics.size()>0){
            String imageUrl = coverPics.get(0).getUrl();
            newImageUrl = imageUrl == null ? null : resizeImageUrl(imageUrl, screenWidth, itemImageHeight);
        }
        if (StringUtils.isEmpty(newImageUrl)){
            // Fixed local resource URI loaded when no usable cover URL remains.
            newImageUrl = "res:///2130838075";
        }


        // Both branches set visibility, because a recycled holder may still carry the state of its
        // previous item.
        if (!TextUtils.isEmpty(enName)){
            viewHolder.mTextItemsClothing.setVisibility(View.VISIBLE);
            viewHolder.mTextItemsClothing.setText(enName);
        }else {
            viewHolder.mTextItemsClothing.setVisibility(View.GONE);
        }
        viewHolder.mTextItems.setText(name);
        // The image spans the full screen width on every bind, and ResizeOptions below asks Fresco
        // to decode at that same size.
        viewHolder.mSimpleFindItems.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,itemImageHeight));
        viewHolder.mSimpleFindItems.requestLayout();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(newImageUrl))
                .setResizeOptions(new ResizeOptions(screenWidth, itemImageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();
        viewHolder.mSimpleFindItems.setController(controller);

        bindTags(tags,viewHolder,position);

        // Reports the position captured at bind time, not the holder's layout position. The
        // listener field is read at tap time, so a listener set later still receives taps.
        viewHolder.mFrameFindItemsContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                        Logger.info("ItemAdapter","----------->==onItemClick==position="+position);
                        itemClickListener.onItemClick2(v, position);
                    }
                }

        });
    }

    /**
     * Rebuilds one item's tag labels. A single MarginLayoutParams with the scaled margins is built
     * per call and passed to every addView in the loop.
     */
    private void bindTags(ArrayList<Tags> tags,final FindItemsViewHolder viewHolder,final int position){
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = itemHorizontalMargin;
        layoutParams.rightMargin = itemHorizontalMargin;
        layoutParams.topMargin = itemTopMargin;
        layoutParams.bottomMargin = itemBottomMargin;
        if(tags!=null&&tags.size()>0){
            viewHolder.mLinearFlowlayoutContainer.setVisibility(View.VISIBLE);
            viewHolder.mImageFindItemsBottom.setVisibility(View.VISIBLE);
            // A recycled holder still holds the previous item's labels, so they are removed before
            // new ones are added.
            viewHolder.mFlowlayoutFindItems.removeAllViews();
            for (int i=0;i<tags.size();i++) {
                TextView textView = new TextView(context);
                String tagName = tags.get(i).getName();
                // A null or empty name still adds an empty label, which keeps label indexes in
                // step with tag indexes. A name that contains 其他 anywhere is shown as just 其他.
                if (!TextUtils.isEmpty(tagName)){
                    if (tagName.contains("其他")){
                        textView.setText("其他");
                    }else {
                        textView.setText(tagName);
                    }
                }else {
                    textView.setText("");
                }
                textView.setTextColor(0xff000000);
                // Limited to 8 ems on one line, so a longer name is cut off with an ellipsis at
                // the end.
                textView.setMaxEms(8);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                Logger.debug("ItemAdapter","----------->Flowlayout==textView=========-=");
                viewHolder.mFlowlayoutFindItems.addView(textView, layoutParams);
                // Forwards the item position captured at bind and the tapped label's index to
                // onSizedItemClick, but only when a tag listener is set.
                viewHolder.mFlowlayoutFindItems.setOnTagClickListener(new FlowLayout.FlowTagClickListener() {
                    @Override
                    public boolean onTagClick(View tagView, int viewPositon, FlowLayout parent) {
                        Logger.debug("ItemAdapter","----------->Flowlayout==onItemClick==itemPosition="+position);
                        Logger.debug("ItemAdapter","----------->Flowlayout==onItemClick==position="+viewPositon);
                        if (tagClickListener!=null){
                            tagClickListener.onSizedItemClick(tagView,position,viewPositon);
                        }
                        return false;
                    }
                });
            }
        }else {
            // With no tags, the container and bottom image are hidden, and only a VISIBLE view is
            // changed. The old labels are not removed here; they are hidden along with their
            // container.
            if (viewHolder.mLinearFlowlayoutContainer.getVisibility()==View.VISIBLE){
                viewHolder.mLinearFlowlayoutContainer.setVisibility(View.GONE);
            }
            if (viewHolder.mImageFindItemsBottom.getVisibility()==View.VISIBLE){
                viewHolder.mImageFindItemsBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FindItemsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.frame_find_items_container)
        FrameLayout mFrameFindItemsContainer;
        @Bind(R.id.simpleDraweeView_find_items)
        SimpleDraweeView mSimpleFindItems;
        @Bind(R.id.text_find_items)
        TextView mTextItems;
        @Bind(R.id.flowlayout_find)
        FlowLayout mFlowlayoutFindItems;
        @Bind(R.id.text_find_items_clothing)
        TextView mTextItemsClothing;
        @Bind(R.id.linear_find_items_flowlayout_container)
        LinearLayout mLinearFlowlayoutContainer;
        @Bind(R.id.image_find_items_bottom)
        ImageView mImageFindItemsBottom;

        public FindItemsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
