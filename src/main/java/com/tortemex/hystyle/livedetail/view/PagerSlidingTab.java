/*
 * Builds a row of equal-width tabs from a ViewPager's adapter and keeps the row in step with the
 * pager. setViewPager rebuilds everything: one FrameLayout per page holding a centred title and a
 * hidden red dot, stored in three parallel lists indexed by page. A tap moves the pager and
 * reports to an optional OnTabSelectListener, and the pager's page changes call back into
 * onPageSelected to mark the matching title as selected. The position-based methods work only
 * after setViewPager and only for positions below the page count.
 */
package com.tortemex.hystyle.livedetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per page of a ViewPager (titles from its adapter), each with a dot for new messages.
 * A tap selects the tab's page; the selected tab's title shows selected.
 */
public class PagerSlidingTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Select fires when a tap changes the page, and reselect when the tapped page is already
     * current; swipes fire neither.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    /**
     * All three lists are filled together in setViewPager, so index i in each belongs to page i.
     */
    private final List<View> tabs = new ArrayList<View>();
    private final List<TextView> titles = new ArrayList<TextView>();
    private final List<View> dots = new ArrayList<View>();
    private ViewPager pager;
    private OnTabSelectListener listener;

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager must already have its adapter, because the page count and titles are read from it.
     * Calling this again clears and rebuilds the tabs, and each call also registers this view on
     * the pager as a page-change listener.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        tabs.clear();
        titles.clear();
        dots.clear();
        PagerAdapter adapter = pager.getAdapter();
        // 6 dp converted to pixels at the current density, e.g. 12 px at density 2.0.
        int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            // A red oval set as the dot's background; it starts GONE, so no tab shows a dot until
            // showNewMessageDot is called.
            dot.setBackgroundDrawable(red);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem also reaches onPageSelected through the page listener, and
                    // that call updates which title is selected.
                    if (pager.getCurrentItem() != position) {
                        pager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally: 3 tabs in 900 px get 300 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            titles.add(title);
            dots.add(dot);
        }
        // The pager reports page changes only, so the current page's title is marked here once,
        // after the tabs are built.
        onPageSelected(pager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Text size in sp and typeface style (Typeface.NORMAL, BOLD …) of one tab's title. */
    public void setTabTextStyle(int position, int textSize, int style) {
        // A position outside the built tabs makes this lookup throw IndexOutOfBoundsException, and
        // the same holds for the dot and tab-view methods.
        TextView title = titles.get(position);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setTypeface(null, style);
    }

    public void showNewMessageDot(int position) {
        dots.get(position).setVisibility(VISIBLE);
    }

    public void hideNewMessageDot(int position) {
        dots.get(position).setVisibility(GONE);
    }

    public View getTabView(int position) {
        return tabs.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears every other title, so at most one is selected; an out-of-range position leaves
        // none selected.
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
