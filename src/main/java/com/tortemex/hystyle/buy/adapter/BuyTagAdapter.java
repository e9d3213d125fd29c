/*
 * Feeds a RecyclerView list of tag search results, showing each SearchTagResultItem in an
 * item_buy_tag row. A row holds a preview image, the publish date, an optional start–end date
 * range, a title, and praise, comment and share counters. The constructor keeps the caller's item
 * list and computes a fixed preview size from the screen width. onBindViewHolder records the
 * holder by position and leaves the fill-in work to bindItem, which also routes praise, comment
 * and share taps to the ItemActionListener; row taps and long presses go to the ItemClickListener.
 * updatePraise later edits the same item list and the recorded holder directly, without notifying
 * the adapter.
 */
package com.tortemex.hystyle.buy.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.widget.anim.PraiseAnimator;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.own.callback.ItemActionListener;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultItem;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * context, used for screen size and praise animation
     */
    public Context context;
    /**
     * Receives row taps and long presses; while it is null those gestures are ignored.
     */
    private ItemClickListener itemClickListener;
    /**
     * pass in data in constructor
     */
    private ArrayList<SearchTagResultItem> items;
    /**
     * viewHolders for praise useage
     */
    private HashMap<Integer, SearchViewHolder> viewHolders;
    /**
     * Screen width in pixels, read once in initImageSize; imageWidth and imageHeight are derived
     * from it.
     */
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    private String keyword;
    /**
     * Receives praise, comment and share taps together with a params map; while it is null those
     * taps do nothing.
     */
    private ItemActionListener actionListener;

    /**
     * use for construct global data
     *
     * @param context          activity context
     * @param searchTagResult  topic info
     */
    public BuyTagAdapter(Context context, ArrayList<SearchTagResultItem> searchTagResult,String keyword) {
        this.context = context;
        this.items = searchTagResult;
        this.keyword=keyword;
        // The field is still null here, so the map is created once per adapter and then shared by
        // onBindViewHolder and updatePraise.
        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
        initImageSize();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Scales the preview to 380/1080 of the screen width and keeps a 380:280 ratio, using integer
     * division. A 1080 px screen gives 380×280. A 720 px screen gives 253×186, because
     * 720*380/1080 = 253 and 253*280/380 = 186.
     */
    private void initImageSize() {

        screenWidth = DisplayUtils.getScreenWidth(context);
        imageWidth = screenWidth * 380 / 1080;
        imageHeight = imageWidth * 280 / 380;
    }

    /**
     * Rewrites an image URL so the server returns a resized WebP. The lookbehind regex finds the
     * first path segment after the fixed host prefix and swaps it for a size token: for 380×280
     * the segment becomes w380_h280_q75_webp. A URL without that prefix comes back unchanged, and
     * the result is logged either way.
     */
    public String resizeImageUrl(String imgUrl, int viewWidth, int viewHeight) {
        Pattern pattern = Pattern.compile("(?<=http://d.imgcdn.example/)[^/]+");
        Matcher matcher = pattern.matcher(imgUrl);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.debug("TopicsAdapter", sub);
            Logger.debug("TopicsAdapter", "sub = " + sub);
            // replaceAll reads the matched segment as a regular expression and replaces every
            // place it occurs in the URL, not only that one path segment.
            imgUrl = imgUrl.replaceAll(sub, String.format("w%s_h%s_q75", viewWidth, viewHeight) + "_webp");
        }
        Logger.info("TopicsAdapter", "----------->pic==onItemClick==getNewImageUrl=" + imgUrl);
        return imgUrl;
    }

    /**
     * Items whose liststyle is "-10" report type 1 and all others report type 2.
     * onCreateViewHolder never reads this value, so both types get the same row layout and holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        SearchTagResultItem item = items.get(position);
        if ("-10".equals(item.getListstyle())) {
            //TYPE_SEARCH_TOTAL
            return 1;
        }
        //TYPE_ITEM
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_buy_tag, viewGroup, false);
            return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a SearchViewHolder, and that is what lets
        // the cast below hold for either view type.
        SearchTagResultItem item = items.get(position);
            //TYPE_ITEM
            final SearchViewHolder viewHolder = (SearchViewHolder) holder;
            final SearchTagResultItem currentItem = items.get(position);

            String content = currentItem.getContent();
            String title = currentItem.getTitle();
            String preview = currentItem.getSharePic();
            String praiseCount = currentItem.getPraiseCount();
            String commentCount = currentItem.getCommentCount();
            // Stores this holder under its adapter position so updatePraise can reach its praise
            // views later. A recycled holder that is rebound elsewhere is stored again under its
            // new position. Old entries are overwritten only by a later bind at the same position
            // and are never removed.
            viewHolders.put(position, viewHolder);

            bindItem(currentItem, viewHolder);


            // The position is read with getLayoutPosition when the tap happens, not captured at
            // bind time, so it follows the row if items move without a rebind.
            viewHolder.mLineaTopicContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.
                                onItemClick2(v, position);
                    }
                }
            });

            viewHolder.mLineaTopicContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    if (itemClickListener != null) {
                        itemClickListener.
                                onItemLongClick(v, position);

                    }
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver the ordinary click when the finger lifts.
                    return false;
                }
            });
    }

    /**
     * Applies a praise result to the item at position. isPraise "1" marks the item liked, adds one
     * to the stored count and plays the like animation. Any other value un-likes it, subtracts one
     * without going below zero and resets the icon. The new count is written back to the item and
     * shown through CountFormatter. This needs a non-empty list, a holder recorded for position, a
     * context that is an Activity, and a praise count that parses as an integer.
     */
    public void  updatePraise(int position, String isPraise)
    {
        Logger.debug("hahaha","dianzan");
        if (items != null && items.size() > 0) {

            items.get(position).setIsPraise(isPraise);
            String praiseNum;
            // For example, a stored "12" becomes 13 after a like and 11 after an unlike, while a
            // stored "0" stays 0 on an unlike.
            int praiseInt = Integer.parseInt(items.get(position).getPraiseCount());
            if ("1".equals(isPraise)) {
                praiseInt = praiseInt + 1;
                Logger.debug("hahay","bianle position = "+position);
                // The animator receives the recorded holder's icon, its container and the pressed
                // like drawable; this branch does not call setImageResource itself.
                PraiseAnimator.play((Activity) context,getViewHolder(position).mImagePraiseIcon,getViewHolder(position).mLinearPraiseContainer,
                        R.drawable.btn_home_like_pressed);
            } else {
                if (praiseInt > 0) {
                    praiseInt = praiseInt - 1;
                }
                getViewHolder(position).mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
            }
            praiseNum = praiseInt + "";
            items.get(position).setPraiseCount(praiseNum);
            getViewHolder(position).mTextPraiseNum.setText(CountFormatter.formatCount(""+praiseInt));
        }

    }

    /**
     * Returns the holder last recorded at position, or null if onBindViewHolder has not recorded
     * one there.
     */
    public SearchViewHolder  getViewHolder(int position)
    {
        return viewHolders.get(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills one row from item and installs its praise, comment and share tap handlers. The
     * handlers capture item itself, so each one acts on the item most recently bound to this
     * holder.
     */
    private void bindItem(final SearchTagResultItem item, SearchViewHolder holder) {
        String recommend = item.getRecommend();
        final SearchViewHolder viewHolder = holder;
        String datetime = item.getPublishTime();
        datetime = DateUtils.reformatDate(datetime, "MM-dd", "yyyy-MM-dd");
        // An empty result from DateUtils is shown as empty text rather than left unset.
        datetime = StringUtils.isEmpty(datetime) ? "" : datetime;
        holder.mTextTopicTime.setText(datetime);
        ExtContent extConent = item.getmExtContent();
        // The start–end line is shown only when extra content exists, start and end are both
        // non-empty, and neither is "0"; every other case hides it.
        if (extConent == null)
        {
            Logger.debug("hahaha","extConent = null");
            holder.tvStartEndTime.setVisibility(View.GONE);
        }
        else {
            String start = extConent.getStart();
            String end = extConent.getEnd();
            if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
                holder.tvStartEndTime.setVisibility(View.GONE);
            } else {
                if ("0".equals(start) || "0".equals(end)) {
                    holder.tvStartEndTime.setVisibility(View.GONE);
                } else {
                    holder.tvStartEndTime.setVisibility(View.VISIBLE);
                    Logger.debug("","");
                    // start and end are parsed as longs, so they must be numeric strings. Both are
                    // formatted as yyyy.MM.dd so the two can be compared as text.
                    String esyStartTime = DateUtils.formatTime(Long.parseLong(start), "yyyy.MM.dd");
                    String esyEndTime = DateUtils.formatTime(Long.parseLong(end), "yyyy.MM.dd");
                    // Equal formatted days show a single date, even when the two timestamps differ
                    // within that day.
                    if (esyStartTime.equals(esyEndTime)) {
                        holder.tvStartEndTime.setText(esyStartTime);
                    } else {
                        // same year: drop the year from the end date
                        if (esyStartTime.substring(0, 4).equals(esyEndTime.substring(0, 4))) {
                            // substring(5) skips the four year digits and the dot, so the text
                            // reads yyyy.MM.dd-MM.dd.
                            esyEndTime = esyEndTime.substring(5, esyEndTime.length());
                        }
                        holder.tvStartEndTime.setText(esyStartTime + "-" + esyEndTime);
                    }
                }
            }
        }
        String title = item.getTitle();
        String title2 = item.getTitle2();
        // The non-short-circuit & still evaluates both checks. The text is empty only when both
        // titles are empty; otherwise title is shown in preference to title2.
        if (TextUtils.isEmpty(title) & TextUtils.isEmpty(title2)) {
            holder.mTextTopicContent.setText("");
        } else {
            String titleToShown = "";
            if (!StringUtils.isEmpty(title)) {
                titleToShown = title;
            } else {
                titleToShown = title2;
            }
            holder.mTextTopicContent.setText(titleToShown);
        }


        String preview = "";
        ArrayList<CoverPic> covers = item.getCoverPic();
        // The preview comes from the first cover picture and falls back to the first entry of
        // pictures. Either URL is rewritten by resizeImageUrl to the preview size.
        if (covers != null && covers.size() > 0) {
            preview = covers.get(0).getUrl();
            preview = resizeImageUrl(preview, imageWidth, imageHeight);
        } else {
            ArrayList<Pictures> listImage = item.getPictures();
            if (listImage != null && listImage.size() > 0) {
                preview = listImage.get(0).getUrl();
                preview = resizeImageUrl(preview, imageWidth, imageHeight);
            }
        }
        if (StringUtils.isEmpty(preview)) {
            preview = "res:///2130838075";
        }

        // The view is sized to exactly imageWidth×imageHeight, matching the size token requested
        // from the server and the decode size set below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imageWidth, imageHeight);

        holder.mSimpleDraweeViewPreview.setLayoutParams(params);

        holder.mSimpleDraweeViewPreview.requestLayout();

        // ResizeOptions asks Fresco to decode at the preview size instead of the full image size.
        // Progressive rendering lets progressive JPEGs appear in stages.
        com.facebook.imagepipeline.request.ImageRequest request =
                com.facebook.imagepipeline.request.ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(preview))
                        .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        holder.mSimpleDraweeViewPreview.setController(controller);

        String praiseCount = item.getPraiseCount();
        // A missing count is shown as "0" after going through CountFormatter.
        if (StringUtils.isEmpty(praiseCount)) {
            praiseCount = "0";
        }
        Logger.debug("MyCollectsActivity", "===========praise_count=-------" + praiseCount);
        holder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseCount));

        String commentCount = item.getCommentCount();
        if (StringUtils.isEmpty(commentCount)) {
            commentCount = "0";
        }
        int commentCountRes = Integer.parseInt(commentCount);
        holder.mTextCommentNum.setText(CountFormatter.formatCount(commentCount));

        String isPraise = item.getIsPraise();
        // Only isPraise "1" shows the pressed icon; any other value, including null, shows the
        // default icon.
        if ("1".equals(isPraise)) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        holder.mLinearPraiseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and isPraise are read at tap time. "0" sends FOLLOW_FANS_00 and "1"
                // sends FOLLOW_FANS_01, each with tid and position, and any other value sends
                // nothing. This handler does not change the item's flag; updatePraise does that.
                int position = viewHolder.getLayoutPosition();
                String isPraise = item.getIsPraise();
                String tid = item.getTid();
                if (actionListener != null) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("tid",tid);
                    params.put("position",position);

                    if ("0".equals(isPraise)) {
                        actionListener.onItemAction(v,ProfileAction.FOLLOW_FANS_00,params);
                        Logger.debug("hahay","FOLLOW_FANS_00");
                    } else if ("1".equals(isPraise)) {
                        actionListener.onItemAction(v,ProfileAction.FOLLOW_FANS_01,params);
                        Logger.debug("hahay","FOLLOW_FANS_01");
                    }
                }
            }
        });

        holder.mLinearCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Comment taps send position and tid under LIST_MENU_COMMENT.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    int position = viewHolder.getLayoutPosition();
                       String tid = item.getTid();
                       params.put("position",position);
                       params.put("tid",tid);
                    actionListener.onItemAction(v, ProfileAction.LIST_MENU_COMMENT,params);
                }
            }
        });

        holder.mLinearShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Share taps send only position, under LIST_MENU_SHARE.
                    HashMap<String,Object> params = new HashMap<String, Object>();
                    int position = viewHolder.getLayoutPosition();
                    params.put("position",position);
                    actionListener.onItemAction(v, ProfileAction.LIST_MENU_SHARE,params);
                }
            }
        });
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_topics_container)
        LinearLayout mLineaTopicContainer;
        @Bind(R.id.simpleDraweeView_search_topic_preview)
        SimpleDraweeView mSimpleDraweeViewPreview;
        @Bind(R.id.text_search_topic_time)
        TextView mTextTopicTime;
        @Bind(R.id.text_start_end_time)
        TextView tvStartEndTime;
        @Bind(R.id.text_search_topic_content)
        TextView mTextTopicContent;
        @Bind(R.id.linear_item_praise_container)
        LinearLayout mLinearPraiseContainer;
        @Bind(R.id.image_item_praise_icon)
        public
        ImageView mImagePraiseIcon;
        @Bind(R.id.text_item_praise_num)
        public
        TextView mTextPraiseNum;
        @Bind(R.id.linear_item_comment_container)
        LinearLayout mLinearCommentContainer;
        @Bind(R.id.image_item_comment_icon)
        ImageView mImageCommentIcon;
        @Bind(R.id.text_item_comment_num)
        public
        TextView mTextCommentNum;
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearShareContainer;
        @Bind(R.id.image_item_share_icon)
        ImageView mImageShareIcon;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SearchTotalViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_search_total_number)
        TextView mTextTotalNumber;

        protected SearchTotalViewHolder() {
            super(null);
        }
    }

}
