/*
 * Feeds a ViewPager with fragments and tab titles from two parallel collections given at
 * construction. Page i maps to fragments.get(i) and titles[i], and the page count comes from the
 * fragment list, so titles needs at least that many entries.
 */
package com.tortemex.hystyle.own.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyCollectViewPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private ArrayList<Fragment> fragments;

	public MyCollectViewPagerAdapter(FragmentManager fm, String[] titles,
			ArrayList<Fragment> fragments) {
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
        return titles[position];
    }
}
