/*
 * Feeds a RecyclerView from a list of StyleItem records in three row kinds, chosen by each item's
 * item type: 0 is a video row, 1 is a picture-and-text topic row and 2 is an ad row.
 * calculateSizes runs in the constructor and fixes the pixel sizes that every bind applies to
 * images and frames. getNewImageUrl rewrites image URLs so the image server is asked for exactly
 * that size. Binding parses JSON strings held by the item to find the first picture, then loads it
 * with Glide or falls back to a placeholder drawable. Row clicks go to one shared
 * OnItemClickListener, together with the row type and the current adapter position.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.listener.OnItemClickListener;
import com.tortemex.hystyle.model.Picture;
import com.tortemex.hystyle.model.StyleItem;
import com.tortemex.hystyle.model.Video;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.TimeUtils;
import com.tortemex.videoplayer.util.DisplayUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These pixel sizes are set by calculateSizes. Video and topic images use contentHeight, and
     * ad rows use screenWidth by adHeight.
     */
    private int screenWidth, contentWidth, contentHeight;
    private int adHeight;
    /**
     * Despite the name, the only writes in this adapter store a pixel height: the measured video
     * container height or adHeight. They happen whenever the item at position 0 is bound.
     */
    private int currentPosition;
    Context context;
    OnItemClickListener clickListener;
    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes show here
     * once the adapter is notified.
     */
    private ArrayList<StyleItem> items;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Sizes are computed only here. calculateSizes has to be called again, before rows are
     * rebound, if the screen width changes.
     */
    public StyleAdapter(Context context, ArrayList<StyleItem> items) {
        this.context = context;
        this.items = items;
        calculateSizes();
    }

    /**
     * Example, on a 720px-wide screen where 20dp converts to 40px: contentWidth = 680,
     * contentHeight = (int)(680 / 1.15) = 591, and adHeight = 720 * 7 / 15 = 336. That last
     * division is integer division, so any remainder is dropped.
     */
    public void calculateSizes() {
        screenWidth = DisplayUtil.getScreenWidth(context);

        contentWidth = screenWidth - DisplayUtil.dip2px(context, 20.0F);
        double d = 1.15;
        contentHeight = (int) (contentWidth / d);
        adHeight = (screenWidth * 7) / 15;

    }

    /**
     * The lookbehind matches the first path segment right after the fixed image host, which
     * carries the size and quality. That segment is replaced by one built from width and height
     * with quality 70. For example, with width 720 and height 591, a segment like w100_h100_q90
     * becomes w720_h591_q70. URLs from any other host, or with nothing after the host, come back
     * unchanged.
     */
    public String getNewImageUrl(String url, int width, int height) {
        String pat = "(?<=http://d.imgcdn.example/)[^/]+";
        Matcher m = Pattern.compile(pat).matcher(url);
        if (m.find()) {
            String wh = m.group();
            Logger.debug("", wh);
            // replaceAll reads the found segment as a regular expression and replaces every match
            // anywhere in the URL, not just the first path segment.
            url = url.replaceAll(wh, String.format("w%s_h%s_q70", width, height));
        }
        Logger.verbose("----------->pic==onItemClick==getNewImageUrl=" + url);
        return url;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The stored item type doubles as the view type, so it has to be 0, 1 or 2 to match the cases
     * in onCreateViewHolder and onBindViewHolder. Any other value leaves the created holder null.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the row
        // itself. Each holder constructor then binds its view fields.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.item_style_video, parent, false);
                holder = new VideoHolder(this, v);
                break;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_style_picandtext, parent, false);
                holder = new TopicHolder(this, v);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_style_advertisement, parent, false);
                holder = new AdHolder(this, v);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The view type is read again from the item, so it picks the same case that created this
        // holder, and the casts below depend on that.
        StyleItem item = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                final VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.tvTitle.setText(item.getTitle());
                videoHolder.ivPlay.setVisibility(View.VISIBLE);
                videoHolder.tvNum.setText(item.getWatchCount());
                String videoContent = item.getContent();
                // For video rows the content field is a JSON object whose picUrl member is itself
                // an object describing the cover picture.
                JSONObject contentObj = JSON.parseObject(videoContent);//视频内容
                JSONObject picUrl = contentObj.getJSONObject("picUrl");
                // The params class has to match the parent's layout type, here a LinearLayout.
                // requestLayout makes the new size take effect on a recycled row.
                videoHolder.mFrameItemStyleVideo.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, contentHeight));
                videoHolder.mFrameItemStyleVideo.requestLayout();

                // Only the item at position 0 updates currentPosition, storing the container
                // height as reported by DisplayUtil.getViewHeight.
                if (position == 0) {
                    setCurrentPosition(DisplayUtil.getViewHeight(videoHolder.mLinearItemStyleVideoContainer));
                }
                if (picUrl != null) {
                    Picture videoPic = JSON.parseObject(picUrl.toJSONString(),
                            Picture.class);
                    Video v = JSON.parseObject(contentObj.toJSONString(), Video.class);
                    v.setPicUrl(videoPic);

                    String videoPicUrl = videoPic.getUrl();
                    Log.i("haha", "videoPic=" + videoPicUrl);

                    // An empty cover URL loads the gray loading drawable through Glide instead of
                    // setting it directly. Glide's into replaces any request a recycled ImageView
                    // still had pending.
                    if (TextUtils.isEmpty(videoPicUrl))
                        Glide.with(context).load(Integer.valueOf(R.drawable.img_video_loading_gray)).placeholder(R.drawable.img_video_loading_gray).error(R.drawable
                                .img_video_loading_gray).centerCrop().into(videoHolder.ivImage);
                    else {
                        // Unlike the frame, the image takes RelativeLayout params to match its own
                        // parent. It is sized to the full screen width by contentHeight.
                        videoHolder.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, contentHeight));
                        videoHolder.ivImage.requestLayout();

                        // The URL is rewritten to request exactly screenWidth by contentHeight
                        // before it is loaded.
                        String url = getNewImageUrl(videoPicUrl, screenWidth, contentHeight);
                        Glide.with(context).load(url).placeholder(R
                                .drawable.img_video_loading_gray).error(R.drawable.img_video_loading_gray).centerCrop().into(videoHolder.ivImage);
                    }

                    // The listener reads getAdapterPosition at click time instead of capturing
                    // position, so it reports where the row is now even after inserts or moves.
                    // The leading 0 marks a video row. clickListener is also checked only at click
                    // time, so it may be set after binding.
                    videoHolder.mFrameItemStyleVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null)
                                clickListener.onItemClick(0, holder.getAdapterPosition(), holder);
                        }
                    });

                } else {
                    // Without a picUrl object the row shows only the gray loading drawable.
                    Glide.with(context).load(Integer.valueOf(R.drawable.img_video_loading_gray)).placeholder(R.drawable.img_video_loading_gray).error(R.drawable.img_video_loading_gray).centerCrop().into(videoHolder.ivImage);
                }
                break;
            case 1:
                final TopicHolder topicHolder = (TopicHolder) holder;
                /**
                 * 帖子标题
                 */

                topicHolder.tvTitle.setText(item.getTitle());
                topicHolder.tvUserName.setText(item.getNick());
                topicHolder.tvTime.setText(TimeUtils.formatTime(item.getPublishTime()));//发表时间
                topicHolder.tvFavournum.setText(item.getFavorCount());//赞的数量
                topicHolder.tvCommentnum.setText(item.getCommentCount());//评论的数量

                // Visibility is set on both branches because holders are recycled. Setting only
                // VISIBLE would leave the tag showing on rows that are not recommended.
                String isRecom = item.getRecommend();//是否推荐, "1"时显示标签

                if ("1".equals(isRecom)) {
                    topicHolder.ivTag.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.ivTag.setVisibility(View.GONE);
                }

                String headUrl = item.getHead();//用户头像
                // A missing avatar URL sets the default square image directly, which also
                // overwrites the avatar from the item this holder showed before.
                if (!TextUtils.isEmpty(headUrl)) {
                    Glide.with(context).load(headUrl).placeholder(R.drawable.img_square_default).centerCrop().error(R.drawable.img_square_default).into(topicHolder.civPhoto);
                } else {
                    topicHolder.civPhoto.setImageResource(R.drawable.img_square_default);
                }

                // A new AvatarClickListener is created on each bind, so an avatar click refers to
                // this item and not to an earlier one.
                topicHolder.civPhoto.setOnClickListener(new AvatarClickListener(this, item));

                String sex = item.getSex();//用户性别

                // Any sex value other than "F", null included, shows the male icon.
                if ("F".equals(sex)) {
                    topicHolder.ivSex.setImageResource(R.drawable.icon_female);
                } else {
                    topicHolder.ivSex.setImageResource(R.drawable.icon_male);
                }

                String level = item.getLevel();//用户等级, "-1"官号, "0"按性别显示

                // The level adjusts the icon chosen above. "-1" replaces it with the official icon
                // and "0" sets the sex icon again. Any other value, including null or empty, keeps
                // the sex icon.
                if (level != null && !"".equals(level)) {
                    if ("-1".equals(level)) {
                        topicHolder.ivSex.setImageResource(R.drawable.icon_guan);
                    } else if ("0".equals(level)) {
                        if ("F".equals(sex)) {
                            topicHolder.ivSex.setImageResource(R.drawable.icon_female);
                        } else {
                            topicHolder.ivSex.setImageResource(R.drawable.icon_male);
                        }
                    }
                }

                // A non-empty cover picture wins; otherwise the pictures field is used. Either one
                // is parsed as a JSON array of picture objects.
                String pic = null;
                if (item.getCoverPic() == null || "".equals(item.getCoverPic())) {
                    pic = item.getPictures();
                } else {
                    pic = item.getCoverPic();
                }

                // The topic image is 20dp narrower than the screen and keeps the 1.15
                // width-to-height ratio from calculateSizes.
                topicHolder.ivPic.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
                topicHolder.ivPic.requestLayout();

                Logger.info("haha", position + "==--==" + pic);
                Logger.info("haha", position + "==-getPictures-==" + item.getPictures());
                Logger.info("haha", position + "==-getCoverPic-==" + item.getCoverPic());
                // Only the first picture in the array is shown. A null or empty string, an empty
                // array or an empty URL each fall back to the light gray loading drawable.
                if (pic != null && !"".equals(pic)) {
                    JSONArray array = JSON.parseArray(pic);
                    if (array != null && array.size() > 0) {
                        JSONObject jsonobj = array.getJSONObject(0);
                        Picture picture = JSON.parseObject(jsonobj.toJSONString(), Picture.class);
                        String url = picture.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // This requests contentWidth by contentHeight, e.g. 680 by 591 on the
                            // 720px screen worked through in calculateSizes.
                            String newUrl = getNewImageUrl(url, contentWidth, contentHeight);
                            Glide.with(context).load(newUrl).placeholder(R
                                    .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(topicHolder.ivPic);
                        } else {
                            Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                                    .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(topicHolder.ivPic);
                        }
                    } else {
                        Log.i("haha", pic + "---------");
                        Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                                .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(topicHolder.ivPic);
                    }
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                            .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(topicHolder.ivPic);
                }

                // When the row container is clicked, this reports view type 1 with the holder's
                // current adapter position.
                topicHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(1, holder.getAdapterPosition(), holder);
                    }
                });
                break;
            case 2:
                AdHolder adHolder = (AdHolder) holder;
                String pictures = null;
                // Ads pick their image the same way as topics: a non-empty cover picture,
                // otherwise the pictures field. Each is a JSON array whose first element is used.
                if (item.getCoverPic() == null || "".equals(item.getCoverPic())) {
                    pictures = item.getPictures();
                } else {
                    pictures = item.getCoverPic();
                }
                // Ad images span the full screen width at adHeight, which is 7/15 of that width,
                // e.g. 720 by 336.
                adHolder.iv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, adHeight));
                adHolder.iv.requestLayout();

                // An ad at position 0 stores adHeight as currentPosition, just as a leading video
                // stores its container height.
                if (position == 0) {
                    setCurrentPosition(adHeight);
                }

                Log.i("haha", "adadadaadadadad    " + pictures);
                if (pictures != null && !"".equals(pictures)) {
                    JSONArray array = JSON.parseArray(pictures);
                    if (array != null && array.size() > 0) {
                        JSONObject jsonobj = array.getJSONObject(0);
                        Picture picture = JSON.parseObject(jsonobj.toJSONString(), Picture.class);
                        String url = picture.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String newUrl = getNewImageUrl(url, screenWidth, adHeight);
                            Glide.with(context).load(newUrl).placeholder(R
                                    .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(adHolder.iv);
                        } else {
                            Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                                    .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(adHolder.iv);
                        }
                    } else {
                        Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                                .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(adHolder.iv);
                    }
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.image_loading_light_gray)).placeholder(R
                            .drawable.image_loading_light_gray).error(R.drawable.image_loading_light_gray).centerCrop().into(adHolder.iv);
                }
                // Reports view type 2 with the current adapter position, and checks for a listener
                // only at click time.
                adHolder.llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(2, holder.getAdapterPosition(), holder);
                    }
                });
                break;

        }
    }


    public static class VideoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.style_video_play)
        ImageView ivPlay;
        @Bind(R.id.item_style_video_image)
        ImageView ivImage;
        @Bind(R.id.id_index_video_item_text)
        TextView tvTitle;
        @Bind(R.id.item_style_text_num)
        TextView tvNum;
        @Bind(R.id.frame_item_style_video)
        RelativeLayout mFrameItemStyleVideo;
        @Bind(R.id.linear_item_style_video)
        LinearLayout mLinearItemStyleVideoContainer;

        final StyleAdapter adapter;

        public VideoHolder(StyleAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // ButterKnife.bind fills the @Bind fields from itemView here, so they are set before
            // onBindViewHolder first uses the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the ten views of a topic row, filled from itemView by ButterKnife.bind when
     * constructed.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_item_style_circleimageview)
        CircleImageView civPhoto;
        @Bind(R.id.layout_item_style_username)
        TextView tvUserName;
        @Bind(R.id.layout_item_style_time)
        TextView tvTime;
        @Bind(R.id.layout_item_style_sex)
        ImageView ivSex;
        @Bind(R.id.layout_item_style_title)
        TextView tvTitle;
        @Bind(R.id.layout_item_style_pic)
        ImageView ivPic;
        @Bind(R.id.layout_item_style_favournum)
        TextView tvFavournum;
        @Bind(R.id.layout_item_style_commentnum)
        TextView tvCommentnum;
        @Bind(R.id.relative_item_style_container)
        RelativeLayout rlContainer;
        @Bind(R.id.layout_item_style_tag)
        ImageView ivTag;

        final StyleAdapter adapter;

        public TopicHolder(StyleAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the image and clickable container of an ad row, filled from itemView by
     * ButterKnife.bind when constructed.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_style_ad_iv)
        ImageView iv;
        @Bind(R.id.item_style_ad_ll)
        LinearLayout llContainer;

        final StyleAdapter adapter;

        public AdHolder(StyleAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
