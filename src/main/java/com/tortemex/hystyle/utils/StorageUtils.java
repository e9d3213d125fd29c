/*
 * Finds the app's storage directories. It returns the internal and external app-private files dirs
 * through the global Context. It also builds a "ShiZhuang" folder at the external storage root
 * with filesCache, patchs and AdData inside it, each created on first request.
 */
package com.tortemex.hystyle.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tortemex.hystyle.GlobalConfig;

import java.io.File;

public class StorageUtils {

    public static File getAppFilesDir() {
        Context context = GlobalConfig.getContext();
        return context.getFilesDir();
    }

    public static File getAppExternalFilesDir() {
        Context context = GlobalConfig.getContext();
        return context.getExternalFilesDir(null);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Gives null unless external storage is mounted, and callers check for that.
     */
    public static String getExternalStoragePath() {
        return isExternalStorageMounted() ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    public static File getShiZhuangDir() {
        File file = null;
        String externalPath = getExternalStoragePath();
        // Without mounted storage, no folder is made and null is returned. The result of mkdirs
        // isn't checked, so the returned File may not exist.
        if (!TextUtils.isEmpty(externalPath)) {
            externalPath += File.separator + "ShiZhuang";
            file = new File(externalPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getFilesCacheDir() {
        File file = null;
        File shiZhuangDir = getShiZhuangDir();
        // filesCache relies on the ShiZhuang folder and is null whenever that folder is.
        String externalPath = shiZhuangDir == null ? null : shiZhuangDir.getAbsolutePath();
        if (!TextUtils.isEmpty(externalPath)) {
            externalPath += File.separator + "filesCache";
            file = new File(externalPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getPatchsDir() {
        File file;
        file = new File(getShiZhuangDir() + File.separator + "patchs" + File.separator);
        if (!file.exists()) {
            // mkdir creates only the last level; the getShiZhuangDir call above has already made
            // the parent when storage is mounted.
            file.mkdir();
        }
        return file;
    }

    public static File getAdDataDir() {
        File file;
        file = new File(getShiZhuangDir() + File.separator + "AdData" + File.separator);
        if (!file.exists()) {
            // Same pattern as patchs: mkdir relies on the parent made by getShiZhuangDir.
            file.mkdir();
        }
        return file;
    }
}
