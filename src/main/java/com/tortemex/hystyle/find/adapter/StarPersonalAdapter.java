/*
 * Fills a RecyclerView with three kinds of rows chosen from each StarPersonalItem's liststyle
 * string: a full-width header cover, an empty-state placeholder, or a topic card with preview,
 * time, text and praise, comment and share counts. getItemViewType and onBindViewHolder both test
 * the same "-10" and "-20" values, so they must stay in step. Clicks are not handled here. They go
 * to an ItemClickListener (opening a topic) or a ProfileActionListener (header, praise, comment,
 * share) with a params map. The caller feeds praise results back through updatePraise, and can
 * reach a bound topic row through getViewHolder.
 */
package com.tortemex.hystyle.find.adapter;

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
import com.tortemex.hystyle.find.model.starpersonal.StarPersonalItem;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.search.model.TopicItemPictures;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StarPersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The adapter reads and changes this list in place (updatePraise) and does not copy it, so it
     * shares the list with the caller.
     */
    private ArrayList<StarPersonalItem> items;
    /**
     * Only the first entry is used, as the header cover image.
     */
    private ArrayList<CoverPic> coverPics;
    private ItemClickListener itemClickListener;
    /**
     * User id for the header row. When it is empty, the header shows no type icon and gets no
     * click listener.
     */
    private String linkUser;
    //一张预览图
    private int previewWidth, previewHeight;
    /**
     * Header size: full screen width with a 1080:480 aspect ratio.
     */
    private int topWidth, topHeight;
    private int screenWidth;

    /**
     * Sizes are measured once here, so a later change in screen width is not picked up.
     */
    public StarPersonalAdapter(Context context, ArrayList<StarPersonalItem> items, ArrayList<CoverPic> coverPics) {
        this.context = context;
        this.items = items;
        this.coverPics = coverPics;
        // holders has no initializer, so it is still null at this point and is created here.
        if (holders == null) {
            holders = new HashMap<>();
        }
        initSizes();
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ProfileActionListener actionListener;

    public void setActionListener(ProfileActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Scales a 1080-wide design to the real screen with integer arithmetic. On a 720-pixel screen,
     * previewWidth = 720*380/1080 = 253 (truncated), previewHeight = 253*280/380 = 186, topWidth =
     * 720 and topHeight = 720*480/1080 = 320.
     */
    private void initSizes() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        previewWidth = screenWidth * 380 / 1080;
        previewHeight = previewWidth * 280 / 380;

        topWidth = screenWidth * 1080 / 1080;
        topHeight = topWidth * 480 / 1080;
    }

    public String getNewImageUrl(String url, int width, int height) {
        Pattern pattern = Pattern.compile("(?<=http://d.imagehost.example/)[^/]+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.d("StarPersonalAdapter", sub);
            Logger.d("StarPersonalAdapter", "sub = " + sub);
            // replaceAll treats the matched segment as a regular expression and replaces every
            // place it appears in the URL, not only the path segment.
            url = url.replaceAll(sub, String.format("w%s_h%s_q75_webp", width, height));
        }
        Logger.i("StarPersonalAdapter", "----------->pic==onItemClick==getNewImageUrl=" + url);
        return url;
    }

    /**
     * Type 1 is the header, 3 the empty placeholder and 2 every other style, including a null
     * liststyle. onCreateViewHolder inflates a different layout and holder class for each type.
     */
    @Override
    public int getItemViewType(int position) {
        if ("-10".equals(items.get(position).getListstyle())) {
            return 1;
        } else if ("-20".equals(items.get(position).getListstyle())) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_personal_top, parent, false);
            holder = new SearchTotalViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_personal_empty, parent, false);
            holder = new SearchEmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic, parent, false);
            holder = new SearchViewHolder(view);
        }
        return holder;
    }


    /**
     * Picks the branch by liststyle again instead of the view type. The casts below hold only
     * while these tests match getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StarPersonalItem item = items.get(position);
        String listStyle = item.getListstyle();
        if ("-10".equals(listStyle)) {
            final SearchTotalViewHolder totalHolder = (SearchTotalViewHolder) holder;
            String url = "";
            // The header image comes from the adapter's coverPics list, not from the item. A null
            // or empty list, or a null first entry, leaves url empty.
            if (coverPics != null && coverPics.size() > 0) {
                CoverPic p = coverPics.get(0);
                if (p != null) {
                    url = getNewImageUrl(p.getUrl(), topWidth, topHeight);
                }
            }
            if (StringUtils.isEmpty(url)) {
                // Fallback bundled-resource URI used when there is no cover URL.
                url = "res:///2130838047";
            }
            Logger.d("see", "===================---==coverPics=Url=" + url);
            // The drawee is sized in pixels before the request, and the request is resized to the
            // same size, so the decoded bitmap matches what is shown. FrameLayout.LayoutParams
            // assumes the drawee's parent is a FrameLayout.
            totalHolder.mSimpleTopPreview.setLayoutParams(new FrameLayout.LayoutParams(topWidth, topHeight));
            totalHolder.mSimpleTopPreview.requestLayout();
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(topWidth, topHeight)).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.controller.AbstractDraweeController draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).build();

            totalHolder.mSimpleTopPreview.setController(draweeController);

            Logger.d("see", "===================---==mLinkUser=-===" + linkUser);
            if (!TextUtils.isEmpty(linkUser)) {
                totalHolder.mImageTopType.setVisibility(View.VISIBLE);
                totalHolder.mFrameTopContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            // The header always reports position 0, together with the linked
                            // user's id.
                            params.put("position", 0);
                            params.put("uid", linkUser);
                            actionListener.onAction(totalHolder, v, ProfileAction.FIND_PERSONAL_TOP, params);
                        }
                    }
                });
            } else {
                totalHolder.mImageTopType.setVisibility(View.GONE);
            }
        } else if ("-20".equals(listStyle)) {
            SearchEmptyViewHolder emptyHolder = (SearchEmptyViewHolder) holder;
            emptyHolder.mLinearStarPersinalEmpty.setVisibility(View.VISIBLE);

        } else {
            // Each bound topic holder is recorded under its adapter position, overwriting any
            // earlier entry. Entries are never removed.
            SearchViewHolder tholder = (SearchViewHolder) holder;
            holders.put(position, tholder);
            bindTopicItem(item, tholder);
        }


    }

    /**
     * Fills one topic card from its item and attaches six click listeners. Each listener reads
     * holder.getLayoutPosition() when the click happens, so it reports the row's current position
     * rather than the position at bind time.
     */
    private void bindTopicItem(final StarPersonalItem item, final SearchViewHolder holder) {
        //加精/推荐
        item.getRecommend();
        // The type badge is hidden for every topic row, whatever getRecommend returns.
        holder.mImageTopicType.setVisibility(View.GONE);

        //时间
        String likeTime = item.getPublishtime();
        likeTime = DateUtils.formatDate(likeTime, "MM-dd", "yyyy-MM-dd");
        holder.mTextTopicTime.setText(StringUtils.isEmpty(likeTime) ? "" : likeTime);

        //内容
        String title1 = item.getTitle();
        String title2 = item.getTitle2();

        // The non-short-circuit & evaluates both checks. title wins whenever it is not empty, and
        // title2 is used only as a fallback.
        if (TextUtils.isEmpty(title1) & TextUtils.isEmpty(title2)) {
            holder.mTextTopicContent.setText("");
        } else {
            String content = "";
            if (!StringUtils.isEmpty(title1)) {
                content = title1;
            } else {
                content = title2;
            }
            holder.mTextTopicContent.setText(content);
        }

        //预览图
        String url = "";
        // Preview choice: the first cover picture, otherwise the first entry in pictures,
        // otherwise the bundled fallback resource below. The chosen URL is rewritten to the
        // preview size.
        ArrayList<CoverPic> coverPic = item.getCoverPic();
        if (coverPic != null && coverPic.size() > 0) {
            CoverPic p = coverPic.get(0);
            url = getNewImageUrl(p.getUrl(), previewWidth, previewHeight);
        } else {
            ArrayList<TopicItemPictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                TopicItemPictures picturesP = pictures.get(0);
                url = getNewImageUrl(picturesP.getUrl(), previewWidth, previewHeight);
            }
        }
        String uri = StringUtils.isEmpty(url) ? "res:///2130838075" : url;

        holder.mSimpleDraweeViewPreview.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight));
        holder.mSimpleDraweeViewPreview.requestLayout();
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(previewWidth, previewHeight)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.controller.AbstractDraweeController draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).build();

        holder.mSimpleDraweeViewPreview.setController(draweeController);

        //底部的互动
        //点赞数
        String praise_count = CountFormatter.formatCount(item.getPraiseCount());

        Logger.d("MyCollectsActivity", "===========praise_count=-------" + praise_count);

        // The count is formatted by CountFormatter from the item's string. updatePraise changes
        // that string and rebinds, so the displayed number follows it.
        holder.mTextPraiseNum.setText(praise_count);

        String commentCount = CountFormatter.formatCount(item.getCommentCount());
        holder.mTextCommentNum.setText(commentCount);
        //点赞
        String praise = item.getIsPraise();

        // Only the exact string "1" shows the liked icon. Any other value, including null, shows
        // the default icon.
        if ("1".equals(praise)) {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_pressed);
        } else {
            holder.mImagePraiseIcon.setImageResource(R.drawable.btn_home_like_default);
        }

        // The preview, time row and text all open the topic through onItemClick2. Clicks are
        // dropped while no ItemClickListener is set.
        holder.mSimpleDraweeViewPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int layoutPosition = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, layoutPosition);
                }

            }
        });
        holder.mLineaTopicTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int layoutPosition = holder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, layoutPosition);
                }
            }
        });

        holder.mTextTopicContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int layoutPosition = holder.getLayoutPosition();

                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, layoutPosition);
                }

            }
        });


        holder.mLinearPraiseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int layoutPosition = holder.getLayoutPosition();

                // The praise state is read at click time from the same item object that
                // updatePraise changes. "0" sends FOLLOW_FANS_00, "1" sends FOLLOW_FANS_01, and
                // any other value sends nothing.
                String praise1 = item.getIsPraise();
                String tid = item.getTid();
                if (actionListener != null) {
                    HashMap<String, Object> newParams = new HashMap<String, Object>();

                    newParams.put("tid", tid);
                    newParams.put("position", layoutPosition);
                    if ("0".equals(praise1)) {
                        actionListener.onAction(holder, view, ProfileAction.FOLLOW_FANS_00, newParams);
                    } else if ("1".equals(praise1)) {
                        actionListener.onAction(holder, view, ProfileAction.FOLLOW_FANS_01, newParams);
                    }
                }
            }
        });

        holder.mLinearCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    HashMap<String, Object> newParams = new HashMap<String, Object>();
                    int position = holder.getLayoutPosition();
                    String tid = item.getTid();
                    newParams.put("position", position);
                    newParams.put("tid", tid);
                    actionListener.onAction(holder, view, ProfileAction.LIST_MENU_COMMENT, newParams);
                }

            }
        });

        // Share sends only the position, with no tid, unlike praise and comment.
        holder.mLinearShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    HashMap<String, Object> newParams = new HashMap<String, Object>();
                    int position = holder.getLayoutPosition();
                    newParams.put("position", position);
                    actionListener.onAction(holder, view, ProfileAction.LIST_MENU_SHARE, newParams);
                }

            }
        });
    }

    /**
     * Applies a praise result to the item at position and then redraws every row. position must be
     * a valid index, and praiseCount must parse as a long, or Long.parseLong throws
     * NumberFormatException. With count "5", "1" gives 6 and any other value gives 4. A count of
     * "0" stays 0 when unliking. notifyDataSetChanged runs even when the list is empty.
     */
    public void updatePraise(int position, String isPraise) {
        if (items != null && items.size() > 0) {
            items.get(position).setIsPraise(isPraise);
            String praiseCount = items.get(position).getPraiseCount();
            long count = Long.parseLong(praiseCount);
            if ("1".equals(isPraise)) {
                count++;
            } else if (count > 0) {
                count--;
            }
            items.get(position).setPraiseCount(String.valueOf(count));
        }
        notifyDataSetChanged();
    }

    /**
     * Maps adapter position to the topic holder last bound there. Only topic rows are stored.
     */
    private HashMap<Integer, SearchViewHolder> holders;

    /**
     * Returns null for header rows, placeholder rows and positions not yet bound.
     */
    public SearchViewHolder getViewHolder(int position) {
        return holders.get(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from the ids in their
     * annotations. The praise views and the comment count are public, so holders from
     * getViewHolder can be changed directly.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_topics_container)
        LinearLayout mLineaTopicContainer;
        @Bind(R.id.linear_topic_time_container)
        LinearLayout mLineaTopicTimeContainer;
        @Bind(R.id.image_search_topic_type)
        ImageView mImageTopicType;
        @Bind(R.id.simpleDraweeView_search_topic_preview)
        SimpleDraweeView mSimpleDraweeViewPreview;
        @Bind(R.id.image_search_topic_time)
        ImageView mImageTopicTime;
        @Bind(R.id.text_search_topic_time)
        TextView mTextTopicTime;
        @Bind(R.id.text_search_topic_content)
        TextView mTextTopicContent;
        @Bind(R.id.linear_item_praise_container)
        public LinearLayout mLinearPraiseContainer;
        @Bind(R.id.image_item_praise_icon)
        public ImageView mImagePraiseIcon;
        @Bind(R.id.text_item_praise_num)
        public TextView mTextPraiseNum;
        @Bind(R.id.linear_item_comment_container)
        LinearLayout mLinearCommentContainer;
        @Bind(R.id.image_item_comment_icon)
        ImageView mImageCommentIcon;
        @Bind(R.id.text_item_comment_num)
        public TextView mTextCommentNum;
        @Bind(R.id.linear_item_share_container)
        LinearLayout mLinearShareContainer;
        @Bind(R.id.image_item_share_icon)
        ImageView mImageShareIcon;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the placeholder layout that onBindViewHolder makes visible for "-20" rows.
     */
    public class SearchEmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_star_personal_empty)
        LinearLayout mLinearStarPersinalEmpty;

        public SearchEmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row: the container takes clicks, the type icon is shown only when linkUser is set,
     * and the drawee shows the first cover picture.
     */
    public class SearchTotalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.frame_star_personal_top_container)
        FrameLayout mFrameTopContainer;
        @Bind(R.id.image_star_personal_type)
        ImageView mImageTopType;
        @Bind(R.id.simpleDraweeView_star_personal_preview)
        SimpleDraweeView mSimpleTopPreview;

        public SearchTotalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
