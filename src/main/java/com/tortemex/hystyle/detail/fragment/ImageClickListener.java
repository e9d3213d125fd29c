/*
 * Closes the activity that hosts the given fragment when the picture is tapped.
 */
package com.tortemex.hystyle.detail.fragment;

import android.view.View;

/**
 * A tap on the picture closes the gallery.
 */
public class ImageClickListener implements View.OnClickListener {

    private final ImageFragment fragment;

    public ImageClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so a tap then does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
