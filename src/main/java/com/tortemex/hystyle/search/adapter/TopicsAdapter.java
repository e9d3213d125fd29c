/*
 * Backs a RecyclerView of search results with two kinds of rows. An item whose liststyle is "-10"
 * becomes a one-line total row; every other item becomes a topic card with a type badge, date,
 * title, cover image and praise, comment and share counts. getItemViewType and onBindViewHolder
 * both test that same liststyle value, so the holder class built in onCreateViewHolder always
 * matches the item it receives. Taps on the card go to an ItemClickListener, and taps on the
 * praise, comment and share areas go to a ProfileActionListener, each with the holder's layout
 * position at tap time. updatePraise edits the shared topicItems list in place and redraws every
 * row, and the keyword field steers both the total text and the 逛街 badge.
 */
package com.tortemex.hystyle.search.adapter;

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
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.search.model.TopicItemPictures;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int screenWidth;
    private int imageWidth; // 图片跟随UI高度
    private int imageHeight; // 图片跟随UI高度
    /**
     * The caller's list is kept by reference, not copied. updatePraise writes into its items, and
     * getItemCount needs it to be non-null.
     */
    private ArrayList<SearchTopicItem> topicItems;
    /**
     * Maps an adapter position to the last SearchViewHolder bound there. Holders are recycled, so
     * one holder can sit under several stale positions, and total rows never get an entry.
     */
    private HashMap<Integer, SearchViewHolder> viewHolders;
    private ItemClickListener itemClickListener;
    private ProfileActionListener praiseActionListener;
    /**
     * The search word. Besides choosing the 逛街 badge, it is the text placed into the total row.
     */
    private String keyword;
    public Context context;

    /**
     * context must be assigned before initSizes runs, because initSizes converts dp to pixels with
     * it.
     */
    public TopicsAdapter(Context context, ArrayList<SearchTopicItem> topicItems, String keyword) {
        this.context = context;
        this.topicItems = topicItems;
        this.keyword = keyword;
        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
        initSizes();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public void setPraiseActionListener(ProfileActionListener praiseActionListener) {
        this.praiseActionListener = praiseActionListener;
    }

    /**
     * imageWidth is a fixed 127dp in pixels, and imageHeight keeps a 380:280 ratio using integer
     * division. For example, a width of 381 px gives 381*280/380 = 280 px after truncation.
     */
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        imageWidth = DisplayUtils.dpToPx(context, 127f);
        imageHeight = imageWidth * 280 / 380;

    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_topics_container)
        LinearLayout mLineaTopicContainer;
        @Bind(R.id.linear_topic_time_container)
        LinearLayout mLineaTopicTimeContainer;
        @Bind(R.id.image_search_topic_type)
        ImageView mImageTopicType;
        // 预览图
        @Bind(R.id.simpleDraweeView_search_topic_preview)
        SimpleDraweeView mSimpleDraweeViewPreview;
        // 时间icon
        @Bind(R.id.image_search_topic_time)
        ImageView mImageTopicTime;
        // 时间
        @Bind(R.id.text_search_topic_time)
        TextView mTextTopicTime;
        // 描述
        @Bind(R.id.text_search_topic_content)
        TextView mTextTopicContent;

        /*** 点赞Layout开始 ***/
        @Bind(R.id.linear_item_praise_container)
        public LinearLayout mLinearPraiseContainer;
        @Bind(R.id.image_item_praise_icon)
        public ImageView mImagePraiseIcon;
        @Bind(R.id.text_item_praise_num)
        public TextView mTextPraiseNum;
        /*** 点赞Layout结束 ***/
        /*** 评论Layout开始 ***/
        @Bind(R.id.linear_item_comment_container)
        LinearLayout mLinearCommentContainer;
        @Bind(R.id.image_item_comment_icon)
        ImageView mImageCommentIcon;
        @Bind(R.id.text_item_comment_num)
        public TextView mTextCommentNum;
        /*** 评论Layout结束 ***/
        /*** 分享Layout开始 ***/
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearShareContainer;
        @Bind(R.id.image_item_share_icon)
        ImageView mImageShareIcon;

        //点赞 评论 分享 底部布局
        @Bind(R.id.ll)
        LinearLayout mLinearbottom;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the total row; its only field is filled in the constructor the same way.
     */
    public class SearchTotalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_search_total_number)
        TextView mTextTotalNumber;

        public SearchTotalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public String resizeImageUrl(String url, int screeWdith, int imageHeight) {
        // 截取图片地址中表示尺寸的路径段
        Pattern p = Pattern.compile("(?<=http://images.example/)[^/]+");
        Matcher m = p.matcher(url);
        String sub = "";
        if (m.find()) {
            sub = m.group();
            Logger.debug("TopicsAdapter",sub);
            Logger.debug("TopicsAdapter", "sub = " + sub);
            String new1 = String.format("w%s_h%s_q75_webp", screeWdith, imageHeight);
            url = url.replaceAll(sub, new1);
        }
        Logger.debug("TopicsAdapter", "----------->pic==onItemClick==getNewImageUrl=" + url);
        return url;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a liststyle of exactly "-10" gives type 1 (the total row). Any other value, null
        // included, gives type 2 (a topic card).
        if ("-10".equals(topicItems.get(position).getListstyle())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the total layout; every other type falls through to the topic layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_total, parent, false);
            return new SearchTotalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_topic, parent, false);
            return new SearchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This re-tests liststyle instead of reading the holder type. It agrees with
        // getItemViewType, so the cast below matches the holder created for this position.
        if ("-10".equals(topicItems.get(position).getListstyle())) {
            SearchTotalViewHolder viewHolder = (SearchTotalViewHolder) holder;
            // The keyword field is inserted unchanged between the two fixed phrases; the adapter
            // does no counting of its own here.
            String searcheNumber = "共搜到" + keyword + "条内容";
            viewHolder.mTextTotalNumber.setText(searcheNumber);
            return;
        } else {
            final SearchViewHolder viewHolder = (SearchViewHolder) holder;
            final SearchTopicItem item = topicItems.get(position);
            final String content = item.getContent();// 描述
            final String title = item.getTitle();
            final String topicImgUrl = item.getSharePic();
            final String praiseCount = item.getPraiseCount();
            final String commentCount = item.getCommentCount();
            // Records which holder the position was last drawn into, for getViewHolder.
            viewHolders.put(position, viewHolder);
            bindTopic(item, viewHolder);
            // Listeners are replaced on every bind, dropping those left by the holder's previous
            // item. Each one reads getLayoutPosition when tapped, so it reports where the row is
            // laid out now rather than the position captured at bind time. The preview, time row
            // and text all send onItemClick2.
            viewHolder.mSimpleDraweeViewPreview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(v, position);
                    }
                }
            });


            viewHolder.mLineaTopicTimeContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(v, position);
                    }
                }
            });

            viewHolder.mTextTopicContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(v, position);
                    }
                }
            });

            // Returning false leaves the long press unconsumed. After onItemLongClick, the view's
            // ordinary click handling can still fire when the finger lifts.
            viewHolder.mSimpleDraweeViewPreview.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(v, position);
                    }
                    return false;
                }
            });

            viewHolder.mLineaTopicTimeContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(v, position);
                    }
                    return false;
                }
            });

            viewHolder.mTextTopicContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(v, position);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Stores the new praise flag and adjusts the stored count: "1" adds one, and any other value
     * subtracts one but never below zero. For example, count "5" with "0" becomes "4", and count
     * "0" stays "0". The guard rejects only a null or empty list, so position must be in range.
     * Long.parseLong throws NumberFormatException if the stored count is not a plain integer.
     * notifyDataSetChanged runs in every case and rebinds all visible rows from the list.
     */
    public void updatePraise(int position, String isPraise) {
        if (topicItems != null && topicItems.size() > 0) {
            topicItems.get(position).setIsPraise(isPraise);
            long currentPraiseNum = Long.parseLong(topicItems.get(position).getPraiseCount());
            if ("1".equals(isPraise)) {
                currentPraiseNum = currentPraiseNum + 1;
            } else if (currentPraiseNum > 0) {
                currentPraiseNum = currentPraiseNum - 1;
            }
            topicItems.get(position).setPraiseCount(String.valueOf(currentPraiseNum));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the holder last recorded for position in onBindViewHolder, or null if none was
     * recorded. Because holders are recycled, it may now be showing a different item.
     */
    public SearchViewHolder getViewHolder(int position) {
        return viewHolders.get(position);
    }

    @Override
    public int getItemCount() {
        return topicItems.size();
    }

    /**
     * Fills a topic card from one item and wires its praise, comment and share taps. Every view is
     * set again on each call because holders arrive recycled from other items.
     */
    private void bindTopic(final SearchTopicItem item, final SearchViewHolder viewHolder) {
        String recommend = item.getRecommend();
        String contentType = item.getContentType();
        String title = item.getTitle();
        Logger.debug("TopicsAdapter", "----------->==userTopicData==title=" + title);
        Logger.debug("TopicsAdapter", "----------->==userTopicData==recommend="
                + recommend);
        Logger.debug("TopicsAdapter", "----------->==userTopicData==contenttype="
                + contentType);
        // The badge is made visible first so a holder hidden by an earlier bind can show it again;
        // the branches below hide it where no badge applies.
        viewHolder.mImageTopicType.setVisibility(View.VISIBLE);

        // The badge follows recommend. "2" with contentType "1" shows icon_jingxuan, while "0"
        // never shows a badge. "4" shows icon_guangjie unless the keyword is 逛街. "5" shows
        // icon_zhibo only when contentType is "4". Anything else, null included, hides the badge;
        // for example, recommend "2" with contentType "3" ends hidden.
        if ("0".equals(recommend) || "2".equals(recommend)) {
            if ("1".equals(contentType) && "2".equals(recommend)) {// 精选
                viewHolder.mImageTopicType
                        .setImageResource(R.drawable.icon_jingxuan);
            } else {
                viewHolder.mImageTopicType.setVisibility(View.GONE);
            }
        } else if ("4".equals(recommend)) {// 逛街
            if (!"逛街".equals(keyword)) {
                // 动态列表中逛街
                viewHolder.mImageTopicType
                        .setImageResource(R.drawable.icon_guangjie);
            } else {
                viewHolder.mImageTopicType.setVisibility(View.GONE);
            }
        } else if ("5".equals(recommend)) {// 直播
            if ("4".equals(contentType)) {
                viewHolder.mImageTopicType
                        .setImageResource(R.drawable.icon_zhibo);
            } else {
                viewHolder.mImageTopicType.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mImageTopicType.setVisibility(View.GONE);
        }
        // This runs after the recommend branches and overrides them. For the 逛街 keyword, every
        // card shows img_guangjie, even where the branches above hid the badge.
        if ("逛街".equals(keyword)) {
            // 搜索逛街
            viewHolder.mImageTopicType
                    .setImageResource(R.drawable.img_guangjie);
            viewHolder.mImageTopicType.setVisibility(View.VISIBLE);
        }

        // An empty formatted result is shown as a blank time rather than as text.
        String publishDate = DateUtils.formatDate(item.getPublishtime(),
                "MM-dd", "yyyy-MM-dd");
        // 时间
        viewHolder.mTextTopicTime.setText(StringUtils.isEmpty(publishDate) ? "" : publishDate);
        String title2 = item.getTitle2();
        // The size is set in pixels from 14dp on every bind, overriding any size the layout gives
        // this TextView.
        viewHolder.mTextTopicContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.dpToPx(context, 14f));
        // The non-short-circuit & evaluates both checks. When both titles are empty, the text is
        // cleared; otherwise title is shown, and title2 is used only when StringUtils reports
        // title as empty.
        if(TextUtils.isEmpty(title)&TextUtils.isEmpty(title2)){
            viewHolder.mTextTopicContent.setText("");
        }else{
            viewHolder.mTextTopicContent.setText(StringUtils.isEmpty(title) ? title2 : title);
        }
        String picUrl = "";
        // Cover pictures take priority. The first coverPic URL is used, and only when that list is
        // null or empty does the first entry of pictures supply one. Either URL goes through
        // resizeImageUrl at the card's image size.
        ArrayList<CoverPic> coverPics = item.getCoverPic();
        if (coverPics != null && coverPics.size() > 0) {
            CoverPic coverPic = coverPics.get(0);
            String oldUrl = coverPic.getUrl();
            picUrl = resizeImageUrl(oldUrl, imageWidth, imageHeight);
        } else {
            ArrayList<TopicItemPictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                String oldUrl = pictures.get(0).getUrl();
                picUrl = resizeImageUrl(oldUrl, imageWidth, imageHeight);
            }
        }
        if (StringUtils.isEmpty(picUrl)) {
            // 默认占位图
            picUrl = "res:///2130838075";
        }
        // The preview is fixed to imageWidth by imageHeight with FrameLayout.LayoutParams,
        // matching the box that resizeImageUrl and ResizeOptions target.
        viewHolder.mSimpleDraweeViewPreview
                .setLayoutParams(new FrameLayout.LayoutParams(imageWidth,
                        imageHeight));
        viewHolder.mSimpleDraweeViewPreview.requestLayout();
        // ResizeOptions asks Fresco to decode the image down to roughly the box size, and
        // progressive rendering lets progressive JPEGs appear in stages. The new controller
        // replaces the previous item's request on this recycled view.
        ImageRequest imageRequestPic = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(picUrl))
                .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                .setProgressiveRenderingEnabled(true).build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestPic)
                .build();
        viewHolder.mSimpleDraweeViewPreview.setController(controller);
        /*** 点赞开始 ***/
        String praise_count = CountFormatter.formatCount(item.getPraiseCount());
        Logger.debug("MyCollectsActivity", "===========praise_count=-------" + praise_count);
        // The praise and comment counts are shown as formatted by CountFormatter, not as the raw
        // strings.
        viewHolder.mTextPraiseNum.setText(praise_count);
        /*** 评论 ***/
        String comment_count = CountFormatter.formatCount(item.getCommentCount());
        viewHolder.mTextCommentNum.setText(comment_count);
        // 点赞
        String ispraise = item.getIsPraise();
        // Only "1" shows the pressed praise icon; any other value, null included, shows the
        // default one.
        if ("1".equals(ispraise)) {
            viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            viewHolder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }
        /*** 点赞结束 ***/
        /*** 绑定点赞按钮 ***/
        viewHolder.mLinearPraiseContainer
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = viewHolder.getLayoutPosition();
                        // isPraise is read at tap time, not at bind time, so a flag changed by
                        // updatePraise on this same item object is seen. "0" sends FOLLOW_FANS_00,
                        // "1" sends FOLLOW_FANS_01, and any other value sends nothing. The params
                        // carry the item's tid and current layout position.
                        String isPraise = item.getIsPraise();
                        String tid = item.getTid();
                        if (praiseActionListener != null) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("tid", tid);
                            params.put("position", position);
                            if ("0".equals(isPraise)) {
                                praiseActionListener.onAction(viewHolder, v,
                                        ProfileAction.FOLLOW_FANS_00, params);
                            } else if ("1".equals(isPraise)) {
                                praiseActionListener.onAction(viewHolder, v,
                                        ProfileAction.FOLLOW_FANS_01, params);
                            }
                        }
                    }
                });

        /*** 评论 ***/
        viewHolder.mLinearCommentContainer
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A comment tap sends the same tid and position params with
                        // LIST_MENU_COMMENT, and does nothing when no praiseActionListener is set.
                        if (praiseActionListener != null) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            int position = viewHolder.getLayoutPosition();
                            String tid = item.getTid();
                            params.put("position", position);
                            params.put("tid", tid);
                            praiseActionListener.onAction(viewHolder, v, ProfileAction.LIST_MENU_COMMENT, params);
                        }
                    }
                });

        /*** 分享 ***/
        viewHolder.mLinearShareContainer
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (praiseActionListener != null) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            int position = viewHolder.getLayoutPosition();
                            String tid = item.getTid();
                            params.put("position", position);
                            params.put("tid", tid);
                            // Same as the comment tap, but sends LIST_MENU_SHARE.
                            praiseActionListener.onAction(viewHolder, v, ProfileAction.LIST_MENU_SHARE, params);
                        }
                    }
                });
    }

}
