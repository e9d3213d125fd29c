/*
 * A RecyclerView that keeps its ancestors from intercepting its touches and only takes over a
 * gesture for scrolling once the finger has moved past the touch slop. The move has to be along an
 * axis the layout manager can scroll. On down and pointer-down it records the active pointer and
 * its rounded start position in shared fields. On each move it measures the distance from that
 * start against touchSlop, which setScrollingTouchSlop keeps in step with the RecyclerView's own
 * slop. Events of any other kind, or moves during an active drag, go straight to the RecyclerView
 * logic.
 */
package com.tortemex.hystyle.buy.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 禁止父控件拦截触摸事件,并且只在可滚动方向上滑动超过阈值时才拦截事件的RecyclerView
 */
public class BetterRecyclerView extends RecyclerView {
    /**
     * Distance in pixels a move must exceed before scrolling may start; it starts as the platform
     * default and is updated by setScrollingTouchSlop.
     */
    private int touchSlop;
    /**
     * -1 means no pointer has been recorded yet; the first ACTION_DOWN overwrites it.
     */
    private int activePointerId = -1;
    private int downX;
    private int downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is sent on every event before normal dispatch, so ancestors that respect the flag
        // never take a gesture that starts here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves touchSlop as it was, while super still gets the value.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        boolean handled;
        int action = MotionEventCompat.getActionMasked(e);
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                downX = (int) (e.getX() + 0.5f);
                downY = (int) (e.getY() + 0.5f);
                handled = super.onInterceptTouchEvent(e);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A second finger becomes the tracked pointer, and its position becomes the new
                // origin for the slop test.
                activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                downX = (int) (MotionEventCompat.getX(e, pointerIndex) + 0.5f);
                downY = (int) (MotionEventCompat.getY(e, pointerIndex) + 0.5f);
                handled = super.onInterceptTouchEvent(e);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                final int pointerId = MotionEventCompat.findPointerIndex(e, activePointerId);
                // This holds a pointer index, not an id; it is -1 when the tracked pointer is not
                // in this event, and then the move is not intercepted.
                if (pointerId >= 0) {
                    final int x = (int) (MotionEventCompat.getX(e, pointerId) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(e, pointerId) + 0.5f);
                    // Once already dragging, the slop test is skipped and the RecyclerView
                    // decides.
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {
                        final int dx = x - downX;
                        final int dy = y - downY;
                        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                        boolean startScroll = false;
                        // The direction test is dropped when both axes scroll. With slop 8, dx 12,
                        // dy 20 and a horizontal-only layout, 12 < 20 keeps this false, so a child
                        // can keep the mostly vertical swipe.
                        if (canScrollHorizontally && Math.abs(dx) > touchSlop
                                && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                            startScroll = true;
                        }
                        if (canScrollVertically && Math.abs(dy) > touchSlop
                                && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                            startScroll = true;
                        }
                        // Because of &&, super sees this move only when the slop test passed.
                        handled = startScroll && super.onInterceptTouchEvent(e);
                    } else {
                        handled = super.onInterceptTouchEvent(e);
                    }
                } else {
                    handled = false;
                }
            }
            break;
            default:
                // UP, CANCEL and POINTER_UP are left to RecyclerView unchanged.
                handled = super.onInterceptTouchEvent(e);
                break;
        }

        return handled;
    }
}
