/*
 * Holds a Bitmap and a saved-file path as public fields. Both stay null until assigned.
 */
package com.tortemex.hystyle.handarticle.model;

import android.graphics.Bitmap;

public class PhotoCropResult {

    public String bitmapSavedPath;
    public Bitmap bitmapResult;
}
