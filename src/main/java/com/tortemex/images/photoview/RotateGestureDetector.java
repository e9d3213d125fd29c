/*
 * Turns two-finger moves into rotation callbacks: it remembers the slope of the line between the
 * first two pointers and reports the change in that line's angle, with the midpoint as focus.
 */
package com.tortemex.images.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

    private OnRotateListener listener;
    private float previousSlope;
    private float currentSlope;

    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = computeSlope(event);
                    // atan gives the line's angle in -90 to 90 degrees, so going from slope 0 to
                    // slope 1 yields 45 degrees.
                    double degree = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(previousSlope));
                    // Jumps beyond 120 degrees are not reported, but previousSlope is still
                    // updated.
                    if (Math.abs(degree) <= 120.0 && listener != null) {
                        listener.onRotate((float) degree, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }
                    previousSlope = currentSlope;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resetting the baseline when a pointer goes down or up keeps the next move from
                // reporting a sudden jump.
                if (event.getPointerCount() == 2) {
                    previousSlope = computeSlope(event);
                }
                break;
            default:
                break;
        }
    }

    private float computeSlope(MotionEvent event) {

        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);

        // A vertical line gives an infinite slope, which atan maps to 90 degrees.
        return (secondY - firstY) / (secondX - firstX);
    }
}
