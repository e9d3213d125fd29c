/*
 * Serves pager pages from a fragment list held by reference. The page count is the list's current
 * size, so the list must be non-null before the pager first asks for the count.
 */
package com.tortemex.hystyle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	public ImageViewPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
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
