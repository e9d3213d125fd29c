/*
 * A horizontal scroll view with an edge pull effect on its first child. While scrolled to either
 * end, each finger move shifts that child sideways by a third of the distance. On release the
 * child is put back at its recorded bounds with a short translate animation. originalBounds, lastX
 * and hasMoved carry the gesture state from one move event to the next, and animateBack resets
 * them. Flings are also made to travel less.
 */
package com.tortemex.hystyle.buy.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class NavTagHorizontalScrollView extends HorizontalScrollView {
    /**
     * An empty rect means the child is at rest; the first pulling move fills it and animateBack
     * clears it.
     */
    private Rect originalBounds = new Rect();
    private float lastX;
    private boolean hasMoved = false;
    private int baseOffset;
    private View contentView;
    private int verticalOffset;
    private boolean canPull = false;

    public NavTagHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is pulled; with no child, touches get the plain scroll behaviour.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // Passing half the velocity shortens every fling, e.g. 3000 px/s becomes 1500.
        super.fling(velocityX / 2);
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                canPull = false;
                if (isContentMoved()) {
                    animateBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float oldX = lastX;
                float newX = ev.getX();
                int offset = (int) (newX - oldX);
                // The first move after a reset has no earlier x to compare with, so it shifts
                // nothing.
                if (!hasMoved) {
                    offset = 0;
                }
                // canPull is only set to true here and only reset on ACTION_UP, so a pull that
                // began at an edge keeps working until release.
                updatePullState();
                if (canPull) {
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Integer division drops small moves. A 10 px move shifts the child 3 px,
                    // while moves under 3 px shift it nothing.
                    contentView.layout(contentView.getLeft() + offset / 3, contentView.getTop(), contentView.getRight() + offset / 3, contentView.getBottom());
                    verticalOffset += offset / 6;
                }
                hasMoved = true;
                lastX = newX;

                break;
            default:
                break;
        }
    }

    public void animateBack() {
        TranslateAnimation ta1 = new TranslateAnimation(0, 0, verticalOffset + 200, baseOffset + 200);
        ta1.setDuration(200);     //动画持续时间200毫秒
        TranslateAnimation ta3 = new TranslateAnimation(contentView.getLeft(), originalBounds.left, 0, 0);
        ta3.setDuration(200);     //动画持续时间200毫秒
        contentView.startAnimation(ta3);
        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        // Clearing the bounds and lastX, and resetting hasMoved, makes the next pull record fresh
        // bounds and start with a zero offset.
        originalBounds.setEmpty();
        hasMoved = false;
        lastX = 0;
    }

    public boolean isContentMoved() {
        return !originalBounds.isEmpty();
    }

    public void updatePullState() {
        int scrollX = getScrollX();
        // scrollX 0 is the left end, and childWidth minus viewWidth is the right end. For example,
        // with a 1000 px child and a 400 px view, any scrollX of 600 or more counts.
        if (scrollX == 0 || scrollX >= contentView.getMeasuredWidth() - getWidth()) {
            canPull = true;
        }
    }
}
