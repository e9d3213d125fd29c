/*
 * Builds the JPEG paths of the hand article images and makes empty files at them. getFilePath is
 * the only place a path is built: getImagePath returns the same string and createFile uses it, so
 * a file written through one is found by the other.
 */
package com.tortemex.hystyle.handarticle.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The image files of the hand article editor (thumb, preview, draft, picture): JPEG files named
 * name.jpg in a folder of that kind under the app's files.
 */
public class ArticleFileUtils {

    public static String getFilePath(Context context, String folder, String name) {
        // The folder is handarticle/<folder> under the app's private files dir. For example,
        // folder "draft" and name "a1" give .../handarticle/draft/a1.jpg.
        File dir = new File(context.getFilesDir(), "handarticle" + File.separator + folder);
        // The folder is made here so a caller can write to the returned path at once.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg").getAbsolutePath();
    }

    public static String getImagePath(Context context, String folder, String name) {
        return getFilePath(context, folder, name);
    }

    /**
     * An empty file at getFilePath, replacing one that is there; null when it cannot be made.
     */
    public static File createFile(Context context, String folder, String name) {
        File file = new File(getFilePath(context, folder, name));
        try {
            if (file.exists()) {
                file.delete();
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
