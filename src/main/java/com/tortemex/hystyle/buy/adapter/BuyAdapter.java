/*
 * Feeds a RecyclerView list of BuyItem rows, choosing one of three row layouts from each item's
 * uiType: 2 is a buy card, 1 is a horizontal strip of navigation tags, and any other value is a
 * top header. onCreateViewHolder inflates the layout for the type, and onBindViewHolder reads the
 * same uiType again to fill it. Buy cards are sized for two columns, load a resized cover image
 * through Fresco, and on click report the position and bump the displayed browse count. The item
 * list is shared with the caller, and every bind can report the previous and current bound
 * position to an optional listener.
 */
package com.tortemex.hystyle.buy.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.buy.model.BuyItem;
import com.tortemex.hystyle.buy.model.NavTag;
import com.tortemex.hystyle.buy.view.BetterRecyclerView;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tortemex.commons.utils.DisplayUtils;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and while null a card click does nothing.
     */
    private ItemClickListener onItemClickListener;
    private ProfileActionListener userCenterListener;
    private Context context;
    /**
     * Held as the caller's list instance, not a copy. getItemCount and the bind methods read it
     * directly, so changes the caller makes show up at the next layout pass.
     */
    private ArrayList<BuyItem> items;
    private PullableRecyclerView pullableRecyclerView;
    PullToRefreshLayout pullToRefreshLayout;

    public BuyAdapter(Context context, ArrayList<BuyItem> items, PullableRecyclerView pullableRecyclerView, PullToRefreshLayout pullToRefreshLayout) {
        this.context = context;
        this.items = items;
        init();
        this.pullableRecyclerView = pullableRecyclerView;
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    /**
     * This value must map to a holder the same way in onCreateViewHolder and onBindViewHolder.
     * Otherwise the casts in onBindViewHolder would receive the wrong holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getUiType();
    }

    private void init() {
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts at 0 and is updated only while a positionChangedListener is set, so the first report
     * after setting one uses 0 or the last value stored.
     */
    int lastPosition = 0;

    // Replaces the size segment of an image URL with the requested width and height.
    public String resizeImageUrl(String pic, int width, int hight) {
        // The lookbehind matches the first run of non-slash characters after the fixed host
        // prefix. For example, width 495 and hight 658 replace that run with "w495_h658_q75_webp".
        // With no match, pic is returned unchanged. replaceAll treats sub as a regular expression
        // and rewrites every place in pic where it matches. A null pic throws from
        // pattern.matcher.
        String sub = "";
        Pattern pattern = Pattern
                .compile("(?<=http://images.example/)[^/]+");
        Matcher matcher = pattern.matcher(pic);
        if (matcher.find()) {
            sub = matcher.group();
            Logger.info("BuyAdapter", sub);
            Logger.info("BuyAdapter", "sub = " + sub);
            pic = pic.replaceAll(sub, String.format("w%s_h%s_q75_webp", width, hight));
        }
        Logger.debug("BuyAdapter", "----------->pic==onItemClick==getNewImageUrl=" + pic);
        return pic;
    }

    public void setUserCenterListener(ProfileActionListener userCenterListener) {
        this.userCenterListener = userCenterListener;
    }

    /**
     * Receives the previously bound position and the one being bound now. The order follows
     * RecyclerView's bind calls, not scroll direction as such.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(int last, int next);
    }

    private OnPositionChangedListener positionChangedListener = null;

    public void setPositionChangedListener(OnPositionChangedListener positionChangedListener) {
        this.positionChangedListener = positionChangedListener;
    }

    /**
     * Type 2 inflates the buy card and type 1 the tag strip. Every other type falls through to the
     * top layout, so an unknown uiType still gets a row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_buy_list, parent, false);
            holder = new BuyViewHolder(view);
        } else {
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_nav_tags, parent, false);
                holder = new NavTagViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_buy_top, parent, false);
                holder = new BuyTopViewHolder(view);
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null item skips binding but still reaches the position report below. Types other than
        // 1 and 2 bind nothing, because BuyTopViewHolder has no fields.
        final BuyItem buyItem = items.get(position);
        if (null != buyItem) {
            int type = buyItem.getUiType();
            if (type == 2) {
                bindBuyItem(position, (BuyViewHolder) holder, buyItem);
            } else if (type == 1) {
                bindNavTags((NavTagViewHolder) holder, buyItem);
            }
        }

        if (positionChangedListener != null) {
            positionChangedListener.onPositionChanged(lastPosition, position);
            lastPosition = position;
        }
    }

    /**
     * A new layout manager and TopTagAdapter are created on every bind, so a recycled strip always
     * shows this item's tags. When getNavTags returns null, the recycled view keeps whatever it
     * showed before.
     */
    public void bindNavTags(NavTagViewHolder holder, final BuyItem buyItem) {

        ArrayList<NavTag> navTags = buyItem.getNavTags();

        if (navTags != null) {
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            TopTagAdapter topTagAdapter = new TopTagAdapter(context, navTags);
            holder.recyclerView.setAdapter(topTagAdapter);
            RecyclerViewHelper.attach(holder.recyclerView, View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
    }

    public void bindBuyItem(final int position, final BuyViewHolder holder, final BuyItem buyItem) {
        // Even positions get the full gap on the left and half on the right, and odd positions get
        // the reverse. With a gap of 30px that is 30/15 and 15/30, so two neighbouring cards share
        // 45px between them. Parity uses the adapter position, which counts any tag or header rows
        // that come first.
        int carouselPadding = DisplayUtils.dip2px(context, 10.0F);
        if (position % 2 == 0) {
            holder.buyItemContainer.setPadding(carouselPadding, 0, carouselPadding / 2, carouselPadding);
        } else {
            holder.buyItemContainer.setPadding(carouselPadding / 2, 0, carouselPadding, carouselPadding);
        }

        // Three gaps span the screen: left edge, middle and right edge. With a 1080px screen and a
        // 30px gap, width is (1080-90)/2 = 495 and hight is (int)(495*1.33) = 658, truncated.
        int width = (DisplayUtils.getScreenWidth(context) - 3 * carouselPadding) / 2;
        final int hight = (int) (width * 1.33);


        String title = buyItem.getTitle();
        String title2 = buyItem.getTitle2();
        // Falls back to title2 when title is empty, and to an empty string when both are empty, so
        // a recycled card never keeps an old title.
        holder.mTextBuyTitle
                .setText(StringUtils.isEmpty(title) ? (StringUtils
                                .isEmpty(title2) ? "" : title2)
                        : title);

        ExtContent extContent = buyItem.getExtContent();
        // Only the name container is set in this branch. The location/time container keeps the
        // visibility it had, and the location and time texts are not set anywhere in this method.
        if (extContent != null) {
            String goods_name = extContent.getGoods();

            if (StringUtils.isEmpty(goods_name)) {
                holder.mLinearBuyNameContainer.setVisibility(View.GONE);

            } else {
                holder.mLinearBuyNameContainer.setVisibility(View.VISIBLE);
                holder.mTextBuyName.setText(goods_name);
            }
        } else {
            holder.mLinearBuyLocTimeContainer.setVisibility(View.GONE);
            holder.mLinearBuyNameContainer.setVisibility(View.GONE);
        }

        String targetUrl = "";
        // Prefers the first non-null cover picture and otherwise uses the first entry of pictures.
        // When neither exists, targetUrl stays empty.
        ArrayList<CoverPic> coverPics = buyItem.getCoverPic();
        if (coverPics != null && coverPics.size() > 0 && coverPics.get(0) != null) {
            targetUrl = resizeImageUrl(coverPics.get(0).getUrl(), width, hight);
        } else {
            ArrayList<Pictures> pictures = buyItem.getPictures();
            if (pictures != null && pictures.size() > 0) {
                targetUrl = resizeImageUrl(pictures.get(0).getUrl(), width, hight);
            }
        }

        if (StringUtils.isEmpty(targetUrl)) {
            targetUrl = "";
        }
        // Fixing the height to hight gives the image box its 1.33 ratio before any image arrives,
        // so cards do not jump in height as images load.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
        holder.mSimpleDraweeView.setLayoutParams(lp);
        holder.mSimpleDraweeView.requestLayout();

        // ResizeOptions decodes the image at card size rather than full size. Uri.parse of an
        // empty string gives a request that loads no picture.
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(targetUrl)).setResizeOptions(new ResizeOptions(width, hight)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).build();
        holder.mSimpleDraweeView.setController(controller);

        // position, holder and buyItem are the values captured at bind time. The listener is
        // replaced each time the row is rebound, so a click uses the latest bind.
        holder.mLinearBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick2(v, position);
                    // An empty browse count counts as "0". A value that parseInt rejects throws
                    // inside run, where the exception is caught and both the text and the model
                    // stay unchanged. For example, "12" becomes 13 on screen and "13" in the item.
                    String sPraise = buyItem.getBrowseCount();
                    if (StringUtils.isEmpty(sPraise)) {
                        sPraise = "0";
                    }
                    final String finalSPraise = sPraise;
                    // new Handler() uses the looper of the clicking thread, so the count update
                    // runs after onItemClick2 and the current click handling have returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int newPraise = Integer
                                        .parseInt(finalSPraise) + 1;
                                // 更新页面 计数
                                String oldPraise = "" + newPraise;
                                holder.mTextBuyWatchNum.setText(CountFormatter
                                        .formatCount(oldPraise, "0"));
                                // Writing the new count back to the item keeps later binds of this
                                // row consistent with what was just shown.
                                buyItem
                                        .setBrowseCount("" + newPraise);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for uiType 1, whose fields are filled by BuyAdapter$NavTagViewHolder$$ViewBinder when
     * the constructor calls ButterKnife.bind.
     */
    public class NavTagViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recycler_nav_tag)
        BetterRecyclerView recyclerView;

        @Bind(R.id.linear_nav_tag_container)
        LinearLayout linearContainer;


        public NavTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BuyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.linear_item_buy_container)
        LinearLayout mLinearBuyContainer;

        @Bind(R.id.layout_item_buy_preview)
        SimpleDraweeView mSimpleDraweeView;

        @Bind(R.id.text_item_buy_tag)
        TextView mTextBuyTag;

        @Bind(R.id.text_item_buy_watch_num)
        TextView mTextBuyWatchNum;

        @Bind(R.id.linear_item_buy_loc_time_container)
        LinearLayout mLinearBuyLocTimeContainer;

        @Bind(R.id.linear_item_buy_location_container)
        LinearLayout mLinearBuyLocationContainer;

        @Bind(R.id.linear_item_buy_time_container)
        LinearLayout mLinearBuyTimeContainer;

        @Bind(R.id.linear_item_buy_name_container)
        LinearLayout mLinearBuyNameContainer;

        @Bind(R.id.text_item_buy_title)
        TextView mTextBuyTitle;

        @Bind(R.id.text_item_buy_name)
        TextView mTextBuyName;

        @Bind(R.id.text_item_buy_location)
        TextView mTextBuyLocation;

        @Bind(R.id.text_item_buy_time)
        TextView mTextBuyTime;

        @Bind(R.id.bug_item_container)
        LinearLayout buyItemContainer;


        public BuyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for every other uiType. It declares no bound fields, and onBindViewHolder leaves it
     * as inflated.
     */
    public class BuyTopViewHolder extends RecyclerView.ViewHolder {

        public BuyTopViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
