/*
 * Builds its screen in code: a ViewPager of images over an optional background, with a close
 * button at top left and a done button at top right. Picture paths come from the "pic" string list
 * in the intent. The pager adapter loads each page with Glide and maps paths not starting with
 * "http" into the app's assets. Done returns the current page index as "pos"; close finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.smart.gallery.viewpager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 左右滑动选择一张图片（手账模版封面）。参数：pic 图片路径（网络地址或 assets 中的路径），
 * backgroundId/closeId/doneId 背景、关闭和完成按钮的图片。完成时返回结果码 101，pos 为所选位置。
 */
public class GalleryViewPagerActivity extends Activity {
    public static final int RESULT_SELECTED = 101;

    private ViewPager viewPager;
    private ArrayList<String> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing list fall back to empty, so the pager shows no pages instead
        // of failing. getInt returns 0 for absent keys, which is why 0 below means "no image".
        if (extras == null) {
            extras = new Bundle();
        }
        pictures = extras.getStringArrayList("pic");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // 16dp converted to pixels; the pager is inset four times that at top and bottom, leaving
        // room for the buttons. At density 2 this is 32 px, and 128 px top and bottom.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(this);
        if (extras.getInt("backgroundId") != 0) {
            root.setBackgroundResource(extras.getInt("backgroundId"));
        }

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PicturePagerAdapter());
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.setMargins(margin, margin * 4, margin, margin * 4);
        root.addView(viewPager, pagerParams);

        ImageView close = new ImageView(this);
        if (extras.getInt("closeId") != 0) {
            close.setImageResource(extras.getInt("closeId"));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        closeParams.setMargins(margin, margin, margin, margin);
        root.addView(close, closeParams);

        ImageView done = new ImageView(this);
        if (extras.getInt("doneId") != 0) {
            done.setImageResource(extras.getInt("doneId"));
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pictures the button does nothing, so no position is returned for an
                // empty pager.
                if (pictures.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                // "pos" indexes the same "pic" list the caller sent, in the same order.
                data.putExtra("pos", viewPager.getCurrentItem());
                setResult(RESULT_SELECTED, data);
                finish();
            }
        });
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        doneParams.setMargins(margin, margin, margin, margin);
        root.addView(done, doneParams);

        setContentView(root);
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = pictures.get(position);
            if (path != null && !path.startsWith("http")) {
                path = "file:///android_asset/" + path;
            }
            Glide.with(GalleryViewPagerActivity.this).load(path).into(imageView);
            // The ImageView itself is returned as the page key, which is why isViewFromObject
            // compares identity and destroyItem removes that same view.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
