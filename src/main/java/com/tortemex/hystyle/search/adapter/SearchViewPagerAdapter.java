/*
 * Feeds a fixed, caller-supplied list of fragments and their tab titles to a FragmentPagerAdapter.
 * Index i of the titles array labels fragment i.
 */
package com.tortemex.hystyle.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<Fragment> fragments;

    public SearchViewPagerAdapter(FragmentManager fm,String[] titles,ArrayList<Fragment> fragments) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The titles array must hold at least as many entries as there are fragments, or this lookup
     * goes out of bounds.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
