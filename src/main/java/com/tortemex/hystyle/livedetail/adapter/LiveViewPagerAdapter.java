/*
 * Pairs a list of fragments with an array of titles for a ViewPager, both kept as given. The page
 * count comes from the fragment list alone, so the titles array needs at least as many entries or
 * getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LiveViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public LiveViewPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // Title i belongs to fragment i; the two are matched only by index.
        return titles[position];
    }
}
