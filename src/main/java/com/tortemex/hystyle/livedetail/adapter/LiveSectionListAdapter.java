/*
 * Shows live video sections as full-width rows whose height is 460/760 of the screen width, each
 * with a thumbnail, an online count, and lock and fullscreen buttons. Binding sizes the item
 * container and loads the thumbnail at the row's pixel size through resizeImageUrl and Fresco. It
 * shows the online count only when isBack is "0", and it wires the clicks: the container goes to
 * the ContainerListener together with its widget frame, while lock and fullscreen go to the
 * ItemActionListener. Both listeners are optional and set after construction. The RecyclerView and
 * each attached holder are handed to FullSpanUtil with view type 1.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.livedetail.listener.ContainerListener;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveSectionListAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<Content> contents;

    private int screenWidth;
    /**
     * Pixel height of each row, fixed at construction from the screen width; itemWidth is the full
     * screen width.
     */
    private int itemHeight;
    private int itemWidth;

    private ItemActionListener liveActionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSectionViewHolder((SectionViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSectionViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Delegates to attachSectionViewHolder, which also calls the superclass hook.
        attachSectionViewHolder((SectionViewHolder) holder);
    }

    public LiveSectionListAdapter(Context context, ArrayList<Content> contents) {
        this.context = context;
        this.contents = contents;

        screenWidth = DisplayUtils.getScreenWidth(context);
        itemWidth = screenWidth;
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080*460 =
        // 496800, and 496800/760 = 653 after truncation.
        itemHeight = screenWidth * 460 / 760;
    }

    /**
     * 直播Item上的行为监听
     */
    public void setLiveActionListener(ItemActionListener listener) {
        this.liveActionListener = listener;
    }

    /**
     * 将网址中表示尺寸的部分替换为指定的宽高
     */
    public String resizeImageUrl(String imageUrl, int imageWidth, int imageHeight) {
        // Replaces the segment after the host prefix with a size token; for example, 1080 by 653
        // gives w1080_h653_q75_webp. URLs that do not match are returned as they are.
        Pattern pattern = Pattern.compile("(?<=http://media.example/)[^/]+");//替换原地址的 /的内容
        Matcher matcher = pattern.matcher(imageUrl);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.log("LiveSectionListAdapter", sub);
            Logger.log("LiveSectionListAdapter", "sub = " + sub);
            imageUrl = imageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", imageWidth, imageHeight));
        }
        Logger.print("LiveSectionListAdapter", "----------->pic==onItemClick==getNewImageUrl=" + imageUrl);
        return imageUrl;
    }

    public SectionViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_detail_video_live, parent, false);
        return new SectionViewHolder(v);
    }

    public void bindSectionViewHolder(final SectionViewHolder holder, final int position) {

        // The cast requires the item container's parent to be a FrameLayout; any other parent
        // makes binding throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mRelativeLiveItemContainer.getLayoutParams();
        // Replaces the height set in the SectionViewHolder constructor, so every bound row uses
        // the 460/760 ratio.
        layoutParams.height = itemHeight;
        holder.mRelativeLiveItemContainer.setLayoutParams(layoutParams);

        holder.mRelativeLiveItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Uses the layout position at click time, since the position captured at bind
                    // time can shift when items move.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onContainerReady(position, holder.mFrameLiveItemWidgetContainer);
                }
            }
        });

        Content content = contents.get(position);

        //默认加载图片上锁的样式
        holder.mImageLiveLock.setImageResource(R.drawable.btn_live_lock);

        // The lock icon is reset for every row first. A null Content then gets only the sizing,
        // the container click and that default icon.
        if (content != null) {

            // isBack "0" shows the online count. Any other value, including null, hides it.
            if ("0".equals(content.getIsBack())) {//直播中的样式
                holder.mLinearOnLineNumContainer.setVisibility(View.VISIBLE);
            } else {
                holder.mLinearOnLineNumContainer.setVisibility(View.GONE);
            }

            //隐藏引导页
            holder.mFrameLiveGuideContainer.setVisibility(View.GONE);

            holder.mTextLiveOnlineNum.setText(CountFormatter.formatCount(content.getOnLineNum()));

            //调整图片显示的大小
            com.facebook.imagepipeline.request.ImageRequest imageRequest = //对下载的图片进行调整(显示图片的大小)
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(resizeImageUrl(content.getVideoThumb(), itemWidth, itemHeight)))
                            .setProgressiveRenderingEnabled(true).build();
            //设置DraweeController
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).build();

            // Unlike the grid adapter, no ResizeOptions is set here; the target size reaches the
            // request only through the rewritten URL.
            holder.mSimpleDraweeView.setController(controller);

            holder.mImageLiveLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons report the holder, the clicked view, their own ID and the tag
                    // "cover", so the listener tells them apart by ID.
                    if (liveActionListener != null)
                        liveActionListener.onChatItemAction(holder, v, R.id.image_live_detail_lock, "cover");
                }
            });

            holder.mImageFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveActionListener != null)
                        liveActionListener.onChatItemAction(holder, v, R.id.image_live_detail_fullscreen, "cover");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        // Hands the RecyclerView and this adapter to FullSpanUtil for view type 1 as soon as the
        // adapter is attached.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(rv, this, 1);
    }

    public void attachSectionViewHolder(SectionViewHolder holder) {
        // Calls the superclass hook directly because onViewAttachedToWindow delegates here;
        // calling the overridden method instead would recurse.
        super.onViewAttachedToWindow(holder);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_live_detail_lock)
        ImageView mImageLiveLock;

        @Bind(R.id.image_live_detail_fullscreen)
        ImageView mImageFullScreen;

        @Bind(R.id.live_people_num)
        TextView mTextLiveOnlineNum;

        @Bind(R.id.simpleDraweeView_live_thumb)
        SimpleDraweeView mSimpleDraweeView;

        @Bind(R.id.frame_live_detail_guide_container)
        public FrameLayout mFrameLiveGuideContainer;//引导容器
        @Bind(R.id.frame_live_detail_thumb_container)
        public FrameLayout mFrameLiveThumbContainer;
        @Bind(R.id.layout_live_detail_bottom)
        LinearLayout mLinearLiveDetailBottomContainer;
        @Bind(R.id.linear_online_num_container)
        LinearLayout mLinearOnLineNumContainer;

        @Bind(R.id.relative_live_item_container)
        RelativeLayout mRelativeLiveItemContainer;//item内容
        @Bind(R.id.frame_live_item_video_container)
        FrameLayout mFrameLiveItemVideoContainer;
        @Bind(R.id.frame_live_item_widget_container)
        public FrameLayout mFrameLiveItemWidgetContainer;
        @Bind(R.id.relative_live_bottom_container)
        public RelativeLayout mRelativeLiveBottomContainer;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRelativeLiveItemContainer.getLayoutParams();
            // The starting height is 0.5652 of the screen width, using the outer adapter's
            // context. Binding later replaces it with itemHeight, about 0.6053 of the width.
            layoutParams.height = (int) (DisplayUtils.getScreenWidth(context)*0.5652f);
            mRelativeLiveItemContainer.setLayoutParams(layoutParams);
        }

    }

    //点击回调
    private ContainerListener itemClickListener;

    /**
     * Optional; while it is unset, container clicks are ignored.
     */
    public void setItemClickListener(ContainerListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
