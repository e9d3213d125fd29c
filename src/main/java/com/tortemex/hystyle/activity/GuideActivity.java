/*
 * Onboarding pager: onCreate builds one GuideFragment per entry in guideImages, passing its index
 * as "position", and shows them through a GuidePagerAdapter on the bound ViewPager.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.adapter.GuidePagerAdapter;
import com.tortemex.hystyle.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.guide_viewpager)
    ViewPager viewpager;

    /**
     * Only the length of this array sets the page count; with two entries the fragments get
     * positions 0 and 1.
     */
    private final int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2};
    private ArrayList<Fragment> fragments;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }

        // Clearing keeps the list at exactly one fragment per image even if it already held
        // entries.
        fragments.clear();

        for (int i = 0; i < guideImages.length; i++) {
            GuideFragment fg = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fg.setArguments(bundle);

            fragments.add(fg);
        }

        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // One page is kept on each side of the current one, which with two pages keeps both alive.
        viewpager.setOffscreenPageLimit(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}
