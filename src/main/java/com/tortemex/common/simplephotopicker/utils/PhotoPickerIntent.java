/*
 * An Intent aimed at PhotoPickerActivity whose setters fill the extras that activity reads:
 * MAX_COUNT, and SELECTED_PHOTOS for the photos shown as already chosen.
 */
package com.tortemex.common.simplephotopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.tortemex.common.simplephotopicker.activity.PhotoPickerActivity;
import com.tortemex.common.simplephotopicker.model.PhotoItem;

import java.util.ArrayList;

/**
 * 打开简单图片选择器；结果在 "bundle" 中的 SELECTED_PHOTOS
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /**
     * Without this call the picker allows 9.
     */
    public void setMaxCount(int maxCount) {
        putExtra("MAX_COUNT", maxCount);
    }

    public void setSelectedPhotos(ArrayList<PhotoItem> photos) {
        putExtra("SELECTED_PHOTOS", photos);
    }
}
