/*
 * A Photo built from a local path alone, with the path's hashCode as its id, so equal paths get
 * equal ids.
 */
package com.tortemex.common.simplephotopicker.model;

import com.tortemex.photopicker.model.Photo;

/**
 * 简单图片选择器中的一张图片（本地路径）
 */
public class PhotoItem extends Photo {

    public PhotoItem(String path) {
        super(path.hashCode(), path);
    }
}
