/*
 * Runs the main screen. Four tab fragments declared in the layout are shown one at a time above a
 * bottom bar of tab containers, icons and titles, next to a publish panel with a cover, a video
 * container and user-guide overlays. onCreate copies the bound views into index-aligned arrays (0
 * home, 1 own, 2 find, 3 buy), hides every fragment except home, and routes an incoming VIEW
 * intent to a detail screen by its type query parameter. currentTab is the shared state read by
 * onRestart, the home-tab double tap and subclasses. The lifecycle methods pause, resume and
 * release the shared video player, and the back key needs two presses within backPressInterval to
 * exit.
 */
package com.tortemex.hystyle.misc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.tortemex.commons.utils.DeviceUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.home.api.HomeApi;
import com.tortemex.hystyle.home.fragment.NewHomeFragment;
import com.tortemex.hystyle.livedetail.activity.LiveNewDetailActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.LongArticleDetailActivity;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.ksplayer.media.KSMediaPlayer;
import com.tortemex.ksplayer.widget.SimpleListVideoController;
import com.tortemex.photopicker.utils.CameraHelper;
import com.tortemex.photopicker.utils.StoragePaths;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;
import com.tortemex.upgrade.UpgradeManager;
import com.tortemex.upgrade.exception.UpgradeDownloadException;

import rx.Subscription;

public class BaseMainActivity extends BaseStyleActivity {

    /**
     * These values match the slots in tabFragments, tabIcons and tabTitles. Home is index 0, the
     * value currentTab starts with.
     */
    protected static int TAB_OWN = 1;
    protected static int TAB_FIND = 2;
    protected static int TAB_BUY = 3;
    protected static final int REQUEST_CODE_CAMERA = 1;
    protected static final int REQUEST_CODE_ALBUM = 2;
    protected static final int REQUEST_CODE_PUBLISH = 3;
    /**
     * Works with backPressInterval. A press at 10000 ms shows the prompt and stores 10000. A press
     * at 11500 ms gives a gap of 1500, which is no more than 2000, so the app exits. A press at
     * 12500 ms would instead show the prompt again and restart the window.
     */
    protected long lastBackPressTime = 0;
    protected long backPressInterval = 2000;
    /**
     * Filled in onCreate from fragments declared in the layout. The order is the same as tabIcons,
     * tabTitles, normalTabIcons and selectedTabIcons.
     */
    protected Fragment[] tabFragments = new Fragment[4];

    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;
    protected int currentTab = 0;
    @Bind(R.id.layout_cover)
    LinearLayout mCoverLayout;

    @Bind(R.id.main_container)
    FrameLayout mMainContainer;
    @Bind(R.id.layout_publish_bottom)
    LinearLayout mPublishLayout;
    @Bind(R.id.main_tab_home)
    LinearLayout mLinearMainTabHomeContainer;
    @Bind(R.id.main_tab_own)
    LinearLayout mLinearMainTabOwnContainer;
    @Bind(R.id.main_tab_add)
    LinearLayout mLinearMainTabAddContainer;
    @Bind(R.id.main_tab_find)
    LinearLayout mLinearMainTabFindContainer;
    @Bind(R.id.main_tab_buy)
    LinearLayout mLinearMainTabBuyContainer;
    @Bind(R.id.main_tab_home_icon)
    ImageView mTabHomeIcon;
    @Bind(R.id.main_tab_home_title)
    TextView mTabHomeTitle;
    @Bind(R.id.main_tab_add_icon)
    ImageView mTabAddIcon;
    @Bind(R.id.main_tab_own_icon)
    ImageView mTabOwnIcon;
    @Bind(R.id.main_tab_own_title)
    TextView mTabOwnTitle;
    @Bind(R.id.main_tab_find_icon)
    ImageView mTabFindIcon;
    @Bind(R.id.main_tab_find_title)
    TextView mTabfindTitle;
    @Bind(R.id.main_tab_buy_icon)
    ImageView mTabBuyIcon;
    @Bind(R.id.main_tab_buy_title)
    TextView mTabBuyTitle;
    @Bind(R.id.linear_main_bottom_tab_container)
    RelativeLayout mLinearMainBottomTabContainer;
    @Bind(R.id.news_message_botton_dots)
    ImageView mImageNewsMesageDots;
    @Bind(R.id.view_publish_cover)
    View mViewPublishCover;
    protected ImageView[] tabIcons = new ImageView[4];
    protected TextView[] tabTitles = new TextView[4];
    /**
     * Drawable ids per tab, aligned with tabIcons. Entry i of each array belongs to the same tab.
     */
    protected int[] normalTabIcons = new int[]{R.drawable.icon_menu_home_normal,
            R.drawable.icon_menu_own_normal,
            R.drawable.icon_menu_find_default,
            R.drawable.icon_menu_buy_default};
    protected int[] selectedTabIcons = new int[]{R.drawable.icon_menu_home_selected,
            R.drawable.icon_menu_own_selected,
            R.drawable.icon_menu_find_pressed,
            R.drawable.icon_menu_buy_pressed};
    /**
     * releaseVideo sets this back to true whenever it drops the player.
     */
    protected boolean needsReset = true;
    protected int pendingAction = 0;
    /**
     * Filled from deep-link query parameters in onCreate. They stay empty strings when no link is
     * handled.
     */
    protected String channel = "";
    protected String contentId = "";
    protected String url = "";
    protected KSMediaPlayer videoPlayer;
    protected SimpleListVideoController listVideoController;
    @Bind(R.id.linear_style_video_container)
    LinearLayout mLinearStyleVideoContainer;
    /**
     * Only one listener is held at a time, and each setRefreshListener call replaces it. onRestart
     * calls it only while the home tab is current.
     */
    protected RefreshListener refreshListener;
    protected HomeApi homeService;
    /**
     * Keeps checkUpgrade to at most one successful check per activity instance.
     */
    private boolean upgradeChecked = false;
    protected Subscription subscription;

    @Bind(R.id.frame_user_guide_cover_container)
    View mFrameUserGuideCoverContainer;
    @Bind(R.id.relative_user_guide_active_container)
    View mRelativeUserGuideActiveContainer;
    @Bind(R.id.frame_user_guide_home_container)
    FrameLayout mFrameUserGuideHomeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // The service is created only if a subclass has not already supplied one.
        if (homeService == null) {
            homeService = ApiClient.createService(HomeApi.class);
        }
        // These reads copy whatever the fields hold at this point. They must already be bound
        // here, or the arrays keep nulls.
        tabIcons[0] = mTabHomeIcon;
        tabIcons[1] = mTabOwnIcon;
        tabIcons[2] = mTabFindIcon;
        tabIcons[3] = mTabBuyIcon;

        tabTitles[0] = mTabHomeTitle;
        tabTitles[1] = mTabOwnTitle;
        tabTitles[2] = mTabfindTitle;
        tabTitles[3] = mTabBuyTitle;
        // 初始化事务
        fragmentManager = getSupportFragmentManager();
        // The fragments are not created here. They are looked up from fragment tags in the layout
        // by id.
        tabFragments[0] = fragmentManager.findFragmentById(R.id.main_tab_home_fragment);
        tabFragments[1] = fragmentManager.findFragmentById(R.id.main_tab_own_fragment);
        tabFragments[2] = fragmentManager.findFragmentById(R.id.main_tab_find_fragment);
        tabFragments[3] = fragmentManager.findFragmentById(R.id.main_tab_buy_fragment);

        // One transaction hides all four fragments and then shows home, so exactly one is visible
        // once it commits. currentTab is set to 0 to match.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(tabFragments[0]).hide(tabFragments[1])
                .hide(tabFragments[2]).hide(tabFragments[3]);
        fragmentTransaction.show(tabFragments[0]).commit();
        currentTab = 0;
        applyMainBackground();
        // The touch listener returns false, so normal click handling on the home tab still runs
        // alongside the double-tap check.
        mLinearMainTabHomeContainer.setOnTouchListener(new HomeTabTouchListener());
        Intent intent = getIntent();
        // Example: a link with type=topic&id=42&sz_ch=abc sets contentId to 42 and channel to abc,
        // then opens TopicDetailActivity with tid=42&sz_ch=abc. An empty type skips every branch,
        // and an unknown type sets only channel.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String queryType = uri.getQueryParameter("type");
                if (StringUtils.isNotEmpty(queryType)) {
                    // getQueryParameter returns null when sz_ch is absent. String concatenation
                    // then writes the word null into the URL.
                    channel = uri.getQueryParameter("sz_ch");
                    if ("topic".equals(queryType)) {
                        contentId = uri.getQueryParameter("id");
                        openSchemeUrl(TopicDetailActivity.class, "shizhuang://com.tortemex.shizhuang/detial?tid=" + contentId + "&sz_ch=" + channel);
                    } else if ("live".equals(queryType)) {
                        contentId = uri.getQueryParameter("id");
                        openSchemeUrl(LiveNewDetailActivity.class, "shizhuang://com.tortemex.shizhuang/detial?tid=" + contentId + "&sz_ch=" + channel);
                    } else if ("long".equals(queryType)) {
                        contentId = uri.getQueryParameter("id");
                        openSchemeUrl(LongArticleDetailActivity.class, "shizhuang://com.tortemex.shizhuang/detial?tid=" + contentId + "&sz_ch=" + channel);
                    } else if ("h5".equals(queryType)) {
                        contentId = uri.getQueryParameter("id");
                        // The h5 branch passes both url and tid. The activity branch below passes
                        // url but no tid, and keeps url in the field.
                        openSchemeUrl(WebViewActivity.class, "shizhuang://com.tortemex.shizhuang/detial?url=" + uri.getQueryParameter("url") + "&tid=" + contentId + "&sz_ch=" + channel);
                    } else if ("activity".equals(queryType)) {
                        url = uri.getQueryParameter("url");
                        openSchemeUrl(WebViewActivity.class, "shizhuang://com.tortemex.shizhuang/detial?url=" + url + "&sz_ch=" + channel);
                    }
                }
            }
        }
    }

    /**
     * 应用主界面背景
     */
    public void applyMainBackground() {
        mMainContainer.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Single-method callback that onRestart invokes to refresh the home content.
     */
    public interface RefreshListener {
        void refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity refreshes home (tab 0), or reports a page-view record for find
        // (2) or buy (3). The own tab (1) triggers nothing.
        if (currentTab == 0) {
            if (null != refreshListener) {
                refreshListener.refresh();
            }
        } else if (currentTab == 2) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_discover");
            pageRecord.setType("list");
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        } else if (currentTab == 3) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setPageId("list_purchase");
            pageRecord.setType("list");
            CommonInfo commonInfo = new CommonInfo();
            commonInfo.setApp(ApiAddresses.appName);
            commonInfo.fromRecord(GlobalConfig.getContext(), pageRecord);
            StatsReporter.report(GlobalConfig.getContext(), commonInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // While the cover is showing, back only closes the cover and slides out the publish panel
        // if visible. It never counts toward exiting.
        if (mCoverLayout.getVisibility() == View.VISIBLE) {
            mCoverLayout.setVisibility(View.GONE);
            if (mPublishLayout.getVisibility() == View.VISIBLE) {
                translateQuickOut(mPublishLayout);
            }
        } else if (System.currentTimeMillis() - lastBackPressTime > backPressInterval) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // On the confirmed second press, the old ad cache is cleared before the activity
            // finishes and the process is ended.
            AdManager.clearOldCache();
            super.onBackPressed();
            exitProcess();
        }
    }

    private void exitProcess() {
        // The process is killed only when GlobalConfig.isInitialized is true. Otherwise the
        // activity just finishes through super.onBackPressed.
        if (GlobalConfig.isInitialized) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop: any existing player resumes when the activity returns and pauses
        // when it leaves view.
        if (videoPlayer != null)
            videoPlayer.play();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null)
            videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guide flag is written here as well as in hideGuideViews, so the flag is set after
        // any destroy, even if the guide never finished.
        PreferenceUtils.put(this, "guide", "guide", "1");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Deletes the long-picture and condensed image directories on every destroy. Files kept
        // there do not outlive this activity.
        StoragePaths.deleteRecursively(StoragePaths.picPathDir + "longPic/");
        StoragePaths.deleteRecursively(StoragePaths.condensedDir);
        releaseVideo();
    }

    /**
     * Order matters. The container is emptied and hidden first, then the controller is destroyed,
     * then the player is paused, stopped and released. Nulling both references makes a second call
     * skip those steps.
     */
    protected void releaseVideo() {
        if (mLinearStyleVideoContainer != null) {
            if (mLinearStyleVideoContainer.getChildCount() > 0) {
                mLinearStyleVideoContainer.removeAllViews();
            }
            mLinearStyleVideoContainer.setVisibility(View.GONE);
        }
        if (listVideoController != null) {
            listVideoController.videoDestroy();
            listVideoController = null;
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.stop();
            videoPlayer.release(true);
            videoPlayer = null;
            needsReset = true;
        }
    }

    /**
     * Casts the container's params to FrameLayout.LayoutParams and calls listVideoController. It
     * therefore needs a FrameLayout parent and a controller that has already been created.
     */
    protected void expandVideoContainer() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLinearStyleVideoContainer.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.topMargin = 0;
        mLinearStyleVideoContainer.setLayoutParams(lp);
        mLinearStyleVideoContainer.requestLayout();
        listVideoController.setWidgetVisible(true);
        mLinearStyleVideoContainer.setClickable(true);
    }

    /**
     * Covers all five containers, including add, which has no slot in the tab arrays.
     */
    protected void setTabsEnabled(boolean enabled) {
        mLinearMainTabHomeContainer.setEnabled(enabled);
        mLinearMainTabAddContainer.setEnabled(enabled);
        mLinearMainTabOwnContainer.setEnabled(enabled);
        mLinearMainTabFindContainer.setEnabled(enabled);
        mLinearMainTabBuyContainer.setEnabled(enabled);
    }

    /**
     * Shows both views in a disabled state, fades them out with guide_alpha_out, and on animation
     * end hides them, re-enables them and the tabs, and runs checkUpgrade.
     */
    protected void hideGuideViews(final View cover, final View active) {
        cover.setVisibility(View.VISIBLE);
        active.setVisibility(View.VISIBLE);
        cover.setEnabled(false);
        active.setEnabled(false);
        Animation alphaAnim = AnimationUtils.loadAnimation(BaseMainActivity.this, R.anim.guide_alpha_out);
        cover.startAnimation(alphaAnim);
        active.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cover.setVisibility(View.GONE);
                active.setVisibility(View.GONE);
                cover.setEnabled(true);
                active.setEnabled(true);
                setTabsEnabled(true);
                checkUpgrade();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // These preferences are written right away, not on animation end. They store that the
        // guide was seen and the current version code.
        PreferenceUtils.put(BaseMainActivity.this, "guide", "guide", "1");
        PreferenceUtils.put(BaseMainActivity.this, "app", "versionCode", Integer.valueOf(DeviceUtils.getVersionCode(BaseMainActivity.this)));
    }

    protected void checkUpgrade() {
        try {
            Logger.log("BaseMainActivity", "hasChecked==" + upgradeChecked);
            if (!upgradeChecked) {
                // Passes the version code as a string, the literal 2, the channel and true,
                // unchanged.
                UpgradeManager.check(
                        BaseMainActivity.this,
                        "" + DeviceUtils.getVersionCode(BaseMainActivity.this),
                        "2", DeviceUtils.getChannel(BaseMainActivity.this), true);
                // The flag is set only after check returns. An UpgradeDownloadException leaves it
                // false, so a later call tries again.
                upgradeChecked = true;
            }
        } catch (UpgradeDownloadException e) {
            Logger.log("upgrade", e);
        }
    }

    CameraHelper photoPickerHelper;

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Example: taps at 5000 and 5600 ms are 600 apart, which is under 1000, so home refreshes and
     * both times reset to 0. A third tap at 5900 then compares against 0 and does not fire, so a
     * quick triple tap refreshes once.
     */
    public class HomeTabTouchListener implements View.OnTouchListener {

        private long lastTapTime = 0L;
        private long previousTapTime = 0L;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                previousTapTime = lastTapTime;
                lastTapTime = System.currentTimeMillis();
                // a second tap within a second refreshes the home page
                if (lastTapTime - previousTapTime < 1000) {
                    if (currentTab == 0) {
                        ((NewHomeFragment) tabFragments[0]).updateTab();
                    }
                    lastTapTime = 0L;
                    previousTapTime = 0L;
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // sees it.
            return false;
        }
    }

}
