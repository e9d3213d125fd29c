/*
 * Feeds a ViewPager from a list of fragments held by reference: getItem returns the fragment at
 * that index and getCount the list size; the protected constructor limits creation to this package
 * and subclasses.
 */
package com.tortemex.hystyle.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    protected ImageViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
}
