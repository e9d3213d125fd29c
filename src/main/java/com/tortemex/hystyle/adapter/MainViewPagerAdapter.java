/*
 * Backs a fragment pager whose page count and titles come from the titles array, while fragments
 * and icons are looked up by the same position. All three must line up index by index. getTabView
 * builds a custom tab view from one title and one icon, for a tab strip to show beside the pages.
 */
package com.tortemex.hystyle.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	private String[] titles;
	private int[] icons;
	private LayoutInflater inflater;
	private ArrayList<Fragment> fragments;

	public MainViewPagerAdapter(FragmentManager fm,Context context, String[] titles,int[] icons,ArrayList<Fragment> fragments) {
		super(fm);
		this.context=context;
		this.titles = titles;
		this.fragments=fragments;
		this.icons=icons;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Inflates with no parent, so the layout root's own layout params only take effect once a
	 * container attaches the view. A position past either array throws.
	 */
	public View getTabView(int position){
		View tabView=inflater.inflate(R.layout.layout_custom_tab, null);
		TextView title=(TextView) tabView.findViewById(R.id.text_tab_title);
		title.setText(titles[position]);
		ImageView icon=(ImageView) tabView.findViewById(R.id.image_tab_icon);
		icon.setImageResource(icons[position]);
		return tabView;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count follows titles only, so fragments needs at least titles.length entries; with
		// three titles, getItem is called for positions 0 to 2.
		return titles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
