/*
 * Feeds a RecyclerView of style-feed items of four kinds: picture-and-text topics, advertisements
 * (including live-stream banners), videos and a row of recommended users. Each StyleItem's
 * listStyle string picks the view type in getItemViewType, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder reads listStyle again to cast the holder and call
 * the matching bind method. Image sizes are derived once from the screen width in initSizes and
 * reused on every bind, and image URLs on the picture host are rewritten to request that size.
 * Clicks go to an optional ItemActionListener, and bound topic holders are cached by position for
 * getTopicViewHolder.
 */
package com.tortemex.hystyle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.callback.ItemActionListener;
import com.tortemex.hystyle.format.CountFormatter;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.style.StyleItem;
import com.tortemex.hystyle.usercenter.model.UserActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Optional. Every click handler checks it for null and does nothing when it is unset. Handlers
     * read the field at click time, so a listener set after binding still receives clicks.
     */
    ItemActionListener itemListener;
    UserActionListener userListener;
    /**
     * The caller's context, used for nested adapters, the grid layout manager and some dp
     * conversions; screen measurements use appContext instead.
     */
    private Context context;
    private Context appContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here and
     * need the usual RecyclerView notify calls.
     */
    private ArrayList<StyleItem> items;

    private int displayHeight;

    private int recommendItemWidth;

    private int screenWidth;
    private int fullWidth;
    private int imageHeight;
    private int adImageHeight;
    /**
     * Starts at 0, but initSizes sets it from the screen width. bindTopicItem falls back to the
     * measured avatar container width only while it is still 0.
     */
    private int avatarContainerWidth = 0;

    /**
     * Holds the TopicViewHolder last bound at each adapter position, for getTopicViewHolder. When a
     * holder is bound to a new position, its entry for the previous position is removed.
     */
    private HashMap<Integer, StyleAdapter$TopicViewHolder> topicHolders;

    /**
     * initSizes must run before recommendItemWidth is computed, because that computation reads
     * screenWidth, which initSizes sets.
     */
    public StyleAdapter(Context context, ArrayList<StyleItem> items) {
        this.context = context;
        this.items = items;
        appContext = App.getContext();
        initSizes();
        displayHeight = DisplayUtils.getScreenHeight(appContext);
        // A quarter of the screen width less 8dp, in integer division. For example, a screen
        // 1080px wide at density 3 gives (1080 - 24) / 4 = 264. This value is the cell size for
        // the recommended-user grid and is passed to RecommendUserAdapter.
        recommendItemWidth = (screenWidth - DisplayUtils.dp2px(appContext, 8f)) / 4;
        // The field has no initializer, so at construction this always creates an empty map.
        if (topicHolders == null) {
            topicHolders = new HashMap<>();
        }
    }

    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }

    public void setUserListener(UserActionListener listener) {
        userListener = listener;
    }

    /**
     * Worked values for a 1080px-wide screen: fullWidth 1080, imageHeight (int)(1080 / 1.85) =
     * 583, adImageHeight 1080 * 7 / 15 = 504 in integer math, and avatarContainerWidth 1080 * 412
     * / 1080 = 412. For a 720px screen these give 389, 336 and 274.
     */
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(appContext);
        fullWidth = screenWidth;
        imageHeight = (int) (fullWidth / 1.85);
        adImageHeight = (int) (screenWidth * 7 / 15);
        avatarContainerWidth = screenWidth * 412 / 1080;
    }


    /**
     * Rewrites the first path segment after the picture-host prefix into a size token. For a URL
     * whose first segment after the prefix is abc, with w 1080 and h 583, the lookbehind matches
     * abc and it becomes w1080_h583_q75_webp. URLs without the prefix come back unchanged. origin
     * must be non-null, since it is matched directly.
     */
    public String resizeImageUrl(String origin, int w, int h) {
        Pattern p = Pattern.compile("(?<=http://d.pictures.example/)[^/]+");
        Matcher m = p.matcher(origin);
        String newImgUrl;
        if (m.find()) {
            String sub = m.group();
            Logger.i("StyleAdapter", sub);
            Logger.i("StyleAdapter", "sub = " + sub);
            // sub is passed to replaceAll as a regular expression, so every occurrence of it
            // anywhere in the URL is replaced, not only the matched segment.
            newImgUrl = origin.replaceAll(sub, String.format("w%s_h%s_q75_webp", w, h));
        } else {
            newImgUrl = origin;
        }
        Logger.d("StyleAdapter", "----------->pic==onItemClick==getNewImageUrl=" + newImgUrl);
        return newImgUrl;

    }

    /**
     * Maps listStyle to the view type that onCreateViewHolder switches on: "1" to 2 (topic), "2"
     * and "4" to 3 (ad), "3" to 1 (video), and "5" to 4 (recommended users). A null listStyle
     * makes the string switch throw a NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        /**
         *         <item>1:图文</item>
         <item>2:广告</item>
         <item>3:视频</item>
         */
        StyleItem item = items.get(position);
        String listStyle = item.getListstyle();
        // Any other listStyle keeps type 2, so a topic row is inflated, but onBindViewHolder's
        // default branch binds nothing into it.
        int type = 2;
        switch (listStyle) {
            case "1":
                type = 2;
                break;
            case "2":
                type = 3;
                break;
            case "3":
                type = 1;
                break;
            case "4":
                type = 3;
                break;
            case "5":
                type = 4;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params while letting
     * RecyclerView attach the row itself. A view type outside 1 to 4 leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Logger.i("StyleAdapter", "viewType=" + viewType);

        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_style_video, parent, false);
                holder = new StyleAdapter$VideoViewHolder(this, itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_style_picandtext, parent, false);
                holder = new StyleAdapter$TopicViewHolder(this, itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.item_style_advertisement, parent, false);
                holder = new StyleAdapter$AdViewHolder(this, itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.item_style_recommend_user, parent, false);
                holder = new StyleAdapter$RecommendUserViewHolder(this, itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Switches on listStyle rather than on the holder's class, so each cast holds only while it
     * agrees with getItemViewType. For example, listStyle "4" maps to type 3, which creates an
     * AdViewHolder, and here it goes to bindAdItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleItem item = items.get(position);

        String listStyle = item.getListstyle();
        switch (listStyle) {
            case "1":
                StyleAdapter$TopicViewHolder viewHolder = (StyleAdapter$TopicViewHolder) holder;
                // Removes the entry this holder had under its previous position before storing it
                // under the new one, so one holder is never listed at two positions. Any other
                // holder already stored at this position is replaced by put.
                topicHolders.values().remove(viewHolder);
                topicHolders.put(position, viewHolder);
                bindTopicItem(item, viewHolder);
                break;
            case "2":
                bindAdItem(item, (StyleAdapter$AdViewHolder) holder);
                break;
            case "3":
                bindVideoItem(item, (StyleAdapter$VideoViewHolder) holder);
                break;
            case "4":
                bindAdItem(item, (StyleAdapter$AdViewHolder) holder);
                break;
            case "5":
                bindRecommendUserItem(item, (StyleAdapter$RecommendUserViewHolder) holder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills every view of a topic row and sets its click handlers anew on each bind, since a
     * recycled holder keeps whatever the previous item left. Row-action callbacks receive the
     * holder, while avatar taps receive the item.
     */
    private void bindTopicItem(final StyleItem item, final StyleAdapter$TopicViewHolder holder) {
        String chName = item.getTitle();
        String enName = item.getTitle2();
        holder.mTextItemStyleTitle.setText(StringUtils.isNotEmpty(chName) ? chName : (StringUtils.isNotEmpty(enName) ? enName : ""));

        String userName = item.getNick();
        holder.mTextItemStyleNickName.setText(StringUtils.isEmpty(userName) ? "" : userName);

        // The suffix checks run in order, each on the result of the one before. A name ending in
        // 自治区 loses those three characters, one ending in 特别行政区 loses five, and 北京市 becomes 北京. An
        // empty or null city shows 未知.
        String placeName = item.getCity();
        if (StringUtils.isNotEmpty(placeName)) {
            if (placeName.endsWith("自治")) {
                placeName = placeName.substring(0, placeName.length() - 2);
            }
            if (placeName.endsWith("自治区") || placeName.endsWith("自治州")) {
                placeName = placeName.substring(0, placeName.length() - 3);
            }
            if (placeName.endsWith("特别行政")) {
                placeName = placeName.substring(0, placeName.length() - 4);
            }
            if (placeName.endsWith("特别行政区")) {
                placeName = placeName.substring(0, placeName.length() - 5);
            }
            if (placeName.endsWith("市") || placeName.endsWith("省") || placeName.endsWith("区")) {
                placeName = placeName.substring(0, placeName.length() - 1);
            }
        } else {
            placeName = "未知";
        }
        holder.mTextItemStyleCity.setText(placeName);

        //点赞
        String isPraise = item.getIs_praise(); //"1"表示点过赞
        if ("1".equals(isPraise)) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        String praiseCount = item.getPraise_count();
        praiseCount = StringUtils.isEmpty(praiseCount) ? "0" : praiseCount;

        //评论
        String commentCount = item.getComment_count();
        Logger.i("StyleAdapter", "comment_count=" + commentCount);
        commentCount = StringUtils.isEmpty(commentCount) ? "0" : commentCount;
        // commentCount must be a plain integer string here; a non-numeric value makes parseInt
        // throw NumberFormatException.
        int comment_count = Integer.parseInt(commentCount);

        holder.mTextPraiseNum.setText(CountFormatter.format(praiseCount));
        holder.mTextCommentNum.setText(CountFormatter.format(commentCount));

        ArrayList<ListComment> comments = item.getListComment();

        if (comments != null && comments.size() > 0) {
            holder.mLinearItemStyleCommentContainer.setVisibility(View.VISIBLE);
            // Uses the total comment_count, not comments.size(). A total of 5 shows the dots row,
            // and a total of 3 hides it.
            if (comment_count > 3) {
                holder.mLinearDotsMore.setVisibility(View.VISIBLE);
            } else {
                holder.mLinearDotsMore.setVisibility(View.GONE);
            }
            // A new adapter is created on every bind, so the list shows only this item's comments.
            FullyListCommentAdapter adapter = new FullyListCommentAdapter(context, comments);
            holder.mFullListView.setAdapter(adapter);
        } else {
            holder.mLinearItemStyleCommentContainer.setVisibility(View.GONE);
        }

        //事件
        holder.mViewStyleListCommentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemCommentClick(holder);
                }
            }
        });

        // 主图占位区域
        holder.mRelativeItemStylePicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemPicsClick(holder);
                }
            }
        });

        // 标题
        holder.mTextItemStyleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemTitleClick(holder);
                }
            }
        });


        // MM-dd
        String time = item.getPublishtime();
        time = DateUtils.convertFormat(time, "MM-dd", "yyyy-MM-dd");
        holder.mTextItemStyleTime.setText(StringUtils.isEmpty(time) ? "" : time);

        String pic = "";
        ArrayList<CoverPic> coverPics = item.getCoverPics();
        // The first cover picture is used first, and otherwise the first entry of pictures. With
        // neither, pic stays empty. The chosen URL is rewritten to request screenWidth by
        // imageHeight.
        if (coverPics != null && coverPics.size() > 0 && coverPics.get(0) != null) {
            pic = coverPics.get(0).getUrl();
            pic = resizeImageUrl(pic, screenWidth, imageHeight);
        } else {
            ArrayList<Pictures> pics = item.getPictures();
            if (pics != null && pics.size() > 0) {
                pic = pics.get(0).getUrl();
                pic = resizeImageUrl(pic, screenWidth, imageHeight);
            }
        }

        pic = StringUtils.isEmpty(pic) ? "" : pic;


        // The container is forced to screenWidth by imageHeight, for example 1080 by 583, so the
        // picture keeps a 1.85:1 box before the image loads.
        holder.mRelativeItemStylePicContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageHeight));
        holder.mRelativeItemStylePicContainer.requestLayout();
        // ResizeOptions asks Fresco to decode no larger than that box. Progressive rendering shows
        // partial progressive JPEGs while they load.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic))
                .setResizeOptions(new ResizeOptions(screenWidth, imageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        holder.mSimpleDraweeViewPic.setController(controller);

        String icon = item.getHead();
        icon = StringUtils.isEmpty(icon) ? "" : icon;
        ImageRequest avatarRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Auto-play makes an animated avatar run once it has loaded.
        DraweeController avatarController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(avatarRequest)
                .build();
        holder.mSimpleDraweeViewAvatar.setController(avatarController);


        if(avatarContainerWidth == 0) {
            avatarContainerWidth = holder.mLinearItemStyleAvatarContainer.getWidth();
        }
        int sexWidth = DisplayUtils.getViewWidth(holder.mImageItemStyleSex);
        int identityWidth = DisplayUtils.getViewWidth(holder.mImageItemStyleIdentity);
        Logger.i("StyleAdapter", "maxWidth=nickContainerWidth="+ avatarContainerWidth);
        Logger.i("StyleAdapter", "maxWidth=sexWidth="+ sexWidth);
        Logger.i("StyleAdapter", "maxWidth=identityWidth="+ identityWidth);

        String sex = item.getSex();//赋值M男F女,不填默认女
        // Upper-casing makes "f" count as F; any value other than F shows the man icon.
        sex = StringUtils.isEmpty(sex) ? "F" : sex;
        sex = sex.toUpperCase();
        if ("F".equals(sex)) {
            holder.mImageItemStyleSex.setImageResource(R.drawable.icon_woman);
        } else {
            holder.mImageItemStyleSex.setImageResource(R.drawable.icon_man);
        }


        String rank = item.getLevel();//-1：官V
        rank = StringUtils.isEmpty(rank) ? "0" : rank;
        // The nickname width cap is the avatar area minus the icons shown beside the name and a
        // gap. For rank -1, with avatarContainerWidth 412, a 36px sex icon, a 42px identity icon
        // and 8dp = 24px at density 3, the cap is 412 - 36 - 42 - 24 = 310. Rank 0 hides the
        // identity icon and subtracts only the sex icon and 4dp.
        int maxWidth;
        if ("-1".equals(rank)) {
            int nickAspect = DisplayUtils.dp2px(context, 8f);
            holder.mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            holder.mImageItemStyleIdentity.setImageResource(R.drawable.icon_guan_blue);
            maxWidth = avatarContainerWidth - sexWidth - identityWidth - nickAspect;
        } else if ("0".equals(rank)) {
            int nickAspect = DisplayUtils.dp2px(context, 4f);
            holder.mImageItemStyleIdentity.setVisibility(View.GONE);
            maxWidth = avatarContainerWidth - sexWidth - nickAspect;
        } else if ("1".equals(rank)){
            int nickAspect = DisplayUtils.dp2px(context, 8f);
            holder.mImageItemStyleIdentity.setVisibility(View.VISIBLE);
            holder.mImageItemStyleIdentity.setImageResource(R.drawable.icon_xing);
            maxWidth = avatarContainerWidth - sexWidth - identityWidth - nickAspect;
        } else {
            maxWidth = 0;
        }

        if(maxWidth > 0) {
            holder.mTextItemStyleNickName.setMaxWidth(maxWidth);
        }

        // Both the avatar and its wider touch area report the item, not the holder, through
        // onItemAvatarClick.
        holder.mSimpleDraweeViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemAvatarClick(item);
                }
            }
        });

        holder.mLinearItemStyleAvatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemAvatarClick(item);
                }
            }
        });

        holder.mLinearPraiseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemPraiseClick(holder);
                }
            }
        });

        holder.mLinearCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemCommentClick(holder);
                }
            }
        });

        holder.mLinearShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Share also passes screenWidth and imageHeight, the size the picture was
                    // requested at.
                    itemListener.onItemShareClick(holder, screenWidth, imageHeight);
                }
            }
        });
    }


    /**
     * Sizes the banner at screenWidth by adImageHeight, for example 1080 by 504, and loads the
     * first cover or picture at that size. It forwards taps on the container as the current
     * adapter position and shows the live badge from extContent.
     */
    private void bindAdItem(StyleItem item, final StyleAdapter$AdViewHolder holder) {
        holder.iv.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, adImageHeight));
        holder.iv.requestLayout();
        String pic = "";
        ArrayList<CoverPic> coverPics = item.getCoverPics();
        if (coverPics != null && coverPics.size() > 0 && coverPics.get(0) != null) {
            pic = coverPics.get(0).getUrl();
            pic = resizeImageUrl(pic, screenWidth, adImageHeight);
        } else {
            ArrayList<Pictures> pics = item.getPictures();
            if (pics != null && pics.size() > 0) {
                pic = pics.get(0).getUrl();
                pic = resizeImageUrl(pic, screenWidth, adImageHeight);
            }
        }
        pic = StringUtils.isEmpty(pic) ? "" : pic;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic))
                .setResizeOptions(new ResizeOptions(screenWidth, adImageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        holder.iv.setController(controller);
        holder.llContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding. It is NO_POSITION (-1) when the row has been removed but layout has
                    // not yet run.
                    itemListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // 显示 视频直播广告位
        ExtContent extContent = item.getExtContent();
        if (extContent != null) {
            String isStart = extContent.getIsStart();//0表示未直播、1表示直播中、2表示已直播
            // A non-empty isStart other than 0, 1 or 2 shows the container but leaves the icons as
            // the recycled holder had them.
            if (StringUtils.isNotEmpty(isStart)) {
                holder.mFrameLivingContainer.setVisibility(View.VISIBLE);
                if ("0".equals(isStart)) {
                    holder.mImageLiveIcon.setImageResource(R.drawable.icon_live_will);
                    holder.mImageLivingIcon.setVisibility(View.GONE);
                } else if ("1".equals(isStart)) {
                    holder.mImageLiveIcon.setImageResource(R.drawable.icon_liveing);
                    holder.mImageLivingIcon.setVisibility(View.VISIBLE);
                    holder.mImageLivingIcon.setImageResource(R.drawable.living_anim_list);
                    // The cast holds only while living_anim_list is an animation-list drawable.
                    // start is needed because an AnimationDrawable does not run on its own.
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.mImageLivingIcon.getDrawable();
                    animationDrawable.start();
                } else if ("2".equals(isStart)) {
                    holder.mImageLiveIcon.setImageResource(R.drawable.icon_lived);
                    holder.mImageLivingIcon.setVisibility(View.GONE);
                }
            } else {
                holder.mFrameLivingContainer.setVisibility(View.GONE);
            }
        } else {
            holder.mFrameLivingContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same cover selection and sizing as topic rows, screenWidth by imageHeight. The info
     * container is hidden on every bind, and a tap on the cover reports the adapter position.
     */
    private void bindVideoItem(StyleItem item, final StyleAdapter$VideoViewHolder holder) {
        holder.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, imageHeight));
        holder.ivImage.requestLayout();

        String pic = "";
        ArrayList<CoverPic> coverPics = item.getCoverPics();
        if (coverPics != null && coverPics.size() > 0 && coverPics.get(0) != null) {
            pic = coverPics.get(0).getUrl();
            pic = resizeImageUrl(pic, screenWidth, imageHeight);
        } else {
            ArrayList<Pictures> pics = item.getPictures();
            if (pics != null && pics.size() > 0) {
                pic = pics.get(0).getUrl();
                pic = resizeImageUrl(pic, screenWidth, imageHeight);
            }
        }

        pic = StringUtils.isEmpty(pic) ? "" : pic;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic))
                .setResizeOptions(new ResizeOptions(screenWidth, imageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        holder.ivImage.setController(controller);


        holder.mLinearVideoInfoContainer.setVisibility(View.GONE);
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Lays out at most four recommended users per grid row. A null list is treated as empty and
     * hides the grid. The grid width is up to four cells plus 8dp. At 1080px and density 3,
     * recommendItemWidth is 264, so four or more users give 264 * 4 + 24 = 1080 and two users give
     * 552. The height is fixed at 108dp.
     */
    private void bindRecommendUserItem(StyleItem item, StyleAdapter$RecommendUserViewHolder holder) {

        ArrayList<ExtList> recommendUsers = item.getExtList();
        recommendUsers = recommendUsers == null ? new ArrayList<ExtList>() : recommendUsers;
        int count = recommendUsers.size();
        Logger.i("StyleAdapter", "recommendUsers.size=" + count);
        if (count <= 0) {
            holder.mRecommendUser.setVisibility(View.GONE);
        } else {
            holder.mRecommendUser.setVisibility(View.VISIBLE);
            int spanCount = count > 4 ? 4 : count;

            int w = recommendItemWidth * spanCount + DisplayUtils.dp2px(appContext, 8f);
            int h = DisplayUtils.dp2px(appContext, 108f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            holder.mRecommendUser.setLayoutParams(params);
            holder.mRecommendUser.requestLayout();

            Logger.i("StyleAdapter", "recommendUsers.size=spanCount=" + spanCount);

            // A new layout manager with spanCount columns and a new RecommendUserAdapter with
            // recommendItemWidth-wide cells are set on each bind.
            GridLayoutManager manager = new GridLayoutManager(context, spanCount);
            holder.mRecommendUser.setLayoutManager(manager);
            holder.mRecommendUser.setAdapter(new RecommendUserAdapter(context, recommendUsers, recommendItemWidth));
        }
    }


    /**
     * Returns the topic holder last bound at position, or null when no topic row is cached there.
     */
    public StyleAdapter$TopicViewHolder getTopicViewHolder(int position) {
        return topicHolders.get(position);
    }


    private void launchActivity(Class<?> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


}
