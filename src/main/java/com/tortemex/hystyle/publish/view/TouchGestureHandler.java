/*
 * Base for touch gesture detectors: dispatchEvent sends each event to onStartEvent until a
 * subclass sets inProgress, then to onActiveEvent until reset clears it. prevEvent and
 * pendingEvent hold copies of events that subclasses keep.
 */
package com.tortemex.hystyle.publish.view;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchGestureHandler {

    protected Context context;

    protected MotionEvent prevEvent;
    protected MotionEvent pendingEvent;

    protected boolean inProgress;

    public TouchGestureHandler(Context context) {
        this.context = context;
    }

    public boolean dispatchEvent(MotionEvent event) {
        if(!inProgress) {
            onStartEvent(event);
        } else {
            onActiveEvent(event);
        }

        return true;
    }

    protected abstract void onStartEvent(MotionEvent event);

    protected abstract void onActiveEvent(MotionEvent event);

    protected abstract void updatePoints(MotionEvent event);

    /**
     * Recycles any held event copies and returns to the start state, so the next event goes to
     * onStartEvent again.
     */
    protected void reset() {
        if(prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }

        if(pendingEvent != null) {
            pendingEvent.recycle();
            pendingEvent = null;
        }

        inProgress = false;
    }
}
