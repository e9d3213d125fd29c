/*
 * Horizontally scrolling tab strip bound to a ViewPager, with one inflated tab per adapter page
 * inside a single LinearLayout child. setViewPager must be called first: it registers a page
 * listener and builds the tabs. As the pager scrolls, the listener records the current page and
 * fraction, scrolls the strip so the indicator stays in view, and invalidates. draw then paints an
 * indicator drawable spanning the interpolated tab text. It also repaints nearby tab labels in a
 * highlight color clipped to that indicator, and can add a dot beside one tab.
 */
package com.tortemex.hystyle.home.view.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;

import java.util.ArrayList;

public class CategoryTextTabStrip extends HorizontalScrollView {

    private ViewPager pager;
    private int pageCount;

    /**
     * Top-right corner of the dot tab's highlighted text, captured in draw; a 0 value means it has
     * not been captured yet and suppresses the dot.
     */
    private int indicatorX;
    private int indicatorY;

    private final PageChangeListener pageListener = new PageChangeListener();

    /**
     * Leftmost visible page and how far (0 to 1) the pager has moved toward the next one, as
     * reported by onPageScrolled.
     */
    private int selectedPosition = 0;
    private float positionOffset = 0;

    /**
     * Raw pixels the indicator extends beyond the text on each side.
     */
    private int indicatorPadding = 20;
    /**
     * Minimum gap kept between the indicator and the visible edges; the constructor converts it
     * from dp to px.
     */
    private int edgePadding = 10;
    /**
     * Last scroll x requested by scrollToTab, used to skip repeated scrollTo calls with the same
     * value.
     */
    private int scrollTarget = 0;

    private int defaultTabSpacing = 8;

    private boolean showRedPoint = false;

    private int redPointPosition = 3;

    private ArrayList<TextView> redPointViews;

    private int tabWidth;
    private LinearLayout tabContainer;
    private LinearLayout.LayoutParams tabLayoutParams;
    private Drawable indicatorDrawable;
    /**
     * draw uses three of these, indexed by offset from the selected tab: previous, selected and
     * next map to 0, 1 and 2.
     */
    private CategoryTextDrawable[] textDrawables;
    private Rect indicatorRect;
    private LayoutInflater inflater;

    private Paint indicatorPaint = new Paint();

    public CategoryTextTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTextTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTextTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        indicatorPaint.setColor(0xffeb0b0b);
        indicatorPaint.setStyle(Paint.Style.FILL);


        //计算每个tab所占的宽度
        tabWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 8.0F)) / 4;
        Logger.log("mTabWidth=" + tabWidth);

        inflater = LayoutInflater.from(context);

        textDrawables = new CategoryTextDrawable[4];
        for (int i = 0; i < textDrawables.length; ++i) {
            textDrawables[i] = new CategoryTextDrawable(getContext());
        }

        indicatorRect = new Rect();

        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Converts the 10 dp default to pixels; at a density of 2.0 this gives 20 px.
        edgePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgePadding, getResources().getDisplayMetrics());


        //tab左右平分
        tabLayoutParams = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_text_indicator);

        if (redPointViews == null) {
            redPointViews = new ArrayList<>();
        }

        redPointViews.clear();
    }

    /**
     * 注册ViewPager
     */
    public void setViewPager(ViewPager pager) {

        this.pager = pager;
        // The adapter is required because populateTabs reads its page count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        if (pageListener != null) {
            pager.addOnPageChangeListener(pageListener);
        }

        populateTabs();
    }

    /**
     * Rebuilds every tab from the adapter. setViewPager must have set the pager first, and each
     * page title must be non-null because toString is called on it.
     */
    public void populateTabs() {

        tabContainer.removeAllViews();

        pageCount = pager.getAdapter().getCount();

        for (int i = 0; i < pageCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
    }

    private void addTab(final int position, String text) {
        // Inflated without attaching; the container then adds it at the given index with the
        // shared fixed-width layout params.
        ViewGroup tabView = (ViewGroup) inflater.inflate(R.layout.category_text_tab, this, false);
        TextView tab = (TextView) tabView.findViewById(R.id.category_text);
        // The dot view is tagged with its position and kept hidden, because the visible dot is
        // drawn as a circle in draw; the list's size lets setRedPoint bound-check positions.
        TextView focusRedPoint = (TextView) tabView.findViewById(R.id.tv_focus_red_point);
        focusRedPoint.setTag(position);
        focusRedPoint.setVisibility(View.GONE);

        redPointViews.add(focusRedPoint);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setTextColor(getResources().getColor(R.color.category_tab_text));
        // Tapping a tab moves the pager there, and the resulting scroll callbacks update the
        // indicator.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });

        tabContainer.addView(tabView, position, tabLayoutParams);
    }

    /**
     * 设置小红点显示隐藏
     */
    public void setRedPoint(int postion, boolean isShow) {
        // Positions at or beyond the number of dot views are ignored; otherwise the method records
        // the position and the show flag and redraws.
        if (redPointViews != null && redPointViews.size() > postion) {
            this.redPointPosition = postion;
            if (isShow) {
                showRedPoint = true;
                invalidate();
            } else {
                showRedPoint = false;
                invalidate();
            }
        }
    }


    /**
     * 动态计算圆形指示器的大小
     */
    private void computeIndicatorRect(Rect rect) {
        // Adds the text view's position inside its tab to the tab's position in the container,
        // then shifts by this view's padding to get the rect.
        ViewGroup tabView = (ViewGroup) tabContainer.getChildAt(selectedPosition);
        TextView tab = (TextView) tabView.findViewById(R.id.category_text);

        float left = tabView.getLeft() + tab.getLeft();
        float right = left + tab.getWidth();

        // While swiping toward the next page, each edge is linearly interpolated between the two
        // tabs' text edges. With offset 0.25, left 100 and next left 300, the left edge is
        // 0.25*300 + 0.75*100 = 150. The last page has no next tab, so interpolation is skipped
        // there.
        if (positionOffset > 0.0f && selectedPosition < pageCount - 1) {

            ViewGroup nextTabView = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
            TextView nextTab = (TextView) nextTabView.findViewById(R.id.category_text);

            float nextLeft = nextTabView.getLeft() + nextTab.getLeft();
            float nextRight = nextLeft + nextTab.getWidth();

            left = positionOffset * nextLeft + (1.0f - positionOffset) * left;
            right = positionOffset * nextRight + (1.0f - positionOffset) * right;
        }

        // make circle indicator
        rect.set((int) left + getPaddingLeft() - indicatorPadding, getPaddingTop() + tabView.getTop() + tab.getTop(), (int) right + getPaddingLeft() + indicatorPadding, tabView.getTop() + getPaddingTop() + tab.getTop() + tab.getHeight());
    }

    /**
     * Largest horizontal scroll offset: content width minus viewport width plus horizontal
     * padding, never below 0.
     */
    private int getScrollRange() {
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    private void scrollToTab(int tabIndex, int positionOffset) {

        // With no tabs there is no child to measure, so nothing is scrolled.
        if (pageCount == 0) {
            return;
        }

        computeIndicatorRect(indicatorRect);
        int newScrollX = scrollTarget;
        // Scrolls just far enough to keep the indicator edgePadding inside the visible area: a
        // left edge past the left side scrolls left, a right edge past the right side scrolls
        // right, and otherwise the last target is kept.
        if (indicatorRect.left < getScrollX() + edgePadding) {
            newScrollX = indicatorRect.left - edgePadding;
        } else if (indicatorRect.right > getScrollX() + getWidth() - edgePadding) {
            newScrollX = indicatorRect.right - getWidth() + edgePadding;
        }

        if (newScrollX != scrollTarget) {
            scrollTarget = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Skips all decoration until a tab exists for the selected position, for example before
        // setViewPager.
        if (tabContainer.getChildAt(selectedPosition) == null) {
            return;
        }

        // move to current tab
        computeIndicatorRect(indicatorRect);

        // draw circle indicator
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }

        // draw text in two color
        for (int textIndex = 0; textIndex < tabContainer.getChildCount(); ++textIndex) {

            // Only the selected tab and its immediate neighbours can overlap the indicator, so
            // only these are repainted; this also keeps the textDrawables index within 0 to 2.
            if (textIndex < selectedPosition - 1 || textIndex > selectedPosition + 1) {
                continue;
            }

            ViewGroup tabView = (ViewGroup) tabContainer.getChildAt(textIndex);
            TextView tab = (TextView) tabView.findViewById(R.id.category_text);

            if (tab == null) {
                continue;
            }

            CategoryTextDrawable drawable = textDrawables[textIndex - selectedPosition + 1];
            int saveCount = canvas.save();

            computeIndicatorRect(indicatorRect);
            // The clip limits the highlighted copy to the indicator area, so during a swipe a
            // half-covered tab shows the highlight color only where the indicator covers it.
            canvas.clipRect(indicatorRect);

            drawable.setText(tab.getText());
            drawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.getTextSize());
            drawable.setTextColor(getResources().getColor(R.color.category_tab_highlight_text));

            // Centres the drawable over the label using its intrinsic size, which reflects the
            // text and size just set; setBounds then makes the drawable's rect match that size.
            int left = tabView.getLeft() + tab.getLeft() + (tab.getWidth() - drawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int top = tabView.getTop() + tab.getTop() + (tab.getHeight() - drawable.getIntrinsicHeight()) / 2 + getPaddingTop();

            drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);

            // The dot anchor is recorded only when the dot tab is index 3 and is one of the
            // repainted neighbours.
            if (textIndex == redPointPosition) {
                if (redPointPosition == 3) {
                    indicatorX = left + drawable.getIntrinsicWidth();
                    indicatorY = top;
                }
            }
        }

        if (showRedPoint) {
            if (indicatorX != 0 && indicatorY != 0) {
                // The dot is a circle of radius 8 px, centred 7 px right of and 8 px below the
                // anchor.
                canvas.drawCircle(indicatorX + 7, indicatorY + 8, 8, indicatorPaint);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // position is the leftmost visible page and positionOffset the fraction toward the
            // next page; computeIndicatorRect interpolates between the two.
            selectedPosition = position;
            CategoryTextTabStrip.this.positionOffset = positionOffset;

            final int tabWidth = tabContainer.getChildAt(position).getWidth();
            scrollToTab(position, (int) (tabWidth * positionOffset));

            invalidate();

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the first and last pages snap the strip to its start and
            // end, while other pages only make sure the indicator is in view.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (pager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (pager.getCurrentItem() == pageCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToTab(pager.getCurrentItem(), 0);
                }
            }
        }
    }
}
