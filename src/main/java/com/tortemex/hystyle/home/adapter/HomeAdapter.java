/*
 * Binds the home feed's HomeItem list to RecyclerView rows, with one layout per UI type.
 * onBindViewHolder reads the item at the position, casts the holder to the class for that item's
 * getUiType(), and hands both to a bind method. Each bind method sizes its views from the screen
 * width, takes the first cover pic or else the first picture, passes that URL through
 * resizeImageUrl, and loads it with a Fresco controller. Clicks either go through the inherited
 * itemListener, dataCallback and userCallback fields, or start detail, web, search or preview
 * activities with a Bundle of extras. Ad rows and ad banners report impressions through AdManager;
 * a HomeItem's showAds flag and the static lastAdPvTime limit the one-time pv report.
 */
package com.tortemex.hystyle.home.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.detail.activity.ImagePreviewActivity;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.activity.TopicListActivity;
import com.tortemex.hystyle.home.fragment.NewHomeFragment;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.ads.AdData;
import com.tortemex.hystyle.home.model.banner.BannerSet;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.home.view.banner.TopBanner;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.home.view.onekeyfollow.listener.OnSubmitClickListener;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUser;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses context, items, itemListener, dataCallback and userCallback, and the helpers reset,
 * resizeImageUrl, getLargeImageUrl, startActivity and startActivityForResult2, none of which are
 * declared here. Every case of onBindViewHolder casts the holder without checking, so each holder
 * it receives must already be the class for its item's UI type.
 */
public class HomeAdapter extends BaseHomeListAdapter {

    /**
     * Used only by the banner's slide listener, which reads this RecyclerView's layout manager to
     * find the first visible row before sending an ad exposure.
     */
    private RecyclerView recyclerView;

    //各viewholder的映射表 key:position
    private HashMap<Integer, Object> viewHolders;

    /**
     * Maps adapter position to the last StyleTopicViewHolder bound there. An entry is replaced
     * only when the same position is bound again, and nothing in this class removes entries, so a
     * stored holder may since have been recycled for another row.
     */
    private HashMap<Integer, StyleTopicViewHolder> styleTopicViewHolders;

    /**
     * Keeps the given list reference itself as items, so later changes to that list are what the
     * adapter reads on the next bind.
     */
    public HomeAdapter(Context context, RecyclerView recyclerView, ArrayList<HomeItem> items) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        // reset() runs before the two maps are prepared. Whether the maps already exist or not,
        // both end up empty when the constructor returns.
        reset();

        if (styleTopicViewHolders == null) {
            styleTopicViewHolders = new HashMap<>();
        }
        styleTopicViewHolders.clear();

        if (viewHolders == null) {
            viewHolders = new HashMap<>();
        }
        viewHolders.clear();
    }

    /**
     * Returns null when no style-topic row has been bound at this position.
     */
    public StyleTopicViewHolder getStyleTopicViewHolder(int position) {
        return styleTopicViewHolders.get(position);
    }

    /**
     * A null result has two meanings: nothing was recorded at this position, or a square-hot row
     * was bound there, because that case stores null on purpose. containsKey tells the two apart.
     */
    public Object getViewHolder(int position) {
        return viewHolders.get(position);
    }

    /**
     * Dispatches on the item's UI type. Style-topic rows are recorded in both maps. Square-topic,
     * live-list and focus-new rows go only into viewHolders. Square-hot rows overwrite their
     * viewHolders slot with null. All other types are not recorded.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // If the holder's runtime class does not match this item's UI type, the cast in the
        // matching case throws ClassCastException.
        HomeItem item = items.get(position);
        switch (item.getUiType()) {
            case HomeItem.TYPE_BANNER_UI:
                HomeBannerViewHolder bannerViewHolder = (HomeBannerViewHolder) holder;
                bindBanner(item, bannerViewHolder);
                break;

            case HomeItem.TYPE_VIDEO_UI: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                bindVideo(item, videoViewHolder);
                break;
            }
            case HomeItem.TYPE_STYLE_TOPIC_UI: {
                StyleTopicViewHolder viewHolder = (StyleTopicViewHolder) holder;
                // The holder is recorded before its data is bound, so a lookup during
                // bindStyleTopic already finds it.
                styleTopicViewHolders.put(position, viewHolder);
                viewHolders.put(position, viewHolder);
                bindStyleTopic(item, viewHolder, position);

                break;

            }
            // 广告
            case HomeItem.TYPE_AD_UI: {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindAd(item, adViewHolder);
                break;
            }
            // 精选明星
            case HomeItem.TYPE_RECOMMEND_UI: {
                RecommendUserViewHolder recommendUserViewHolder = (RecommendUserViewHolder) holder;
                bindRecommendUser(item, recommendUserViewHolder);
                break;
            }
            // 广场话题
            case HomeItem.TYPE_SQUARE_TOPIC_UI: {
                SquareTopicViewHolder squareTopicViewHolder = (SquareTopicViewHolder) holder;
                viewHolders.put(position, squareTopicViewHolder);
                bindSquareTopic(item, squareTopicViewHolder);
                break;
            }
            //广场热门活动
            case HomeItem.TYPE_SQUARE_HOT_UI: {
                HotViewHolder holder4 = (HotViewHolder) holder;
                // Storing null clears any holder recorded earlier at this position, so
                // getViewHolder no longer returns a stale holder for this row.
                viewHolders.put(position, null);
                bindHot(item, holder4);
                break;
            }
            //一键关注Layout展示
            case HomeItem.TYPE_FOCUS_NO_CONTENT: {
                final FocusNoNewsViewHolder viewHolder1 = (FocusNoNewsViewHolder) holder;
                // Every bind selects all entries again and installs a new submit listener, so a
                // recycled row never keeps the previous selection or listener. The cue word comes
                // from a string resource, while the submit text is a fixed literal.
                viewHolder1.oneKeyFollowLayoutNoContent.selectAll();
                viewHolder1.oneKeyFollowLayoutNoContent.setCueWord(context.getString(R.string.one_key_follow_no_content));
                viewHolder1.oneKeyFollowLayoutNoContent.setSubmitText("一键关注");
                viewHolder1.oneKeyFollowLayoutNoContent.setOnSubmitClickListener(new OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick(ArrayList<StarUser> selectList) {
                        // The selectList argument is not read here; the listener only calls
                        // follow(2) on the same layout.
                        viewHolder1.oneKeyFollowLayoutNoContent.follow(2);
                    }
                });
                break;
            }
            //推荐-商品
            case HomeItem.TYPE_BUY_UI: {
                BuyViewHolder viewHolder2 = (BuyViewHolder) holder;
                bindBuy(item, viewHolder2);
                break;
            }
            //直播列表型
            case HomeItem.TYPE_LIVE_LIST_UI: {
                LiveListViewHolder viewHolder3 = (LiveListViewHolder) holder;
                bindLiveList(item, viewHolder3);
                viewHolders.put(position, viewHolder3);
                break;
            }
            case HomeItem.TYPE_FOCUS_NEW: {
                NewFocusOtherViewHolder otherViewHolder = (NewFocusOtherViewHolder) holder;
                bindNewFocusOther(item, otherViewHolder);
                viewHolders.put(position, otherViewHolder);
                break;
            }
            case HomeItem.TYPE_ADS_SINGLEPIC: {
                AdsSingleImageHolder singleImageHolder = (AdsSingleImageHolder) holder;
                bindAdsSingleImage(item, singleImageHolder);
                break;
            }
            case HomeItem.TYPE_ADS_THREE_PIC: {
                AdsSmallImageHolder imageHolder = (AdsSmallImageHolder) holder;
                bindAdsSmallImage(item, imageHolder);
                break;
            }
            case HomeItem.TYPE_HOME_MENUE_SQUARE_LIVE: {
                HomeSquareLiveViewHolder viewHolder4 = (HomeSquareLiveViewHolder) holder;
                bindSquareLive(item, viewHolder4);
                break;
            }
            // UI types without a case leave the holder exactly as it was.
            default:
        }
    }

    /**
     * Fills the top banner carousel from item.getBanner(). It may report a one-time ad pv, falls
     * back to an invisible placeholder when there are no banners, otherwise builds one image URL
     * per banner, and then routes clicks by each banner's list style and content style.
     */
    private void bindBanner(final HomeItem item, final HomeBannerViewHolder holder) {
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        // Banner height comes from integer arithmetic on the screen width. For example, a width of
        // 1080 gives 1080*230/375 = 248400/375 = 662, with the fraction dropped.
        final int bannerHeight = (screenWidth * 230 / 375);

        final List<HomeItem> banners = item.getBanner();

        // The pv report runs only while the item is not yet flagged showAds and a banner list
        // exists. Only the banner at index 1 is checked for ad data, so a list with fewer than two
        // banners never reports here.
        if (!item.isShowAds() && banners != null) {
            AdData adData = null;
            if (banners.size() >= 2)
                adData = banners.get(1).getAdData();

            if (adData != null && adData.adAction != null && adData.adAction.adpvurl != null) {
                long currentTime = System.currentTimeMillis();
                // lastAdPvTime starts at 0, so on the first check the offset equals the current
                // epoch milliseconds and always passes the 500 ms gate.
                long offset = currentTime - lastAdPvTime;
                Log.e("tag", "------------" + offset);
                // 两次上报间隔需超过 500ms
                if (offset > 500) {
                    // The time is recorded and the item flagged only when the gate passes. A bind
                    // that arrives within 500 ms leaves showAds false, so a later bind can still
                    // report. The timestamp is static, so the gate is shared by every HomeAdapter
                    // instance in the process.
                    lastAdPvTime = currentTime;
                    AdManager.reportUrls(adData.adAction.pvurl);
                    item.setShowAds(true);
                }
            }
        }

        // Placeholder path. The carousel gets one empty URL and two entries that are the same
        // HomeItem instance with liststyle "-1". The row is then hidden with INVISIBLE rather than
        // GONE, so it still takes up its height.
        if (banners == null || banners.size() == 0) {

            List<String> imageUrls = new ArrayList<>();
            imageUrls.add("");
            ArrayList<HomeItem> mBanners = new ArrayList<>();
            HomeItem empty = new HomeItem();
            empty.setListstyle("-1");
            mBanners.add(empty);
            mBanners.add(empty);
            holder.mTopBanner.setData(imageUrls, mBanners);
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // A recycled banner row may have been made INVISIBLE by the placeholder path, so it is
            // made visible again on every non-empty bind.
            holder.itemView.setVisibility(View.VISIBLE);
            final BannerSet bannerplayset = item.getBannerplayset();
            // The URL at index i always belongs to the banner at index i. A banner with no usable
            // image still adds an empty entry, which keeps both lists the same length for setData.
            List<String> imageUrls = new ArrayList<>();
            imageUrls.clear();
            for (int i = 0; i < banners.size(); i++) {
                String image = "";
                HomeItem tmp = banners.get(i);
                ArrayList<CoverPic> coverPics = tmp.getCoverPics();
                if (coverPics != null && coverPics.size() > 0) {
                    image = coverPics.get(0).getUrl();
                    // The resize depends on the outer item's ad data, not the banner's own. If the
                    // outer item has ad data, cover URLs are passed to the carousel unchanged,
                    // while the fallback picture URL is always resized.
                    if (item.getAdData() == null) {
                        image = resizeImageUrl(image, screenWidth, bannerHeight);
                    }
                } else {
                    ArrayList<Pictures> pictures = tmp.getPictures();
                    if (pictures != null && pictures.size() > 0) {
                        image = resizeImageUrl(pictures.get(0).getUrl(), screenWidth, bannerHeight);
                    }
                }

                // Whatever StringUtils.isEmpty treats as empty is replaced with "", so the
                // carousel gets a uniform empty entry instead of the raw value.
                if (StringUtils.isEmpty(image)) {
                    image = "";
                }

                imageUrls.add(image);
                Logger.info("BaseHomeListAdapter", "----------->banner==coverImageUrl=" + image);

            }

            if (bannerplayset != null) {
                // getSpace is read as whole seconds and turned into milliseconds; for example, "3"
                // gives 3000. It must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException otherwise, and the exception is not caught in this method.
                // Without a play setting the duration is 4000 ms.
                int interval = Integer.parseInt(bannerplayset.getSpace()) * 1000;
                holder.mTopBanner.setSliderTransformDuration(interval);
            } else
                holder.mTopBanner.setSliderTransformDuration(4000);

            // Data is set only after the slide duration, so the carousel starts with the intended
            // interval.
            holder.mTopBanner.setData(imageUrls, banners);

            // A new listener is installed on each non-empty bind and captures this bind's banners
            // list. The placeholder path installs none, so a recycled banner keeps whatever
            // listener it had before.
            holder.mTopBanner.setOnPositionChangedListner(new TopBanner.OnPositionChangedListener() {
                @Override
                public void onPositionChanged(int position) {
                    // Exposure is sent only while the first visible position is 0 to 2 and
                    // NewHomeFragment.isOnHomeTab is true. With a layout manager that is not linear,
                    // top stays 0 and the position check always passes.
                    RecyclerView.LayoutManager layoutManager = HomeAdapter.this.recyclerView.getLayoutManager();
                    int top = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager temp = (LinearLayoutManager) layoutManager;
                        top = temp.findFirstVisibleItemPosition();
                    }
                    if (banners != null && banners.size() > position && top <= 2) {
                        // 广告 banner 切换时上报曝光
                        if ("10".equals(banners.get(position).getListstyle())) {
                            // Unlike the one-time pv report in bindBanner, this exposure is sent
                            // every time the carousel lands on an ad banner. The current time is
                            // passed as both timestamp strings, with a count of 1 and the ad's id
                            // and pid.
                            if (banners.get(position).getAdData() != null && NewHomeFragment.isOnHomeTab && banners.get(position).getAdData().adAction != null) {
                                AdManager.reportUrls(banners.get(position).getAdData().adAction.adpvurl);
                                AdManager
                                        .sendAdExposure(System.currentTimeMillis() + "", System.currentTimeMillis() + "", 1,
                                                banners.get(position).getAdData().adId, banners.get(position).getAdData().pid);
                            }

                        }

                    }
                }
            });
        }
        // Height is applied on both paths, so even the invisible placeholder keeps the banner's
        // computed height.
        holder.mTopBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));

        // The click listener is installed on both paths. Each branch first checks that banners is
        // non-null and longer than the clicked position, so clicks on the placeholder do nothing.
        holder.mTopBanner.setOnBannerItemClickListener(new TopBanner.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {

                // Banners with liststyle "10" are ads. AdManager handles the click and routing by
                // content style is skipped. The cast requires context to be an Activity.
                if (banners != null && banners.size() > position && banners.get(position).getListstyle() != null
                        && "10".equals(banners.get(position).getListstyle())) {
                    AdManager.handleAdClick((Activity) context, banners.get(position));

                    return;
                }

                if (banners != null && banners.size() > position) {
                    HomeItem resouceItem = banners.get(position);
                    String contentStyle = resouceItem.getContentstyle();
                    // A null content style does nothing. Styles "0" and "9", and any value without
                    // a case, also fall through without action.
                    if (contentStyle == null)
                        return;


                    switch (contentStyle) {
                        case "0":
                            break;

                        //直播列表型
                        case "12": {
                            // Live-list banner. The title extra is chosen from isStart, and an
                            // empty isStart counts as "2". With no ext content, or an isStart
                            // other than "0", "1" or "2", no title extra is put.
                            String tid = resouceItem.getTid();
                            String recommend = resouceItem.getRecommend();
                            Bundle bundle9 = new Bundle();
                            bundle9.putString("tid", tid);
                            bundle9.putString("recommend", recommend);
                            bundle9.putString("ref", "list_home_banner");

                            ExtContent extContent3 = resouceItem.getExtContent();
                            if (extContent3 != null) {
                                String isStart = extContent3.getIsStart();
                                if (StringUtils.isEmpty(isStart))
                                    isStart = "2";

                                if ("0".equals(isStart)) {
                                    bundle9.putString("title", "未开始");
                                } else if ("1".equals(isStart)) {
                                    bundle9.putString("title", "正在直播");
                                } else if ("2".equals(isStart)) {
                                    bundle9.putString("title", "已结束");
                                }
                            }

                            // The flag is 1 when the network is connected and 7 when offline.
                            // Connectivity here is checked with GlobalConfig.getContext(), while
                            // the case "1"/"3"/"8" branch uses the adapter's context.
                            if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                                bundle9.putInt("flag", 1);
                            } else {
                                bundle9.putInt("flag", 7);
                            }

                            // Started for a result with request code 107, the same code the
                            // long-article branch uses.
                            startActivityForResult2(LiveNewDetailActivity.class, bundle9, 107);
                            break;
                        }

                        //图文型
                        case "1":
                        case "3":
                        case "8": {
                            // The position is sent as a string. Unlike the other branches, this
                            // one uses plain startActivity, so no result comes back.
                            String tid1 = resouceItem.getTid();
                            String recommend1 = resouceItem.getRecommend();

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("tid", tid1);
                            bundle2.putString("pos", position + "");
                            bundle2.putString("recommend", recommend1);
                            bundle2.putString("ref", "list_home_banner");
                            if (NetworkUtils.isConnected(context)) {
                                bundle2.putInt("flag", 1);
                            } else {
                                bundle2.putInt("flag", 7);
                                // Only when offline is the banner item itself attached under
                                // "banner". This requires HomeItem to be Parcelable, since
                                // putParcelable only accepts Parcelable values.
                                bundle2.putParcelable("banner", resouceItem);
                            }
                            startActivity(TopicDetailActivity.class, bundle2);
                            break;
                        }

                        // 如果是 视频模式
                        case "6": {
                            String tid2 = resouceItem.getTid();
                            // The watch URL is the base address followed by platform=2, soft_ver
                            // set to the app's version name, and b set to the tid, all joined with
                            // "&".
                            String url = ApiAddresses.urlWatchUrl + "?platform=2&" +
                                    "soft_ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()) + "&b=" + tid2;


                            Bundle videobundle = new Bundle();
                            videobundle.putString("ref", "list_home_banner");
                            videobundle.putString("path", url); // 播放地址
                            videobundle.putString("id", tid2);
                            Logger.debug("BaseHomeListAdapter", "url===" + url);
                            videobundle.putInt("h5Type", 1);


                            videobundle.putInt("from", 1);
                            String btnName = resouceItem.getTitle();
                            String title2 = resouceItem.getTitle2();

                            videobundle.putString("isPraise", resouceItem.getIsPraise());
                            videobundle.putString("isFavor", resouceItem.getIsFavor());

                            // The button title falls back from title to title2 to "". For example,
                            // an empty title with title2 "abc" gives "abc", and both empty give
                            // "".
                            btnName = StringUtils.isNotEmpty(btnName) ? btnName : (StringUtils.isNotEmpty(title2) ? title2 : "");
                            videobundle.putString("mTitle", btnName);
                            videobundle.putString("title2", resouceItem.getTitle2());
                            videobundle.putString("sharePic", resouceItem.getSharePic());

                            videobundle.putString("recommend", resouceItem.getRecommend());

                            String contentType = resouceItem.getContenttype();
                            videobundle.putString("contentType", contentType);
                            startActivity(WebViewActivity.class, videobundle);
                            break;
                        }
                        case "7": {
                            ExtContent extContent = resouceItem.getExtContent();
                            // The path comes from the ext content URL. The h5Type extra depends on
                            // isTopic: "1" gives 3, "2" gives 2, and any other value puts no
                            // h5Type key at all.
                            String url = extContent.getUrl();

                            Bundle bundle7 = new Bundle();
                            bundle7.putString("ref", "list_home_banner");
                            bundle7.putString("path", url);

                            String isTopic = resouceItem.getIsTopic();
                            if ("1".equals(isTopic))
                                bundle7.putInt("h5Type", 3);
                            else if ("2".equals(isTopic))
                                bundle7.putInt("h5Type", 2);

                            bundle7.putString("id", resouceItem.getTid());
                            bundle7.putInt("from", 1);
                            String btnName = resouceItem.getTitle();
                            String title2 = resouceItem.getTitle2();

                            bundle7.putString("isPraise", resouceItem.getIsPraise());
                            bundle7.putString("isFavor", resouceItem.getIsFavor());

                            btnName = StringUtils.isNotEmpty(btnName) ? btnName : (StringUtils.isNotEmpty(title2) ? title2 : "");
                            bundle7.putString("mTitle", btnName);
                            bundle7.putString("title2", resouceItem.getTitle2());
                            bundle7.putString("sharePic", resouceItem.getSharePic());

                            bundle7.putString("recommend", resouceItem.getRecommend());

                            String contentType = resouceItem.getContenttype();
                            bundle7.putString("contentType", contentType);
                            startActivity(WebViewActivity.class, bundle7);
                            break;
                        }
                        case "9":
                            break;
                        case "10": { //专题型
                            ExtContent extContent2 = resouceItem.getExtContent();
                            if (extContent2 != null) {
                                // Nothing happens when ext content is null. Otherwise "&ver=" and
                                // the version name are appended straight to the stored URL, with
                                // no '?' added.
                                String url = extContent2.getUrl();
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("ref", "list_home_banner");
                                bundle5.putString("url", url + "&ver=" + DeviceUtils.getVersionName(GlobalConfig.getContext()));
                                startActivity(ActiveActivity.class, bundle5);
                            }
                            break;
                        }

                        case "4": {
                            // Hands the banner view and the computed banner size to the item
                            // listener; nothing happens if no listener is set.
                            if (itemListener != null) {
                                itemListener.onHomeItemClick(holder.mTopBanner, resouceItem, screenWidth, bannerHeight);
                            }
                            break;
                        }

                        case "11": {
                            String tid1 = resouceItem.getTid();
                            String recommend1 = resouceItem.getRecommend();
                            String contenttype = resouceItem.getContenttype();

                            Bundle bundle9 = new Bundle();
                            bundle9.putString("tid", tid1);
                            Logger.debug("Request", "hahaha tid = " + tid1 + ",recommend = " + recommend1);
                            bundle9.putString("pos", position + "");
                            bundle9.putString("recommend", recommend1);
                            bundle9.putInt("pushType", 1);
                            // Unlike the other branches, the offline flag here is 5 rather than 7.
                            // The item also carries pushType 1 and its content type, and the
                            // activity is started with request code 103.
                            int flag9 = 1;
                            if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                                flag9 = 1;
                            } else {
                                flag9 = 5;
                            }
                            bundle9.putInt("flag", flag9);

                            bundle9.putString("ref", "list_home_banner");
                            bundle9.putString("contentType", contenttype);
                            startActivityForResult2(TopicDetailActivity.class, bundle9, 103);
                            break;
                        }

                        case "13": { // 长文型banner

                            String tid1 = resouceItem.getTid();
                            String recommend1 = resouceItem.getRecommend();

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("tid", tid1);
                            bundle2.putString("pos", position + "");
                            bundle2.putString("recommend", recommend1);
                            bundle2.putString("ref", "list_home_banner");

                            // Same connected/offline choice as the live branch: 1 when connected,
                            // 7 otherwise. The long-article screen also receives the content type.
                            int flag2 = 1;
                            if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                                flag2 = 1;
                            } else {
                                flag2 = 7;
                            }
                            bundle2.putInt("flag", flag2);

                            String contenttype = resouceItem.getContenttype();
                            bundle2.putString("contentType", contenttype);

                            startActivityForResult2(LongArticleDetailActivity.class, bundle2, 107);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by every HomeAdapter in the process and written only by bindBanner's pv throttle; 0
     * means no report has been made yet.
     */
    private static long lastAdPvTime = 0;

    /**
     * Installs two menu click handlers that each open TopicListActivity with a different fixed
     * "catogary" string. These handlers call context.startActivity directly instead of the base
     * helper.
     */
    private void bindSquareLive(HomeItem item, HomeSquareLiveViewHolder holder) {

        holder.menuLive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, TopicListActivity.class);
                intent.putExtra("catogary", "直播");
                context.startActivity(intent);
            }
        });
        holder.menuSquare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, TopicListActivity.class);
                intent.putExtra("catogary", "广场");
                context.startActivity(intent);

            }
        });

    }

    /**
     * Video row. The image is sized to the screen width by width*230/375, but Fresco decodes at
     * width/1.875. For a width of 1080 that is 662 px of view against 576 px of decode height.
     */
    private void bindVideo(final HomeItem item, VideoViewHolder holder) {
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        final int picHeight = (screenWidth * 230 / 375);
        // The double division is truncated by the cast; for example, 1080 / 1.875 = 576.0 becomes
        // 576.
        final int reizeHeight = (int) ((screenWidth / 1.875));
        RelativeLayout.LayoutParams picLayoutParams = new RelativeLayout.LayoutParams(screenWidth, picHeight);
        holder.ivImage.setLayoutParams(picLayoutParams);
        holder.ivImage.requestLayout();

        String imageUrl = "";
        ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
        // The first cover pic is used only when it is non-null; otherwise the first picture is
        // used, and with neither the URL stays "".
        if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
            imageUrl = videoItemCoverPics.get(0).getUrl();
            imageUrl = resizeImageUrl(imageUrl, screenWidth, picHeight);
        } else {
            ArrayList<Pictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                imageUrl = pictures.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, screenWidth, picHeight);
            }
        }

        // An empty URL is still handed to Uri.parse, so the request is always built and replaces
        // any image from the row's previous binding.
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(StringUtils.isEmpty(imageUrl) ? "" : imageUrl))
                .setResizeOptions(new ResizeOptions(screenWidth, reizeHeight))
                .setProgressiveRenderingEnabled(true);

        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .build();
        holder.ivImage.setController(controller);

        // The info container is hidden on every bind.
        holder.mLinearVideoInfoContainer.setVisibility(View.GONE);
        // Clicking the image forwards the item together with the same width and height that were
        // used to lay out the view.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null)
                    itemListener.onHomeItemClick(view, item, screenWidth, picHeight);
            }
        });
    }

    /**
     * Focus-feed row. It delegates common fields to holder.bindData, then fills the title, up to
     * two comments, the recommend tag and the cover image. The image is sized to the screen width
     * minus 30dp, at 0.533 of that width.
     */
    private void bindNewFocusOther(final HomeItem item, final NewFocusOtherViewHolder holder) {
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        final int imageWidth = screenWidth - DisplayUtils.dip2px(context, 30);
        // Example: if 30dp is 90 px on a 1080 px screen, imageWidth is 990 and imageHeight is
        // (int) 527.67 = 527.
        final int imageHeight = (int) (imageWidth * 0.533);
        final int picHeight = (int) ((screenWidth / 1.875));

        // 这里是对话题标题和副标题的处理
        String title = item.getTitle();
        String title2 = item.getTitle2();
        // The title falls back from title to title2 to "", the same rule the banner and video
        // branches use.
        holder.mTextItemStyleTitle.setText(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : ""));

        holder.bindData(item, userCallback, context);

        ArrayList<ListComment> listComment = item.getListComment();
        List<ListComment> comments = listComment;
        // When there are comments, at most the first two are passed to the list adapter; subList
        // returns a view of the original list, not a copy. The "dots more" view is hidden in both
        // branches.
        if (comments != null && listComment.size() > 0) {
            holder.mLinearItemStyleCommentContainer.setVisibility(View.VISIBLE);
            holder.mFullListView.setVisibility(View.VISIBLE);
            holder.mLinearDotsMore.setVisibility(View.GONE);
            if (listComment.size() >= 2)
                comments = listComment.subList(0, 2);

            FullyListCommentAdapter listCommentAdapter = new FullyListCommentAdapter(context, comments);
            holder.mFullListView.setAdapter(listCommentAdapter);
        } else {
            holder.mLinearDotsMore.setVisibility(View.GONE);
            holder.mFullListView.setVisibility(View.GONE);
        }


        // Each handler reads holder.getLayoutPosition() at click time rather than the bound
        // position, so the reported index stays correct after rows move without a rebind.
        holder.mViewStyleListCommentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userCallback != null) {
                    HashMap<String, Object> pos = new HashMap<>();
                    pos.put("pos", holder.getLayoutPosition());
                    userCallback.onAction(holder, view, ProfileAction.LIST_COMMENT, pos);
                }
            }
        });
        holder.mRelativeItemStylePicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataCallback != null) {
                    int pos = holder.getLayoutPosition();
                    dataCallback.onItemClick2(view, pos);
                }
            }
        });
        holder.mTextItemStyleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getLayoutPosition();
                dataCallback.onItemClick2(view, pos);
            }
        });


        String imageUrl = "";
        ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
        if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
            imageUrl = videoItemCoverPics.get(0).getUrl();
            imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
        } else {
            ArrayList<Pictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                imageUrl = pictures.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
            }
        }

        // Whatever isEmpty reports as empty is replaced with "", so Uri.parse always receives a
        // string.
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }

        // 打标
        String recommend = item.getRecommend();
        // The tag is first made visible so that a recycled row hidden by the default case shows
        // again. "1" and "2" share one drawable, "3" to "5" each have their own, and any other
        // value hides the tag.
        holder.ivTag.setVisibility(View.VISIBLE);
        // A switch on a String needs a non-null value; a null recommend throws
        // NullPointerException here.
        switch (recommend) {
            case "1":
            case "2":
                holder.ivTag.setImageResource(R.drawable.img_jingxuan);
                break;

            case "3":
                holder.ivTag.setImageResource(R.drawable.img_huodong);
                break;

            case "4":
                holder.ivTag.setImageResource(R.drawable.img_guangjie);
                break;

            case "5":
                holder.ivTag.setImageResource(R.drawable.img_zhibo);
                break;

            default:
                holder.ivTag.setVisibility(View.GONE);
        }
        // 图片
        if (imageWidth != 0 && imageHeight != 0) {
            RelativeLayout.LayoutParams picLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

            holder.mSimpleDraweeViewPic.setLayoutParams(picLayoutParams);
            holder.mSimpleDraweeViewPic.requestLayout();
        }

        final ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                .setProgressiveRenderingEnabled(true);

        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .build();

        holder.mSimpleDraweeViewPic.setController(controller);
    }

    /**
     * Style-topic row. It binds common fields through the holder, then shows the title, a goods
     * badge and the cover image at screen width minus 30dp with a 1.875 width-to-height ratio.
     */
    private void bindStyleTopic(final HomeItem item, final StyleTopicViewHolder holder,
            int position) {
        int imageWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 30);
        // Example: with imageWidth 990, the height is (int) (990 / 1.875) = 528.
        final int imageHeight = (int) (imageWidth / 1.875);

        holder.bindData(item, userCallback, context);

        // 这里是对话题标题和副标题的处理
        String title = item.getTitle();
        String title2 = item.getTitle2();
        holder.mTextItemStyleTitle.setText(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : ""));

        // The badge shows only for a positive goods count, written as plain digits. A count of
        // zero or less hides the whole container.
        int goodsNum = item.getGoodsNum();
        if (goodsNum > 0) {
            holder.goodsNumContainer.setVisibility(View.VISIBLE);
            holder.tvGoodsNum.setText(goodsNum + "");
        } else {
            holder.goodsNumContainer.setVisibility(View.GONE);
        }

        holder.mViewStyleListCommentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userCallback != null) {
                    HashMap<String, Object> pos = new HashMap<>();
                    pos.put("pos", holder.getLayoutPosition());
                    userCallback.onAction(holder, view, ProfileAction.LIST_COMMENT, pos);
                }
            }
        });
        holder.mRelativeItemStylePicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataCallback != null) {
                    int pos = holder.getLayoutPosition();
                    dataCallback.onItemClick2(view, pos);
                }
            }
        });
        holder.mTextItemStyleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getLayoutPosition();
                dataCallback.onItemClick2(view, pos);
            }
        });

        // 这里是对话题图片的处理 主文
        String imageUrl = "";
        ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
        if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
            imageUrl = videoItemCoverPics.get(0).getUrl();
            imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
        } else {
            ArrayList<Pictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                imageUrl = pictures.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
            }
        }

        imageUrl = StringUtils.isEmpty(imageUrl) ? "" : imageUrl;
        // The picture container is given the same size that Fresco decodes at, so the view and the
        // bitmap match.
        holder.mRelativeItemStylePicContainer.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        holder.mRelativeItemStylePicContainer.requestLayout();
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                .setProgressiveRenderingEnabled(true);

        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .build();

        holder.mSimpleDraweeViewPic.setController(controller);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void bindLiveList(final HomeItem item, final LiveListViewHolder holder) {

        //直播列表型
        final int imageWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 20);
        // Example: with imageWidth 1020, the height is (int) (1020 * 0.533) = 543.
        int imageHeight = (int) (imageWidth * 0.533);

        String title = item.getTitle();
        String title2 = item.getTitle2();
        holder.tvTitle.setText(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : ""));

        // Picks the image the same way the other rows do: a non-null first cover pic, else the
        // first picture, else "".
        String imageUrl = "";
        ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
        if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
            imageUrl = videoItemCoverPics.get(0).getUrl();
            imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
        } else {
            ArrayList<Pictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                imageUrl = pictures.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, imageWidth, imageHeight);
            }
        }

        if (imageWidth != 0 && imageHeight != 0) {
            FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            // setMargins takes pixels, so this top margin is 7 raw pixels on every screen density.
            picLayoutParams.setMargins(0, 7, 0, 0);

            holder.sdvLivePic.setLayoutParams(picLayoutParams);
            holder.sdvLivePic.requestLayout();
        }

        // Decoding is capped at 200×200 whatever the view size, so the image is scaled up to fill
        // the wider view.
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(200, 200))
                .setProgressiveRenderingEnabled(true);

        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .build();

        holder.sdvLivePic.setController(controller);

        // The browse count is shown in the form CountFormatter produces.
        String count = CountFormatter.formatCount(item.getBrowseCount());
        holder.tvScanNum.setText(count);

        ExtContent extContent = item.getExtContent();
        if (extContent != null) {
            String start = extContent.getStart();
            String end = extContent.getEnd();

            // An empty, non-null startDate is still shown, which leaves the time text blank.
            String starttime = extContent.getStartDate();
            // When startDate is present it is shown as-is. Otherwise start and end are read as
            // times in seconds, as DateUtils.format takes them.
            if (starttime != null)
                holder.tvTime.setText(starttime);
            else {
                long startTimeLong = 0;
                long endTimeLong;

                // 任一时间解析失败时结束时间按 0 处理，开始时间仅在两者都成功时生效
                try {
                    long parsedStart = Long.parseLong(start);
                    endTimeLong = Long.parseLong(end);
                    startTimeLong = parsedStart;
                } catch (Exception e) {
                    endTimeLong = 0;
                }

                // Example: if start parses but end does not, both times fall back to 0. Both
                // strings then format the same, and only the single start time is shown.
                String startTime = DateUtils.format(startTimeLong, "MM-dd HH:mm:ss");
                String endTime = DateUtils.format(endTimeLong, "MM-dd HH:mm:ss");
                if (startTime.equals(endTime)) {
                    holder.tvTime.setText(startTime);
                } else {
                    // With the pattern "MM-dd HH:mm:ss", the first five characters are the date
                    // "MM-dd". On the same day substring(5) drops it and leaves the leading space
                    // and the time, so the end shows only its time part.
                    String startTimeYear = startTime.substring(0, 5);
                    // Both sides hold the first five characters of "MM-dd HH:mm:ss", which is the
                    // date part; equal values mean the same calendar day.
                    String endTimeYear = endTime.substring(0, 5);
                    if (startTimeYear.equals(endTimeYear)) {
                        endTime = endTime.substring(5, endTime.length());
                    }
                    // The two parts are joined with a fixed separator string between the start
                    // time and the end time.
                    holder.tvTime.setText(startTime + "至" + endTime);
                    Logger.debug("hahaha", "startTimeYear = " + startTimeYear + ",endTimeYear = " + endTimeYear);
                }
            }

            // The live-status icon shows for any non-empty isStart, but only "0", "1" and "2" set
            // an image. Other values keep the image left from the row's previous binding.
            String isStart = extContent.getIsStart();
            if (StringUtils.isNotEmpty(isStart)) {
                holder.ivForeshow.setVisibility(View.VISIBLE);
                if ("0".equals(isStart)) {
                    holder.ivForeshow.setImageResource(R.drawable.icon_live_foreshow);
                } else if ("1".equals(isStart)) {
                    holder.ivForeshow.setImageResource(R.drawable.icon_live_living);
                } else if ("2".equals(isStart)) {
                    holder.ivForeshow.setImageResource(R.drawable.icon_live_playback);
                }
            } else {
                holder.ivForeshow.setVisibility(View.GONE);
            }
        } else {
            // With no ext content, the time is cleared and the status icon's visibility is left
            // unchanged.
            holder.tvTime.setText("");
        }

        // The click passes this holder's position at the moment of the click to dataCallback.
        holder.linearLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataCallback != null) {
                    dataCallback.onItemClick2(view, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Square-topic row. It renders an HTML title, up to two comments, clickable tags, and one of
     * three picture layouts: a horizontal strip for content type "10", a single sized image, or a
     * grid of 2 or 3 columns.
     */
    private void bindSquareTopic(final HomeItem item, final SquareTopicViewHolder holder) {

        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Example: on a 1080 px screen, imageWidthMax = 1080*720/1080 = 720.
        int imageWidthMax = screenWidth * 720 / 1080;
        int spacing = DisplayUtils.dip2px(context, 40);
        // Example: if 40dp is 120 px, imageWidth = (1080 - 120) / 3 = 320, the side of one grid
        // cell.
        int imageWidth = (screenWidth - spacing) / 3;
        // Example: with a cell of 320 and 8dp at 24 px, the four-picture grid is 2*320 + 24 = 664
        // px wide.
        int imageWidth_4 = imageWidth * 2 + DisplayUtils.dip2px(context, 8);

        // 这里是用户发布话题标题和副标题的处理
        String title = item.getTitle();
        String title2 = item.getTitle2();
        if ("10".equals(item.getContenttype())) {
            // Joining the two-space prefix with the Spanned result of Html.fromHtml calls its
            // toString(). Only the plain text is kept: the markup is parsed, but its styling does
            // not reach the SpannableString.
            title = "  " + Html.fromHtml(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : ""));
            SpannableString ss = new SpannableString(title);
            holder.mTextSquareTitle.setText(ss);
        } else {
            holder.mTextSquareTitle.setText(Html.fromHtml(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : "")));
        }

        // Title clicks go to userCallback as LIST_TITLE with the click-time layout position under
        // "pos".
        holder.mTextSquareTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userCallback != null) {
                    HashMap<String, Object> pos = new HashMap<>();
                    pos.clear();
                    pos.put("pos", holder.getLayoutPosition());
                    userCallback.onAction(holder, view, ProfileAction.LIST_TITLE, pos);
                }
            }
        });

        // Common fields are bound here, after the title is set and before comments, tags and
        // pictures.
        holder.bindData(item, userCallback, context);

        ArrayList<ListComment> listComments = item.getListComment();
        List<ListComment> comments = listComments;
        // Unlike the focus row, the whole comment container is hidden when there are no comments.
        // When there are comments, at most the first two are shown.
        if (comments != null && listComments.size() > 0) {
            holder.mLinearSquareCommentContainer.setVisibility(View.VISIBLE);
            holder.mLinearSquareCommentContainer.setVisibility(View.VISIBLE);
            holder.mLinearDotsMore.setVisibility(View.GONE);
            if (listComments.size() >= 2)
                comments = listComments.subList(0, 2);

            FullyListCommentAdapter listCommentAdapter = new FullyListCommentAdapter(context, comments);
            holder.mFullListView.setAdapter(listCommentAdapter);
        } else {
            holder.mLinearSquareCommentContainer.setVisibility(View.GONE);
        }

        holder.mViewSquareListCommentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userCallback != null) {
                    HashMap<String, Object> pos = new HashMap<>();
                    pos.clear();
                    pos.put("pos", holder.getLayoutPosition());

                    userCallback.onAction(holder, view, ProfileAction.LIST_COMMENT, pos);
                }
            }
        });

        ArrayList<Tags> tags = item.getTags();
        // 如果标签栏不为空
        if (tags != null && tags.size() > 0) {
            holder.mLinearSquareTagContainer.setVisibility(View.VISIBLE);
            // Tag names are copied into an array that the click listener captures, so a click uses
            // the names from this bind.
            final String[] tagString = new String[tags.size()];

            for (int i = 0; i < tags.size(); i++) {
                tagString[i] = tags.get(i).getName();
            }

            holder.mTagFlowLayout.setAdapter(new TagAdapter<String>(tagString) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated with attachToRoot false, because the flow layout adds
                    // the view itself. The layout's root must be a LinearLayout, since the result
                    // is cast to one.
                    LinearLayout tv = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.layout_tag, holder.mTagFlowLayout, false);
                    TextView tag_tx = (TextView) tv.findViewById(R.id.text_item_square_tag);
                    tag_tx.setText(s);
                    return tv;
                }
            });

            // A tag click opens the tag search screen with the clicked name under "content" and
            // returns true, marking the click as handled.
            holder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", tagString[position]);
                    startActivity(SearchTagResultActivity.class, bundle);
                    return true;
                }
            });

        } else {
            holder.mLinearSquareTagContainer.setVisibility(View.GONE);
        }

        // RecyclerView
        final ArrayList<Pictures> pictures = item.getPictures();
        // Content type "10" always uses the horizontal strip with a bordered adapter from the
        // search package, configured with the fixed values 200 and 332. The single-picture view is
        // hidden.
        if ("10".equals(item.getContenttype())) {
            holder.mLinearPicsContainer.setVisibility(View.VISIBLE);
            holder.mRecyclerViewPics.setVisibility(View.VISIBLE);
            holder.mSimpleDraweeViewPics.setVisibility(View.GONE);
            holder.mRecyclerViewPics.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.mRecyclerViewPics.requestLayout();

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mRecyclerViewPics.setLayoutManager(layoutManager);

            com.tortemex.hystyle.search.adapter.GridPicAdapter gridPicAdapter =
                    new com.tortemex.hystyle.search.adapter.GridPicAdapter(context, pictures, 200, 332);
            gridPicAdapter.setShowBorder(true);
            holder.mRecyclerViewPics.setAdapter(gridPicAdapter);
        } else if (pictures != null && pictures.size() > 0) {
            holder.mLinearPicsContainer.setVisibility(View.VISIBLE);

            // A single picture gets its own sized view. Two or more pictures go to a grid: a
            // 2-column grid for exactly four, and a 3-column grid otherwise.
            if (pictures.size() == 1) {
                holder.mRecyclerViewPics.setVisibility(View.GONE);
                holder.mSimpleDraweeViewPics.setVisibility(View.VISIBLE);

                final Pictures firstPic = pictures.get(0);
                // Empty width or height strings are written back into the Pictures object as "0",
                // so the model itself changes.
                firstPic.setW(StringUtils.isEmpty(firstPic.getW()) ? "0" : firstPic.getW());
                firstPic.setH(StringUtils.isEmpty(firstPic.getH()) ? "0" : firstPic.getH());
                // Width and height must be decimal integer strings; Integer.parseInt throws
                // NumberFormatException on anything else.
                int w = Integer.parseInt(firstPic.getW());
                int h = Integer.parseInt(firstPic.getH());
                int reallyW, reallyH;
                // Both sides larger than the max: the image is scaled so its longer side equals
                // the max. With max 720, 1500×1000 becomes 720×480, and 1000×1500 becomes 480×720.
                // Each divisor here is above the max, so none is zero.
                if (w > imageWidthMax && h > imageWidthMax) {
                    reallyH = (imageWidthMax * h) / w;
                    if (reallyH > imageWidthMax) {
                        reallyW = (imageWidthMax * w) / h;
                        reallyH = imageWidthMax;
                    } else {
                        reallyW = imageWidthMax;
                    }
                } else if (w > imageWidthMax && h <= imageWidthMax) {
                    // Only the width is too large: the width becomes the max and the height scales
                    // but never drops below one cell. With max 720 and cell 320, 1440×200 gives a
                    // height of 100, raised to 320, so the result is 720×320.
                    reallyH = (imageWidthMax * h) / w;
                    reallyH = reallyH < imageWidth ? imageWidth : reallyH;
                    reallyW = imageWidthMax;
                } else if (w <= imageWidthMax && h > imageWidthMax) {
                    // Only the height is too large: the height becomes the max and the scaled
                    // width is raised to at least one cell. For example, 300×1440 gives a width of
                    // 150, so the result is 320×720.
                    reallyW = (imageWidthMax * w) / h;
                    if (reallyW < imageWidth) {
                        reallyW = imageWidth;
                        reallyH = imageWidthMax;
                    } else {
                        reallyH = imageWidthMax;
                    }
                } else if (w <= imageWidthMax && h <= imageWidthMax) {
                    // Both sides within the max: the size is kept unless both sides are below one
                    // cell. For example, 200×100 and 0×0 become 320×320, while 500×100 stays
                    // 500×100.
                    reallyH = h;
                    reallyW = w;
                    // 宽和高都小于一张图片宽度
                    if (h < imageWidth & w < imageWidth) {
                        reallyH = imageWidth;
                        reallyW = imageWidth;
                    }
                } else {
                    reallyW = 0;
                    reallyH = 0;
                }

                // The computed size is applied through LinearLayout params, which replace any
                // params from an earlier binding.
                holder.mSimpleDraweeViewPics.setLayoutParams(new LinearLayout.LayoutParams(reallyW, reallyH));
                holder.mSimpleDraweeViewPics.requestLayout();

                String imageUrl = resizeImageUrl(firstPic.getUrl(), reallyW, reallyH);
                Logger.debug("BaseHomeListAdapter", "SquareAdapter==imageUrl=" + imageUrl);
                // The URL is resized to the computed view size, but decoding is bounded separately
                // at 512×512.
                ResizeOptions resizeOptions = new ResizeOptions(512, 512);
                final ImageRequestBuilder requestBuilder = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(imageUrl))
                        .setResizeOptions(resizeOptions)
                        .setProgressiveRenderingEnabled(true);

                com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(requestBuilder.build())
                        .build();
                holder.mSimpleDraweeViewPics.setController(controller);

                // The preview screen receives a one-item list holding the large URL of the first
                // picture, starting at index 0, together with the whole pictures list.
                holder.mSimpleDraweeViewPics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(getLargeImageUrl(firstPic));
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", 0);
                        bundle.putStringArrayList("picture", arrayList);
                        bundle.putSerializable("pictures", pictures);
                        startActivity(ImagePreviewActivity.class, bundle);
                    }
                });
            } else {
                holder.mRecyclerViewPics.setVisibility(View.VISIBLE);
                holder.mSimpleDraweeViewPics.setVisibility(View.GONE);

                // Four pictures get a narrower grid of width imageWidth_4 with 2 columns, which
                // forms a 2×2 block. Other counts use full width and 3 columns. Both pass the cell
                // size imageWidth.
                if (pictures.size() == 4) {
                    holder.mRecyclerViewPics.setLayoutParams(new LinearLayout.LayoutParams(imageWidth_4, LinearLayout.LayoutParams.WRAP_CONTENT));
                    holder.mRecyclerViewPics.requestLayout();
                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 2);
                    holder.mRecyclerViewPics.setLayoutManager(fullyGridLayoutManager);
                    holder.mRecyclerViewPics.setAdapter(new GridPicAdapter(context, pictures, imageWidth));
                } else {
                    holder.mRecyclerViewPics.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    holder.mRecyclerViewPics.requestLayout();

                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 3);
                    holder.mRecyclerViewPics.setLayoutManager(fullyGridLayoutManager);
                    holder.mRecyclerViewPics.setAdapter(new GridPicAdapter(context, pictures, imageWidth));
                }
            }
        } else {
            holder.mLinearPicsContainer.setVisibility(View.GONE);
        }

        // 点击进详情
        holder.mLinearPicsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click on the picture area goes to userCallback as LIST_EMPTY with the
                // click-time position.
                if (userCallback != null) {
                    HashMap<String, Object> pos = new HashMap<>();
                    pos.clear();
                    pos.put("pos", holder.getLayoutPosition());
                    userCallback.onAction(holder, view, ProfileAction.LIST_EMPTY, pos);
                }
            }
        });

        // For open way "6", the praise, comment and share containers lose their click listeners.
        // This runs after holder.bindData, so any listener that bindData set on them is dropped.
        if ("6".equals(item.getOpenway())) {
            holder.mLinearPraiseContainer.setOnClickListener(null);
            holder.mLinearCommentContainer.setOnClickListener(null);
            holder.mLinearShareContainer.setOnClickListener(null);
        }

    }

    /**
     * Ad row. A full-width image at 7/15 of the width, a click forwarded to dataCallback, and a
     * live-status badge chosen from the ext content's isStart.
     */
    private void bindAd(final HomeItem item, final AdViewHolder holder) {
        final int winWidth = DisplayUtils.getScreenWidth(context);
        // Example: on a 1080 px screen, the height is 1080*7/15 = 504.
        final int imageHeight = winWidth * 7 / 15;

        holder.iv.setLayoutParams(new FrameLayout.LayoutParams(winWidth, imageHeight));
        holder.iv.requestLayout();

        String imageUrl = "";
        ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
        if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
            imageUrl = videoItemCoverPics.get(0).getUrl();
            imageUrl = resizeImageUrl(imageUrl, winWidth, imageHeight);
        } else {
            ArrayList<Pictures> pictures = item.getPictures();
            if (pictures != null && pictures.size() > 0) {
                imageUrl = pictures.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, winWidth, imageHeight);
            }
        }
        // Decoding uses the same size as the view; an empty URL still produces a request.
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(StringUtils.isEmpty(imageUrl) ? "" : imageUrl)).setResizeOptions(new ResizeOptions(winWidth, imageHeight)).setProgressiveRenderingEnabled(true);
        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(requestBuilder.build()).build();
        holder.iv.setController(controller);

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataCallback != null) {
                    int pos = holder.getLayoutPosition();
                    dataCallback.onItemClick2(view, pos);
                }
            }
        });

        //首页推荐广告直播游标
        ExtContent extContent = item.getExtContent();
        // The badge container is hidden when there is no ext content or isStart is empty. Values
        // other than "0", "1" and "2" keep the container visible with icons left from the row's
        // previous binding.
        if (extContent != null) {
            String isStart = extContent.getIsStart();
            if (StringUtils.isNotEmpty(isStart)) {
                holder.mFrameLivingContainer.setVisibility(View.VISIBLE);
                if ("0".equals(isStart)) {
                    holder.mImageLiveIcon.setImageResource(R.drawable.icon_live_will);
                    holder.mImageLivingIcon.setVisibility(View.GONE);
                } else if ("1".equals(isStart)) {
                    holder.mImageLiveIcon.setImageResource(R.drawable.icon_liveing);
                    holder.mImageLivingIcon.setVisibility(View.VISIBLE);
                    // The animated icon is set and then started. The cast needs this resource to
                    // inflate to an AnimationDrawable, or it throws ClassCastException.
                    holder.mImageLivingIcon.setImageResource(R.drawable.living_anim_list);
                    ((AnimationDrawable) holder.mImageLivingIcon.getDrawable()).start();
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
     * Recommended-user row. It sets a heading, then lays out up to four equal columns of user
     * cells in a container sized to the column count, with a fixed height of 108dp.
     */
    private void bindRecommendUser(final HomeItem item, final RecommendUserViewHolder holder) {

        int tmpWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 8);
        // Example: if 8dp is 24 px on a 1080 px screen, tmpWidth is 1056 and each column is 264
        // px.
        int perImageWidth = tmpWidth / 4;

        // A non-empty recommend title wins. Otherwise the heading is chosen by comparing the
        // category with two fixed strings, with a third fixed heading as the fallback.
        String spread = item.getRecommendTitle();

        if (StringUtils.isNotEmpty(spread)) {
            holder.mTextRecommendTitle.setText(spread);
        } else {
            String type = item.getCategory();

            if ("精选".equals(type)) {
                holder.mTextRecommendTitle.setText("叫兽");
            } else if ("关注".equals(type)) {
                holder.mTextRecommendTitle.setText("时髦星人");
            } else {
                holder.mTextRecommendTitle.setText("红人");
            }
        }

        ArrayList<ExtList> recommendUsers = item.getExtList();
        // A null list is replaced with an empty one, so the size check below hides the grid
        // instead of failing.
        if (recommendUsers == null) {
            recommendUsers = new ArrayList<>();
        }

        int size = recommendUsers.size();
        Logger.debug("BaseHomeListAdapter", "recommendUsers.size=" + size);
        if (size <= 0) {
            holder.mRecommendUser.setVisibility(View.GONE);
        } else {
            holder.mRecommendUser.setVisibility(View.VISIBLE);
            // The span count is capped at 4. The adapter still receives the whole user list.
            size = size > 4 ? 4 : size;

            // Example: three users at 264 px each plus 24 px gives a container 816 px wide.
            tmpWidth = size * perImageWidth + DisplayUtils.dip2px(context, 8);

            int tmpHeight = DisplayUtils.dip2px(context, 108);
            LinearLayout.LayoutParams picLayoutParams = new LinearLayout.LayoutParams(tmpWidth, tmpHeight);
            holder.mRecommendUser.setLayoutParams(picLayoutParams);
            holder.mRecommendUser.requestLayout();
            Logger.debug("BaseHomeListAdapter", "recommendUsers.size=spanCount=" + size);
            GridLayoutManager layoutManager = new GridLayoutManager(context, size);
            holder.mRecommendUser.setLayoutManager(layoutManager);

            // The row index handed to the adapter is this holder's layout position minus the
            // item's hot-list size.
            int row = holder.getLayoutPosition() - item.getHotListSize();
            Logger.debug("row_column", "row=" + row);
            holder.mRecommendUser.setAdapter(new RecommendUserAdapter(context, recommendUsers, perImageWidth, item.getCategory(), row));
        }
    }

    /**
     * Hot square row. It shows one of two icons depending on recommend "3", sets an HTML-rendered
     * title, and forwards clicks to dataCallback.
     */
    private void bindHot(final HomeItem item, final HotViewHolder holder) {

        String type = item.getRecommend();
        if ("3".equals(type)) {
            holder.mImageItemSquareHotIcon.setImageResource(R.drawable.icon_huodong);
        } else {
            holder.mImageItemSquareHotIcon.setImageResource(R.drawable.icon_square_hot_ui);
        }

        // 这里是对话题标题和副标题的处理
        final String title = item.getTitle();
        // The same title/title2/"" fallback as the other rows, here passed through Html.fromHtml.
        final String title2 = item.getTitle2();
        holder.mTextItemSquareHotTitle
                .setText(Html.fromHtml(StringUtils.isNotEmpty(title) ? title : (StringUtils.isNotEmpty(title2) ? title2 : "")));

        // 点击进话题详情
        holder.mLinearItemSquareHotContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataCallback != null) {
                    dataCallback.onItemClick2(view, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Goods row. It shows the title, view count, first tag, optional location, date range and
     * goods name, and the image at 7/15 of the screen width. A click bumps the displayed view
     * count.
     */
    private void bindBuy(final HomeItem item, final BuyViewHolder holder) {

        int winWidth = DisplayUtils.getScreenWidth(context);
        int imageHeight = winWidth * 7 / 15;

        // With a null item, nothing is bound and the recycled holder keeps its old content.
        if (item != null) {

            String title = item.getTitle();
            String title2 = item.getTitle2();
            // The title check runs in reverse order but gives the same result: title if non-empty,
            // else title2, else "".
            holder.mTextBuyTitle.setText(StringUtils.isEmpty(title) ? (StringUtils.isEmpty(title2) ? "" : title2) : title);

            String browseCount = item.getBrowseCount();
            // An empty browse count is shown as "0" without going through CountFormatter.
            holder.mTextBuyWatchNum.setText(StringUtils.isEmpty(browseCount) ? "0" : CountFormatter.formatCount(browseCount));

            /********************************
             * 商品动态的标签
             *******************************/
            final ArrayList<Tags> tags = item.getTags();
            // Only the first tag's name is shown. INVISIBLE is used rather than GONE, so the tag
            // still takes up its space when absent.
            if (tags != null && tags.size() > 0) {
                holder.mTextBuyTag.setVisibility(View.VISIBLE);
                String tagName = tags.get(0).getName();
                holder.mTextBuyTag.setText(tagName);
            } else {
                holder.mTextBuyTag.setVisibility(View.INVISIBLE);
            }

            /********************************
             * 根据扩展信息是否为空，来确定是否显示地标、时间和物品栏
             *******************************/
            ExtContent extContent = item.getExtContent();
            // The location/time/goods container shows whenever ext content exists, and each line
            // inside it is then shown or hidden on its own.
            if (extContent != null) {
                holder.mLinearBuyLocTimeContainer.setVisibility(View.VISIBLE);

                /********************************
                 * 地标信息栏
                 *******************************/
                String loc = extContent.getLocal();
                if (StringUtils.isEmpty(loc)) {
                    holder.mLinearBuyLocationContainer.setVisibility(View.GONE);
                } else {
                    holder.mLinearBuyLocationContainer.setVisibility(View.VISIBLE);
                    holder.mTextBuyLocation.setText("地标:  " + loc);
                }

                /********************************
                 * 时间显示栏
                 *******************************/
                String startTime = extContent.getStart();
                String endTime = extContent.getEnd();

                // The time line hides when either bound is empty or equals "0". Otherwise both are
                // parsed with Long.parseLong, which throws NumberFormatException on non-numeric
                // text.
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {// 如果任何一个为空
                    holder.mLinearBuyTimeContainer.setVisibility(View.GONE);
                } else {
                    if ("0".equals(startTime) || "0".equals(endTime)) {
                        holder.mLinearBuyTimeContainer.setVisibility(View.GONE);
                    } else {
                        holder.mLinearBuyTimeContainer.setVisibility(View.VISIBLE);
                        Logger.debug("", "");

                        String _startTime = DateUtils.format(Long.parseLong(startTime), "yyyy.MM.dd");
                        String _endTime = DateUtils.format(Long.parseLong(endTime), "yyyy.MM.dd");
                        // The same formatted day for both bounds gives one date; otherwise a range
                        // joined with "-".
                        if (_startTime.equals(_endTime)) {
                            holder.mTextBuyTime.setText("时间:  " + _startTime);
                        } else {

                            // In "yyyy.MM.dd" the first four characters are the year. When the
                            // years match, substring(5) drops the year and its dot, so the end
                            // bound shows only "MM.dd".
                            String startTimeYear = _startTime.substring(0, 4);
                            String endTimeYear = _endTime.substring(0, 4);

                            if (startTimeYear.equals(endTimeYear)) {
                                _endTime = _endTime.substring(5, _endTime.length());
                            }
                            holder.mTextBuyTime.setText("时间:  " + _startTime + "-" + _endTime);

                            Logger.debug("hahaha", "startTimeYear = " + startTimeYear + ",endTimeYear = " + endTimeYear);
                        }
                    }
                }

                // The goods line shows only when the name is non-empty.
                String name = extContent.getGoods();
                if (StringUtils.isEmpty(name)) {
                    holder.mLinearBuyNameContainer.setVisibility(View.GONE);
                } else {

                    holder.mLinearBuyNameContainer.setVisibility(View.VISIBLE);
                    holder.mTextBuyName.setText("物品:  " + name);
                }

            } else {
                holder.mLinearBuyLocTimeContainer.setVisibility(View.GONE);
            }

            String imageUrl = "";
            ArrayList<CoverPic> videoItemCoverPics = item.getCoverPics();
            if (videoItemCoverPics != null && videoItemCoverPics.size() > 0 && videoItemCoverPics.get(0) != null) {
                imageUrl = videoItemCoverPics.get(0).getUrl();
                imageUrl = resizeImageUrl(imageUrl, winWidth, imageHeight);
            } else {
                ArrayList<Pictures> pictures = item.getPictures();
                if (pictures != null && pictures.size() > 0) {
                    imageUrl = pictures.get(0).getUrl();
                    imageUrl = resizeImageUrl(imageUrl, winWidth, imageHeight);
                }
            }
            imageUrl = StringUtils.isEmpty(imageUrl) ? "" : imageUrl;
            // The view is full width at a fixed height, but decoding uses the screen width and the
            // same height.
            LinearLayout.LayoutParams picLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
            holder.mSimpleDraweeView.setLayoutParams(picLayoutParams);
            holder.mSimpleDraweeView.requestLayout();

            final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(winWidth, imageHeight)).setProgressiveRenderingEnabled(true);

            com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(requestBuilder.build()).build();

            holder.mSimpleDraweeView.setController(controller);

            // 点击 title进话题详情
            holder.mLinearBuyContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The count bump happens only when dataCallback is set, after forwarding the
                    // click.
                    if (dataCallback != null) {

                        int pos = holder.getLayoutPosition();
                        dataCallback.onItemClick2(view, pos);

                        // The count is captured as of this click. An empty value counts from "0".
                        final String str = item.getBrowseCount();
                        final String map = StringUtils.isEmpty(str) ? "0" : str;
                        // The Handler is bound to the looper of the thread handling the click, so
                        // the count update runs after this click handler returns.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // The count is parsed, incremented and written both to the
                                    // view and back to the item, so a later rebind shows the new
                                    // value. For example, "41" becomes 42. A non-integer count is
                                    // skipped silently, leaving both the view and the item
                                    // unchanged.
                                    int count = Integer.parseInt(map);
                                    ++count;
                                    holder.mTextBuyWatchNum.setText(CountFormatter.formatCount("" + count));
                                    item.setBrowseCount("" + count);
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                }
            });

            holder.mTextBuyTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userCallback != null) {
                        String tag = holder.mTextBuyTag.getText().toString().trim();
                        HashMap<String, Object> map = new HashMap<>();
                        // The tag text comes from the view, trimmed, and the id from the first tag
                        // of the list captured at bind time.
                        String tagId = tags.get(0).getTagId();

                        map.put("tag", tag);
                        map.put("tagId", tagId);

                        userCallback.onAction(holder, view, ProfileAction.BUY_TAG, map);
                    }
                }
            });
        }
    }

    /************************************* 单图广告栏目 **********************************/

    /**
     * 绑定单图广告数据
     */
    private void bindAdsSingleImage(final HomeItem item, final AdsSingleImageHolder holder) {

        // Single-image ad. Every bind reports adpvurl and sends an exposure stamped with the
        // current time. pvurl is reported only once per item, guarded by the showAds flag.
        if (item.getAdData() != null && item.getAdData().adAction != null) {
            AdManager.reportUrls(item.getAdData().adAction.adpvurl);
            AdManager
                    .sendAdExposure(System.currentTimeMillis() + "", System.currentTimeMillis() + "", 1, item.getAdData().adId, item.getAdData().pid);
            if (!item.isShowAds()) {
                AdManager.reportUrls(item.getAdData().adAction.pvurl);
                item.setShowAds(true);
            }
        }

        List<CoverPic> coverPics = item.getCoverPics();
        if (coverPics != null && coverPics.size() > 0) {

            // The image and the click handler are set only when a cover pic exists; otherwise the
            // view keeps whatever an earlier binding set.
            Uri uri = Uri.parse(coverPics.get(0).getUrl());

            // The existing layout params are reused, so they must already be
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.adsDraweeView.getLayoutParams();
            // Example: a window width of 1080 gives a height of 1080*22/75 = 316.
            layoutParams.height = DisplayUtils.getWindowWidth(context) * 22 / 75;
            holder.adsDraweeView.setLayoutParams(layoutParams);
            holder.adsDraweeView.setImageURI(uri);

            // The ad click is handled by AdManager, which needs context to be an Activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.handleAdClick((Activity) context, item);
                }
            });
        }

        // 判断icon 是否显示
        if (item.getAdData() != null && item.getAdData().icon != null) {

            // The ad-mark icon hides for showIcon 0 and shows for 1. Other values leave the mark
            // as it was.
            if (item.getAdData().icon.getShowIcon() == 0) {
                holder.imageAdMark.setVisibility(View.GONE);
            } else if (item.getAdData().icon.getShowIcon() == 1) {
                holder.imageAdMark.setVisibility(View.VISIBLE);
            }

        }

    }

    /************************************* 三图广告栏目 **********************************/
    private void bindAdsSmallImage(final HomeItem item, AdsSmallImageHolder holder) {
        // Three-image ad row. It is hidden with INVISIBLE when there is no ad data; otherwise it
        // handles the ad mark, reports the impression and shows the small pictures in a 3-column
        // grid.
        AdData adData = item.getAdData();
        if (adData == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Without an icon object, the ad mark keeps the visibility left from the row's
            // previous binding.
            if (adData.icon != null) {
                if (adData.icon.getShowIcon() == 0) {
                    holder.imageAdMark.setVisibility(View.GONE);
                } else if (adData.icon.getShowIcon() == 1) {
                    holder.imageAdMark.setVisibility(View.VISIBLE);
                }
            }
            // Same reporting rule as the single-image ad: the exposure is sent on every bind, and
            // pvurl only once per item.
            if (adData.adAction != null) {
                AdManager.reportUrls(item.getAdData().adAction.adpvurl);
                AdManager
                        .sendAdExposure(System.currentTimeMillis() + "", System.currentTimeMillis() + "", 1, item.getAdData().adId, item.getAdData().pid);
                if (!item.isShowAds()) {
                    AdManager.reportUrls(item.getAdData().adAction.pvurl);
                    item.setShowAds(true);
                }
            }
            // The title, grid and click handler are set only when small pictures exist. A null
            // title is shown as "".
            if (adData.smallPic != null) {
                String adTitle = item.getTitle() == null ? "" : item.getTitle();
                holder.tvAdsTextView.setText(adTitle);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.handleAdClick((Activity) context, item);
                    }
                };
                // A new layout manager and adapter are installed on every bind.
                holder.adsRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                AdsThreePicAdapter adapter = new AdsThreePicAdapter(context, adData.smallPic, clickListener);
                holder.adsRecyclerView.setAdapter(adapter);
                // The same listener is used for each picture in the grid and for the whole row, so
                // every click target opens the ad the same way.
                holder.itemView.setOnClickListener(clickListener);
            }
        }
    }

}
