/*
 * Builds a ViewPager in code whose pages are PhotoSkimFragments, one per photo in the photoList
 * extra, and keeps the title in step with the page shown. The adapter and the title read the same
 * list, so its size is both the page count and the title's total.
 */
package com.tortemex.photopicker.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tortemex.photopicker.fragment.PhotoSkimFragment;
import com.tortemex.photopicker.model.Photo;

import java.util.ArrayList;

/**
 * 左右滑动预览已选的照片，从 currentPosition 开始；标题显示 当前/总数
 */
public class SelectedPicActivity extends AppCompatActivity {
    private ArrayList<Photo> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no photoList extra the list is empty, so the pager has no pages.
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        ViewPager pager = new ViewPager(this);
        // A view built in code has no id, and the fragment pager places its pages into the
        // container by id.
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a new fragment that receives only the photo's path as an argument;
                // the state adapter can destroy pages far from view and rebuild them here.
                PhotoSkimFragment fragment = new PhotoSkimFragment();
                Bundle args = new Bundle();
                args.putString("photoPath", photos.get(position).getPath());
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return photos.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five pages shows 3/5.
                setTitle((position + 1) + "/" + photos.size());
            }
        });
        // With no currentPosition extra the first page is shown.
        int current = getIntent().getIntExtra("currentPosition", 0);
        pager.setCurrentItem(current);
        // Set directly because moving to page 0, already current, doesn't fire onPageSelected.
        setTitle((current + 1) + "/" + photos.size());
    }
}
