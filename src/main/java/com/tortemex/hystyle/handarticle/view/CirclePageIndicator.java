/*
 * Draws page dots for a ViewPager and redraws them when the selected page or the adapter's data
 * changes. No dot shows until setViewPager is called. onDraw reads the page count and the current
 * item from the pager on every draw, so the view keeps no count of its own.
 */
package com.tortemex.hystyle.handarticle.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, centred in a row; the current page's dot is filled dark.
 */
public class CirclePageIndicator extends View {

    private ViewPager pager;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius: 3dp in pixels. Both the row height and the dot spacing derive from it.
     */
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0xffdddddd);
        currentPaint.setColor(0xff666666);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Only an adapter already set at this call gets the observer. The count itself is still
        // read fresh in onDraw.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two dot diameters plus vertical padding, for example 24px at density 2.
        // resolveSize lets an exact or smaller parent size win.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // A single page, or none, shows no dots.
        if (count <= 1) {
            return;
        }
        float gap = radius * 3;
        // Centres are gap apart and the row is centred. At density 2 the radius is 6 and the gap
        // 18, so five dots in 300px run from (300 - 72) / 2 = 114 to 186.
        float left = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, i == pager.getCurrentItem() ? currentPaint : pagePaint);
        }
    }
}
