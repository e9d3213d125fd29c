/*
 * Serves a list of LiveBase fragments to a ViewPager, each item being both the page and the source
 * of its tab title through getTypeName. The list is kept by reference and its items are returned
 * directly as pages. The constructor is protected, so instances come only from this package or a
 * subclass.
 */
package com.tortemex.hystyle.livedetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tortemex.hystyle.core.live.LiveBase;

import java.util.List;

/**
 * @desc 直播Fragment容器适配器
 */
public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends LiveBase> items;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or a position past the end gives an empty title instead of throwing.
        if (items != null && position < items.size()) {
            return items.get(position).getTypeName();
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    protected FragmentsViewPagerAdapter(FragmentManager fm, List<? extends LiveBase> items) {
        super(fm);
        this.items = items;
    }
}
