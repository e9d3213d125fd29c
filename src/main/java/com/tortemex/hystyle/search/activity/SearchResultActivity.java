/*
 * Shows search results for the keyword passed in the launching intent's "content" extra as two
 * swipeable pages, topics and users, with a tab strip linked to the pager. onCreate reads the
 * keyword, hands it to each page fragment through its arguments, and wires the adapter, pager and
 * tabs together. A page-change listener keeps currentPos in step with the visible page. onResume
 * reports a page view to the stats service unless a shared flag asks to skip it once.
 */
package com.tortemex.hystyle.search.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.Bind;

import com.tortemex.commons.utils.AppState;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.search.adapter.SearchViewPagerAdapter;
import com.tortemex.hystyle.search.fragment.TopicFragment;
import com.tortemex.hystyle.search.fragment.UserFragment;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.CommonInfo;
import com.tortemex.stats.model.PageRecord;

import java.util.ArrayList;

/**
 * 搜索结果
 */

public class SearchResultActivity extends BaseStyleActivity {

    @Bind(R.id.TabLayout_search_Fragment_pager) ViewPager mViewPager;
    @Bind(R.id.TabLayout_search_tabLayout) TabLayout mTabLayout;

    // 页卡的标题
    private String[] tabTitles;
    // 页卡内容
    private ArrayList<Fragment> fragments;
    private TopicFragment topicFragment;
    private UserFragment userFragment;
    // 适配器
    private SearchViewPagerAdapter pagerAdapter;
    // 当前显示的 page 位置
    private int currentPos;

    @Override protected void onCreate(Bundle savedInstanceState) {

        // The translucent status flag is added to the window before super.onCreate runs, and only
        // on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//4.4以上使用透明状态栏
        }
        super.onCreate(savedInstanceState);
        // Stays null when the intent carries no extras; null is then used as the title and passed
        // to both fragments.
        String content = null;
        Bundle bundle=getIntent().getExtras();
        if (null!=bundle) {
            content = bundle.getString("content");//取得搜索关键词
        }
        setActionBarTitle(content);
        setHomeAsUpEnabled(true);

        tabTitles = new String[]{"话题","用户"};
        if(fragments==null) {
            fragments = new ArrayList<>();
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[1]));


        // Cleared before refilling, so the list holds exactly the two pages in tab order: topics
        // at 0, users at 1.
        fragments.clear();
        // The null checks build each fragment once per activity instance; both receive the same
        // keyword under the key "content".
        if(topicFragment==null) {
            topicFragment = new TopicFragment();
            Bundle args = new Bundle();
            args.putString("content", content);
            topicFragment.setArguments(args);
        }
        if(userFragment==null) {
            userFragment = new UserFragment();
            Bundle args = new Bundle();
            args.putString("content", content);
            userFragment.setArguments(args);
        }
        fragments.add(topicFragment);
        fragments.add(userFragment);

        pagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        // 绑定适配器
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);//先让viewPager选中第0个item
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild
        // either fragment.
        mViewPager.setOffscreenPageLimit(2);

        currentPos = 0;
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                currentPos = position;//当前显示的是那一个界面
                Logger.info("see",
                        "==========================mCurrentPos=" + currentPos);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override protected void onResume() {
        super.onResume();
        // 页面统计
        if (AppState.INSTANCE.isSkipStats()) {
            AppState.INSTANCE.setSkipStats(false);
        } else {
            // Records this screen as a list page reached from the search list page, tags it with
            // the app name, then sends it.
            PageRecord record = new PageRecord();
            record.setPageId("list_searchresult");
            record.setType("list");
            record.setRef("list_search");
            CommonInfo info = new CommonInfo();
            info.setApp(ApiAddresses.appName);
            info.fromRecord(GlobalConfig.getContext(), record);
            StatsReporter.report(GlobalConfig.getContext(), info);
        }
    }

}
