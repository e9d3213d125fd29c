/*
 * Finds font files for the editor. Typefaces load from app assets or from the private fonts
 * directory, and downloaded fonts sit at <fonts dir>/<enName>.ttf. Both loadTypeface overloads
 * return null when the resource type matches neither branch or when creating the typeface throws.
 */
package com.tortemex.hystyle.handarticle.download;

import android.content.Context;
import android.graphics.Typeface;

import com.tortemex.hystyle.handarticle.model.FontItem;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.ResType;

import java.io.File;

/**
 * 字体操作工具类
 */
public class FontHelper {

    public static Typeface loadTypeface(Context context, FontItem fontItem) {
        Typeface typeface = null;
        int type = fontItem.getResType();
        if (type == FontItem.ASSETS) {
            try {
                // Asset fonts are looked up as fonts/<enName>.ttf. Any exception is swallowed and
                // leaves the result null.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontItem.getEnName() + ".ttf");
            } catch (Exception e) {
            }

        } else if (type == FontItem.LOCAL) {
            try {
                typeface = Typeface.createFromFile(getFontsDir(context) + File.separator + fontItem.getEnName() + ".ttf");
            } catch (Exception e) {
            }
        }
        return typeface;
    }

    /**
     * Unlike the FontItem overload, fontName is used as the whole asset path or file path, with no
     * folder or suffix added.
     */
    public static Typeface loadTypeface(Context context, HandArticleStickerText sticker) {
        Typeface typeface = null;
        ResType type = sticker.getResType();
        if (type == ResType.ASSETS) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), sticker.fontName);
            } catch (Exception e) {
            }
        } else if (type == ResType.LOCAL) {
            try {
                typeface = Typeface.createFromFile(sticker.fontName);
            } catch (Exception e) {
            }
        }
        return typeface;
    }

    public static String getFontRootDir(Context context) {
        // getDir creates this app-private directory if it does not exist yet.
        return context.getDir("shizhuang", context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Creates the fonts subdirectory on each call if it is missing, so callers can write into the
     * returned path directly.
     */
    public static String getFontsDir(Context context) {
        String dir = getFontRootDir(context) + File.separator + "fonts";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getFontFilePath(Context context, FontItem fontItem) {
        return getFontsDir(context) + File.separator + fontItem.getEnName() + ".ttf";
    }

    public static String getFontFilePath(Context context, String fontName) {
        return getFontsDir(context) + File.separator + fontName + ".ttf";
    }

    /**
     * Only the .ttf file is checked, so a .zip left by FontDownloader on its own does not count as
     * downloaded.
     */
    public static boolean isFontDownloaded(Context context, String fontName) {
        return new File(getFontFilePath(context, fontName)).exists();
    }
}
