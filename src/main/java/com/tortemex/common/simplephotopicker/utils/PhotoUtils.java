/*
 * Turns local image paths into PhotoItems by way of PhotoCompressor, keeping the paths of the
 * compressed files it returns.
 */
package com.tortemex.common.simplephotopicker.utils;

import com.tortemex.common.simplephotopicker.model.PhotoItem;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.utils.PhotoCompressor;

import java.util.ArrayList;

public class PhotoUtils {

    /**
     * 压缩本地图片（大图按比例压到1080以内），返回压缩后的图片；无法读取的路径被略去
     */
    public static ArrayList<PhotoItem> fromPaths(ArrayList<String> paths) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (Photo photo : PhotoCompressor.compressPhotos(paths)) {
            // Each item takes the compressed file's path, so its id follows that path, not the
            // input path.
            items.add(new PhotoItem(photo.getPath()));
        }
        return items;
    }
}
