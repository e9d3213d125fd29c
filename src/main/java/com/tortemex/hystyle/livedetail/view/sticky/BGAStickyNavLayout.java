/*
 * Stacks header, nav and content vertically and sizes the content to the view's height minus the
 * nav, so that once the header has scrolled off, nav and content fill the view exactly.
 * onInterceptTouchEvent takes vertical drags away from the children, and onTouchEvent turns them
 * into scrollBy calls; scrollTo keeps the offset between 0 and the header's height. lastY and
 * dragging carry the gesture state between the two touch methods.
 */
package com.tortemex.hystyle.livedetail.view.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of three children: header, nav and content. Dragging up scrolls the header
 * away until the nav sticks at the top; the content then fills the rest and scrolls itself.
 */
public class BGAStickyNavLayout extends LinearLayout {

    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        View nav = getChildAt(1);
        View content = getChildAt(2);
        // E.g. a 1000 px spec with a 100 px nav measures the content at exactly 900 px, whatever
        // height the content asked for.
        int height = MeasureSpec.getSize(heightMeasureSpec) - nav.getMeasuredHeight();
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        // The total height exceeds the spec by the header's height, and that excess is the range
        // scrolling can cover.
        setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + nav.getMeasuredHeight()
                + content.getMeasuredHeight());
    }

    private int headerHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll passes through here, scrollBy included; with a 300 px header, a request for
        // 350 becomes 300 and one for -20 becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Up while the header shows, or down while the content is at its top.
                if (Math.abs(dy) > touchSlop && (dy < 0 ? getScrollY() < headerHeight()
                        : getScrollY() > 0 && !getChildAt(2).canScrollVertically(-1))) {
                    dragging = true;
                    // Resetting lastY here stops the slop distance from turning into a jump on the
                    // first scroll.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which scrolls the header away.
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
