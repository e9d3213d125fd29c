/*
 * Shows a list of ChannelTagData entries as rows, each with a square thumbnail, the tag's name and
 * an optional icon and label, and each row clickable. The constructor keeps the caller's list and
 * derives one square item size from the screen height. onBindViewHolder takes the first small
 * picture's URL, rewrites it with getNewImageUrl to request that size, and hands it to Fresco with
 * matching resize options. Clicks go to an OnItemClickListener that can be set at any time, and
 * the row's position is read when the click happens.
 */
package com.tortemex.hystyle.find.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.find.callback.OnItemClickListener;
import com.tortemex.hystyle.find.model.SmallPic;
import com.tortemex.hystyle.find.model.channeltag.ChannelTagData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private int screenWidth;

    private int screenHeight;

    /**
     * Edge length in pixels of the square thumbnail. It sets the size written into the image URL,
     * the view's layout params and Fresco's decode size.
     */
    private int itemSize;

    public Context context;

    private ArrayList<ChannelTagData> tagList;

    private OnItemClickListener onItemClickListener;

    public TagListAdapter(Context context,ArrayList<ChannelTagData> channelList) {
        this.context = context;
        this.tagList = channelList;
        initScreenSize();
    }

    /**
     * 条目的点击事件回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * 根据手机分辨率 获取图片
     * 初始化 屏幕尺寸
     */
    private void initScreenSize() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // Multiplying before dividing keeps integer precision. A screen 1920 pixels high gives
        // 1920*120/1920 = 120, and one 1280 pixels high gives 1280*120/1920 = 80.
        itemSize = screenHeight*120/1920;
    }

    /**
     * 获取对应尺寸图片的url
     * @param url
     * @param width
     * @param height
     * @return 特定尺寸的图片URL
     */
    public String getNewImageUrl(String url, int width, int height) {
        // The url comes back unchanged when the pattern finds nothing, for example the empty
        // string onBindViewHolder passes for a tag with no small picture.
        String newUrl = url;
        String regex = "(?<=http://d.pictures.example/)[^/]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.d("TagListAdapter", sub);
            Logger.d("TagListAdapter","sub = "+ sub);
            // The lookbehind matches only the first path segment after the fixed prefix. With
            // width and height 120, that segment becomes w120_h120_q75_webp.
            newUrl = url.replaceAll(sub, String.format("w%s_h%s_q75_webp", width, height));
        }
        Logger.i("TagListAdapter","----------->pic==onItemClick==getNewImageUrl="+newUrl);
        return newUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_list, parent, false);
        return new TagListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TagListViewHolder viewHolder = (TagListViewHolder) holder;
        ChannelTagData channelTagData = tagList.get(position);
        String url = "";
        String content = "";
        String linkUser = "";
        if (channelTagData != null) {
            content = channelTagData.getName();
            linkUser = channelTagData.getLinkUser();
            ArrayList<SmallPic> smallPicList =channelTagData.getSmallPic();
            if (smallPicList != null && smallPicList.size()> 0) {
                url = smallPicList.get(0).getUrl();
            }
        }
        String url_new = getNewImageUrl(url, itemSize, itemSize);
        if (StringUtils.isEmpty(url_new)) {
            url_new = "res:///2130838075";
        }
        // Holders are reused, so the else branch must hide the icon and label a previous row may
        // have shown. Without it, a recycled row would keep another tag's indicator.
        if (!TextUtils.isEmpty(linkUser)) {
            viewHolder.mImageStarListIn.setVisibility(View.VISIBLE);
            viewHolder.mTextStarListIn.setVisibility(View.VISIBLE);
        } else {
            if (viewHolder.mImageStarListIn.getVisibility() == View.VISIBLE) {
                viewHolder.mImageStarListIn.setVisibility(View.GONE);
            }
            if (viewHolder.mTextStarListIn.getVisibility() == View.VISIBLE) {
                viewHolder.mTextStarListIn.setVisibility(View.GONE);
            }
        }
        // Sizing the view as an itemSize square matches the size the image is requested and
        // decoded at.
        viewHolder.mSimpleDraweeViewStarList.setLayoutParams(new LinearLayout.LayoutParams(itemSize,itemSize));
        viewHolder.mSimpleDraweeViewStarList.requestLayout();
        // ResizeOptions has Fresco decode down to itemSize, and progressive rendering lets images
        // that support it appear in stages.
        final ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url_new))
                        .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        /**
         * 设置 DraweeController
         * 加载图片
         */
        final DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
        viewHolder.mSimpleDraweeViewStarList.setController(controller);
        viewHolder.mTextStarListContent.setText(content);
        viewHolder.mLinearStarListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured during bind, so it
                    // stays correct after rows move without a rebind. The listener field is also
                    // read here, so a listener set after binding still receives clicks.
                    int position = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public class TagListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_star_list_container)
        LinearLayout mLinearStarListContainer;
        @Bind(R.id.simpleDraweeView_star_list)
        SimpleDraweeView mSimpleDraweeViewStarList;
        @Bind(R.id.text_star_list_content)
        TextView mTextStarListContent;
        @Bind(R.id.text_star_list_in)
        TextView mTextStarListIn;
        @Bind(R.id.image_star_list_in)
        ImageView mImageStarListIn;

        public TagListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
