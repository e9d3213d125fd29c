/*
 * Holds the app's external-storage directory paths and small file helpers for the photo utilities;
 * PhotoCompressor clears and refills condensedDir through these methods.
 */
package com.tortemex.photopicker.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
    public static String rootDir = Environment.getExternalStorageDirectory() + "/ShiZhuang";
    public static String picPathDir = rootDir + "/Pic_Path" + "/";
    /**
     * The trailing slash lets callers append a bare file name, as deleteCondensedPhoto does.
     */
    public static String condensedDir = rootDir + "/Condensed_Photo" + "/";
    public static String savedPhotoDir = rootDir + "/SAVED_PHOTO";

    public static File createDirectory(String path) throws IOException {

        File file = new File(path);

        // Returns null when storage is not mounted or when mkdirs creates nothing, which includes
        // the case where the directory already exists.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                file.mkdirs() ? file : null;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        if (file.isFile()) {

        }
        return file.exists();
    }

    public static void deleteCondensedPhoto(String condensedPhotoPath) {
        File file = new File(condensedDir + condensedPhotoPath);

        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 递归删除文件夹
     */
    public static void deleteRecursively(String filePath) {
        // Only an existing directory is processed: its files are deleted, its subdirectories are
        // recursed into, and then the directory itself is removed.
        File file = new File(filePath);
        if (file == null || !file.exists() || !file.isDirectory())
            return;

        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteRecursively(f.getPath());
            }
        }
        file.delete(); //如要保留文件夹，只删除文件，请注释这行
    }

}
