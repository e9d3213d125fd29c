/*
 * Decodes one fixed raw frame image and stretches it to a requested width and height. createFrame
 * stores the decoded source in frameBitmap and returns a newly scaled bitmap on each call.
 */
package com.tortemex.hystyle.handarticle.decor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;

/**
 * 画框
 */
public class FrameDecor extends DecorBase {
    private int size = 120;
    Paint paint = new Paint();

    private Bitmap frameSource = null;
    private Bitmap frameBitmap = null;

    public FrameDecor(int width, int height) {
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(15f);
    }

    public Bitmap createFrame(int width, int height) {
        frameBitmap = BitmapFactory.decodeStream(GlobalConfig.getContext().getResources().openRawResource(R.raw.img_frame6));
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 300x200 source asked
        // for at 600x100 gets factors 2.0 and 0.5.
        float scaleWidth = (float) width / frameBitmap.getWidth();
        float scaleHeight = (float) height / frameBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), matrix, true);
    }
}
