/*
 * Feeds a ViewPager from a list of fragments through FragmentStatePagerAdapter. The caller's list
 * is kept by reference, so changes to it appear once notifyDataSetChanged is called.
 */
package com.tortemex.hystyle.handarticle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 电子报编辑器：编辑页面适配器
 */
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as stale on
        // notifyDataSetChanged, so all pages are rebuilt from the list.
        return POSITION_NONE;
    }
}
