/*
 * Decodes image files into RGB_565 bitmaps with an optional sample size: a path becomes a File,
 * the File a FileInputStream, and the stream goes to BitmapFactory.
 */
package com.tortemex.images.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapLoader {
  public static Bitmap loadBitmap(String imagePath) throws Throwable {
    return loadBitmap(imagePath, 1);
  }

  public static Bitmap loadBitmap(String imagePath, int inSampleSize) throws Throwable {
    // A null or empty path returns null without touching the disk.
    return TextUtils.isEmpty(imagePath) ? null : loadBitmapFile(new File(imagePath), inSampleSize);
  }

  public static Bitmap loadBitmapFile(File bmpFile, int inSampleSize) throws Throwable {
    if (bmpFile == null || !bmpFile.exists()) {
      return null;
    }

    FileInputStream in = new FileInputStream(bmpFile);
    Bitmap bmp = decodeStream(in, inSampleSize);

    in.close();
    return bmp;
  }

  public static Bitmap decodeStream(InputStream input, int inSampleSize) {
    Bitmap bitmap = null;
    if (input != null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // RGB_565 stores two bytes per pixel; with inSampleSize 2 each side is halved, so a 400x300
      // image decodes at 200x150.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inPurgeable = true;
      options.inInputShareable = true;
      options.inSampleSize = inSampleSize;
      bitmap = BitmapFactory.decodeStream(input, null, options);
    }
    return bitmap;
  }

}
