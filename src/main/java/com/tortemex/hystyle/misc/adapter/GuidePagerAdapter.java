/*
 * Supplies the given list of fragments to a ViewPager as its pages, one per list entry, in list
 * order.
 */
package com.tortemex.hystyle.misc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	ArrayList<Fragment> fragments;

	public GuidePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);

		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so getItem is never asked for a position.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions run from 0 to size minus 1, matching the list index.
		return fragments.get(position);
	}
}
