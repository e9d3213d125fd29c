/*
 * Runs a swipeable intro with one page per background drawable. Each page is a GuideFragment that
 * receives its index, and a matching drawable goes to the custom background view. While pages
 * scroll, the background view gets the page index and fraction, and the white indicator dot slides
 * between the gray dots by the measured dot spacing. A leftward swipe of at least an eighth of the
 * screen width on the last page opens MainActivity and closes this screen. Creating the activity
 * writes isFirst as false into the launchInfo preferences.
 */
package com.tortemex.hystyle.misc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.misc.adapter.GuidePagerAdapter;
import com.tortemex.hystyle.misc.fragment.GuideFragment;
import com.tortemex.hystyle.misc.view.GuideBackGroundImage;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {
    /**
     * The length of this array sets the number of pages and the index the swipe-to-leave check
     * treats as the last page.
     */
    private final int[] backgroundResIds = {
            R.drawable.bg_blue,
            R.drawable.bg_yellow
    };

    @Bind(R.id.guide_viewpager)
    ViewPager viewpager;

    @Bind(R.id.backgroundimage)
    GuideBackGroundImage backGroundImage;

    @Bind(R.id.relative_layout_point_container)
    RelativeLayout pointContainer;

    @Bind(R.id.iv_icon_gray1)
    ImageView ivGray1;

    @Bind(R.id.iv_icon_gray2)
    ImageView ivGray2;

    @Bind(R.id.iv_icon_white)
    ImageView ivWhite;

    private ArrayList<Fragment> fragments;
    private List<Drawable> drawables;
    private GuidePagerAdapter pagerAdapter;


    /**
     * 左边灰色小圆点距离右边白色圆点的距离
     */
    private int pointSpacing;

    //当前页
    int currentPosition;

    private SharedPreferences launchPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing keeps the list to exactly the fragments built below, so list index i is page i.
        fragments.clear();
        drawables=new ArrayList<>();
        for (int i = 0; i < backgroundResIds.length; i++) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // Drawables are added in the same loop, so drawable i belongs to page i.
            drawables.add(getResources().getDrawable(backgroundResIds[i]));
        }
        backGroundImage.setmDrawableLists(drawables);
        // Child positions read 0 before layout, so spacing is measured here; it stays 0 until the
        // first layout pass, and the listener is never removed, so it re-measures on every pass.
        ivWhite.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Assumes the container has at least two children, e.g. lefts 40 and 100 give a
                // spacing of 60.
                pointSpacing = pointContainer.getChildAt(1).getLeft() - pointContainer.getChildAt(0).getLeft();
            }
        });
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Set from scrolling rather than onPageSelected, so during a drag it holds the
                // left-hand page of the pair being shown.
                currentPosition=position;
                backGroundImage.setmDegree(positionOffset);
                backGroundImage.setmPosition(position);
                backGroundImage.invalidate();
                //算出白色的小圆点移动的距离
                int rightLeft = pointContainer.getChildAt(1).getLeft();
                // Example: page 0, offset 0.5, spacing 60 gives 30; position % 2 keeps the factor
                // within the two dot slots.
                float targetLeft = (position % 2 + positionOffset) * pointSpacing;
                // Caps the dot at the second dot's absolute left edge.
                if (!(targetLeft <= rightLeft)) {
                    targetLeft = rightLeft;
                }
                // A value of 0, at rest on page 0 or before spacing is measured, leaves the
                // existing margin unchanged.
                if(targetLeft!=0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivWhite.getLayoutParams();
                    params.leftMargin = Math.round(targetLeft);
                    ivWhite.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.debug("hahaha", "hah state = " + state);
            }
        });
        //设置向左滑动跳转到主页
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            // These persist across events in this listener, so the down position is still there
            // when the up event arrives.
            float startX;
            float endX;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Swipe tracking happens only on the last page; on other pages every event passes
                // straight through.
                if(currentPosition==backgroundResIds.length-1) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = motionEvent.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = motionEvent.getX();
                            int screenWidth = DisplayUtils.getScreenWidth(GuideActivity.this);
                            // Integer division, e.g. width 1080 gives 135; a positive difference
                            // means the finger moved left.
                            if (startX - endX >= screenWidth / 8) {
                                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                GuideActivity.this.finish();
                            }
                            break;
                    }
                }
                // Returning false leaves the event to ViewPager, so its normal paging still runs.
                return false;
            }
        });
        //标记已完成首次启动
        launchPrefs = getSharedPreferences("launchInfo", MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before onCreate returns.
        launchPrefs.edit().putBoolean("isFirst", false).commit();
    }
}
