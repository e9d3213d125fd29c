/*
 * Drives a RecyclerView that shows a live-video row, chat message rows and an empty placeholder,
 * with the kind chosen for each item by Content.getUiType. onCreateViewHolder inflates one layout
 * per type. onBindViewHolder casts the holder by the same type and hands it to bindLiveViewHolder,
 * bindChatViewHolder or bindEmptyViewHolder. The constructor derives the pixel sizes from the
 * screen width once, but the single-picture size fields are rewritten on each bind of a
 * one-picture chat. Clicks go out through ItemActionListener or ContainerListener, or start
 * activities from context. Listeners and the empty height only take effect once their setters have
 * been called.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.livedetail.listener.ContainerListener;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.search.adapter.GridPicAdapter;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Lookbehind pattern matching the first path segment after the image host prefix;
     * getNewImageUrl rewrites that segment into a size and quality spec.
     */
    private final static String PATTERN = "(?<=http://d.imagecdn.example/)[^/]+";

    /**
     * Values compared against Content.getUiType in getItemViewType, onCreateViewHolder and
     * onBindViewHolder; an item with any other value gets a null holder.
     */
    public static final int VIEW_TYPE_LIVE = 0x0000;
    public static final int VIEW_TYPE_CHAT = 0x0001;
    public static final int VIEW_TYPE_EMPTY = 0x0002;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what the adapter
     * shows once it is notified.
     */
    private ArrayList<Content> contents;
    private Context context;
    /**
     * Height in pixels of the empty placeholder; it stays 0 until setEmptyViewHeight is called.
     */
    private int emptyViewHeight;
    private ItemActionListener actionListener;
    /**
     * Set to the live holder on each live bind in onBindViewHolder.
     */
    private LiveViewHolder liveViewHolder;
    /**
     * Fixed height of the live row, screenWidth * 460 / 760 in integer math; with a 1080px screen
     * it is 653.
     */
    private int liveItemHeight;

    private Context appContext;
    private int screenWidth;
    private int gridImageSize; //九宫格图片size
    private int fourPicGridWidth;//四宫格容器宽度
    /**
     * Rewritten on every bind of a one-picture chat, so these fields hold the last such picture's
     * size rather than a per-row value.
     */
    private int chatPicWidth, chatPicHeight;//单张图片宽高

    private ContainerListener clickListener;
    private int itemWidth;

    /**
     * Overwritten in the constructor with screenWidth * 850 / 1080. That keeps 850 on a 1080px
     * screen and scales it elsewhere, e.g. to 566 on a 720px screen.
     */
    private int maxPicSize = 1080 * 850 / 1080;


    public LiveListAdapter(Context context, ArrayList<Content> contents) {
        this.context = context;
        this.contents = contents;
        // Sizes come from the application context's screen width. The context passed in is kept
        // for the fade animation, toasts and starting activities.
        appContext = GlobalConfig.getContext();
        screenWidth = DisplayUtils.getScreenWidth(appContext);
        itemWidth = screenWidth;
        liveItemHeight = (screenWidth * 460) / 760;
        // Three cells share the screen width minus 40dp. With screenWidth 1080 and 40dp converting
        // to 120px, each cell is 320px, and fourPicGridWidth below becomes 2 * 320 + 8dp (24px) =
        // 664.
        gridImageSize = (screenWidth - DisplayUtils.dip2px(appContext, 40.0f)) / 3;
        fourPicGridWidth = gridImageSize * 2 + DisplayUtils.dip2px(appContext, 8.0f);
        chatPicWidth = screenWidth;
        chatPicHeight = (int) (chatPicWidth / 1.15);

        maxPicSize = (screenWidth * 850) / 1080;

    }

    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }

    /**
     * The listener may be null; every use of it in this class checks for null first.
     */
    public void setActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    public void setLiveViewHolder(LiveViewHolder liveViewHolder) {
        this.liveViewHolder = liveViewHolder;
    }

    /**
     * Returns ImageUrl with the matched segment replaced by w{w}_h{h}_q75_webp, or unchanged when
     * PATTERN finds nothing; for w 1080 and h 653 the segment becomes w1080_h653_q75_webp. The
     * segment text goes to replaceAll as a regular expression, so each place matching it is
     * replaced, not only the first. The pattern is compiled again on every call.
     */
    public String getNewImageUrl(String ImageUrl, int w, int h) {
        String newImageUrl = ImageUrl;
        String sub = "";
        Pattern r = Pattern.compile(PATTERN);
        Matcher m = r.matcher(ImageUrl);
        if (m.find()) {
            sub = m.group();
            Logger.debug("LiveListAdapter", sub);
            Logger.debug("LiveListAdapter", "sub = " + sub);
            newImageUrl = ImageUrl.replaceAll(sub, String.format("w%s_h%s_q75_webp", w, h));
        }
        Logger.info("LiveListAdapter", "----------->pic==onItemClick==getNewImageUrl=" + newImageUrl);
        return newImageUrl;
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder switches on this same value, so the holder cast there matches the type
        // created in onCreateViewHolder.
        return contents.get(position).getUiType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType is none of the three constants.
        RecyclerView.ViewHolder holder = null;
        Logger.debug("LiveListAdapter", "viewType=" + viewType);
        switch (viewType) {
            case VIEW_TYPE_LIVE:
                // Inflated with parent so layout params resolve, but not attached; RecyclerView
                // attaches the view itself.
                View liveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_detail_video_live, parent, false);
                holder = new LiveViewHolder(liveView);
                break;
            case VIEW_TYPE_CHAT:
                View chatView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_detail_video_chat, parent, false);
                holder = new ChatViewHolder(chatView);
                break;
            case VIEW_TYPE_EMPTY:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_detail_chat_empty, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = contents.get(position);
        switch (content.getUiType()) {
            case VIEW_TYPE_LIVE:
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                // Records this holder in the liveViewHolder field before binding; the local
                // variable of the same name shadows the field here.
                setLiveViewHolder(liveViewHolder);
                bindLiveViewHolder(content, liveViewHolder);
                break;
            case VIEW_TYPE_CHAT:
                ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
                bindChatViewHolder(content, chatViewHolder);
                break;
            case VIEW_TYPE_EMPTY:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                bindEmptyViewHolder(emptyViewHolder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    private void bindEmptyViewHolder(final EmptyViewHolder holder) {
        // Replaces the container's params on every bind so a changed emptyViewHeight is applied;
        // with the default 0 the placeholder has no height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, emptyViewHeight);
        holder.mLinearChatEmptyContainer.setLayoutParams(lp);
        holder.mLinearChatEmptyContainer.requestLayout();
    }

    private void bindLiveViewHolder(Content content, final LiveViewHolder holder) {
        // Replaces the screenWidth * 0.5652 height set in the holder constructor with
        // liveItemHeight, so on a 1080px screen a bound row goes from 610 to 653px. The cast
        // throws ClassCastException unless the container's params are FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.mRelativeLiveItemContainer.getLayoutParams();
        lp.height = liveItemHeight;
        holder.mRelativeLiveItemContainer.setLayoutParams(lp);
        if (null != content) {
            boolean playbackTag = "0".equals(content.getIsBack());
            if (playbackTag) {
                holder.mLinearOnLineNumContainer.setVisibility(View.VISIBLE);
            } else {
                holder.mLinearOnLineNumContainer.setVisibility(View.GONE);
            }
            holder.mFrameLiveItemWidgetContainer.setVisibility(View.VISIBLE);
            holder.mFrameLiveThumbContainer.setVisibility(View.VISIBLE);

            final String videoUrl = content.getVideoUrl();
            // With no video URL the bottom bar, online count and play icon are hidden and the
            // guide setup is skipped.
            if (StringUtils.isEmpty(videoUrl)) {
                holder.mLinearLiveDetailBottomContainer.setVisibility(View.GONE);
                holder.mLinearOnLineNumContainer.setVisibility(View.GONE);
                holder.mImagVideoPlay.setVisibility(View.GONE);
            } else {
                holder.mLinearLiveDetailBottomContainer.setVisibility(View.VISIBLE);
                holder.mLinearOnLineNumContainer.setVisibility(View.VISIBLE);
                holder.mImagVideoPlay.setVisibility(View.VISIBLE);
                // A stored "1" under guide/liveguide means the mobile-network guide was dismissed;
                // otherwise the guide shows only while the device is on a mobile network.
                String guide = String.valueOf(PreferenceUtils.get(appContext, "guide", "liveguide", ""));
                if (StringUtils.isNotEmpty(guide) && "1".equals(guide)) {
                    holder.mFrameLiveGuideContainer.setVisibility(View.GONE);
                } else if ((NetworkUtils.isMobileNetwork(appContext))) {
                    holder.mFrameLiveGuideContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.mFrameLiveGuideContainer.setVisibility(View.GONE);
                }
                holder.mFrameLiveGuideContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap only dismisses on a mobile network; it then stores "1" so later
                        // binds keep the guide hidden, and fades it out.
                        if ((NetworkUtils.isMobileNetwork(appContext))) {
                            PreferenceUtils.put(appContext, "guide", "liveguide", "1");
                            fadeOutGuide(holder.mFrameLiveGuideContainer);
                        }
                    }
                });
            }
            // Reports the row's position at tap time via getLayoutPosition, so items inserted
            // above it since binding do not leave a stale index. Nothing happens without a video
            // URL or a ContainerListener.
            holder.mRelativeLiveItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(videoUrl)) {
                        if (null != clickListener) {
                            int k = holder.getLayoutPosition();
                            clickListener.onContainerReady(k, holder.mFrameLiveItemWidgetContainer);
                        }
                    }
                }
            });
            holder.mTextLiveOnlineNum.setText(CountFormatter.formatCount(content.getOnLineNum()));
            // Requests the thumbnail at the row's own size, itemWidth by liveItemHeight, through
            // getNewImageUrl; progressive rendering lets partial progressive JPEG scans show while
            // loading.
            com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(getNewImageUrl(content.getVideoThumb(), itemWidth, liveItemHeight)))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            com.facebook.drawee.controller.AbstractDraweeController draweeController =
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .build();
            holder.mSimpleDraweeView.setController(draweeController);
            // Lock and fullscreen taps are forwarded with the view id and the tag "item", so one
            // ItemActionListener can tell them apart; without a listener they do nothing.
            holder.mImageLiveLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != actionListener) {
                        actionListener.onChatItemAction(holder, v, R.id.image_live_detail_lock, "item");
                    }
                }
            });

            holder.mImageFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != actionListener) {
                        actionListener.onChatItemAction(holder, v, R.id.image_live_detail_fullscreen, "item");
                    }
                }
            });
        }
    }


    private void bindChatViewHolder(Content content, final ChatViewHolder holder) {
        // Final locals because the click listeners created below capture them; each bind installs
        // new listeners, replacing those left on a recycled holder.
        final String uid = content.getUid();
        Logger.debug("chatNewData==uid==" + uid);
        final String hostType = content.getHostType();
        final String hostName = content.getHostName();
        final String hostAvatar = content.getHostAvatar();
        final String contentText = content.getContent();
        final String tid = content.getTid();
        // getCreateTime must be non-null, since longValue is called on it directly.
        String chatTime = DateUtils.convertFormat(content.getCreateTime().longValue(), "MM-dd", "yyyy-MM-dd");
        // Fresco paints the overlay color over the avatar's corners. Matching it to the row
        // background, #fafafa for hostType "3" and white otherwise, makes the corners blend into
        // the row.
        RoundingParams roundingParams = holder.mSimpleDraweeViewAvatar.getHierarchy().getRoundingParams();
        if ("3".equals(hostType)) {
            holder.mImageVideoGuest.setVisibility(View.VISIBLE);
            holder.mFrameLiveChatContainer.setBackgroundColor(Color.parseColor("#fafafa"));
            roundingParams.setOverlayColor(Color.parseColor("#fafafa"));
        } else {
            holder.mImageVideoGuest.setVisibility(View.GONE);
            holder.mFrameLiveChatContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            roundingParams.setOverlayColor(Color.parseColor("#ffffff"));
        }
        // Writing the params back applies the new overlay color to the hierarchy.
        holder.mSimpleDraweeViewAvatar.getHierarchy().setRoundingParams(roundingParams);

        // hostType "4" shows the SQ badge and "3" shows the identity image; other values show
        // neither.
        if ("4".equals(hostType)) {
            holder.mImageVideoSQ.setVisibility(View.VISIBLE);
        } else {
            holder.mImageVideoSQ.setVisibility(View.GONE);
        }
        // An empty avatar URL clears the controller so a recycled holder does not keep the
        // previous sender's avatar. setAutoPlayAnimations lets animated avatars play once loaded.
        if (!TextUtils.isEmpty(hostAvatar)) {
            com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(hostAvatar))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            com.facebook.drawee.controller.AbstractDraweeController draweeController =
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setImageRequest(imageRequest)
                            .build();
            holder.mSimpleDraweeViewAvatar.setController(draweeController);
        } else {
            holder.mSimpleDraweeViewAvatar.setController(null);
        }

        // Empty or null values are written as "" so recycled rows never keep the previous
        // message's text.
        holder.mTextVideoNickName.setText(TextUtils.isEmpty(hostName) ? "" : hostName);//昵称
        holder.mTextVideoChatTime.setText(TextUtils.isEmpty(chatTime) ? "" : chatTime);//聊天时间
        holder.mTextVideoTitle.setText(TextUtils.isEmpty(contentText) ? "" : contentText);//聊天内容

        // Tap to reply, which requires a tid. A missing local uid opens LoginActivity, and tapping
        // the user's own message shows a toast. Otherwise the listener gets a reply prefix plus
        // the host name, along with tid, hostType and hostName.
        holder.mFrameLiveChatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(tid)) {
                    String localUid = String.valueOf(PreferenceUtils.get(appContext, "user", "uid", ""));
                    if (StringUtils.isNotEmpty(localUid)) {
                        if (!uid.equals(localUid)) {
                            if (null != actionListener) {
                                actionListener.onChatItemAction(holder, v, R.id.frame_item_live_chat_container, "回复:" + hostName, tid, hostType, hostName);
                            }
                        } else {
                            ToastUtils.show(context, "不要自问自答哦~~");
                        }

                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
            }
        });

        // Returning true consumes the long press, so the tap handler above does not also fire.
        holder.mFrameLiveChatContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != actionListener) {
                    actionListener.onChatItemLongPress(holder, v, R.id.frame_item_live_chat_container, tid, contentText);
                }
                return true;
            }
        });


        // Opens the author's user center with their uid; nothing happens when the message has no
        // uid.
        holder.mSimpleDraweeViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        final ArrayList<Pictures> pictures = content.getPictures();
        // Picture layout by count: none hides the container and one uses the sized single view.
        // Four use a two-column grid fourPicGridWidth wide, and any other count uses a full-width
        // three-column grid.
        if (pictures != null && pictures.size() > 0) {
            holder.mLinearLiveChatPicContainer.setVisibility(View.VISIBLE);
            if (pictures.size() == 1) {
                holder.mRecyclerLiveChatPic.setVisibility(View.GONE);
                holder.mSimpleDraweeViewLiveChatPics.setVisibility(View.VISIBLE);
                final Pictures singlePic = pictures.get(0);
                Logger.debug("LiveListAdapter", "================--==singlePic.getUrl()=" + singlePic.getUrl());
                // w and h arrive as strings; parseInt throws NumberFormatException if either is
                // null or not a whole number.
                int width = Integer.parseInt(singlePic.getW());
                int height = Integer.parseInt(singlePic.getH());

                // 按maxPicSize等比缩放，过小时不低于gridImageSize
                if (width > maxPicSize && height > maxPicSize) {
                    // Both sides over the cap: width becomes the cap and height follows the ratio
                    // in integer math, then both are refit by height if it still exceeds the cap.
                    // With cap 850, 2000x1000 gives 850x425, and 1000x3000 gives height 850 and
                    // width 283, with no floor in this branch.
                    chatPicWidth = (maxPicSize);
                    chatPicHeight = (int) (maxPicSize * height / width);
                    if (chatPicHeight > maxPicSize) {
                        chatPicHeight = (maxPicSize);
                        chatPicWidth = (int) (maxPicSize * width / height);
                    }
                } else if (width > maxPicSize && height <= maxPicSize) {
                    // Only width over the cap: with cap 850 and gridImageSize 320, 1200x300 scales
                    // to 850x212, then the floor raises the height to give 850x320.
                    chatPicWidth = (maxPicSize);
                    chatPicHeight = (int) (maxPicSize * height / width);
                    if (chatPicHeight < gridImageSize) {
                        chatPicHeight = (gridImageSize);
                    }
                } else if (width <= maxPicSize && height > maxPicSize) {
                    // Only height over the cap: height becomes the cap, width follows the ratio
                    // and is floored at gridImageSize.
                    chatPicHeight = (maxPicSize);
                    chatPicWidth = (int) (maxPicSize * width / height);
                    if (chatPicWidth < gridImageSize) {
                        chatPicWidth = (gridImageSize);
                    }
                } else if (width <= maxPicSize && height <= maxPicSize) {
                    // Both within the cap: the native size is kept, and only when both sides are
                    // below gridImageSize does it become a square of that size, so 100x200 becomes
                    // 320x320 while 100x500 stays. Every division above has a divisor larger than
                    // maxPicSize, so zero dimensions land here without dividing by zero.
                    chatPicWidth = (width);
                    chatPicHeight = (height);
                    if (width < gridImageSize & height < gridImageSize) {
                        chatPicWidth = (gridImageSize);
                        chatPicHeight = (gridImageSize);
                    }
                }
                Logger.debug("LiveListAdapter", "ChatListAdapter==picWidth=" + chatPicWidth);
                Logger.debug("LiveListAdapter", "ChatListAdapter==picHeight=" + chatPicHeight);
                // New params give the single view the computed size; the same size is requested
                // from the image host through getNewImageUrl.
                holder.mSimpleDraweeViewLiveChatPics.setLayoutParams(new LinearLayout.LayoutParams(chatPicWidth, chatPicHeight));
                holder.mSimpleDraweeViewLiveChatPics.requestLayout();
                com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(getNewImageUrl(singlePic.getUrl(), chatPicWidth, chatPicHeight)))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                com.facebook.drawee.controller.AbstractDraweeController draweeController =
                        com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .build();
                holder.mSimpleDraweeViewLiveChatPics.setController(draweeController);
                // Preview opens at position 0 with a one-URL list under "picture" and the full
                // pictures list under "pictures".
                holder.mSimpleDraweeViewLiveChatPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> pictureList = new ArrayList<String>();
                        pictureList.add(singlePic.getUrl());
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", 0);
                        bundle.putStringArrayList("picture", pictureList);
                        bundle.putSerializable("pictures", pictures);
                        startActivityWithBundle(ImagePreviewActivity.class, bundle);
                    }
                });
            } else {
                holder.mRecyclerLiveChatPic.setVisibility(View.VISIBLE);
                holder.mSimpleDraweeViewLiveChatPics.setVisibility(View.GONE);
                // A new layout manager and GridPicAdapter are set on every bind, so the grid
                // reflects this message's pictures; both variants pass gridImageSize to
                // GridPicAdapter.
                if (pictures.size() == 4) {
                    holder.mRecyclerLiveChatPic.setLayoutParams(new LinearLayout.LayoutParams(fourPicGridWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.mRecyclerLiveChatPic.requestLayout();
                    FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(appContext, 2);
                    holder.mRecyclerLiveChatPic.setLayoutManager(gridLayoutManager);
                    holder.mRecyclerLiveChatPic.setAdapter(new GridPicAdapter(context, pictures, gridImageSize));
                } else {
                    holder.mRecyclerLiveChatPic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.mRecyclerLiveChatPic.requestLayout();
                    FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(appContext, 3);
                    holder.mRecyclerLiveChatPic.setLayoutManager(gridLayoutManager);
                    holder.mRecyclerLiveChatPic.setAdapter(new GridPicAdapter(context, pictures, gridImageSize));
                }
            }
        } else {
            holder.mLinearLiveChatPicContainer.setVisibility(View.GONE);
        }

    }

    private void startActivity(Class<?> targetClass) {
        startActivityWithBundle(targetClass, null);
    }

    /**
     * Starts targetClass from the adapter's context, adding bundle as extras only when it is
     * non-null.
     */
    private void startActivityWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(context, targetClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Disables the guide while it fades so repeated taps do nothing. When the animation ends it
     * hides the guide and enables it again, ready for a later bind to show it. The listener set
     * right after startAnimation still gets onAnimationEnd, because the animation runs on later
     * frames.
     */
    protected void fadeOutGuide(final View guide) {
        guide.setVisibility(View.VISIBLE);
        guide.setEnabled(false);
        Animation fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.guide_alpha_out);
        guide.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guide.setVisibility(View.GONE);
                guide.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * May be null; the row tap checks for it before calling onContainerReady.
     */
    public void setClickListener(ContainerListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Inner holder whose package-private fields are filled by ButterKnife.bind in the constructor
     * through LiveListAdapter$ChatViewHolder$$ViewBinder, which assigns them directly.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.frame_item_live_chat_container)
        FrameLayout mFrameLiveChatContainer;//聊天信息容器
        @Bind(R.id.id_index_video_item_text)
        TextView mTextVideoTitle;//正文
        @Bind(R.id.item_live_chat_avatar_simpleDraweeView)
        SimpleDraweeView mSimpleDraweeViewAvatar;//头像
        @Bind(R.id.text_item_live_chat_nickname)
        TextView mTextVideoNickName;//昵称
        @Bind(R.id.image_item_live_chat_identity)
        ImageView mImageVideoGuest;//主持人/嘉宾
        @Bind(R.id.image_item_live_chat_sq)
        ImageView mImageVideoSQ;//SQ
        @Bind(R.id.text_item_live_chat_time)
        TextView mTextVideoChatTime;//聊天时间
        @Bind(R.id.linear_item_live_chat_pics_container)
        LinearLayout mLinearLiveChatPicContainer;//图片容器
        @Bind(R.id.recyclerView_item_live_chat_pics)
        RecyclerView mRecyclerLiveChatPic;//多张图片
        @Bind(R.id.simpleDraweeView_item_live_chat_pics)
        SimpleDraweeView mSimpleDraweeViewLiveChatPics;//单张图片SimpleDraweeView

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's appContext.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.relative_live_bottom_container)
        public RelativeLayout mRelativeLiveBottomContainer;
        @Bind(R.id.image_live_detail_lock)
        ImageView mImageLiveLock;


        @Bind(R.id.image_live_detail_fullscreen)
        ImageView mImageFullScreen;
        @Bind(R.id.live_people_num)
        TextView mTextLiveOnlineNum;
        @Bind(R.id.simpleDraweeView_live_thumb)
        SimpleDraweeView mSimpleDraweeView;
        @Bind(R.id.frame_live_detail_guide_container)
        FrameLayout mFrameLiveGuideContainer; // 移动网络提示

        @Bind(R.id.frame_live_detail_thumb_container)
        public FrameLayout mFrameLiveThumbContainer; //  图片和控制器同父容器

        @Bind(R.id.layout_live_detail_bottom)
        LinearLayout mLinearLiveDetailBottomContainer; // 底部内容

        @Bind(R.id.linear_online_num_container)
        LinearLayout mLinearOnLineNumContainer; // 人数容器
        @Bind(R.id.live_video_play)
        ImageView mImagVideoPlay; // 播放三角

        @Bind(R.id.relative_live_item_container)
        RelativeLayout mRelativeLiveItemContainer;

        @Bind(R.id.frame_live_item_video_container)
        FrameLayout mFrameLiveItemVideoContainer;
        @Bind(R.id.frame_live_item_widget_container)
        FrameLayout mFrameLiveItemWidgetContainer;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sets an initial height of screenWidth * 0.5652, which bindLiveViewHolder replaces
            // with liveItemHeight on every bind.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRelativeLiveItemContainer.getLayoutParams();
            lp.height = (int) (DisplayUtils.getScreenWidth(appContext) * 0.5652f);
            mRelativeLiveItemContainer.setLayoutParams(lp);
        }
    }

    /**
     * Holds only the placeholder container, whose size bindEmptyViewHolder sets.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_live_detail_chat_empty_container)
        LinearLayout mLinearChatEmptyContainer;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
