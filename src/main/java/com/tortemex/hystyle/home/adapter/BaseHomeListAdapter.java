/*
 * Abstract RecyclerView adapter over a list of HomeItem entries. Each entry reports a UI type
 * through getUiType, and getItemViewType passes it on. onCreateViewHolder then inflates the
 * matching row layout and wraps it in one of the nested holders, whose constructors bind their
 * views through ButterKnife. Filling a holder with data (onBindViewHolder) is left to subclasses,
 * and context and items are protected fields this class never assigns. Helpers rewrite image URLs
 * on a fixed image host with size and quality tokens, and start activities from the adapter's
 * context.
 */
package com.tortemex.hystyle.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.home.listener.HomeItemClickListener;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.FullListView;
import com.tortemex.hystyle.home.view.banner.TopBanner;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.home.view.onekeyfollow.OneKeyFollowLayout;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. getItemViewType and getItemCount read it without a null check, so it must be
     * assigned before the RecyclerView queries the adapter.
     */
    protected ArrayList<HomeItem> items;
    /**
     * Used by getLargeImageUrl for the screen size and by both activity helpers;
     * startActivityForResult2 also casts it to Activity.
     */
    protected Context context;

    /**
     * Set through setDataCallback; this class only stores it.
     */
    protected ItemClickListener dataCallback;

    /**
     * Set through setUserCallback; this class only stores it.
     */
    protected ProfileActionListener userCallback;

    /**
     * Set through setItemListener; this class only stores it.
     */
    protected HomeItemClickListener itemListener;

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void reset() {

    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_style_video_image)
        SimpleDraweeView ivImage;

        @Bind(R.id.style_video_play)
        ImageView ivPlay;

        @Bind(R.id.id_index_video_item_text)
        TextView tvTitle;

        @Bind(R.id.item_style_text_num)
        TextView tvNum;

        @Bind(R.id.linear_item_style_video)
        LinearLayout mLinearItemStyleVideoContainer;

        @Bind(R.id.relative_item_style_video)
        RelativeLayout mRelativeItemStyleVideo;

        @Bind(R.id.ll_video_play)
        LinearLayout llVideoPlay;
        @Bind(R.id.linear_style_video_info_container)
        LinearLayout mLinearVideoInfoContainer;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_BANNER_UI rows; it binds the TopBanner under home_banner in its constructor.
     */
    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        public final String viewType = "10";

        @Bind(R.id.home_banner)
        TopBanner mTopBanner;

        public HomeBannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HomeNewBannerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.convenientBanner)
        ConvenientBanner mConvenientBanner;

        protected HomeNewBannerViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for TYPE_STYLE_TOPIC_UI rows, extending HomeTopBottomBarHolder, so the binder called
     * by its constructor also fills the inherited fields. The fields are package-private so the
     * binder in this package can assign them.
     */
    public static class StyleTopicViewHolder extends HomeTopBottomBarHolder {
        @Bind(R.id.linear_item_style_container)
        LinearLayout mLinearItemStyleContainer;
        @Bind(R.id.layout_item_style_title)
        TextView mTextItemStyleTitle;
        @Bind(R.id.relative_item_style_pic_container)
        RelativeLayout mRelativeItemStylePicContainer;
        @Bind(R.id.layout_item_style_pic)
        SimpleDraweeView mSimpleDraweeViewPic;
        @Bind(R.id.linear_item_style_comment)
        LinearLayout mLinearItemStyleCommentContainer;
        @Bind(R.id.item_style_comment_recyclerView)
        RecyclerView mRecyclerViewStyleComment;
        @Bind(R.id.linear_list_comment_dots_more)
        LinearLayout mLinearDotsMore;
        @Bind(R.id.item_style_comment_fullListView)
        FullListView mFullListView;
        @Bind(R.id.view_item_style_list_comment_cover)
        View mViewStyleListCommentCover;

        @Bind(R.id.layout_item_style_goodsNum_container)
        LinearLayout goodsNumContainer;

        @Bind(R.id.tv_item_style_goodsNum)
        TextView tvGoodsNum;

        public StyleTopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_FOCUS_NEW rows. It has the same view set as StyleTopicViewHolder without the
     * goods-number pair, plus the ivTag icon under iv_type_tag.
     */
    public static class NewFocusOtherViewHolder extends HomeTopBottomBarHolder {
        @Bind(R.id.linear_item_style_container)
        LinearLayout mLinearItemStyleContainer;
        @Bind(R.id.layout_item_style_title)
        TextView mTextItemStyleTitle;
        @Bind(R.id.relative_item_style_pic_container)
        RelativeLayout mRelativeItemStylePicContainer;
        @Bind(R.id.layout_item_style_pic)
        SimpleDraweeView mSimpleDraweeViewPic;
        @Bind(R.id.linear_item_style_comment)
        LinearLayout mLinearItemStyleCommentContainer;
        @Bind(R.id.item_style_comment_recyclerView)
        RecyclerView mRecyclerViewStyleComment;
        @Bind(R.id.linear_list_comment_dots_more)
        LinearLayout mLinearDotsMore;
        @Bind(R.id.item_style_comment_fullListView)
        FullListView mFullListView;
        @Bind(R.id.view_item_style_list_comment_cover)
        View mViewStyleListCommentCover;

        @Bind(R.id.iv_type_tag)
        ImageView ivTag;


        public NewFocusOtherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rewrites the first path segment after the fixed image-host prefix into a size token. For
     * example, with w=300 and h=200 the segment becomes w300_h200_q75_webp. The lookbehind keeps
     * the prefix itself out of the match. A URL without the prefix is returned unchanged, and the
     * result is logged either way.
     */
    protected String resizeImageUrl(String url, int w, int h) {
        String reg = "(?<=http://d.ifengimg.com/)[^/]+";
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(reg);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            String sub = matcher.group();
            Logger.debug("BaseHomeListAdapter", sub);
            Logger.debug("BaseHomeListAdapter", "sub = " + sub);
            String replaceStr = String.format("w%s_h%s_q75_webp", w, h);
            // replaceAll works on the whole URL and reads sub as a regular expression, so every
            // occurrence of that text is replaced, not only the matched segment.
            url = url.replaceAll(sub, replaceStr);
        }
        Logger.info("BaseHomeListAdapter", "----------->pic==onItemClick==getNewImageUrl=" + url);
        return url;
    }


    /**
     * Holder for TYPE_SQUARE_TOPIC_UI rows, built on HomeTopBottomBarHolder. Besides the title and
     * comment list it carries a TagFlowLayout and two picture views, a RecyclerView and a single
     * SimpleDraweeView.
     */
    public static class SquareTopicViewHolder extends HomeTopBottomBarHolder {

        @Bind(R.id.linear_item_square_container)
        LinearLayout mLinearItemSquareContainer;
        @Bind(R.id.text_item_square_title)
        TextView mTextSquareTitle;

        @Bind(R.id.linear_item_square_comment)
        LinearLayout mLinearSquareCommentContainer;
        @Bind(R.id.linear_list_comment_dots_more)
        LinearLayout mLinearDotsMore;
        @Bind(R.id.item_square_comment_fullListView)
        FullListView mFullListView;
        @Bind(R.id.view_item_square_list_comment_cover)
        View mViewSquareListCommentCover;

        @Bind(R.id.tagFlowLayout_item_square_detail)
        TagFlowLayout mTagFlowLayout;

        @Bind(R.id.linear_item_square_pics_container)
        LinearLayout mLinearPicsContainer;
        @Bind(R.id.recyclerView_item_square_pics)
        RecyclerView mRecyclerViewPics;

        @Bind(R.id.simpleDraweeView_item_square_pics)
        SimpleDraweeView mSimpleDraweeViewPics;


        @Bind(R.id.linear_item_square_tag_container)
        LinearLayout mLinearSquareTagContainer;


        public SquareTopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_RECOMMEND_UI rows, with a title and a nested RecyclerView.
     */
    static class RecommendUserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_style_recommend_user_recyclerView)
        RecyclerView mRecommendUser;
        @Bind(R.id.item_style_recommend_title_text)
        TextView mTextRecommendTitle;

        public RecommendUserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_AD_UI rows. Besides a SimpleDraweeView and its LinearLayout container, it
     * binds two ImageViews and a FrameLayout under the live icon ids.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_style_ad_iv)
        SimpleDraweeView iv;
        @Bind(R.id.image_live_icon)
        ImageView mImageLiveIcon;
        @Bind(R.id.image_living_icon)
        ImageView mImageLivingIcon;
        @Bind(R.id.item_style_ad_ll)
        LinearLayout llContainer;
        @Bind(R.id.frame_living_container)
        FrameLayout mFrameLivingContainer;

        public AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_SQUARE_HOT_UI rows: an icon, a container and a title.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_item_square_hot_icon)
        ImageView mImageItemSquareHotIcon;
        @Bind(R.id.linear_item_square_hot_container)
        LinearLayout mLinearItemSquareHotContainer;
        @Bind(R.id.text_item_square_hot_title)
        TextView mTextItemSquareHotTitle;

        public HotViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_FOCUS_NO_CONTENT rows, holding a OneKeyFollowLayout and a LinearLayout.
     */
    static class FocusNoNewsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.onekeyfollowlayout_no_content)
        OneKeyFollowLayout oneKeyFollowLayoutNoContent;
        @Bind(R.id.linear_focus_no_news)
        LinearLayout linearNoNews;

        public FocusNoNewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_BUY_UI rows. The location text and the time text each have their own
     * container field, and there is also a shared location/time container field.
     */
    static class BuyViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.text_item_buy_location)
        TextView mTextBuyLocation;

        @Bind(R.id.linear_item_buy_time_container)
        LinearLayout mLinearBuyTimeContainer;
        @Bind(R.id.text_item_buy_time)
        TextView mTextBuyTime;

        @Bind(R.id.text_item_buy_title)
        TextView mTextBuyTitle;
        @Bind(R.id.linear_item_buy_name_container)
        LinearLayout mLinearBuyNameContainer;
        @Bind(R.id.text_item_buy_name)
        TextView mTextBuyName;

        public BuyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_LIVE_LIST_UI rows: picture, title, time, scan count, two icons and the row's
     * LinearLayout.
     */
    static class LiveListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.simpledraweeview_live_list)
        SimpleDraweeView sdvLivePic;
        @Bind(R.id.tv_live_list_title)
        TextView tvTitle;
        @Bind(R.id.tv_live_list_time)
        TextView tvTime;
        @Bind(R.id.tv_live_list_scan_num)
        TextView tvScanNum;
        @Bind(R.id.iv_live_list_foreshow)
        ImageView ivForeshow;

        @Bind(R.id.linearlayout_live_list)
        LinearLayout linearLive;

        @Bind(R.id.iv_live_list_play)
        ImageView imageIconPlay;


        public LiveListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_HOME_MENUE_SQUARE_LIVE rows, with two SimpleDraweeView entries.
     */
    static class HomeSquareLiveViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.home_menu_live)
        SimpleDraweeView menuLive;

        @Bind(R.id.home_menu_square)
        SimpleDraweeView menuSquare;

        public HomeSquareLiveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_ADS_SINGLEPIC rows; it shares the img_ads_admark id with
     * AdsSmallImageHolder.
     */
    static class AdsSingleImageHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.home_list_ad_gifv_large)
        SimpleDraweeView adsDraweeView;
        @Bind(R.id.img_ads_admark)
        ImageView imageAdMark;

        public AdsSingleImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_ADS_THREE_PIC rows, with a nested RecyclerView, a text view and the same ad
     * mark image id.
     */
    static class AdsSmallImageHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ads_recycleview)
        RecyclerView adsRecyclerView;
        @Bind(R.id.tv_ads_text)
        TextView tvAdsTextView;
        @Bind(R.id.img_ads_admark)
        ImageView imageAdMark;


        public AdsSmallImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setItemListener(HomeItemClickListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Fits a picture into the screen and writes the fitted size into the URL's first segment after
     * the image-host prefix. With screen w×h and picture mw×mh, mwOld is the picture's height when
     * scaled to screen width, and mhOld its width when scaled to screen height. For example, a
     * 1000×500 picture on a 1080×1920 screen gives mwOld 540 and mhOld 3840, so the first branch
     * yields mw1080_mh540_q75_webp. If W or H is empty, the URL comes back untouched.
     */
    protected String getLargeImageUrl(Pictures pictures) {
        int w = DisplayUtils.getScreenWidth(context);
        int h = DisplayUtils.getScreenHeight(context);
        String reg = "(?<=http://d.ifengimg.com/)[^/]+";
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(reg);
        String url = pictures.getUrl();
        matcher = pattern.matcher(url);
        // W and H must parse as integers and be nonzero. Integer.valueOf throws
        // NumberFormatException otherwise, and a zero W or H makes the divisions below throw
        // ArithmeticException.
        if (!StringUtils.isEmpty(pictures.getW()) && !StringUtils.isEmpty(pictures.getH())) {
            int mh = Integer.valueOf(pictures.getH());
            int mw = Integer.valueOf(pictures.getW());
            // Integer division truncates, and the products are plain int, so dimensions in the
            // millions wrap before dividing.
            int mwOld = w * mh / mw;
            int mhOld = mw * h / mh;
            // Width-bound case: the picture scaled to screen width is shorter than the screen, so
            // the width stays w and the height becomes mwOld.
            if (mhOld >= w && mwOld < h) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    String replaceStr = String.format("mw%s_mh%s_q75_webp", w, mwOld);
                    // The segment text is replaced everywhere it occurs in the URL and is read as
                    // a regular expression.
                    url = url.replaceAll(sub, replaceStr);
                }
            } else if (mhOld < w && mwOld >= h) {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    String replaceStr = String.format("mw%s_mh%s_q75_webp", mhOld, h);
                    url = url.replaceAll(sub, replaceStr);
                }
            } else {
                if (matcher.find()) {
                    String sub = matcher.group();
                    Logger.info("", sub);
                    //mw454_mh908_q75_webp
                    String replaceStr = String.format("mw%s_mh%s_q75_webp", w, h);
                    url = url.replaceAll(sub, replaceStr);
                }
            }
            Logger.info("----------->pic==onItemClick==getLargeImageUrl=" + url);
        }
        return url;
    }

    public void setDataCallback(ItemClickListener callback) {
        this.dataCallback = callback;
    }


    public void setUserCallback(ProfileActionListener callback) {
        this.userCallback = callback;
    }

    /**
     * Delegates to the item's getUiType, so each HomeItem's UI type must be one of the constants
     * handled in onCreateViewHolder. position must be within items, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getUiType();
    }

    /**
     * Maps the view type to a row layout and a holder class. Inflating with attachToRoot false
     * lets RecyclerView attach the row itself while parent still supplies layout params. A type
     * that matches no case leaves viewHolder null, and that null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Each case inflates from the parent's context, so this method never reads the adapter's
        // context field.
        switch (viewType) {
            case HomeItem.TYPE_BANNER_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_banner, parent, false);
                viewHolder = new HomeBannerViewHolder(view);
                break;
            case HomeItem.TYPE_VIDEO_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_video, parent, false);//itemtype视频
                viewHolder = new VideoViewHolder(view);
                break;
            case HomeItem.TYPE_STYLE_TOPIC_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_picandtext, parent, false);//itemtype图集
                viewHolder = new StyleTopicViewHolder(view);
                break;
            case HomeItem.TYPE_AD_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_advertisement, parent, false);//itemtype广告图
                viewHolder = new AdViewHolder(view);
                break;
            case HomeItem.TYPE_RECOMMEND_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_recommend_user, parent, false);//itemtype 推荐用户
                viewHolder = new RecommendUserViewHolder(view);
                break;
            case HomeItem.TYPE_SQUARE_TOPIC_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_square, parent, false);//itemtype 广场话题
                viewHolder = new SquareTopicViewHolder(view);
                break;
            case HomeItem.TYPE_SQUARE_HOT_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_square_hot, parent, false);//itemtype 广场热门
                viewHolder = new HotViewHolder(view);
                break;
            case HomeItem.TYPE_FOCUS_NO_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_focus_no_news, parent, false);//itemtype 关注无更多
                viewHolder = new FocusNoNewsViewHolder(view);
                break;
            case HomeItem.TYPE_BUY_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_buy_list, parent, false);//itemtype 购买
                viewHolder = new BuyViewHolder(view);
                break;
            case HomeItem.TYPE_LIVE_LIST_UI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_live_list, parent, false);//itemtype 直播
                viewHolder = new LiveListViewHolder(view);
                break;


            // TYPE_FOCUS_NEW uses NewFocusOtherViewHolder, the topic holder variant with the type
            // tag icon.
            case HomeItem.TYPE_FOCUS_NEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_new_focus_other, parent, false);//itemtype 新的关注界面
                viewHolder = new NewFocusOtherViewHolder(view);
                break;

            // The two newer ad types share the ad mark image id but use different layouts and
            // holder classes.
            case HomeItem.TYPE_ADS_SINGLEPIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_ads_large, parent, false);//itemtype new广告位大图
                viewHolder = new AdsSingleImageHolder(view);
                break;

            case HomeItem.TYPE_ADS_THREE_PIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_ads_three_small, parent, false);//itemtype new广告位 三张小图
                viewHolder = new AdsSmallImageHolder(view);
                break;

            case HomeItem.TYPE_HOME_MENUE_SQUARE_LIVE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_sequare_live, parent, false);// 直播广场
                viewHolder = new HomeSquareLiveViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Each HomeItem is one row, so banner, ad and menu entries all count toward the total.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Starts clz from the adapter's context, copying bundle's extras when bundle is not null; a
     * null bundle starts the activity with no extras.
     */
    protected void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Like startActivity, but casts context to Activity so the result returns to that activity
     * with reqCode. A context that is not an Activity makes the cast throw ClassCastException.
     */
    public void startActivityForResult2(Class<?> clz, Bundle bundle, int reqCode) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

}
