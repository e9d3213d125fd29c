/*
 * Hosts the home screen: a pull-to-refresh frame with a sticky header holding a banner carousel, a
 * two-tab ViewPager of StyleFragment and SquareFragment, a loading and no-network overlay, and a
 * full-screen video container. The child fragments report back through the listener interfaces
 * this class implements. onDataLoaded feeds each page's banner set into refreshBanners, which
 * shows it and caches it with LitePal, while cached or placeholder banners are shown when the view
 * is created. The firstLoad flag, decided in onCreate from version codes, gates the loading
 * overlay and the first-load callbacks. Videos go through startVideo, playVideo and releaseVideo,
 * which share the videoPlayer and videoController fields.
 */
package com.tortemex.hystyle.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.core.base.BaseFragment;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.format.AppConfig;
import com.tortemex.hystyle.home.adapter.HomeViewPagerAdapter;
import com.tortemex.hystyle.home.listener.DataLoadListener;
import com.tortemex.hystyle.home.listener.DataListener;
import com.tortemex.hystyle.home.listener.PlaybackListener;
import com.tortemex.hystyle.home.listener.ScrollStateListener;
import com.tortemex.hystyle.home.listener.ShareListener;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.banner.BannerItem;
import com.tortemex.hystyle.home.model.banner.BannerSet;
import com.tortemex.hystyle.home.model.square.SquareData;
import com.tortemex.hystyle.home.model.style.StyleData;
import com.tortemex.hystyle.home.view.PtrClassGifFrameLayout;
import com.tortemex.hystyle.home.view.banner.TopBanner;
import com.tortemex.hystyle.home.view.bgarefresh.BGAStickyNavLayout;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.misc.activity.TouchMoveListener;
import com.tortemex.hystyle.misc.callback.StatusListener;
import com.tortemex.hystyle.search.activity.SearchActivity;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.tortemex.videoplayer.widget.SimpleListVideoController;
import com.tortemex.videoplayer.widget.VideoPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The host must be a MainActivity, since onAttach and onBannerScroll cast it to that type.
 */
public class HomeFragment extends BaseFragment implements DataLoadListener,
        DataListener, ShareListener,
        ScrollStateListener, TouchMoveListener {

    /**
     * Both are recreated in onViewCreated through getInstance and are null before it runs;
     * noNetReload and forwardToSquare dereference them.
     */
    StyleFragment styleFragment;
    SquareFragment squareFragment;
    private HomeViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private String[] titles;
    Context appContext;
    /**
     * windowWidth and bannerHeight are measured in onViewCreated, and bannerHeight keeps a 540:367
     * banner aspect ratio.
     */
    int windowWidth;
    int bannerHeight;
    List<BannerItem> banners;
    /**
     * Built only on first load, so it stays null otherwise and noNetReload then skips restarting
     * the animation.
     */
    DraweeController loadingController;
    @Bind(R.id.main_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.home_ptr_frameLayout)
    public PtrClassGifFrameLayout mPtrClassicFrameLayout;

    @Bind(R.id.home_sticky_nav_layout)
    BGAStickyNavLayout mBGAStickyNavLayout;

    @Bind(R.id.home_banner)
    TopBanner mBGABanner;

    @Bind(R.id.imageButton_main_active)
    ImageButton ibActive;

    @Bind(R.id.home_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.home_top_container)
    LinearLayout mHomeTopContainer;

    @Bind(R.id.linear_nonet_content_container)
    LinearLayout mLinearNotNetContaienr;

    @Bind(R.id.linear_content_loading_container)
    LinearLayout mLinearLoadingContainer;

    @Bind(R.id.image_content_loading)
    SimpleDraweeView mSimpleDraweeViewLoading;

    @Bind(R.id.linear_style_video_container)
    LinearLayout mLinearStyleVideoContainer;

    /**
     * Parsed from the width and height entries passed to startVideo and handed to
     * VideoPlayer.setLayout in playVideo.
     */
    int videoWidth;
    int videoHeight;

    /**
     * Tab index read by reportPageView: 0 is the style tab and 1 the square tab; onViewCreated
     * resets it to 0.
     */
    int pageIndex = 0;

    /**
     * Zero means not measured yet; onBannerScroll fills it once from the banner's measured height.
     */
    private int cachedBannerHeight = 0;

    /**
     * Zero means not known yet, so onBannerScroll calls getStatusBarHeight again on each scroll
     * while it is still 0, for example after a reflection failure.
     */
    private int statusBarHeight = 0;

    /**
     * Static, so one value is shared by every instance; within this class it is only read, by
     * openActive.
     */
    static String newCtime;

    /**
     * True when the installed version code is newer than the stored one; cleared on the first
     * successful style load.
     */
    boolean firstLoad = false;

    private ShareListener dataListener;

    private StatusListener statusListener;

    PlaybackListener playbackListener;

    boolean enabled = true;

    /**
     * Both exist only between startVideo and releaseVideo, which sets them back to null.
     */
    VideoPlayer videoPlayer;
    SimpleListVideoController videoController;

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    /**
     * The three listeners may stay unset; every use of them in this class checks for null first.
     */
    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setDataListener(ShareListener dataListener) {
        this.dataListener = dataListener;
    }

    @OnClick(R.id.linear_nonet_content_container)
    public void noNetReload() {
        // appContext is assigned in onViewCreated, so this click handler relies on the view having
        // been created.
        boolean hasNet = NetworkUtils.isConnected(appContext);
        if (hasNet) {
            mLinearNotNetContaienr.setVisibility(View.GONE);
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            // The controller exists only when the first-load GIF was set up, so on later loads the
            // overlay is shown without restarting an animation.
            if (loadingController != null) {
                Animatable animatable = loadingController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }

            // Reloads page 0 of the style tab; the result comes back through onDataLoaded or
            // onRefreshError, which hide the overlays.
            styleFragment.loadPage(0, true);
        } else {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            // Still offline: the no-network view stays, and NoNetRetryRunnable is scheduled one
            // second later on the handler of the calling thread.
            new Handler().postDelayed(new NoNetRetryRunnable(this), 1000);
        }
    }

    @OnClick(R.id.imageButton_main_active)
    public void openActive(View view) {
        // Records the current newCtime under the launchInfo preferences before opening the page,
        // then swaps the icon back from the variant that showActiveIcon sets.
        PreferenceUtils.put(appContext, "launchInfo", "newctime", newCtime);

        openActivity(ActiveActivity.class, null);

        ibActive.setImageResource(R.drawable.btn_title_activity);

    }

    @OnClick(R.id.imageButton_main_search)
    public void openSearch(View view) {
        openActivity(SearchActivity.class,null);
    }


    /**
     * Removes the item at the given position from the square tab; requires onViewCreated to have
     * created squareFragment.
     */
    public void forwardToSquare(int position) {
        squareFragment.removeItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //首次加载动画
        int nVersionCode = DeviceUtils.getVersionCode(getActivity());
        // The stored value defaults to 0, so on a first install any positive version code marks a
        // first load; this class reads the key but never writes it.
        int sVersionCode = (int) PreferenceUtils.get(getActivity(), "app", "versionCode", 0);
        if (nVersionCode > sVersionCode) {
            firstLoad = true;
        } else {
            firstLoad = false;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int width = DisplayUtils.getScreenWidth(getActivity());
        // Tab bar height scales with screen width at 140/1080: a 1080-pixel screen gives 140
        // pixels, and a 720-pixel screen gives 720*140/1080 = 93 after integer division.
        int height = width * 140 / 1080;
        LinearLayout.LayoutParams tabLayoutParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mTabLayout.setLayoutParams(tabLayoutParams);
        mTabLayout.requestLayout();

        mLinearNotNetContaienr.setVisibility(View.GONE);

        // On first load the loading overlay is shown with an auto-playing GIF from assets;
        // noNetReload later restarts it through loadingController.
        if (firstLoad) {
            mLinearLoadingContainer.setVisibility(View.VISIBLE);
            loadingController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true))
                    .setUri(Uri.parse("asset:///loading_small.gif")).build();
            mSimpleDraweeViewLoading.setController(loadingController);

        }

        // appContext is set only here, after the first-load block; noNetReload, onRefreshError and
        // startVideo depend on it.
        appContext = App.getContext();

        windowWidth = DisplayUtils.getWindowWidth(appContext);

        // Banner height keeps a 367/540 ratio to the window width: 1080 gives 734 and 720 gives
        // 489 after integer division.
        bannerHeight = windowWidth * 367 / 540;

        Logger.debug("HomeFragment", "----------->banner==windowWidth=" + windowWidth);
        Logger.debug("HomeFragment", "----------->banner==bannerHeight=" + bannerHeight);

        mBGABanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));

        // Keeps horizontal drags, such as paging the tabs or the banner, from starting a
        // pull-to-refresh.
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        //设置标题内容
        titles = new String[]{"精选", "广场"};

        // With no fresh data, this shows banners from the LitePal cache, or a single placeholder
        // when the cache is empty.
        refreshBanners(null, null);

        //设置Fragment区域
        if (fragments == null)
            fragments = new ArrayList<Fragment>();
        // Cleared so that a recreated view does not add the two pages twice to a reused list.
        fragments.clear();

        // Order matters: index 0 is the style tab and index 1 the square tab, matching titles,
        // pageIndex and the index values checked in onDataLoaded.
        styleFragment = StyleFragment.getInstance();
        squareFragment = SquareFragment.getInstance();
        fragments.add(styleFragment);
        fragments.add(squareFragment);

        pagerAdapter = new HomeViewPagerAdapter(getFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pagerAdapter);

        // This fragment registers itself for every callback the two pages use, so their loads,
        // shares and actions arrive here.
        styleFragment.setCommentListener(this);
        squareFragment.setPageLoadListener(this);

        styleFragment.setShareListener(this);
        squareFragment.setShareListener(this);
        squareFragment.setActionListener(this);

        styleFragment.setDataListener(this);
        styleFragment.setWebListener(this);
        //关联TabLayout  
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Starts on the style tab and keeps pageIndex in step with it.
        mViewPager.setCurrentItem(0);
        pageIndex = 0;

        //预加载
        mViewPager.setOffscreenPageLimit(2);
        // Pull-to-refresh events go to HomePtrHandler, which is given this fragment.
        mPtrClassicFrameLayout.setPtrHandler(new HomePtrHandler(this));

        mViewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        mPtrClassicFrameLayout.setOnTouchMoveListener(this);

        //延迟刷新首页
        mPtrClassicFrameLayout.postDelayed(new InitialRefreshRunnable(this), 500);
    }

    /**
     * Schedules DelayedRefreshRunnable half a second later; does nothing once unbind has cleared
     * the bound frame layout.
     */
    public void delayedRefresh() {
        if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.postDelayed(new DelayedRefreshRunnable(this), 500);
        }
    }

    /**
     * LitePal helpers for the banner cache: refreshBanners clears the table and saves the fresh
     * list, and reads the table back when no fresh data arrives.
     */
    public void saveBanners(List<BannerItem> bannerItemList) {
        DataSupport.saveAll(bannerItemList);
    }

    public List<BannerItem> loadBanners() {
        DataSupport.findAll(BannerItem.class);
        return DataSupport.findAll(BannerItem.class);
    }

    public void clearBanners() {
        DataSupport.deleteAll(BannerItem.class);
    }

    /**
     * Handles three cases. A non-empty dataList is shown and replaces the cache. Otherwise a
     * non-empty cache is parsed and shown. Otherwise one placeholder banner with an empty URL and
     * list style -1 is shown. A non-empty dataList needs a non-null bannerSet whose space value
     * parses as an integer.
     */
    private void refreshBanners(BannerSet bannerSet, List<BannerItem> dataList) {
        if (dataList != null && dataList.size() != 0) {
            setBanners(dataList);

            List<String> bannerImageUrls = new ArrayList<>();
            bannerImageUrls.clear();
            // Picks one image per banner (the first cover picture, else the first picture, else
            // empty), so the URL list stays index-aligned with dataList.
            for (int i = 0; i < dataList.size(); i++) {
                String coverImageUrl = "";
                BannerItem bannerItem = dataList.get(i);
                ArrayList<CoverPic> coverPics = bannerItem.getCoverPics();
                if (coverPics != null && coverPics.size() > 0) {
                    coverImageUrl = coverPics.get(0).getUrl();
                } else {
                    ArrayList<Pictures> pictures = bannerItem.getPictures();
                    if (pictures != null && pictures.size() > 0) {
                        coverImageUrl = pictures.get(0).getUrl();
                    }
                }

                if (StringUtils.isEmpty(coverImageUrl)) {
                    coverImageUrl = "";
                }

                bannerImageUrls.add(coverImageUrl);

                Logger.info("HomeFragment", "----------->banner==coverImageUrl=" + coverImageUrl);
            }
            // The space value is in seconds: "3" becomes 3000 ms, and a non-numeric value throws
            // NumberFormatException.
            int spaceTime = Integer.parseInt(bannerSet.getSpace()) * 1000;

            mBGABanner.setSliderTransformDuration(spaceTime);
            mBGABanner.setBannerData(bannerImageUrls, dataList);

            // The old cache is dropped before the new list is saved, so no stale banners remain
            // alongside it.
            clearBanners();

            // Nested lists and objects are serialized into string fields before saving; the cache
            // branch below parses these same fields back.
            for (int i = 0; i < dataList.size(); i++) {
                BannerItem bannerItem = dataList.get(i);
                dataList.get(i).setPicturesToString(JSON.toJSONString(bannerItem.getPictures()));
                dataList.get(i).setCoverPicsToString(JSON.toJSONString(bannerItem.getCoverPics()));
                dataList.get(i).setExtContentToString(JSON.toJSONString(bannerItem.getExtContent()));
                dataList.get(i).setVideoToString(JSON.toJSONString(bannerItem.getVideoList()));
                dataList.get(i).setTagsToString(JSON.toJSONString(bannerItem.getTags()));
            }
            saveBanners(dataList);
        } else {
            // No fresh data: banners are rebuilt from the cache by parsing the stored JSON strings
            // back into their typed fields.
            List<BannerItem> loadData = loadBanners();
            if (loadData != null && loadData.size() > 0) {
                for (int i = 0; i < loadData.size(); i++) {
                    BannerItem bannerItem = loadData.get(i);
                    String coverPicsToString = bannerItem.getCoverPicsToString();
                    String picturesToString = bannerItem.getPicturesToString();
                    String extContentToString = bannerItem.getExtContentToString();
                    String videoToString = bannerItem.getVideoToString();
                    String tagsToString = bannerItem.getTagsToString();

                    List<Pictures> Pictures = JSON.parseArray(picturesToString, Pictures.class);
                    List<CoverPic> coverPicsList = JSON.parseArray(coverPicsToString, CoverPic.class);

                    ExtContent extContent = JSON.parseObject(extContentToString, ExtContent.class);

                    List<Videos> videosList = JSON.parseArray(videoToString, Videos.class);

                    List<Tags> tagsList = JSON.parseArray(tagsToString, Tags.class);

                    loadData.get(i).setPictures((ArrayList<Pictures>) Pictures);
                    loadData.get(i).setCoverPics((ArrayList<CoverPic>) coverPicsList);
                    loadData.get(i).setExtContent(extContent);
                    loadData.get(i).setVideoList((ArrayList<Videos>) videosList);
                    loadData.get(i).setTags((ArrayList<Tags>) tagsList);
                }

                setBanners(loadData);
                List<String> bannerImageUrls = new ArrayList<>();
                bannerImageUrls.clear();
                for (int i = 0; i < loadData.size(); i++) {
                    String coverImageUrl = "";
                    BannerItem bannerItem = loadData.get(i);
                    ArrayList<CoverPic> coverPics = bannerItem.getCoverPics();
                    if (coverPics != null && coverPics.size() > 0) {
                        coverImageUrl = coverPics.get(0).getUrl();
                    } else {
                        ArrayList<Pictures> pictures = bannerItem.getPictures();
                        if (pictures != null && pictures.size() > 0) {
                            coverImageUrl = pictures.get(0).getUrl();
                        }
                    }

                    if (StringUtils.isEmpty(coverImageUrl)) {
                        coverImageUrl = "";
                    }

                    bannerImageUrls.add(coverImageUrl);

                    Logger.info("HomeFragment", "----------->banner==coverImageUrl=" + coverImageUrl);
                }

                // Cached banners come without a BannerSet, so a fixed 4000 ms duration is used.
                mBGABanner.setSliderTransformDuration(4000);
                mBGABanner.setBannerData(bannerImageUrls, loadData);
            } else {
                // Empty cache: a single placeholder keeps the carousel from being empty; list
                // style -1 is set only here.
                List<String> bannerImageUrls = new ArrayList<>();
                bannerImageUrls.add("");

                ArrayList<BannerItem> arrayList = new ArrayList<>();
                BannerItem bannerItem = new BannerItem();
                bannerItem.setListStyle("-1");
                arrayList.add(bannerItem);
                mBGABanner.setBannerData(bannerImageUrls, arrayList);
            }
        }


        // Runs in all three cases, so the click listener is reattached on every banner refresh.
        mBGABanner.setOnBannerItemClickListener(new BannerItemClickListener(this));
    }

    /**
     * Must follow startVideo, which creates videoPlayer and videoController; enterFullScreen
     * dereferences the controller. Passes false to playbackListener when playback starts, and
     * releaseVideo later passes true.
     */
    private void playVideo(String path) {
        enterFullScreen();
        videoPlayer.setLayout(true, videoWidth, videoHeight);
        videoController.setFull(true);

        videoController.setWidgetVisible(true);
        videoPlayer.setVideoPath(path);
        if (playbackListener != null) {
            playbackListener.onVideoStateChanged(false);
        }

        videoController.setOnVideoTopBackListener(new VideoTopBackListener(this));

        videoController.setOnSimpleListVideoListener(new ListVideoListener(this));
    }

    /**
     * Each step is null-checked, so this can run when no video was started or after an earlier
     * release. The controller is released before the player is paused, stopped and released.
     */
    public void releaseVideo() {
        if (mLinearStyleVideoContainer != null) {
            if (mLinearStyleVideoContainer.getChildCount() > 0) {
                mLinearStyleVideoContainer.removeAllViews();
            }
            mLinearStyleVideoContainer.setVisibility(View.GONE);
        }

        if (videoController != null) {
            videoController.release();  //释放视屏控制器
            videoController = null;
        }

        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.stop();
            videoPlayer.releasePlayer(true);
            videoPlayer = null;
        }

        if (playbackListener != null) {
            playbackListener.onVideoStateChanged(true);
        }
    }

    private void enterFullScreen() {
        // The container's parent must give it FrameLayout params, or this cast throws
        // ClassCastException; the container is then made to fill its parent with no top margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLinearStyleVideoContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        mLinearStyleVideoContainer.setLayoutParams(layoutParams);
        mLinearStyleVideoContainer.requestLayout();
        videoController.setWidgetVisible(true);
        mLinearStyleVideoContainer.setClickable(true);
    }

    /**
     * Forwards key events only while a video controller exists; otherwise they are dropped.
     */
    public void dispatchKey(KeyEvent event) {
        if (videoController != null) {
            videoController.dispatchKeyEvent(event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Reads the internal status_bar_height resource id through reflection on
        // com.android.internal.R$dimen and resolves it to pixels. Any failure is logged and 0 is
        // returned. The local statusBarHeight shadows the field, which onBannerScroll sets from
        // the return value.
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            Logger.logException("get status bar height fail", e1);

        }

        return statusBarHeight;

    }

    @Override
    public void showActiveIcon() {
        // Switches to the highlighted variant; openActive switches back after the page is opened.
        ibActive.setImageResource(R.drawable.btn_title_activity_have);
    }

    @Override
    public void onBannerScroll() {
        // Both values are measured lazily on the first scroll and cached; a result of 0 is
        // measured again on the next scroll.
        if (cachedBannerHeight == 0)
            cachedBannerHeight = DisplayUtils.getViewHeight(mBGABanner);

        if (statusBarHeight == 0)
            statusBarHeight = getStatusBarHeight();

        Logger.debug("HomeFragment", "onRecyclerViewScroll=banner=bottom=" + mBGABanner.getBottom());
        int[] bannerLoc = DisplayUtils.getViewLocation(mBGABanner);
        Logger.debug("HomeFragment", "onRecyclerViewScroll=bannerLoc[1]=" + bannerLoc[1]);
        int bottom = mHomeTopContainer.getBottom();
        Logger.debug("HomeFragment", "onRecyclerViewScroll=bottom=" + bottom);
        Logger.debug("HomeFragment", "onRecyclerViewScroll=mBannerHeight=" + cachedBannerHeight);
        int[] topLoc = DisplayUtils.getViewLocation(mHomeTopContainer);
        Logger.debug("HomeFragment", "onRecyclerViewScroll=mTopLoc[1]=" + topLoc[1]);
        int[] fixedLoc = DisplayUtils.getViewLocation(mTabLayout);
        Logger.debug("HomeFragment", "onRecyclerViewScroll=mFixedLoc[1]=" + fixedLoc[1]);
        boolean gradient = topLoc[1] + bottom >= fixedLoc[1];
        if (gradient) {

        }
        // Once the banner's top passes above the status bar, a fade alpha is computed and logged
        // as (statusBarHeight - bannerTop) / (bannerHeight - topContainerBottom) * 255. For
        // example, values of 60, -40, 734 and 150 give 100 / 584 * 255, which truncates to 43.
        if (bannerLoc[1] < statusBarHeight) {
            Logger.debug("HomeFragment", "onRecyclerViewScroll=alpha=" + ((int) ((statusBarHeight - bannerLoc[1]) / ((cachedBannerHeight - bottom) * 1.0f) * 255f)));

        }

        ((MainActivity) getActivity()).onHomeScroll();
    }

    @Override
    public void onDataLoaded(Object o, int index) {
        // index is the tab that loaded: 0 delivers StyleData and 1 delivers SquareData. Any other
        // index, or a null payload, changes nothing.
        if (index == 0) {
            if (o != null) {
                if (o instanceof StyleData) {
                    StyleData styleData = (StyleData) o;
                    BannerSet bannerSet = styleData.getBannerplayset();
                    List<BannerItem> bannerItems = styleData.getBanner();
                    // The tab's banner set replaces the carousel and the cache; a null or empty
                    // banner list falls back to the cache.
                    refreshBanners(bannerSet, bannerItems);
                    // The first successful style load ends the startup state: overlays are hidden,
                    // FirstLoadRunnable runs one second later, and statusListener is told the load
                    // succeeded.
                    if (firstLoad) {
                        firstLoad = false;
                        mPtrClassicFrameLayout.refreshComplete();

                        mLinearNotNetContaienr.setVisibility(View.GONE);
                        mLinearLoadingContainer.setVisibility(View.GONE);
                        new Handler().postDelayed(new FirstLoadRunnable(this), 1000);

                        if (statusListener != null) {
                            statusListener.onFirstLoad(true);
                        }
                    }
                }
                // Ends the pull-to-refresh for any non-null style-tab payload.
                mPtrClassicFrameLayout.refreshComplete();
                // The sticky header is scrolled back to the top so the new banners are visible.
                mBGAStickyNavLayout.scrollTo(0, 0);
            }
        } else if (index == 1) {


            if (o != null) {
                if (o instanceof SquareData) {
                    SquareData squareData = (SquareData) o;
                    BannerSet bannerSet = squareData.getBannerplayset();
                    List<BannerItem> bannerItems = squareData.getBanner();
                    refreshBanners(bannerSet, bannerItems);
                    mBGAStickyNavLayout.scrollTo(0, 0);
                }
                mPtrClassicFrameLayout.refreshComplete();
            }
        }

    }

    @Override
    public void onRefreshError(Throwable throwable) {
        // The refresh indicator is always ended, and the toast appears only when there is no
        // connection.
        Logger.error("HomeFragment", "refreshError==", throwable);
        //加载失败
        mPtrClassicFrameLayout.refreshComplete();

        boolean hasNet = NetworkUtils.isConnected(appContext);

        if (!hasNet) {
            showToast(getString(R.string.without_network));
        }

        // During first load the failure is shown as the no-network view, which can be tapped to
        // retry through noNetReload, and statusListener is told the first load failed.
        if (firstLoad) {
            mLinearNotNetContaienr.setVisibility(View.VISIBLE);
            mLinearLoadingContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new RefreshErrorRunnable(this), 1000);

            if (statusListener != null) {
                statusListener.onFirstLoad(false);
            }
        }
    }

    @Override
    public void reportPageView() {
        // Reports a list page view for the current tab. If AppState says the app just resumed, the
        // flag is consumed and one report is skipped; tabs other than 0 and 1 report nothing.
        switch (pageIndex) {
            case 0:
                boolean isStyleOnResume = AppState.INSTANCE.isOnResume();
                if (isStyleOnResume) {
                    AppState.INSTANCE.setOnResume(false);
                } else {
                    PageRecord pageRecord_home = new PageRecord();
                    pageRecord_home.setPageId("list_home");
                    pageRecord_home.setType("list");

                    CommonInfo commonInfo_home = new CommonInfo();
                    commonInfo_home.setApp(AppConfig.APP_NAME);
                    commonInfo_home.fromRecord(App.getContext(), pageRecord_home);

                    StatsReporter.report(App.getContext(), commonInfo_home);
                }
                break;

            case 1:
                boolean isSquareOnResume = AppState.INSTANCE.isOnResume();
                if (isSquareOnResume) {
                    AppState.INSTANCE.setOnResume(false);
                } else {
                    PageRecord pageRecord_home = new PageRecord();
                    pageRecord_home.setPageId("list_square");
                    pageRecord_home.setType("list");

                    CommonInfo commonInfo_home = new CommonInfo();
                    commonInfo_home.setApp(AppConfig.APP_NAME);
                    commonInfo_home.fromRecord(App.getContext(), pageRecord_home);

                    StatsReporter.report(App.getContext(), commonInfo_home);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, which is then given this fragment as its home listener.
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.setHomeListener(this);
    }

    @Override
    public void onMapData(HashMap<String, String> map) {
        if (dataListener != null) {
            dataListener.onMapData(map);
        }
    }

    @Override
    public void startVideo(HashMap<String, String> map) {
        // Expects path, width and height entries; a missing or non-numeric width or height throws
        // NumberFormatException before any view changes.
        String path = map.get("path");
        Logger.debug("HomeFragment", "path=" + path);
        videoWidth = Integer.parseInt(map.get("width"));
        videoHeight = Integer.parseInt(map.get("height"));
        mLinearStyleVideoContainer.setVisibility(View.VISIBLE);
        if (mLinearStyleVideoContainer.getChildCount() > 0) {
            mLinearStyleVideoContainer.removeAllViews();
        }
        // A fresh player and controller are built on each call and placed in the emptied container
        // before playback starts.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoPlayer = new VideoPlayer(getActivity());
        videoController = new SimpleListVideoController(appContext);
        videoPlayer.setSimpleListVideoController(videoController);
        mLinearStyleVideoContainer.addView(videoPlayer, layoutParams);
        playVideo(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("HomeFragment", "onActivityResult==requestCode=" + requestCode);
        // Only request code 103 is handled, and only for it is the result passed on to super; its
        // extras are read and logged.
        if (requestCode == 103) {
            if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                String posOfwebReturn = extras.getString("pos");
                String praise = extras.getString("praise");
                String praiseCount = extras.getString("praiseCount");
                String commentCount = extras.getString("commentCount");

                Logger.debug("HomeFragment", "onActivityResult==pos=" + (posOfwebReturn == null ? "null" : posOfwebReturn));
                Logger.debug("HomeFragment", "onActivityResult==praiseCount=" + praiseCount);
                Logger.debug("HomeFragment", "onActivityResult==praise=" + praise);
                Logger.debug("HomeFragment", "onActivityResult==commentCount=" + commentCount);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
