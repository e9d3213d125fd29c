/*
 * Runs the main screen: a ViewPager of three fragments (style, square, own) linked to a TabLayout
 * with custom tab views, plus share and report panels that sit behind a cover layer. onCreate may
 * record an entry event, builds the fragment list and adapter, swaps in a 200 ms page scroller by
 * reflection, and highlights the first tab. Page changes and onResume start the first load of the
 * style and square fragments once each, restore the first tab's plain view, and refresh user data
 * when both sid and uid are stored. Fragment scroll callbacks hide or show the tab bar. Back
 * closes an open panel first; otherwise a second press within two seconds records session time and
 * moves the task to the back.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.hystyle.App;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.MainViewPagerAdapter;
import com.tortemex.hystyle.listener.StyleListener;
import com.tortemex.hystyle.fragment.OwnFragment;
import com.tortemex.hystyle.fragment.SquareFragment;
import com.tortemex.hystyle.fragment.StyleFragment;
import com.tortemex.hystyle.model.stat.InRecord;
import com.tortemex.hystyle.model.stat.PageRecord;
import com.tortemex.hystyle.model.stat.TimeRecord;
import com.tortemex.hystyle.tracking.PageRecorder;
import com.tortemex.hystyle.util.PageTracker;
import com.tortemex.hystyle.util.Logger;
import com.tortemex.hystyle.util.StringUtils;
import com.tortemex.hystyle.view.ViewPagerScroller;
import com.tortemex.videoplayer.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, StyleListener {

    @Bind(R.id.main_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.main_viewPager)
    ViewPager mViewPager;
    private MainViewPagerAdapter pagerAdapter;
    private String[] bottomTitles;
    private int[] tabIcons;

    //分享栏
    @Bind(R.id.layout_topic_share_linearlayout)
    LinearLayout ll_layout_share;
    @Bind(R.id.layout_topic_share_gridview)
    GridView gv_share;
    @Bind(R.id.linearlayout_report)
    LinearLayout llReport;
    @Bind(R.id.listview_report)
    ListView lvReport;

    @Bind(R.id.layout_cover)
    LinearLayout llCover;

    @OnClick(R.id.layout_cover)
    public void hideCover() {
        // Only a panel that is visible gets the slide-out animation, but the cover is hidden in
        // every case.
        if (ll_layout_share.getVisibility() == View.VISIBLE) {
            translateOut(ll_layout_share);
        }
        if (llReport.getVisibility() == View.VISIBLE) {
            translateOut(llReport);
        }
        llCover.setVisibility(View.GONE);
    }

    /**
     * Set by highlightTab(0). onPageSelected clears it after it swaps the first tab's yellow view
     * for a plain one, so that swap happens once per highlight.
     */
    private boolean homeTabHighlighted = false;
    /**
     * Last selected page index. onResume and onRestart read it to choose which fragment to load or
     * which page to record.
     */
    private int currentPosition = 0;
    private long lastBackPressTime = 0;
    /**
     * Milliseconds allowed between two back presses for the second one to count as an exit.
     */
    private long exitIntervalMillis = 2000;
    private ArrayList<Fragment> fragments;
    private ViewPagerScroller viewPagerScroller;
    /**
     * Each flag lets its fragment's first load be scheduled once. It is cleared as soon as that
     * load is scheduled.
     */
    private boolean styleLoadPending = true;
    private boolean squareLoadPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry record is written only when App.d is false. Its status is "off" when no uid is
        // stored and "on" otherwise.
        if (!App.d) {
            PageRecorder pageRecorder = new PageRecorder(this);
            InRecord pageRecord = new InRecord();

            pageRecord.setType("direct");
            if (StringUtils.isEmpty((String) PreferenceUtils.get(this, "user", "uid", ""))) {
                pageRecord.setStatus("off");
            } else {
                pageRecord.setStatus("on");
            }
            pageRecorder.record(pageRecord);
        }
        bottomTitles = getResources().getStringArray(R.array.bottom_title);
        tabIcons = new int[]{R.drawable.tab_style, R.drawable.tab_square, R.drawable.tab_own};

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // The list must hold exactly style, square and own in that order. The casts of
        // fragments.get(0), get(1) and get(2) elsewhere depend on these indexes.
        fragments.clear();
        StyleFragment styleFragment = new StyleFragment();
        SquareFragment squareFragment = new SquareFragment();
        squareFragment.setListener(new SquareFragment.OnRefreshViewPagerListener() {
            @Override
            public void onRefreshViewPager(boolean enable) {
                // Square turns the own fragment's pull-to-refresh on or off through this callback.
                // It acts only once the pager has more than one child view, and it skips the call
                // if the own fragment has no refresh layout yet.
                if (mViewPager.getChildCount() > 1) {
                    OwnFragment ownFragment = (OwnFragment) fragments.get(2);
                    SwipeRefreshLayout mSwipeRefreshLayout = ownFragment.getSwipeRefreshLayout();
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(enable);
                    }
                }
            }
        });
        OwnFragment ownFragment = new OwnFragment();
        fragments.add(styleFragment);
        fragments.add(squareFragment);
        fragments.add(ownFragment);

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), context, bottomTitles, tabIcons, fragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // With three pages, an offscreen limit of 2 keeps every page's fragment attached while
        // another page is shown.
        mViewPager.setOffscreenPageLimit(2);
        // The style and square fragments report their scrolling back to onScrollChanged through
        // this activity.
        styleFragment.setCallback(this);
        squareFragment.setCallback(this);
        mViewPager.addOnPageChangeListener(this);

        // ViewPager's private mScroller is replaced by reflection with a ViewPagerScroller that
        // uses a 200 ms linear animation. Any exception is swallowed, and the pager then keeps its
        // default scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            viewPagerScroller = new ViewPagerScroller(mViewPager.getContext(), new LinearInterpolator());
            viewPagerScroller.setDuration(200);
            mScroller.set(mViewPager, viewPagerScroller);
        } catch (Exception e) {

        }
        // setupWithViewPager created one tab per adapter page, and each of those tabs gets the
        // adapter's custom view here.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (null != tab) {
                View view = pagerAdapter.getTabView(i);
                tab.setCustomView(view);
                Logger.debug("=======i=" + i + "==selected=" + tab.isSelected());
            }
        }

        highlightTab(0);
    }

    private void highlightTab(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View view = tab.getCustomView();
        if (null != view) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image_tab_icon);
            TextView textView = (TextView) view.findViewById(R.id.text_tab_title);
            // Only position 0 has a highlight: a yellow icon and title colour. Any other position
            // leaves the tab as it is and does not set the flag.
            if (position == 0) {
                imageView.setImageResource(R.drawable.icon_menu_bag_yellow);
                textView.setTextColor(getResources().getColor(R.color.light_yellow));
                homeTabHighlighted = true;
            }
        }
    }

    /**
     * Tab index 2 is the own page. Its custom view holds the dots image that this method shows or
     * hides.
     */
    final void setOwnDotsVisible(boolean visible) {
        TabLayout.Tab tab = mTabLayout.getTabAt(2);
        View view = tab.getCustomView();
        if (null != view) {
            ImageView dots = (ImageView) view.findViewById(R.id.image_dots);
            if (visible) {
                dots.setVisibility(View.VISIBLE);
            } else {
                dots.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
        // Without both sid and uid the dots are hidden. Otherwise a user-info refresh is posted.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            setOwnDotsVisible(false);
        } else {
            refreshUserInfo();
        }

        //style index==0
        if (currentPosition == 0 && styleLoadPending) {
            StyleFragment fragment = (StyleFragment) fragments.get(0);
            fragment.scheduleAutoRefresh();
            styleLoadPending = false;
        }
    }

    private void refreshUserInfo() {
        // The task is posted to a Handler on the calling thread's looper, so it runs after the
        // current lifecycle callback returns rather than inside it.
        new Handler().post(new UserInfoRefreshTask(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onScrollChanged(int deltaX, int deltaY) {
        int visibility = mTabLayout.getVisibility();
        // The threshold is 2 pixels. deltaY 5 hides a visible tab bar, deltaY -5 shows a hidden
        // one, and any value from -2 to 2 changes nothing, so small jitters do not toggle the bar.
        if (deltaY > 2) {
            if (visibility == View.VISIBLE) {
                translateOut(mTabLayout);
            }
        } else if (deltaY < -2) {
            if (visibility == View.GONE) {
                //动画下移,显示TabLayout
                translateIn(mTabLayout);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        // The first visit to the square page schedules its refresh once.
        if (position == 1 && squareLoadPending) {
            SquareFragment fragment = (SquareFragment) fragments.get(1);
            fragment.scheduleRefresh();
            squareLoadPending = false;
        }

        // When the user leaves page 0 while it is highlighted, the tab gets a fresh plain view
        // from the adapter in place of the yellow one.
        if (homeTabHighlighted && position != 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(0);
            if (null != tab) {
                View view = tab.getCustomView();
                if (null != view) {
                    ViewParent viewParent = view.getParent();
                    // The old view is detached from any parent other than the TabLayout first,
                    // because a view can belong to only one parent.
                    if (viewParent != mTabLayout && viewParent != null) {
                        ((ViewGroup) (viewParent)).removeView(view);
                    }
                }
                tab.setCustomView(pagerAdapter.getTabView(0));
                Logger.debug("=======i=0==selected=" + tab.isSelected());
                homeTabHighlighted = false;
            }
        }

        // A tab bar that scrolling hid is shown again on every page change.
        if (mTabLayout.getVisibility() == View.GONE) {
            //动画下移,显示TabLayout
            translateIn(mTabLayout);
        }
        // On the square page, the floating button is shown whenever it is not already visible.
        if (position == 1) {
            SquareFragment squareFragment = (SquareFragment) fragments.get(position);
            if (squareFragment.isFloatingButtonVisible() == false) {
                squareFragment.showFloatingButton(this.context);
            }
        }
        // refresh my profile when switch to mine tab
        String sid = (String) PreferenceUtils.get(this, "user", "sid", "");
        String uid = (String) PreferenceUtils.get(this, "user", "uid", "");
        // When a user is stored, user info and the own profile are refreshed on every page change,
        // not only when page 2 is selected.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(uid)) {
            setOwnDotsVisible(false);
        } else {
            refreshUserInfo();

            OwnFragment ownFragment = (OwnFragment) fragments.get(2);
            ownFragment.refreshProfile();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the share panel first, then the report panel, hiding the cover each time.
        // The default back action runs only when neither panel is open.
        if (ll_layout_share.getVisibility() == View.VISIBLE) {
            translateOut(ll_layout_share);
            llCover.setVisibility(View.GONE);
        } else if (llReport.getVisibility() == View.VISIBLE) {
            translateOut(llReport);
            llCover.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PageRecorder recorder = new PageRecorder(this);
        // A restart records a list page view for page 0 or 1. If App.c is set, that one record is
        // skipped and the flag is cleared. Page 2 records nothing.
        switch (currentPosition) {
            case 0: {
                if (App.c) {
                    App.c = false;
                } else {
                    PageRecord record = new PageRecord();
                    record.setPageId("list_home");
                    record.setType("list");
                    recorder.record(record);
                }
                break;
            }
            case 1: {
                if (App.c) {
                    App.c = false;
                } else {
                    PageRecord record = new PageRecord();
                    record.setPageId("list_square");
                    record.setType("list");
                    recorder.record(record);
                }
                break;
            }
            case 2: {
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back key press while a panel is open only closes it.
            if (ll_layout_share.getVisibility() == View.VISIBLE || llReport.getVisibility() == View.VISIBLE) {
                onBackPressed();
                return true;
            }
            // The first press, or any press more than 2000 ms after the last, shows the toast and
            // stores the time. A second press within 2000 ms records whole seconds since
            // PageTracker's start time: for example, a start of 10,000 ms and a current time of
            // 75,500 ms give 65. It then moves the task to the back after 1 s without finishing
            // it.
            if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                long timeInterval = (System.currentTimeMillis() - PageTracker.INSTANCE.getStartTime()) / 1000;
                PageRecorder recorder = new PageRecorder(MainActivity.this);
                TimeRecord record = new TimeRecord();
                record.setDuration(timeInterval + "");
                recorder.record(record);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveTaskToBack(false);
                    }
                }, 1000);
            }
            // The back key is always consumed here, so super.onKeyDown never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
