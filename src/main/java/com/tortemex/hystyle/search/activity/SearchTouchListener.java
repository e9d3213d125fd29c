/*
 * Calls onClickSearchEditText only on the down event that starts each touch.
 */
package com.tortemex.hystyle.search.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the search box readies it for input, as a click does.
 */
class SearchTouchListener implements View.OnTouchListener {

    private final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onClickSearchEditText(v);
        }
        // Returning false leaves the event unconsumed, so the box still receives its normal touch
        // handling and focus.
        return false;
    }
}
