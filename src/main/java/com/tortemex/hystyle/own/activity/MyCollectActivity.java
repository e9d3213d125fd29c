/*
 * Shows the user's favourites as two swipeable tabs, topics and shopping, each backed by its own
 * fragment. onCreate builds the fragment list in the same order as titles and passes both to the
 * pager adapter. It then ties the tab strip to the pager so that tab selection and swiping stay in
 * step, and records the selected page in currentPage. onResume reports a page-view record to the
 * stats service unless a shared flag asks for one report to be skipped.
 */
package com.tortemex.hystyle.own.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.Bind;

import com.tortemex.commons.utils.AppState;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.own.adapter.MyCollectViewPagerAdapter;
import com.tortemex.hystyle.own.fragment.CollectBuiesFragment;
import com.tortemex.hystyle.own.fragment.CollectTopicsFragment;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import java.util.ArrayList;

/**
 * 我的收藏
 * 包含话题、逛街
 */
public class MyCollectActivity extends BaseStyleActivity {
    @Bind(R.id.TabLayout_my_collect_pager)
    ViewPager mViewPager;
    @Bind(R.id.TabLayout_my_collect_tabLayout)
    TabLayout mTabLayout;

    /**
     * The order must match the order of fragments: index 0 is topics and index 1 is shopping.
     */
    private String[] titles = {"话题", "逛街"};
    private int currentPage;
    /**
     * Rebuilt on every onCreate; it is cleared before the two fragments are added, so it never
     * holds duplicates.
     */
    private ArrayList<Fragment> fragments;
    private MyCollectViewPagerAdapter pagerAdapter;

    //话题
    private CollectTopicsFragment topicsFragment;
    //逛街
    private CollectBuiesFragment buiesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is only available from KitKat on, and it is set before
        // super.onCreate so the window has it before the content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的收藏");
        setHomeAsUpEnabled(true);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Two tabs are added by hand here, and the calls below then fill the tab strip again from
        // the pager adapter.
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));

        fragments.clear();

        // A fragment is created only when its field is still null.
        if (topicsFragment == null) {
            topicsFragment = new CollectTopicsFragment();
        }
        if (buiesFragment == null) {
            buiesFragment = new CollectBuiesFragment();
        }
        fragments.add(topicsFragment);
        fragments.add(buiesFragment);

        // 设置ViewPager的适配器
        pagerAdapter = new MyCollectViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        currentPage = 0;

        //将ViewPager和TableLayout关联
        mTabLayout.setupWithViewPager(mViewPager);//注意在setAdapter后调用
        // This fills the tabs from the adapter's page titles, which come from titles.
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updated on every page change, starting from 0 as set in onCreate.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is consumed once: when it is set, this resume clears it and sends no
        // report, and the next resume reports again.
        if (AppState.INSTANCE.isPageRecordSkipped()) {
            AppState.INSTANCE.setPageRecordSkipped(false);
        } else {
            // Each report identifies this screen as "list_myfavor" of type "list", reached from
            // "usercenter", and is tagged with the app name before it is sent.
            PageRecord record = new PageRecord();
            record.setPageId("list_myfavor");
            record.setType("list");
            record.setRef("usercenter");
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }

    }
}
