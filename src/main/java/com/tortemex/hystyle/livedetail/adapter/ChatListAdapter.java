/*
 * Renders the chat list of a live-detail page in a RecyclerView. Each ContentChat's uiType decides
 * the row: either a chat entry or a placeholder sized to a caller-given height. A chat row shows
 * the author's avatar, name, shortened city, time, like count and content. Clicks go to
 * ItemActionListener, to login, to the user center or to image preview, depending on the login uid
 * stored in preferences. An optional reply block shows a title with an inline icon and either one
 * box-sized picture or a 2- or 3-column grid. The constructor derives every size from the screen
 * width. setItemActionListener and setEmptyHeight take effect on the next bind.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.livedetail.listener.ItemActionListener;
import com.tortemex.hystyle.livedetail.model.livedetailchat.ContentChat;
import com.tortemex.hystyle.livedetail.model.livedetailchat.Reply;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.search.adapter.GridPicAdapter;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns the model's uiType unchanged, so ContentChat.getUiType has to
     * produce exactly these codes.
     */
    private static final int TYPE_CHAT = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * context starts activities and loads resources; appContext comes from GlobalConfig and serves
     * preferences, screen metrics and grid layout managers.
     */
    private Context context;
    private Context appContext;
    private ArrayList<ContentChat> chats;
    private ItemActionListener itemActionListener;
    /**
     * Placeholder height in px; it stays 0 until setEmptyHeight is called.
     */
    private int emptyHeight;

    /**
     * The constructor replaces this starting value with one scaled to the screen.
     */
    private int maxPicSize = 630;
    /**
     * picWidth and picHeight are scratch values shared across rows and rewritten by each
     * single-picture bind; minPicSize is the floor for small images and the cell size in grids.
     */
    private int picWidth, picHeight, minPicSize;
    private int replyPicsWidth;
    private int screenWidth;

    /**
     * Scales sizes from a 1080px reference width using integer math. On a 720px screen, maxPicSize
     * = 720*630/1080 = 420 and minPicSize = 720*277/1080 = 184. replyPicsWidth fits two minimum
     * cells plus an 8dp gap.
     */
    public ChatListAdapter(Context context, ArrayList<ContentChat> chats) {
        this.context = context;
        this.appContext = GlobalConfig.getContext();
        this.chats = chats;
        screenWidth = DisplayUtils.getScreenWidth(appContext);
        maxPicSize = screenWidth * 630 / 1080;
        minPicSize = screenWidth * 277 / 1080;
        picWidth = screenWidth;
        picHeight = (int) (picWidth / 1.15);
        replyPicsWidth = minPicSize * 2 + DisplayUtils.dp2px(appContext, 8.0F);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * A lookbehind finds the first path segment after the host prefix, and every occurrence of
     * that segment is replaced with a size token. For example, wi 630 and hi 420 give
     * mw630_mh420_q75_webp. replaceAll reads the segment as a regex. If nothing matches, the URL
     * comes back unchanged.
     */
    public String getNewImageUrl(String url, int wi, int hi) {
        String ret = url;
        String sub;
        Pattern p = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        Matcher m = p.matcher(url);
        if (m.find()) {
            sub = m.group();
            Logger.info("ChatListAdapter", sub);
            Logger.info("ChatListAdapter", "sub = " + sub);
            ret = url.replaceAll(sub, String.format("mw%s_mh%s_q75_webp", wi, hi));
        }
        Logger.debug("ChatListAdapter", "----------->pic==onItemClick==getNewImageUrl=" + ret);
        return ret;
    }

    /**
     * Read only when the placeholder is bound, so a change shows after that row is rebound.
     */
    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    @Override
    public int getItemViewType(int position) {
        return chats.get(position).getUiType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // holder stays null for any viewType other than the two constants.
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case TYPE_CHAT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_detail_chat, parent, false);
                holder = new LiveChatViewHolder(view);
                break;

            case TYPE_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_detail_chat_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // Switches on the same uiType that getItemViewType returned, so each cast matches the
        // holder created for this position.
        ContentChat chat = chats.get(pos);

        switch (chat.getUiType()) {

            case TYPE_CHAT:
                bindChatView(chat, (LiveChatViewHolder) holder);
                break;

            case TYPE_EMPTY:
                bindEmptyView((EmptyViewHolder) holder);
                break;
        }
    }

    private void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    /**
     * Starts the activity from context rather than appContext; a null bundle adds no extras.
     */
    private void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void bindEmptyView(EmptyViewHolder holder) {
        // Gives the placeholder full screen width and the caller-set height, which is 0 if
        // setEmptyHeight was never called.
        FrameLayout.LayoutParams emptyLp = new FrameLayout.LayoutParams(screenWidth, emptyHeight);
        holder.mLinearChatEmptyContainer.setLayoutParams(emptyLp);
        holder.mLinearChatEmptyContainer.requestLayout();
    }

    private void bindChatView(final ContentChat chat, final LiveChatViewHolder holder) {

        final String uid = chat.getUid();
        final String hostType = chat.getHostType();
        final String hostName = chat.getHostName();
        String avatar = chat.getHostAvatar();
        final String content = chat.getContent();
        final String tid = chat.getTid();
        int supportN = chat.getSupportN();
        String place = chat.getCity();
        String time = DateUtils.formatTime(chat.getCreateTime(), "MM-dd", "yyyy-MM-dd");

        // The avatar controller is replaced only when a URL exists. Progressive rendering shows
        // partial scans as they load, and animated avatars play automatically.
        if (!TextUtils.isEmpty(avatar)) {
            Uri uri = Uri.parse(avatar);
            com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request).build();
            holder.mSimpleDraweeChatAva.setController(controller);
        }

        holder.mTextChatNickName.setText(TextUtils.isEmpty(hostName) ? "" : hostName);
        holder.mTextChatTime.setText(TextUtils.isEmpty(time) ? "" : time);
        holder.mTextChatContent.setText(TextUtils.isEmpty(content) ? "" : content);

        // Reply flow. It needs a non-empty tid and a logged-in uid read from the "user"
        // preferences. With no login it opens LoginActivity. On the user's own entry it shows a
        // toast instead. Otherwise the listener receives a prefixed reply hint plus tid, hostType
        // and hostName.
        holder.mLinearChatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtils.isNotEmpty(tid)) {
                    String loginUid = String.valueOf(PreferenceUtils.getValue(appContext, "user", "uid", ""));
                    if (StringUtils.isNotEmpty(loginUid)) {

                        if (!uid.equals(loginUid)) {

                            if (itemActionListener != null)
                                itemActionListener.onChatItemAction(holder, v, R.id.linear_item_live_detail_chat_container, "回复:" + hostName, tid, hostType, hostName);

                        } else {
                            ToastUtils.show(context, "不要自问自答哦~~");
                        }

                    } else {
                        launchActivity(LoginActivity.class);
                    }
                }

            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.mLinearChatContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (itemActionListener != null)
                    itemActionListener.onChatItemLongPress(holder, v, R.id.linear_item_live_detail_chat_container, tid, content);

                return true;
            }
        });

        // Requires a non-empty author uid and a logged-in user. The position comes from
        // getLayoutPosition at click time, so it reflects the row's current place rather than the
        // index at bind time. It is passed as a string after tid.
        holder.mLinearChatSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtils.isNotEmpty(uid)) {

                    String myuid = String.valueOf(PreferenceUtils.getValue(appContext, "user", "uid", ""));
                    if (StringUtils.isNotEmpty(myuid)) {

                        if (itemActionListener != null) {
                            int pos = holder.getLayoutPosition();
                            itemActionListener.onChatItemAction(holder, v, R.id.linear_live_detail_chat_support, tid, pos + "");
                        }

                    } else {

                        launchActivity(LoginActivity.class);
                    }
                }

            }
        });

        // Zero or a negative count hides the number entirely.
        if (supportN > 0) {
            holder.mTextChatSupportNum.setVisibility(View.VISIBLE);
            holder.mTextChatSupportNum.setText(String.valueOf(supportN));

        } else
            holder.mTextChatSupportNum.setVisibility(View.GONE);

        // Trailing suffixes are checked in sequence and each match shortens the name. A name
        // ending in the 5-char special-region suffix fails the earlier checks and loses 5 chars;
        // the last check can then drop one more trailing 市, 省 or 区. An empty city shows a fixed
        // fallback label.
        if (!TextUtils.isEmpty(place)) {
            String subPlace = place;
            if (subPlace.endsWith("自治"))
                subPlace = subPlace.substring(0, subPlace.length() - 2);

            if (subPlace.endsWith("自治区") || subPlace.endsWith("自治州"))
                subPlace = subPlace.substring(0, subPlace.length() - 3);

            if (subPlace.endsWith("特别行政"))
                subPlace = subPlace.substring(0, subPlace.length() - 4);

            if (subPlace.endsWith("特别行政区"))
                subPlace = subPlace.substring(0, subPlace.length() - 5);

            if (subPlace.endsWith("市") || subPlace.endsWith("省") || subPlace.endsWith("区"))
                subPlace = subPlace.substring(0, subPlace.length() - 1);

            holder.mTextChatPlace.setText(subPlace);

        } else
            holder.mTextChatPlace.setText("时髦星");

        // Opens the author's user center with uid in the bundle; no login is required for this.
        holder.mSimpleDraweeChatAva.setOnClickListener(new View.OnClickListener() {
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

        //Reply module
        if (chat.getReply() != null) {

            Reply r = chat.getReply();
            if (r != null) {
                String replyNickname = r.getHostName();
                String replyTitle = r.getContent();
                final ArrayList<Pictures> replyPics = r.getPictures();

                holder.mLinearChatReplyContainer.setVisibility(View.VISIBLE);
                holder.mTextChatReplyNickName.setText(TextUtils.isEmpty(replyNickname) ? "" : replyNickname);

                //Add this image mark to plain text
                holder.mTextChatReplyTitle.setText(TextUtils.isEmpty(replyTitle) ? " " : replyTitle + " ");
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_live_mark2);
                // 这里设置图片的大小
                drawable.setBounds(0, 0, 42, 36);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // Appends a 4-char placeholder and covers it with the ImageSpan. For the title
                // "Hi", the text becomes "Hi " with length 3, feedTitle is "Hi icon" and the span
                // covers 3 to 7. An empty title gives a span from 1 to 5.
                String feedTitle = holder.mTextChatReplyTitle.getText().toString() + "icon";
                SpannableString ss = new SpannableString(feedTitle);

                int start = holder.mTextChatReplyTitle.getText().length();
                int end = start + "icon".length();
                ss.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTextChatReplyTitle.setText(ss);

                //Picture display
                if (replyPics != null && replyPics.size() > 0) {
                    holder.mLinearChatReplyPicsContainer.setVisibility(View.VISIBLE);

                    //Single picture
                    if (replyPics.size() == 1) {

                        holder.mRecyclerChatReplyPics.setVisibility(View.GONE);
                        holder.mSimpleDraweeChatReplyPic.setVisibility(View.VISIBLE);
                        final Pictures singlePic = replyPics.get(0);
                        Logger.info("ChatListAdapter", "================--==singlePic.getUrl()=" + singlePic.getUrl());

                        // Width and height arrive as strings; a non-numeric value makes parseInt
                        // throw.
                        int pW = Integer.parseInt(singlePic.getW());
                        int pH = Integer.parseInt(singlePic.getH());

                        // Fits the picture inside maxPicSize while keeping its aspect ratio, and
                        // raises a short side up to minPicSize. With maxPicSize 630 and minPicSize
                        // 277: 1200x800 becomes 630x420; 1200x400 becomes 630x210, then 630x277;
                        // 100x200 becomes 277x277; 100x300 stays as it is because only one side is
                        // under the floor. The four branches cover every pW/pH pair, so both
                        // fields are set before use.
                        if (pW > maxPicSize && pH > maxPicSize) {
                            picWidth = maxPicSize;
                            picHeight = maxPicSize * pH / pW;
                            // When height is the larger side, height is clamped instead. For
                            // 800x1200: 630*1200/800 = 945, which is over 630, so the box becomes
                            // 420x630.
                            if (picHeight > maxPicSize) {
                                picHeight = maxPicSize;
                                picWidth = maxPicSize * pW / pH;
                            }

                        } else if (pW > maxPicSize && pH <= maxPicSize) {
                            picWidth = maxPicSize;
                            picHeight = maxPicSize * pH / pW;
                            if (picHeight < minPicSize)
                                picHeight = minPicSize;

                        } else if (pW <= maxPicSize && pH > maxPicSize) {
                            picHeight = maxPicSize;
                            picWidth = maxPicSize * pW / pH;
                            if (picWidth < minPicSize)
                                picWidth = minPicSize;

                        } else if (pW <= maxPicSize && pH <= maxPicSize) {
                            picWidth = pW;
                            picHeight = pH;
                            if ((pW < minPicSize) & (pH < minPicSize)) {
                                picWidth = minPicSize;
                                picHeight = minPicSize;
                            }
                        }

                        Logger.info("ChatListAdapter", "ChatListAdapter==picWidth=" + picWidth);
                        Logger.info("ChatListAdapter", "ChatListAdapter==picHeight=" + picHeight);
                        Logger.info("ChatListAdapter", "ChatListAdapter==pW=" + pW);
                        Logger.info("ChatListAdapter", "ChatListAdapter==pH=" + pH);

                        LinearLayout.LayoutParams picLp = new LinearLayout.LayoutParams(picWidth, picHeight);
                        holder.mSimpleDraweeChatReplyPic.setLayoutParams(picLp);
                        holder.mSimpleDraweeChatReplyPic.requestLayout();

                        // The request URL is rewritten with the box size just computed.
                        String url = getNewImageUrl(singlePic.getUrl(), picWidth, picHeight);
                        Uri uri = Uri.parse(url);
                        com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
                        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
                        holder.mSimpleDraweeChatReplyPic.setController(controller);

                        // The preview gets the original URL at position 0 along with the full
                        // reply picture list.
                        holder.mSimpleDraweeChatReplyPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> picUrls = new ArrayList<String>();
                                picUrls.add(singlePic.getUrl());

                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", 0);
                                bundle.putStringArrayList("picture", picUrls);
                                bundle.putSerializable("pictures", replyPics);
                                launchActivity(ImagePreviewActivity.class, bundle);
                            }
                        });

                        //Multi-pictures
                    } else {

                        holder.mRecyclerChatReplyPics.setVisibility(View.VISIBLE);
                        holder.mSimpleDraweeChatReplyPic.setVisibility(View.GONE);

                        //4 pictures
                        if (replyPics.size() == 4) {

                            LinearLayout.LayoutParams replyPicsLp = new LinearLayout.LayoutParams(replyPicsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            holder.mRecyclerChatReplyPics.setLayoutParams(replyPicsLp);
                            holder.mRecyclerChatReplyPics.requestLayout();

                            FullyGridLayoutManager fm = new FullyGridLayoutManager(appContext, 2);
                            holder.mRecyclerChatReplyPics.setLayoutManager(fm);
                            holder.mRecyclerChatReplyPics.setAdapter(new GridPicAdapter(context, replyPics, minPicSize));

                            //other pictures
                        } else {

                            LinearLayout.LayoutParams replyPicsLp = new LinearLayout.LayoutParams(replyPicsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            holder.mRecyclerChatReplyPics.setLayoutParams(replyPicsLp);
                            holder.mRecyclerChatReplyPics.requestLayout();

                            FullyGridLayoutManager fm = new FullyGridLayoutManager(appContext, 3);
                            holder.mRecyclerChatReplyPics.setLayoutManager(fm);
                            holder.mRecyclerChatReplyPics.setAdapter(new GridPicAdapter(context, replyPics, minPicSize));
                        }
                    }

                } else {
                    holder.mLinearChatReplyPicsContainer.setVisibility(View.GONE);
                }

            } else {
                holder.mLinearChatReplyContainer.setVisibility(View.GONE);
            }

        } else {
            holder.mLinearChatReplyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder entries sit in the same list, so they are counted too.
        return chats.size();
    }

    public class LiveChatViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_live_detail_chat_container)
        LinearLayout mLinearChatContainer;

        @Bind(R.id.live_chat_avatar_simpleDraweeView)
        SimpleDraweeView mSimpleDraweeChatAva;

        @Bind(R.id.text_live_detail_chat_nickname)
        TextView mTextChatNickName;

        @Bind(R.id.text_live_detail_chat_place)
        TextView mTextChatPlace;

        @Bind(R.id.text_live_detail_chat_time)
        TextView mTextChatTime;

        @Bind(R.id.linear_live_detail_chat_support)
        LinearLayout mLinearChatSupport;

        @Bind(R.id.image_live_detail_chat_support)
        public ImageView mImageChatSupport;

        @Bind(R.id.text_live_detail_chat_num)
        public TextView mTextChatSupportNum;

        @Bind(R.id.text_live_detail_chat_content)
        TextView mTextChatContent;

        @Bind(R.id.linear_live_detail_chat_reply_container)
        LinearLayout mLinearChatReplyContainer;

        @Bind(R.id.text_live_detail_chat_reple_nickname)
        TextView mTextChatReplyNickName;

        @Bind(R.id.text_live_detail_chat_reply_title)
        TextView mTextChatReplyTitle;

        @Bind(R.id.linear_live_chat_reply_pics_container)
        LinearLayout mLinearChatReplyPicsContainer;

        @Bind(R.id.recyclerView_live_chat_reply_pics)
        RecyclerView mRecyclerChatReplyPics;

        @Bind(R.id.simpleDraweeView_live_chat_reply_pics)
        SimpleDraweeView mSimpleDraweeChatReplyPic;

        public LiveChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the placeholder container, which bindEmptyView resizes.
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
