package com.tortemex.common.simplephotopicker.utils;

import com.tortemex.common.simplephotopicker.model.PhotoItem;

import java.util.ArrayList;

public class PhotoItemUtils {

    /**
     * 同 PhotoUtils.fromPaths
     */
    public static ArrayList<PhotoItem> toPhotoItems(ArrayList<String> paths) {
        return PhotoUtils.fromPaths(paths);
    }
}
