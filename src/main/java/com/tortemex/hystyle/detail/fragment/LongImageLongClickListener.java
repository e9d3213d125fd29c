/*
 * Saves the fragment's picture through ImageSaver when the long picture is long-pressed.
 */
package com.tortemex.hystyle.detail.fragment;

import android.view.View;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.detail.image.ImageSaver;

/**
 * A long press on the long picture saves it to the phone.
 */
public class LongImageLongClickListener implements View.OnLongClickListener {

    private final ImageFragment fragment;

    public LongImageLongClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Any exception from the save is logged and dropped, so a failed save never reaches the
        // view's event code.
        try {
            ImageSaver.saveImage(fragment.context, fragment.pictureUrl);
        } catch (Exception e) {
            Logger.error("ImageFragment", "Exception", e);
        }
        // Returning true consumes the long press, so the tap listener that closes the activity
        // does not also fire.
        return true;
    }
}
