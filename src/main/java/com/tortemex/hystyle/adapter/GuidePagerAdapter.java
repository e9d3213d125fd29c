/*
 * Supplies a fragment pager with pages taken from a fragment list the caller keeps. The adapter
 * holds the list by reference and reads its size and items when asked.
 */
package com.tortemex.hystyle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	ArrayList<Fragment> fragments;
	
	public GuidePagerAdapter(FragmentManager fm,ArrayList<Fragment> fragment) {
		super(fm);
		this.fragments=fragment;
	}
	
	@Override
	public int getCount() {
		
		// A null list yields zero pages, so getItem is never asked for a position.
		return fragments!=null?fragments.size():0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
