/*
 * Hosts the home screen: a ViewPager of HomeContentFragment pages under a category tab strip, all
 * inside a gif pull-to-refresh layout. onViewCreated builds the page, title and loadedPages lists,
 * makes this fragment the listener for the page's callbacks and installs a refresh handler that
 * loads page 0 of the current tab. onPageSelected, the delayed first load in onResume and
 * publishItem share loadedPages and currentIndex to decide whether a tab still needs its first
 * load. A login broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.tortemex.hystyle.home.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.activity.ActiveActivity;
import com.tortemex.hystyle.core.live.LiveBase;
import com.tortemex.hystyle.home.adapter.HomeViewPagerAdapter;
import com.tortemex.hystyle.home.listener.CtimeListener;
import com.tortemex.hystyle.home.listener.HomeItemClickListener;
import com.tortemex.hystyle.home.listener.LoginDotListener;
import com.tortemex.hystyle.home.listener.RefreshListener;
import com.tortemex.hystyle.home.listener.TabDotListener;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.receiver.LoginReceiver;
import com.tortemex.hystyle.home.view.tabstrip.CategoryTextTabStrip;
import com.tortemex.hystyle.misc.ad.AdManager;
import com.tortemex.hystyle.misc.activity.BaseMainActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.misc.callback.OnStateChangedListener;
import com.tortemex.hystyle.misc.model.AdBackModle;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.pulltorefresh.PtrClassGifFrameLayout;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class NewHomeFragment extends LiveBase implements TabDotListener, CtimeListener, RefreshListener, HomeItemClickListener, BaseMainActivity.RefreshListener, OnStateChangedListener {

    /**
     * Static, so it is shared by every instance; it is true only while page 0 is the selected
     * page.
     */
    public static boolean isOnHomeTab = true; //是否在热点页
    @Bind(R.id.category_strip)
    CategoryTextTabStrip mCategoryTextTabStrip;
    @Bind(R.id.home_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.ptrClassGifFrameLayout)
    PtrClassGifFrameLayout mPtrClassGifFrameLayout;
    /**
     * Receives the item clicks that onHomeItemClick forwards; when it is null, those clicks are
     * dropped.
     */
    protected HomeItemClickListener homeItemListener;
    @Bind(R.id.imageButton_main_active)
    ImageButton ibActive;
    private HomeViewPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Keyed by page index; the lookups unbox the Boolean, so every index looked up needs an entry
     * or the unboxing throws NullPointerException.
     */
    private HashMap<Integer, Boolean> loadedPages;
    /**
     * Index of the selected page, read by the refresh handler, refresh(), canRefresh calls and
     * updateTab.
     */
    private int currentIndex;
    /**
     * Item set by publishItem and shown through showCategory when page 2 is first selected; it is
     * not cleared there.
     */
    private HomeItem tempPublish;
    /**
     * hasRefreshed is false only for the first onRefreshBegin, and that value is passed to
     * AdManager.reportExposure.
     */
    private boolean firstResume = true, hasRefreshed = false;
    private LoginReceiver loginReceiver;
    private OnStateChangedListener mainListener;

    public void setMainListener(OnStateChangedListener listener) {
        this.mainListener = listener;
    }

    /**
     * Value supplied by the content page through setCtime and saved by openActive.
     */
    private String ctime;

    /**
     * Saves the latest ctime under launchInfo/newctime, opens ActiveActivity with an empty bundle
     * and resets the button image.
     */
    @OnClick(R.id.imageButton_main_active)
    public void openActive(View view) {
        PreferenceUtils.put(GlobalConfig.getContext(), "launchInfo", "newctime", ctime);
        openActivity(ActiveActivity.class, new Bundle());
        ibActive.setImageResource(R.drawable.btn_title_activity);

    }

    // 监听页面切换
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Hides the page's no-login hint, updates isOnHomeTab and currentIndex, then starts a
        // first load if loadedPages says the page has none.
        @Override
        public void onPageSelected(final int position) {
            Logger.debug("hahaha", "onPageSelected==position==" + position);
            ((HomeContentFragment) fragments.get(position)).hideNoLogin();
            if (position == 0) {
                isOnHomeTab = true;
            } else {
                isOnHomeTab = false;
            }
            LinearLayout linearNoNet = ((HomeContentFragment) fragments.get(position)).linearNoNet;
            currentIndex = position;
            // For tab 3, the red dot is cleared immediately, and loading depends on both the
            // network state and a non-empty "sid" preference.
            if (position == 3) {
                //如果切换到直播tab
                if (position == 3) {
                    // 立即隐藏直播tab的红点
                    mCategoryTextTabStrip.setRedPoint(position, false);
                }
                String sid = (String) PreferenceUtils.get(getActivity(), "user", "sid", "");
                boolean isNetWorkConnected = NetworkUtils.isConnected(getActivity());
                if (isNetWorkConnected) {
                    if (sid == null || "".equals(sid)) {
                        ((HomeContentFragment) fragments.get(position)).showNoLogin();//显示没有登陆的提示
                    } else {
                        //如果没有加载过还是要加载一遍
                        if (!loadedPages.get(position)) {
                            // The header animation starts 200 ms later while reload runs at once;
                            // the page is then marked loaded so reselecting it does not reload.
                            mPtrClassGifFrameLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPtrClassGifFrameLayout.autoRefresh(true);
                                }
                            }, 200);
                            ((HomeContentFragment) fragments.get(position)).reload();
                            loadedPages.put(position, true);
                        }
                    }
                } else {
                    //如果没登陆而且没有网
                    if (sid == null || "".equals(sid)) {
                        // Offline with a sid, the page is reloaded but not marked loaded, so it is
                        // tried again on the next selection.
                        linearNoNet.setVisibility(View.VISIBLE);
                    } else {
                        //已经登陆了，而且没有网，走默认逻辑
                        ((HomeContentFragment) fragments.get(position)).reload();
                    }

                }

            } else {
                // 如果切换到其他tab
                //如果没有加载过 则开始加载
                if (!loadedPages.get(position)) {
                    // For other tabs, the auto refresh header appears 500 ms after selection.
                    mPtrClassGifFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrClassGifFrameLayout.autoRefresh(true);
                        }
                    }, 500);
                    // 广场馆有待显示的发布内容时先显示它
                    if (position == 2 && tempPublish != null) {
                        Logger.debug("NewHomeFragment", "===mTempPublish==!=null");
                        ((HomeContentFragment) fragments.get(position)).showCategory(tempPublish);
                    } else {
                        Logger.debug("NewHomeFragment", "===mTempPublish===null");
                        ((HomeContentFragment) fragments.get(position)).reload();
                    }
                    loadedPages.put(position, true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Clearing the three lists before rebuilding them keeps a recreated view from adding duplicate
     * pages or titles.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        if (titles == null) {
            titles = new ArrayList<>();
        }
        titles.clear();
        if (loadedPages == null) {
            loadedPages = new HashMap<>();
        }
        loadedPages.clear();
        HomeContentFragment fragment3 = HomeContentFragment.newInstance("精选");
        fragment3.setFollowCountListener(NewHomeFragment.this);
        fragment3.setTabListener(NewHomeFragment.this);
        fragments.add(fragment3);

        titles.add("精选");
        // Page 0 starts unloaded; the delayed task in onResume marks it loaded.
        loadedPages.put(0, false);


        fragment3.setNewCtimeListener(NewHomeFragment.this);
        fragment3.setItemClickListener(NewHomeFragment.this);
        fragment3.setLoadListener(NewHomeFragment.this);

        AdBackModle adModel = AdManager.buildRefreshBackground(getActivity());
        // The pull header shows the background built by AdManager, either a gif or a static view.
        mPtrClassGifFrameLayout.setPullGifDrawabl(adModel.objView, adModel.isGif);

        adapter = new HomeViewPagerAdapter(getFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);

        mCategoryTextTabStrip.setViewPager(mViewPager);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so their
        // loaded content survives swipes.
        mViewPager.setOffscreenPageLimit(4);
        currentIndex = 0;
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Horizontal drags go to the ViewPager instead of starting a pull.
        mPtrClassGifFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassGifFrameLayout.setPtrHandler(new PtrHandler() {
            // 检查是否可以进行下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only the current page decides whether a pull may start.
                return canRefresh(currentIndex);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.debug("NewHomeFragment", "===onRefreshBegin==mCurrentIndex=" + currentIndex);
                // Loading happens only while this fragment is user-visible; offline, the header is
                // collapsed and a toast is shown instead.
                if (getUserVisibleHint()) {
                    if (NetworkUtils.isConnected(GlobalConfig.getContext())) {
                        ((HomeContentFragment) fragments.get(currentIndex)).loadPage(0, true);
                    } else {
                        mPtrClassGifFrameLayout.refreshComplete();
                        showToast(getString(R.string.without_network));
                    }
                }
                // The first call passes false and every later call passes true.
                AdManager.reportExposure(hasRefreshed);
                hasRefreshed = true;
            }
        });
        // After 500 ms, starts one automatic refresh if the fragment is then visible.
        mPtrClassGifFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getUserVisibleHint())
                    mPtrClassGifFrameLayout.autoRefresh(true);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of this instance schedules the 1 s delayed category init of page 0
        // and marks it loaded.
        if (firstResume) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((HomeContentFragment) fragments.get(0)).initCategory("精选");
                    loadedPages.put(0, true);
                }
            }, 1000);
            firstResume = false;
        }
    }

    // 是否可以进行下拉刷新
    public boolean canRefresh(int index) {
        // Delegates to the page at the given index; that index must be within fragments.
        return ((HomeContentFragment) fragments.get(index)).canRefresh();
    }

    public void setHomeItemListener(HomeItemClickListener listener) {
        this.homeItemListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void refresh() {
        // Maps currentIndex to a page id, for example 2 to "list_square"; an index outside 0 to 3
        // leaves the id unset. The record is then reported as a list page.
        PageRecord record = new PageRecord();
        if (currentIndex == 0) {
            record.setPageId("list_home");
        } else if (currentIndex == 1) {
            record.setPageId("list_follow");
        } else if (currentIndex == 2) {
            record.setPageId("list_square");
        } else if (currentIndex == 3) {
            record.setPageId("list_live");
        }
        record.setType("list");
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setApp(ApiAddresses.appName);
        commonInfo.fromRecord(GlobalConfig.getContext(), record);
        StatsReporter.report(GlobalConfig.getContext(), commonInfo);
    }

    @Override
    public void onHomeItemClick(View v, HomeItem homeItem, int tab, int pos) {
        // Forwards the click to the outer listener.
        if (homeItemListener != null) {
            homeItemListener.onHomeItemClick(v, homeItem, tab, pos);
        }
    }

    // 更新当前tab
    public void updateTab() {
        // The 500 ms delay means currentIndex is read when the task runs, not when updateTab is
        // called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isAllConnected = NetworkUtils.isConnected(GlobalConfig.getContext());
                if (isAllConnected) {
                    ((HomeContentFragment) fragments.get(currentIndex)).updateTab();
                } else {
                    showToast(getString(R.string.without_network));
                }
            }
        }, 500);
    }

    // 显示广场馆
    public void showSquareTab() {
        // The size check makes sure a page exists at index 2 before the pager switches to it.
        if (mViewPager != null && fragments != null && fragments.size() > 2) {
            mViewPager.setCurrentItem(2);
            boolean isAllConnected = NetworkUtils.isConnected(GlobalConfig.getContext());
            if (isAllConnected) {
                ((HomeContentFragment) fragments.get(2)).updateTab();
            } else {
                showToast(getString(R.string.without_network));
            }
        }
    }

    public void setTempPublish(HomeItem item) {
        tempPublish = item;
    }

    // 插入发布内容
    public void publishItem(HomeItem item) {
        // Online, the item is kept as tempPublish only while page 0 has not loaded yet, and it is
        // inserted into page 0 either way; offline, only a toast is shown.
        if (mViewPager != null) {
            boolean isAllConnected = NetworkUtils.isConnected(GlobalConfig.getContext());
            if (isAllConnected) {
                //发布内容的时候要判断广场馆是否已经加载过，如果没加载过，则先设置tempPublish
                if (!loadedPages.get(0)) {
                    setTempPublish(item);
                } else {
                    setTempPublish(null);
                }
                ((HomeContentFragment) fragments.get(0)).insertItem(item);
            } else {
                showToast(getString(R.string.without_network));
            }

        }
    }

    @Override
    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    @Override
    public void onChanged(boolean changed) {
        if (mainListener != null) {
            mainListener.onChanged(changed);
        }
    }

    @Override
    public void onTabDotUpdate(int pos, String type) {
        // A missing or empty sid, or type "0", changes nothing. Otherwise, for example, pos 1 with
        // type "1" puts a dot on tab 3, and pos 3 clears tab 3's dot.
        String sid = (String) PreferenceUtils.get(getActivity(), "user", "sid", "");
        if (sid == null || "".equals(sid) || "0".equals(type)) {
        } else {
            if (pos != 3) { //如果不是第3页，则直播馆背上小红点
                mCategoryTextTabStrip.setRedPoint(3, true);
            } else {
                mCategoryTextTabStrip.setRedPoint(pos, false);
            }

        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, which stays in place until this point.
        super.onDestroy();
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onStartRefresh(int pos) {
        // Loads the first data page of the given tab and shows the refresh header;
        // onRefreshComplete later collapses it.
        Logger.debug("onStartRefresh==mCurrentIndex==" + currentIndex + "====pos=" + pos);
        ((HomeContentFragment) fragments.get(pos)).loadPage(0, true);
        mPtrClassGifFrameLayout.autoRefresh(true);
    }

    @Override
    public void onRefreshComplete() {
        mPtrClassGifFrameLayout.refreshComplete();
    }

    @Override
    public void onAttach(Context context) {
        // The host context must be a MainActivity, or the cast throws ClassCastException.
        super.onAttach(context);
        ((MainActivity) context).setRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers a receiver for LOGIN_STATUS_CHANGE_ACTION once; its onHideDot clears the dot
        // on tab 3.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            loginReceiver.setListener(new LoginDotListener() {

                @Override
                public void onDotShown(int tabIndex) {

                }

                @Override
                public void onHideDot() {
                    mCategoryTextTabStrip.setRedPoint(3, false);
                    Logger.debug("hahaha", "隐藏小红点");
                }

            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("LOGIN_STATUS_CHANGE_ACTION");
            getActivity().registerReceiver(loginReceiver, intentFilter);
        }
    }
}
