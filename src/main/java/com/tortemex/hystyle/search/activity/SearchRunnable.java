/*
 * When run, opens SearchResultActivity through the activity, passing the held bundle exactly as
 * given.
 */
package com.tortemex.hystyle.search.activity;

import android.os.Bundle;

/**
 * Opens the results for the text submitted on the search screen.
 */
class SearchRunnable implements Runnable {

    private final SearchActivity activity;
    private final Bundle bundle;

    SearchRunnable(SearchActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        activity.openActivity(SearchResultActivity.class, bundle);
    }
}
