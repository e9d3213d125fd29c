/*
 * Interface for providers of frame, sticker, border and mask bitmaps, each available as-is or at a
 * requested size, plus dimensions and a count.
 */
package com.tortemex.hystyle.handarticle.decor;

import android.graphics.Bitmap;

public interface FrameSource {
    Bitmap getFrame();
    Bitmap getFrameOfSize(int size);
    Bitmap getSticker();
    Bitmap getStickerOfSize(int size);
    Bitmap getBorder();
    Bitmap getBorderOfSize(int size);
    Bitmap getMask();
    Bitmap getMaskOfSize(int size);

    int getWidth();
    int getHeight();
    int getCount();
}
