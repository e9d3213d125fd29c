/*
 * Supplies the home pager's pages and tab titles from two parallel lists, kept as the same list
 * objects that were passed in. The page count comes from the fragment list alone, so the titles
 * list needs at least as many entries, or getPageTitle fails at the extra positions.
 */
package com.tortemex.hystyle.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public HomeViewPagerAdapter(FragmentManager fm , ArrayList<String> titles , ArrayList<Fragment> fragments) {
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
        return titles.get(position);
    }
}
