/*
 * Closes the activity that hosts the given fragment when the long picture is tapped.
 */
package com.tortemex.hystyle.detail.fragment;

import android.view.View;

/**
 * A tap on the long picture closes the gallery.
 */
public class LongImageClickListener implements View.OnClickListener {

    private final ImageFragment fragment;

    public LongImageClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so the tap is then ignored instead of
        // throwing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
