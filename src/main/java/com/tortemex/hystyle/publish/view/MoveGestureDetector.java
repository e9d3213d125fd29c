/*
 * Turns raw touch events into move callbacks carrying the focus delta, where the focus is the
 * average position of all pointers. The first ACTION_DOWN stores a copy of the event as the
 * reference. The next ACTION_MOVE asks onMoveBegin whether to start, and if it returns true, later
 * moves compute a delta against the reference and call onMove. ACTION_UP or ACTION_CANCEL calls
 * onMoveEnd and resets to the start state.
 */
package com.tortemex.hystyle.publish.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends TouchGestureHandler {

    private PointF currentFocus;
    private PointF scratchPoint = new PointF();
    private PointF previousFocus;
    private PointF delta = new PointF();

    private MoveListener moveListener;

    public static interface MoveListener {
        public boolean onMoveBegin(final MoveGestureDetector detector);

        public boolean onMove(final MoveGestureDetector detector);

        public void onMoveEnd(final MoveGestureDetector detector);
    }

    /**
     * Default listener: starting is always accepted, moves are reported as not consumed and the
     * end is ignored, so subclasses override only what they need.
     */
    public static class MoveListenerAdapter implements MoveListener {

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            //在activeEvent()方法中调用此方法的时候返回false，prevEvent没有被更新
            return false;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {

        }
    }

    public MoveGestureDetector(final Context context, final MoveListener moveListener) {
        super(context);
        this.moveListener = moveListener;
    }

    @Override
    protected void onActiveEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveListener.onMoveEnd(this);
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePoints(event);

                if (moveListener.onMove(this)) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }
                break;
        }
    }

    @Override
    protected void onStartEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                reset();
                prevEvent = MotionEvent.obtain(event);
                updatePoints(event);
                break;
            case MotionEvent.ACTION_MOVE:
                inProgress = moveListener.onMoveBegin(this);
                break;
        }
    }

    @Override
    protected void updatePoints(MotionEvent event) {
        final MotionEvent prevEvent = this.prevEvent;

        previousFocus = averagePoint(prevEvent);
        currentFocus = averagePoint(event);

        boolean skipNextMoveEvent = prevEvent.getPointerCount()
                != event.getPointerCount();

        // 手指数量变化时不计算位移
        delta.x = skipNextMoveEvent ? 0 : currentFocus.x - previousFocus.x;
        delta.y = skipNextMoveEvent ? 0 : currentFocus.y - previousFocus.y;
    }

    /**
     * Returns the centroid of all pointers; fingers at (100,200) and (300,400) give (200,300).
     */
    private PointF averagePoint(MotionEvent event) {
        float sumX = 0, sumY = 0;
        int num = event.getPointerCount();
        for (int i = 0; i < num; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        return new PointF(sumX / num, sumY / num);
    }

    public float getDeltaX() {
        return delta.x;
    }

    public float getDeltaY() {
        return delta.y;
    }

}
